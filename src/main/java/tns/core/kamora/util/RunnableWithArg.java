/*
 * A Runnable that keeps one object from its constructor for a subclass's run method to use.
 */
package tns.core.kamora.util;

public abstract class RunnableWithArg implements Runnable
{
    protected Object argument;

    public RunnableWithArg(Object obj)
    {
        this.argument = obj;
    }

    public abstract void run();
}
