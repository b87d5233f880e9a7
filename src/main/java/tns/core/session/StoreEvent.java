package tns.core.session;

/**
 * An attribute object waiting in SessionBroker's store queue to be written to its file.
 */
public class StoreEvent
{
	public String fname;
	public Object attr;

	public StoreEvent(String fname, Object attr)
	{
		this.fname = fname;
		this.attr = attr;
	}
}
