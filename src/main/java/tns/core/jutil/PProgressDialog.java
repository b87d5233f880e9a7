package tns.core.jutil;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import tns.core.kamora.util.ProgressObserver;
import tns.core.kamora.util.Task;

/**
 * The installer's progress window: a percent bar and the last message. track() shows it,
 * runs the Task on its own thread, follows the task's progress reports and closes when
 * the task has ended.
 */
public class PProgressDialog extends JDialog implements ProgressObserver
{
	JProgressBar _bar = new JProgressBar(0, 100);
	JLabel _message = new JLabel(" ");
	Object _texture;

	public PProgressDialog(Frame owner, String title, boolean modal)
	{
		super(owner, title, modal);
		JPanel content = new JPanel(new BorderLayout(0, 6))
		{
			protected void paintComponent(Graphics g)
			{
				super.paintComponent(g);
				if (_texture instanceof Image)
				{
					Image im = (Image)_texture;
					int w = im.getWidth(this), h = im.getHeight(this);
					for (int x = 0; w > 0 && x < getWidth(); x += w)
						for (int y = 0; h > 0 && y < getHeight(); y += h)
							g.drawImage(im, x, y, this);
				}
			}
		};
		content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		_bar.setStringPainted(true);
		content.add(_bar, BorderLayout.NORTH);
		content.add(_message, BorderLayout.CENTER);
		setContentPane(content);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setSize(320, 110);
	}

	/** Sets the background texture (an Image, tiled, or null for a plain background). */
	public void setTexture(Object texture)
	{
		_texture = texture;
		repaint();
	}

	public void setProgress(final int percent)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				_bar.setValue(percent);
			}
		});
	}

	public void updateProgress(int percent, final String message)
	{
		setProgress(percent);
		if (message != null)
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					_message.setText(message);
				}
			});
	}

	/** Shows the dialog and runs the task on a thread of its own; the dialog closes when it ends. */
	public void track(final Task task)
	{
		task.addProgressObserver(this);
		new Thread(new Runnable()
		{
			public void run()
			{
				try
				{
					task.run();
				}
				finally
				{
					task.removeProgressObserver(PProgressDialog.this);
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							dispose();
						}
					});
				}
			}
		}, getTitle()).start();
		setVisible(true); // a modal dialog waits here until the task has ended
	}
}
