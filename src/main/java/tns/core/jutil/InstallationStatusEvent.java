package tns.core.jutil;

import java.util.EventObject;

/**
 * A step of an installer operation (IFUInstallController): a trace message and the
 * progress in percent, -1 when the progress does not change.
 */
public class InstallationStatusEvent extends EventObject
{
	String _message;
	int _progress;

	public InstallationStatusEvent(Object source, String message, int progress)
	{
		super(source);
		_message = message;
		_progress = progress;
	}

	public String getMessage()
	{
		return _message;
	}

	public int getProgress()
	{
		return _progress;
	}
}
