/*
 * Lays out a group of mutually exclusive radio buttons in one row or column and forwards property
 * settings to them. The constructor fixes the packing side once. Each addButton call then joins
 * the button to the shared ButtonGroup, stores it in order and packs it, so the indexes used by
 * setSelectedItem and getSelectedItem follow insertion order. Property setters walk the stored
 * buttons, except the tooltip, which goes to the panel itself. A main method builds a small demo
 * window.
 */
package tns.core.jutil.awt.wrapper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.UIManager;

import tns.core.jutil.FilePathFactory;
import tns.core.jutil.awt.PackerLayout;

public class RadioButtonMenu extends JPanel implements PropertyActions {
	/**
	 * Only Vertical is tested by the constructor; Horizontal, or any other value, gives the
	 * left-to-right layout.
	 */
	public final static int Horizontal = 11;
	public final static int Vertical = 12;
	
	public RadioButtonMenu(int which){
		super();
		setLayout(new PackerLayout());
		_buttonGroup = new ButtonGroup();
		_buttons = new Vector();
		// Example: Vertical yields side=top, stacking buttons downward, while Horizontal yields
		// side=left; the string is later spliced into each button's packing constraint.
		_layoutType = new String(which == RadioButtonMenu.Vertical ? "side=top" : "side=left");
	}
	
	public String toString(){
  		return 
  			new StringBuffer()
  			.append("[layout=").append(_layoutType).append(",")
  			.append("buttons=").append(_buttons.size())
  			.append("], ").append(super.toString())
  			.toString();
	}
	
	public void addButton(JRadioButton b){
		_buttonGroup.add(b);
		_buttons.addElement(b);
		// The size is read after the append, so the first button gets the name button1, e.g.
		// button1;side=top;fill=both;expand=true for a vertical menu.
		add(new StringBuffer().append("button").append(_buttons.size()).append(";").append(_layoutType).append(";fill=both;expand=true").toString(), b);
	}
	
	public void setFontProp(Font f){for (Enumeration be = _buttons.elements(); be.hasMoreElements();) ((JRadioButton)be.nextElement()).setFont(f);}
	public void setBackgroundFrameProp(Color c){}
	/**
	 * Unlike the other setters, the cursor is set on the panel as well as on each button.
	 */
	public void setCursorProp(Cursor c){setCursor(c); for (Enumeration be = _buttons.elements(); be.hasMoreElements();) ((JRadioButton)be.nextElement()).setCursor(c);}
	public void setBackgroundProp(Color c){for (Enumeration be = _buttons.elements(); be.hasMoreElements();) ((JRadioButton)be.nextElement()).setBackground(c);};
	public void setForegroundProp(Color c){for (Enumeration be = _buttons.elements(); be.hasMoreElements();) ((JRadioButton)be.nextElement()).setForeground(c);};
	public void setEnabledProp(boolean c){for (Enumeration be = _buttons.elements(); be.hasMoreElements();) ((JRadioButton)be.nextElement()).setEnabled(c);}	;
	/**
	 * A null text leaves the current tooltip in place; the text goes on the panel, not on the
	 * buttons.
	 */
	public void setToolTipTextProp(String s){if (s != null) super.setToolTipText(s);};

	/**
	 * The ButtonGroup clears the previously selected button; an index outside 0..count-1 makes
	 * Vector.elementAt throw.
	 */
	public void setSelectedItem(int v){((JRadioButton)_buttons.elementAt(v)).setSelected(true);}	;
	/**
	 * Returns the lowest selected index, or 0 when nothing is selected or there are no buttons, so
	 * those cases look the same as the first button being selected.
	 */
	public int getSelectedItem(){
		int i, theIndex = 0;
		for (i = 0; i < _buttons.size(); i++)
			if (((JRadioButton)_buttons.elementAt(i)).isSelected()) {theIndex = i; break;}
		return theIndex;
	}
	
	/**
	 * Demo: failing to set the system look and feel, or closing the window, ends the process.
	 */
	public static void main(String[] args){
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			System.out.println("Unexpected error. \nProgram Terminated");
			e.printStackTrace();	
			System.exit(0);
		}
				
		JFrame frame = new JFrame("Radio Button Menu Test");
//		Catch windows close
		WindowListener wl = new
			WindowAdapter() {
				public void windowClosing(WindowEvent e) { System.exit(0); }	
		};	
		frame.addWindowListener(wl);
	
		JPanel jp = new JPanel();
		jp.setLayout(new PackerLayout());
		PropertyModel.getInstance().addObjectProperty("junk", "HelpStr", "this is the help");
		RadioButtonMenu rm = ComponentFactory.createVerticalRadioButtonMenu("junk", "button menu help");
		FilePathFactory.setInstallPath("/lwork/tns/v38/Hamlet");
		JRadioButton jr = ComponentFactory.createJRadioButtonTextIcon("junkb1", "button1", true, "button1 help");
		rm.addButton(jr);
		jr = ComponentFactory.createJRadioButtonTextIcon("junkb2", "button2", false, "button2 help");
		rm.addButton(jr);
	
		JLabel lbl = new JLabel("Which One: ");
		PropertyModel.getInstance().setObjectProperties("junk", lbl);
		jp.add("lbl;fill=x;side=left;padx=3;pady=2", lbl);
		jp.add("txt;side=right;padx=3;pady=2", rm);
	
		frame.getContentPane().removeAll();
		frame.getContentPane().setLayout(new BorderLayout());
		frame.getContentPane().add(jp, "Center");
		frame.setBounds(20, 20, 320, 100);
		frame.show();   
	}

	private String _layoutType;
	private Vector _buttons;
	private ButtonGroup _buttonGroup; 
}
