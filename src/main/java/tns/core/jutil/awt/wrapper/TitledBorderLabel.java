/*
 * Panel that pairs an icon with a caption below it, drawn on black and light grey, and places one
 * more component beside that pair through a two-cell TableLayout. The icon sits in a bevelled
 * panel inside a container that also holds the caption, and the addComponent methods position that
 * container as one unit. setStateColor and resetStateColor recolour the caption and the border.
 * The bounds methods report the icon panel's rectangle, optionally extended down over the caption
 * using the font height kept in _fontHeight. The PropertyActions methods pass on font, cursor and
 * background and ignore the rest.
 */
package tns.core.jutil.awt.wrapper;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import tns.core.jutil.FilePathFactory;
import tns.core.jutil.awt.PackerLayout;
import tns.core.jutil.awt.TableLayout;

public class TitledBorderLabel extends JPanel implements PropertyActions 
{
	TitledBorderLabel(String text, String giff)
	{
		TableLayout oly = new TableLayout();
		oly.columnSpacing(2);
		oly.rowSpacing(2);
		oly.marginWidth(0);
		oly.marginHeight(0);
        setLayout(oly);
        setBackground(Color.black);

        // The icon's file path is resolved by FilePathFactory from the giff name.
        ImageIcon i = new ImageIcon(FilePathFactory.getImageAbsolutePath(giff), "GIF Image");

        _label = new JLabel();
		_label.setIcon(i);
        _label.setHorizontalAlignment(SwingConstants.CENTER);
		_label.setBackground(Color.lightGray);
		_compound = BorderFactory.createCompoundBorder
				(BorderFactory.createRaisedBevelBorder(), 
				 BorderFactory.createLoweredBevelBorder());

		_labelPanel = new JPanel();
		_labelPanel.setBackground(Color.lightGray);
		_labelPanel.setBorder(_compound);
		_labelPanel.setLayout(new PackerLayout());
		_labelPanel.add("imagelabel;side=top", _label);

		_labelContainer = new JPanel();
		_labelContainer.setLayout(new PackerLayout());
		_labelContainer.setBackground(Color.black);
		_labelContainer.add("label;side=top", _labelPanel);

		JPanel jp = new JPanel(new PackerLayout());
		jp.setBackground(Color.black);
		_labelTxt = new JLabel(text);
		_labelTxt.setBackground(Color.black);
		_labelTxt.setForeground(Color.white);
		_labelTxt.setFont(new Font("Dialog", Font.BOLD, 10));
		jp.add("labelt;side=top", _labelTxt);
		_labelContainer.add("labeltext;side=top;ipadx=1;ipady=1;padx=1;pady=2", jp);

		// The label container starts in cell 0 0; addComponentTop and addComponentLeft move it to
		// the second cell.
		add("0 0 tHhWw", _labelContainer);

		Font f = _labelTxt.getFont();
		FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(f);
		// Cached for getLabelBounds; setFontProp refreshes it whenever the caption font changes.
		_fontHeight = fm.getHeight();
	}

	public void addComponent(Component c) {
		addComponentBottom(c);
	}

	/**
	 * Adds without removing anything, so the other cell keeps whatever it already holds.
	 */
	public void addComponentBottom(Component c) {
		add("0 1 tHhWw", c);
	}

	public void addComponentTop(Component c) {
		// Clears the panel first so the new component can take cell 0 0 and the label container
		// can move to 0 1.
		removeAll();
		add("0 0 tHhWw", c);
		add("0 1 tHhWw", _labelContainer);
	}

	public void addComponentLeft(Component c) {
		removeAll();
		add("0 0 tHhWw", c);
		add("1 0 tHhWw", _labelContainer);
	}

	public void addComponentRight(Component c) {
		add("1 0 tHhWw", c);
	}

	public void setStateColor(Color c)
	{
		_labelTxt.setForeground(c);
		// Wraps the shared compound bevel in a one-pixel line of the given colour; resetStateColor
		// puts the bare compound back.
		_labelPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(c), _compound));
	}

	public void resetStateColor()
	{
		_labelTxt.setForeground(Color.white);
		_labelPanel.setBorder(_compound);
	}

	public Rectangle getImageBounds()
	{
		Rectangle s = super.getBounds(null); // bounds of this panel
		Rectangle p = _labelContainer.getBounds(null); // bounds of parent
		Rectangle c = _labelPanel.getBounds(null); // bounds of child

		// Adds up the offsets of this panel, its label container and the icon panel. The result is
		// the icon panel's rectangle in this panel's parent's coordinates, moved 1 pixel up and
		// left. For example, x offsets of 10, 2 and 3 give an x of 14.
		Rectangle r = new Rectangle(s.x+p.x+c.x-1,s.y+p.y+c.y-1,c.width,c.height);
		return(r);
	}

	/**
	* Returns the bounds from the top of the image down to the bottom
	* of the label string.
	*/
	public Rectangle getLabelBounds()
	{
		Rectangle s = super.getBounds(null); // bounds of this panel
		Rectangle p = _labelContainer.getBounds(null); // bounds of parent
		Rectangle c = _labelPanel.getBounds(null); // bounds of child

		// Same x as getImageBounds, but y is not shifted up, and the height grows by the caption
		// font height plus 1 to reach below the caption.
		Rectangle r = new Rectangle(s.x+p.x+c.x-1,s.y+p.y+c.y,c.width,c.height+_fontHeight+1);
		return(r);
	}

	////////////////////////////////////////////////////////////
    // PropertyActions Code

	public void setFontProp(Font f) {
		_labelTxt.setFont(f); 
		Font fnt = _labelTxt.getFont();
		FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(fnt);
		_fontHeight = fm.getHeight();
	}

	/**
	 * The empty setters leave enabled state, tooltip, foreground and frame background unchanged.
	 */
	public void setEnabledProp(boolean c) {}

	public void setCursorProp(Cursor c) { 
		setCursor(c);
		_labelTxt.setCursor(c);
	}

	public void setToolTipTextProp(String s) {}
	public void setForegroundProp(Color c) {}
	public void setBackgroundFrameProp(Color c) {}
	public void setBackgroundProp(Color c) { setBackground(c); }

	JLabel _label;
	JLabel _labelTxt;
	Border _compound;
	JPanel _labelPanel;
	JPanel _labelContainer;
	int _fontHeight;
}
