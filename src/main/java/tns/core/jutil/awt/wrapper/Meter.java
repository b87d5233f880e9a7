package tns.core.jutil.awt.wrapper;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

/**
 * A meter showing one value on a scale from <code>lowestValue</code> to
 * <code>highestValue</code> with a mark every <code>scaleGrad</code>.
 * Subclasses draw the face in {@link #drawMeter(Graphics)}; the value is held
 * within the scale, as a pointer stops at the scale's ends.
 */
public abstract class Meter extends Component
{
	protected double lowestValue;
	protected double highestValue;
	protected double scaleGrad;
	protected double value;
	protected String caption;
	protected Font numbersFont = new Font("Dialog", Font.PLAIN, 10);
	protected Font captionFont = new Font("Dialog", Font.BOLD, 12);
	protected Color panelColor = Color.lightGray;

	public Meter(double lo, double hi, double grad, double val)
	{
		lowestValue = lo;
		highestValue = hi;
		scaleGrad = grad;
		setValue(val);
	}

	/** Draws the whole meter in the component's bounds. */
	protected abstract void drawMeter(Graphics g);

	public void paint(Graphics g)
	{
		drawMeter(g);
	}

	public void update(Graphics g)
	{
		paint(g);
	}

	public void setValue(double v)
	{
		value = Math.max(lowestValue, Math.min(highestValue, v));
		repaint();
	}

	public double getValue()
	{
		return value;
	}

	public void setCaption(String s)
	{
		caption = s;
		repaint();
	}

	public void setCaptionFont(Font f)
	{
		captionFont = f;
		repaint();
	}

	public void setNumbersFont(Font f)
	{
		numbersFont = f;
		repaint();
	}

	public void setPanelColor(Color c)
	{
		panelColor = c;
		repaint();
	}

	public Dimension getPreferredSize()
	{
		return getMinimumSize();
	}

	public Dimension getMinimumSize()
	{
		return new Dimension(120, 100);
	}
}
