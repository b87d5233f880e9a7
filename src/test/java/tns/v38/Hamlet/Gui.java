package tns.v38.Hamlet;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/** Drives the client's windows in tests: finds components by name, dialogs, buttons; bounded waits. */
class Gui
{
	/** @return the first component named name under c, null when none */
	static Component find(Container c, String name)
	{
		// The search is depth-first. A container whose own name matches is returned before its
		// children are searched.
		for (Component k : c.getComponents())
		{
			if (name.equals(k.getName()))
				return k;
			if (k instanceof Container)
			{
				Component f = find((Container)k, name);
				if (f != null)
					return f;
			}
		}
		return null;
	}

	/** @return a showing dialog that holds a component named name, null after seconds */
	static JDialog dialog(String name, int seconds) throws Exception
	{
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (System.currentTimeMillis() < end)
		{
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && (name == null || find((JDialog)w, name) != null))
				{
					Thread.sleep(300); // let the dialog's own shown events run first (JOptionPane resets its value then)
					// An empty invokeAndWait returns only after the Swing events queued before it
					// have run.
					SwingUtilities.invokeAndWait(() -> {});
					return (JDialog)w;
				}
			Thread.sleep(50);
		}
		return null;
	}

	/** Presses the button labelled text in c. */
	static void press(Container c, final String text) throws Exception
	{
		final AbstractButton[] b = new AbstractButton[1];
		_button(c, text, b);
		SwingUtilities.invokeAndWait(() -> b[0].doClick());
	}

	/**
	 * The last matching button wins. With no match, b[0] stays null and press fails on the Swing
	 * thread.
	 */
	private static void _button(Container c, String text, AbstractButton[] b)
	{
		for (Component k : c.getComponents())
		{
			if (k instanceof AbstractButton && text.equals(((AbstractButton)k).getText()))
				b[0] = (AbstractButton)k;
			else if (k instanceof Container)
				_button((Container)k, text, b);
		}
	}

	/** Runs the call on the Swing thread and returns its result. */
	static <T> T onEdt(Callable<T> call) throws Exception
	{
		FutureTask<T> t = new FutureTask<T>(call);
		SwingUtilities.invokeAndWait(t);
		// get rethrows any exception from the call wrapped in ExecutionException.
		return t.get();
	}

	/** Waits until the condition, checked on the Swing thread, holds; false after seconds. */
	static boolean await(Callable<Boolean> cond, int seconds) throws Exception
	{
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (System.currentTimeMillis() < end)
		{
			// The condition runs on the Swing thread so it reads component state where Swing
			// changes it.
			if (onEdt(cond))
				return true;
			Thread.sleep(100);
		}
		return false;
	}
}
