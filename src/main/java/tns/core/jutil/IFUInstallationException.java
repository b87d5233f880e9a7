/*
 * A checked exception; its no-argument form uses a fixed default message.
 */
package tns.core.jutil;

public class IFUInstallationException extends Exception{

    public IFUInstallationException()
    {
	super( "IfuInstallationException");
    }
    public IFUInstallationException(String details)
    {
	super(details);
    }
}
