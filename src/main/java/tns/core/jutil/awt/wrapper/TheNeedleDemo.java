/*
 * Demo panel that places three Needle gauges and one Thermometer side by side and drives them with
 * a random walk. main calls init to build the gauges, then start to launch a background thread,
 * and only then shows the frame. run wakes every 30 ms and adds a random step to each gauge's
 * current value, so the gauges drift instead of jumping. An interrupt during the sleep ends the
 * loop.
 */
package tns.core.jutil.awt.wrapper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;

import tns.core.jutil.awt.PackerLayout;

public class TheNeedleDemo extends JPanel implements Runnable
{
   Needle needle1, needle2, needle3;
   Thermometer thermometer1;
   private Thread life;

   public static void main(String[] args)
   {
       TheNeedleDemo needleDemo = new TheNeedleDemo();
       needleDemo.init();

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

		JFrame frame = new JFrame("Test");
		WindowListener wl = new WindowAdapter() { public void windowClosing(WindowEvent e){ System.exit(0); } };
		frame.addWindowListener(wl);

		JPanel jp = new JPanel();
		jp.setLayout(new PackerLayout());
		jp.add("junk;side=top;fill=both", needleDemo);

		frame.getContentPane().removeAll();
		frame.getContentPane().setLayout(new BorderLayout());
		frame.getContentPane().add(jp, BorderLayout.CENTER);
		frame.setBounds(20, 20, 320, 100);
       needleDemo.start();
       frame.show();
    }

	public void init() 
	{
		// With a nonzero row count, GridLayout ignores the column count, so the four gauges end up
		// in one row of four.
		setLayout(new GridLayout(1, 2));

		needle1 = new Needle(0, 300, 50, 45);
		needle1.setZone("cyanzone", 100, 200, Color.cyan);
		needle1.setZone("bluezone", 200, 250, Color.blue);
		needle1.setZone("redzone", 250, 300, Color.red);
		needle1.setNumbersFont(new Font("Helvetica", Font.PLAIN, 9));
		needle1.setCaption("Bogon Level");
		add(needle1);
		
		needle2 = new Needle(-10, 10, 2, 2.3);
		needle2.setCaptionFont(new Font("Times", Font.PLAIN, 20));
		needle2.setCaption("Subsonic Balance");
		add(needle2);
		
		needle3 = new Needle(-500, 500, 100, 0);
		needle3.setZone("safezone", -100, 100, Color.green);
		needle3.setZone("negative_redzone", -500, -100, Color.red);
		needle3.setZone("positive_redzone", 100, 500, Color.red);
		needle3.setNumbersFont(new Font("Helvetica", Font.PLAIN, 8));
		needle3.setCaption("Core Emission");
		add(needle3);

		thermometer1 = new Thermometer(0, 100, 10, 0);
		thermometer1.setCaption("Core Temperature");
		add(thermometer1);
	}
	
	public void start() 
	{
		// life keeps only the latest thread, and that is the one stop acts on.
		life = new Thread(this);
		life.start();
	}
	
	public void stop() 
	{
		life.stop();
	}

	/**
	 * Uniform in [low, high) because Math.random returns [0, 1). For example, randomNum(-10, 10)
	 * with a draw of 0.75 yields 5.
	 */
	double randomNum(double low, double high) 
	{
		return low + (Math.random() * (high - low));
	}
	
	public void run() 
	{
		int i = 0;
		while (true) 
		{
			try 
			{
				Thread.sleep(30);
			}
			catch (InterruptedException ex)
			{
				// Leaving on interrupt is the only way out of the loop.
				break;
			}
			
			// Each step is added to the value the gauge reports back, so every move is relative to
			// the last stored value. The step sizes scale with each gauge's span.
			needle1.setValue(needle1.getValue() + randomNum(-10, 10));
			needle2.setValue(needle2.getValue() + randomNum(-1, 1));
			needle3.setValue(needle3.getValue() + randomNum(-25, 25));
			thermometer1.setValue(thermometer1.getValue() + randomNum(-5, 5));
		}
	}
}
