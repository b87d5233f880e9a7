/*
 * Builds a numeric spinner from a text field and a vertical scroll bar, and keeps the bar's
 * position in step with the field's integer. The bar runs inverted: setValue turns a value into a
 * position, and calculateValue turns position v back into the value _range - v + _min. Clicking or
 * dragging the bar rewrites the text once the adjustment settles. Pressing Enter in the field
 * moves the bar to the typed number. An IntegerDocument on the field filters keystrokes and can
 * clamp them to [_min, _max].
 */
package tns.core.jutil.awt.wrapper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTextField;
import javax.swing.UIManager;

import tns.core.jutil.awt.PackerLayout;

public class IncrementTextField extends JPanel implements PropertyActions {

    /**
     * Delegates with range checking turned off.
     */
    public IncrementTextField(int minValue, int maxValue,
            int initialValue, int bubbleSize) { 
        this(minValue,maxValue,initialValue,bubbleSize,false);
    }

    public IncrementTextField(int minValue, int maxValue, int initialValue, int bubbleSize, boolean rangeCheck) {
    this.setLayout(new PackerLayout());
        JPanel jp = new JPanel(new PackerLayout());

    _min = minValue;
    _max = maxValue;

    _range = _max - _min;

    // The parameter is reused to hold the scroll bar's own maximum, range plus bubble, so from
    // here on maxValue no longer means the largest value.
    maxValue=scrollMaximum(_range, bubbleSize);

    // the scrollbar runs inverted: top of the bar is the maximum value
    int iv = _range - (initialValue - _min);

    // The extent is bubbleSize and the limits are 0 and range plus bubble, so the bar's value
    // spans 0.._range. For example, min -50, max -33 and initial -40 give _range 17 and a starting
    // position of 17 - 10 = 7. The subclass pins the bar's size at 13 by 20 pixels.
    _scrollbar = new JScrollBar(JScrollBar.VERTICAL,
                                                      iv,
                                                      bubbleSize, 0,maxValue) {
        public Dimension getPreferredSize() {return getMinimumSize();}
        public Dimension getMinimumSize() { return new Dimension(13,20); }
    };

    // The column count is the digit count of the scroll maximum plus one, so a maximum of 18 gives
    // 2 + 1 = 3 columns.
    _textfield = new JTextField(numDigits(maxValue)+1);
    _textfield.setEditable(true);

    

    // This first text is written before the filtering document is installed, so it is not range
    // checked; the setValue at the end writes it again through the document.
    setTextFieldValue();

    jp.add("ITextField;side=left;anchor=w",_textfield);
    jp.add("IScrollBar;side=left;anchor=w",_scrollbar);
    this.add("IncrementTextField;side=top;anchor=w",jp);

    _scrollbar.addAdjustmentListener( new AdjustmentListener(){
        public void adjustmentValueChanged( AdjustmentEvent evt ) {
        handleScrollEvent(evt);
        }
        });

        // The document reads the field's text back while filtering, so it is built with the same
        // field it is installed on.
        IntegerDocument id = new IntegerDocument(_textfield);
       
        id.setRangeCheck(rangeCheck);
        id.setMax(_max);
        id.setMin(_min);
        _textfield.setDocument(id);

    _textfield.addActionListener( new ActionListener(){
        public void actionPerformed(ActionEvent e) {
        handleTextFieldCREvent();
        }
        });

    setValue(initialValue);
    }  
    /**
     * The bubble defaults to a tenth of the span in integer division, so -50..-33 gives 17 / 10 =
     * 1.
     */
    public IncrementTextField(int minValue, int maxValue, int initialValue) { 
        this(minValue,maxValue,initialValue, (maxValue - minValue ) /10, false);
    }
    public void setRangeCheck(boolean b) {
        ((IntegerDocument)_textfield.getDocument()).setRangeCheck(b);
    }

    /**
     * Runs on Enter. Text that does not parse beeps and restores the field from the bar's current
     * position. An out-of-range number goes to setValue, where the scroll bar's model clamps the
     * position. For -50..-33, typing 100 gives position -133, which is clamped to 0, and the field
     * shows -33.
     */
    public void handleTextFieldCREvent() {
    // update scroll bar position based on current integer in field
    String value = _textfield.getText();
        int oldValue=getScrollValue();
    try {
        setValue(Integer.parseInt(value.trim()));
    }  catch (NumberFormatException e) {
        java.awt.Toolkit.getDefaultToolkit().beep();
        setValue(oldValue);
    }
    }  

    /**
     * Events are skipped while the thumb is being dragged, so the text updates only once the drag
     * ends.
     */
    public void handleScrollEvent( AdjustmentEvent evt ) {
    if (!_scrollbar.getValueIsAdjusting() ) {
        setTextFieldValue();
    }
    }
    public int getScrollValue() { 
        return calculateValue(_scrollbar.getValue());
    }
    /**
     * Reads the text, not the bar, so it includes typing not yet confirmed with Enter. Text that
     * is not an integer, such as a lone minus sign, makes Integer.valueOf throw
     * NumberFormatException.
     */
    public int getValue() {
    String value = _textfield.getText();
        return Integer.valueOf(value.trim()).intValue();
    }
    public void setValue( int value ) {
        int iv = _range - (value - _min);
    _scrollbar.setValue(iv);
    setTextFieldValue();
    }

