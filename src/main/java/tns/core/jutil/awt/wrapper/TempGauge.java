/*
 * Draws a thermometer: an icon label as the background, the current integer temperature as text
 * near the bottom, and a red vertical bar whose top follows the value. Size is fixed at 70 by 145
 * through both size getters. paint works out every position from that preferred size, not from the
 * actual bounds. setValue stores the value and asks for a repaint, and main animates it with an
 * endless sweep.
 */
package tns.core.jutil.awt.wrapper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

import tns.core.jutil.awt.GraphicsUtil;
import tns.core.jutil.awt.PackerLayout;

public class TempGauge extends JPanel 
{
    public TempGauge() 
	{
		setLayout(new PackerLayout());
        JLabel jl = new JLabel();
        Icon i = ComponentFactory.createImageIcon("therm.gif");
        jl.setIcon(i);
        jl.setHorizontalAlignment(JLabel.CENTER);

		this.setPreferredSize(new Dimension(70, 145));
		setBorder(BorderFactory.createEtchedBorder());
		add("imagelabel;side=top;ipadx=1;ipady=1", jl);

		_bkg = jl;
	}

	public java.awt.Dimension getPreferredSize() 
	{
		// Preferred and minimum size are the same fixed 70 by 145, matching the size set in the
		// constructor.
		return getMinimumSize();
	}

	public java.awt.Dimension getMinimumSize() 
	{
		return new java.awt.Dimension(70, 145);
	}

	public void paint(Graphics g) 
	{
		// Fills a 60 by 140 block in the graphics' current colour before the icon label paints
		// over it.
		g.fillRect(0,0, 60, 140);
		_bkg.paint(g);

		g.setFont(_font);

		String v = String.valueOf(_temp);
		// Centres the number on the 70-pixel width, then shifts it 2 pixels left.
		int x = getPreferredSize().width / 2 - Toolkit.getDefaultToolkit().getFontMetrics(_font).stringWidth(v)/2 - 2;
		int y = getPreferredSize().height - 14;

        GraphicsUtil.drawString(g, v, x, y, Color.white);

		int yt = y - 8;
		y = 4;
		x = getPreferredSize().width / 2 - 4;

		// With the 145 height, the text baseline y is 131, yt is 123 and the column spans 119
		// pixels, so scale is 0.595 pixels per degree. Zero lands at 123 - 61 = 62, a value of 100
		// reaches y 3 and -100 reaches y 121, so the bar covers about -100 to 100.
		double scale = (Math.abs((yt-y)/200.0));
		int y0 = ((yt-y)/2)+2;
		int by = y0 + (int)(_temp * scale);
		by = yt - by;

		GraphicsUtil.drawLine(g, x, yt, x, by, 2, java.awt.Color.red);
	}

	public void setValue(int v) 
	{
		_temp = v;
		repaint();
	}

	public void setValue(double v) 
	{
		// Fractions are truncated toward zero, so 12.9 shows 12 and -12.9 shows -12.
		_temp = (int)v;
		repaint();
	}

	public static void main(String args[]) 
	{
		// Use the system Look and Feel
		try 
		{
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} 
		catch (Exception e) 
		{ 
			System.out.println("Unexpected error. \nProgram Terminated"); 
			e.printStackTrace();
			System.exit(0);
		}

		JFrame frame = new JFrame("Antennae Alignment Test");
		WindowListener wl = new WindowAdapter() { public void windowClosing(WindowEvent e){ System.exit(0); } };
		frame.addWindowListener(wl);

		JPanel jp = new JPanel();
		jp.setLayout(new PackerLayout());

		TempGauge txt = new TempGauge();
		jp.add("txt;side=top", txt);
		txt.setValue(-30);

		frame.getContentPane().removeAll();
		frame.getContentPane().setLayout(new BorderLayout());
		frame.getContentPane().add(jp, BorderLayout.CENTER);
		frame.setBounds(20, 20, 320, 320);
		frame.show();
 		
		try { Thread.currentThread(); Thread.sleep(3000); } catch (Exception e) { }

		// Sweeps from -33 up to 60 and back down in 100 ms steps, forever, on the main thread.
		while (true)
		{
			for (double i = -33; i < 61; i++)
			{
				txt.setValue(i);
				try { Thread.currentThread(); Thread.sleep(100); } catch (Exception e) { }
			}
			for (double j = 60; j >= -33; j--)
			{
				txt.setValue(j);
				try { Thread.currentThread(); Thread.sleep(100); } catch (Exception e) { }
			}
		}
	}

	Font _font = new Font("Dialog", Font.PLAIN, 8);
	int _fontWidth = Toolkit.getDefaultToolkit().getFontMetrics(_font).stringWidth("MMM");
	int _temp;
	JLabel _bkg;

}
