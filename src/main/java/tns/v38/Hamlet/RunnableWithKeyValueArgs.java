package tns.v38.Hamlet;

/* Runnable carrying an integer key and an array of values as its arguments */
	
abstract class RunnableWithKeyValueArgs implements Runnable
{
	
	public RunnableWithKeyValueArgs(Integer arg1, Object[] args)
	{
		argument1 = arg1;
		argument2 = args;
	}
	public abstract void run();
	protected Integer argument1;
	protected Object[] argument2;

}