    public void setFontProp(Font f) {
    _textfield.setFont(f);
    }    
    public void setCursorProp(Cursor c) {
    setCursor(c);
    _textfield.setCursor(c);
	_scrollbar.setCursor(c);
    }    
    /**
     * Both children's foregrounds become white whatever c is, while the panel and the bar are
     * painted with c.
     */
    public void setBackgroundFrameProp(Color c) {
	_textfield.setForeground(Color.white);
	_scrollbar.setForeground(Color.white);
	_scrollbar.setBackground(c);
    setBackground(c);
    }    
    public void setBackgroundProp(Color c) { 
	_textfield.setBackground(c);
    }    
    public void setForegroundProp(Color c) {
	_textfield.setForeground(c);
	_scrollbar.setForeground(c);
    }    
    public void setEnabledProp(boolean c) {
	_textfield.setEnabled(c);
	_scrollbar.setEnabled(c);
    }    
    /**
     * A read-only field also disables the bar, so the value cannot change by scrolling either.
     */
    public void setEditableProp(boolean c) {
	_textfield.setEditable(c);
	_scrollbar.setEnabled(c);
    }    
    /**
     * A null string leaves the existing tool tips in place.
     */
    public void setToolTipTextProp(String s) {
	if (s != null) {
	    _textfield.setToolTipText(s);
	    _scrollbar.setToolTipText(s);
            setToolTipText(s);
	}
    }

    // -----------------------------------------------------
    // Private Methods

    private int calculateValue(int v) {
    // This reverses the mapping in setValue: with _range 17 and _min -50, position 0 gives -33 and
    // position 17 gives -50.
    return _range - v + _min;
    }

    private void setTextFieldValue() {
    int value = calculateValue(_scrollbar.getValue());
    numDigits(_max);
        String valueString = String.valueOf(value);

    _textfield.setText(valueString);
    }  

    private String padString(int i, int digits) {
    String s = String.valueOf(i);

    for (int n = s.length(); n < digits; n++) {
        s = new StringBuffer(" ").append(s).toString();
    }
    return new StringBuffer(String.valueOf(s)).append(" ").toString();
    }

    // -------------------------------------------------------
    // Member variables

    private static final double LN10 = Math.log(10);
    // -------------------------------------------------------
    // Member methods    

    private static int numDigits(int i) {
    // Counts the decimal digits of a positive int from the floor of its base-10 logarithm, so 18
    // gives 1 + 1 = 2 and 100 gives 1 + 2 = 3.
    return 1 + (int) Math.floor(Math.log((double) i) / LN10);
    }
    private JScrollBar _scrollbar;
    private JTextField _textfield;
    /**
     * The value bounds and their difference are set once, by the constructor.
     */
    int _min;
    int _max;
    int _range;
    // the scrollbar's value stops at its maximum less the bubble (its extent)
    private int scrollMaximum(int maxRange, int bubbleSize){
        return maxRange+bubbleSize;
    
    }
    
    /**
     * Shows a frame with a labelled field spanning -50 to -33 that starts at -40, in the platform
     * look and feel; closing the window ends the process.
     */
    public static void main(String[] args) {
	    // Test harness for field
	
            try {
                UIManager.setLookAndFeel(
			  UIManager.getSystemLookAndFeelClassName());
	    } catch (Exception e) {
		    System.out.println("Unexpected error. \nProgram Terminated");
		    e.printStackTrace();
		    System.exit(0);
		}
	    JFrame frame =  new JFrame("Increment Field Test");
	    WindowListener wl = new WindowAdapter() {  
		    public void windowClosing(WindowEvent e) {System.exit(0);}
		};  
	    frame.addWindowListener(wl);
	    JPanel jp = new JPanel();
	    jp.setLayout(new PackerLayout());
	    PropertyModel.getInstance().addObjectProperty("junk","HelpStr","this is the help");

	    IncrementTextField txt = new IncrementTextField(-50, -33,-40);
	    JLabel lbl=new JLabel("Model Number: ");
	    PropertyModel.getInstance().setObjectProperties("junk",txt);
	    PropertyModel.getInstance().setObjectProperties("junk",lbl);
            jp.add("lbl;fill=x;side=left;padx=3;pady=2",lbl);

	    jp.add("txt;side=right;padx=3;pady=2",txt);
	    frame.getContentPane().removeAll();
	    frame.getContentPane().setLayout(new BorderLayout());
	    frame.getContentPane().add(jp,"Center");
	    frame.setBounds(20, 20, 320,100);
	    frame.show(); 
	}
    
    
}
