package tns.core.session;

import tns.core.maco.EventHandler;

/**
 * This is not a process yet.
 * The purpose of this object is to contain information 
 * regarding a process.  Also has utility methods for the 
 * handling of ThreadGroup objects within the session.
 */
public class SessionProcess
{
	// fully qualified class name of event handler
	String   _name;
	long     _pid;
	EventHandler _evHandler;
	ThreadGroup _threadGroup;
	Thread _thread;

	public SessionProcess(EventHandler eh, long pid)
	{
		_name =  eh.getClass().getName();
		_pid = pid;
		_evHandler = eh;
		// toString() builds the group name from _name and _pid, so both must be set before the
		// thread group is created.
		this.createThreadGroup();
	}
	
	public void launch()
	{
		launch(Thread.NORM_PRIORITY);
	}
	
	/**
	 * The handler must implement Runnable, or the cast throws ClassCastException. pri must lie
	 * within Thread.MIN_PRIORITY..MAX_PRIORITY.
	 */
	public void launch(int pri)
	{
		String obj = this.stripPackageName(_name);
		// The thread name is "z" plus the class name after its last package part, e.g.
		// "tns.core.maco.Foo" gives "zFoo".
		_thread = new Thread(_threadGroup, (Runnable)_evHandler, new StringBuffer("z").append(obj).toString());
		_thread.setPriority(pri);
		_thread.start();	
	}

	public Thread getThread() { return _thread; }

	public synchronized void kill()
	{
		// Once the flag is set, later calls return here, so the group is stopped only once.
		if (_isKilled) return;
		_isKilled = true;
		// a daemon group is destroyed by the runtime once its last thread ends
		_threadGroup.setDaemon(true);
		_threadGroup.stop();
		try
		{
			_threadGroup.destroy();
		}
		catch (IllegalThreadStateException e)
		{
			// threads still stopping, or group already destroyed as a daemon
		}
	}

	protected void createThreadGroup()
	{
		_threadGroup = new ThreadGroup(this.toString());
		// setPriority caps a thread at its group's maximum, so this lets launch(pri) go up to
		// MAX_PRIORITY.
		_threadGroup.setMaxPriority(Thread.MAX_PRIORITY);
	}
	
	protected String stripPackageName(String stackLine) 
		{
			stackLine = stackLine.trim();
			int periodCount = occurencesOf( stackLine, '.' );
			// A name with no period or only one period is returned unchanged.
			if( periodCount > 1 )
			{
				stackLine = removeLeadingText( stackLine, '.', periodCount );
			}
			return stackLine;
		}
	
		protected String removeLeadingText( String text, char separator, int count )
		{
			int k;
			int searchIndex = 0;
	
			for( k = 0; k < count; k++ )
			{
				searchIndex = text.indexOf(separator, searchIndex + 1 );
			}
	
			return text.substring(searchIndex + 1);
		}
		
	protected int occurencesOf(String text, int searchChar)
	{
		int count = 0;
		int searchIndex = 0;
	
		while((searchIndex < text.length()) && (searchIndex > -1))
		{
			searchIndex = text.indexOf(searchChar, searchIndex + 1);
			count ++;
		}
		if(searchIndex == -1)
			count--;
		return count;
	}
	
	public String toString()
	{
		return new StringBuffer("[").append(String.valueOf(_pid)).append(": ").append(_name).append("]").toString();
	}

	boolean _isKilled=false;
}
