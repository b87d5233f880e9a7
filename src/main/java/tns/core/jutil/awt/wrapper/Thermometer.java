/*
 * Draws a vertical thermometer gauge from the range, scale step and value held by Meter. drawMeter
 * sizes the tube, bulb and scale from the component bounds, places each scale mark by a
 * pixels-per-unit factor, then draws a red column up to the current value and centres the caption
 * below.
 */
package tns.core.jutil.awt.wrapper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import tns.core.jutil.awt.GraphicsUtil;

public class Thermometer extends Meter
{
	private Color _gradColor = Color.black;
	private Color _gradStrColor = Color.black;

	public Thermometer(double lo, double hi, double grad, double val) 
	{
		super(lo, hi, grad, val);
	}

	/**
	* Draws the tube, bulb, scale marks, current value and caption.
	*/
	protected void drawMeter(Graphics g) 
	{
		int width = getBounds().width;
        int height = getBounds().height;
		// For height 120: t_base is 84, caption_y 108, t_size 72, t_width 7, bulbDiameter 10.
		int t_base = (int)(height * 0.7);
		int caption_y = (int)(height * 0.9);

		int t_size = t_base - height/10;
		int t_width = t_size/10;
		int bulbDiameter = (int)(t_width * 1.5);
		int bulbRadius = bulbDiameter / 2;
		int t_xpos = width / 2 - t_width / 2;

		GraphicsUtil.fillRect(g, 0, 0, width, height, panelColor);
		GraphicsUtil.fillRoundRect(g, t_xpos, t_base - t_size - t_width, t_width, t_size + t_width * 2, t_width, t_width, Color.white);
		GraphicsUtil.fillOval(g, t_xpos + t_width / 2 - bulbRadius, t_base, bulbDiameter, bulbDiameter, Color.white);
		
		// Pixels per unit, so lowestValue maps to t_base and highestValue to t_base minus t_size.
		double sizeGrad = t_size / (highestValue - lowestValue);
		g.setFont(numbersFont);
		for (double i = lowestValue; i <= highestValue; i += scaleGrad) 
		{
			// Subtracting from t_base moves higher values upward, since screen y grows downward.
			int mark = t_base + (int)((lowestValue - i) * sizeGrad);
            GraphicsUtil.drawLine(g, t_xpos + t_width + 3, mark, t_xpos + t_width + 8, mark, 1, _gradColor);
			GraphicsUtil.drawString(g, String.valueOf((int)i), t_xpos + t_width + (i >= 0 ? 16 : 12), mark, _gradStrColor);
		}

        // The column starts 5 pixels below the tube base, inside the bulb.
        GraphicsUtil.drawLine(g, t_xpos + t_width / 2, t_base + 5, t_xpos + t_width / 2, t_base + (int)((lowestValue - value) * sizeGrad), Color.red);

        if (caption != null) 
		{
            g.setFont(captionFont);
            int caption_length = g.getFontMetrics().stringWidth(caption);
		    GraphicsUtil.drawString(g, caption, width / 2 - caption_length / 2, caption_y, _gradStrColor);
        }
	}

	public void setGradientColor(Color c) 
	{
		_gradColor = c;
		// Repaint so the new mark color shows at once.
		repaint();
	}

	public void setGradientLabelColor(Color c) 
	{
		_gradStrColor = c;
		repaint();
	}

	public Dimension getMinimumSize() 
	{
		return new Dimension(100, 120);
	}

	public Dimension getPreferredSize() 
	{
		return getMinimumSize();
	}
}
