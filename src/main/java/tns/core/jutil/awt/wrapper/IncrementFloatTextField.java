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
import tns.core.jutil.string.Fmt;

/**
 * The class {@code IncrementFloatTextField} lets the user enter a
 * float value with {@code JScrollBar}.
 */
public class IncrementFloatTextField extends JPanel
	implements PropertyActions {

  /**
   * Creates an "IncrementFloatTextField" instance with the specified minimum
   * value, maximum value, and increment.
   * @param minValue  the minimum value of the text field
   * @param maxValue  the maximum value of the text field
   * @param initialValue  the initial value of the text field
   * @param bubbleSize  the size of the bubble for the scrollbar
   * @param incr separation value for the bubbles
   */
  public IncrementFloatTextField(double minValue, double maxValue,
				 double initialValue, double bubbleSize, double incr) {
    this(minValue, maxValue, initialValue, bubbleSize, incr, false);
  }

  /**
   * Creates an "IncrementFloatTextField" instance with the specified minimum
   * value, maximum value, and increment.
   * @param minValue  the minimum value of the text field
   * @param maxValue  the maximum value of the text field
   * @param initialValue  the initial value of the text field
   * @param bubbleSize  the size of the bubble for the scrollbar
   * @param incr separation value for the bubbles
   * @param rangeCheck  whether to do range checking on the TextField
   */
  public IncrementFloatTextField(double minValue, double maxValue,
				 double initialValue, double bubbleSize, double incr, boolean rangeCheck) {
    setLayout(new PackerLayout());
	JPanel jp = new JPanel(new PackerLayout());
    _incr = incr;
    _min = minValue;
    _max = maxValue;
    _range = _max - _min;
    maxValue = scrollMaximum(_range, bubbleSize);
    // The scrollbar is vertical with 0 at the top, so values are stored inverted and the top means
    // _max. With min -33, max 10 and initial -20, iv is 43 - 13 = 30. At incr .5 that is scroll
    // value 60.
    double iv = _range - (initialValue - _min);
    _scrollbar = new JScrollBar(JScrollBar.VERTICAL,
    	(int) Math.round(iv / incr), (int) Math.round(bubbleSize/incr),
    	0, (int) Math.round(maxValue / incr)) {
    	// The scrollbar keeps a fixed 13 by 20 size regardless of the look and feel.
    	public Dimension getPreferredSize() {
	    	return getMinimumSize();
		}
	    public Dimension getMinimumSize() {
			return new Dimension(13, 20);
		}
	};
    _textfield = new JTextField(numDigits(maxValue) + 1);
    _textfield.setEditable(true);
    setTextFieldValue();
    jp.add("ITextField;side=left;anchor=w", _textfield);
	jp.add("IScrollBar;side=right;anchor=w", _scrollbar);
    add("IncrementTextField;side=top;anchor=w", jp);
    _scrollbar.addAdjustmentListener(new AdjustmentListener() {
        public void adjustmentValueChanged(AdjustmentEvent evt) {
		    handleScrollEvent(evt);
		    }
        });
    // Making the text field a float field
    FloatDocument fd = new FloatDocument(_textfield);
    fd.setRangeCheck(rangeCheck);
    fd.setMax(_max);
    fd.setMin(_min);
    _textfield.setDocument(fd);
    _textfield.addActionListener(new ActionListener() 
				 { 
				   public void actionPerformed(ActionEvent e) 
				     { 
				       handleTextFieldCREvent();
				     }
				 }
				 );
    setValue(initialValue);
  }

  /**
   * Creates an "IncrementFloatTextField" instance with the specified minimum
   * value, maximum value, initial value, and increment.
   * @param minValue  the minimum value of the text field
   * @param maxValue  the maximum value of the text field
   * @param initialValue  the initial value of the text field
   */
  public IncrementFloatTextField(double minValue, double maxValue,
				 double initialValue, double incr) {
    // The bubble defaults to a tenth of the range, so min -33 and max 10 give 4.3.
    this(minValue, maxValue, initialValue, (maxValue - minValue)/10.0, incr, false);
  }

  public void setRangeCheck(boolean b) {
  	((FloatDocument)_textfield.getDocument()).setRangeCheck(b);
  }

  public void handleTextFieldCREvent() {
    String value = _textfield.getText();
    double oldValue = getScrollValue();
    try
      {
	// The typed value is pushed through the scrollbar, which rewrites the text as the snapped,
	// rounded value.
	setValue(Double.valueOf(value.trim()).doubleValue());
      }
    catch (NumberFormatException e) 
      {
	// If the text does not parse, it beeps and restores the last scrollbar value.
	Toolkit.getDefaultToolkit().beep();
	setValue(oldValue);
      }
  }

  public void handleScrollEvent(AdjustmentEvent evt) {
    // The text is only updated once a drag ends, not while it is in progress.
    if (!_scrollbar.getValueIsAdjusting()) {
      setTextFieldValue();
    }
  }

  public double getScrollValue() {
    return calculateValue(_scrollbar.getValue());
  }

  public double getValue() {
    String value = _textfield.getText();
    double oldValue = getScrollValue();
    try
      {
	// This returns the text as typed, without snapping, and does not move the scrollbar.
	return Double.valueOf(value.trim()).doubleValue();
      }
    catch (NumberFormatException e) 
      {
	Toolkit.getDefaultToolkit().beep();
	return oldValue;
      }
  }

  public void setValue(double value) {
    double iv = _range - (value - _min);
    // The scrollbar model clamps out-of-range values, so the text then shows the clamped value
    // snapped to the incr grid.
    _scrollbar.setValue((int) Math.round(iv / _incr));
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

  public void setBackgroundFrameProp(Color c) {
    // Foreground is forced to white whatever colour is passed in.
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

  public void setToolTipTextProp(String s) 
    {
      // A null tip leaves the existing tips unchanged.
      if (s != null) {
	_textfield.setToolTipText(s);
	_scrollbar.setToolTipText(s);
        setToolTipText(s);
      }
    }

  private double calculateValue(int v) {
    // This reverses the inversion in setValue. For v = 60, range 43, incr .5 and min -33, the
    // result is 43 - 30 - 33 = -20.
    return _range - (v * _incr) + _min;
  }
	
  private void setTextFieldValue() {
    // Round the scroll value to two decimals
    double d = Double.valueOf(Fmt.sprint("%5.2f", 
    	getScrollValue())).doubleValue();
    int digits = numDigits(_max);
    String valueString = String.valueOf(d);

    _textfield.setText(valueString);
  }

  private String padString(double d, int size) {
    String result = String.valueOf(d);
    for (int i = result.length(); i < size; i++) {
      result =  new StringBuffer(" ").append(result).toString();
    }
    return 
    new StringBuffer(String.valueOf(result)).append(" ").toString();
  }
	

  // the scrollbar's value stops at its maximum less the bubble (its extent)
  private double scrollMaximum(double max, double bubble) {
    // Adding the bubble lets the scrollbar's value still reach _range, which is the _min end.
    return max + bubble;
  }

  private static int numDigits(double num) {
    // This gives 3 plus floor(log10(num)), so 47.3 gives 4. Only positive input gives a usable
    // count.
    return 3 + (int) Math.floor(Math.log(num) / LN10);
  }

  private static final double LN10 = Math.log(10);
	
  private JScrollBar _scrollbar;
  private JTextField _textfield;

  private double _incr, _min, _max, _range;

 // Simple test frame
    public static void main(String[] args) {
    try {
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }
    catch (Exception e) {
      e.printStackTrace();
      System.exit(0);
    }
    JFrame frame = new JFrame("Increment Field Test");
    WindowListener wl = new WindowAdapter() {
	public void windowClosing(WindowEvent e) {System.exit(0);}
	};
    frame.addWindowListener(wl);
    JPanel jp = new JPanel();
    jp.setLayout(new PackerLayout());
    PropertyModel.getInstance().addObjectProperty("junk", "HelpStr", "this is the help");
    IncrementFloatTextField txt = new IncrementFloatTextField(-33,10,-20,.5);
    txt.setValue(-15);
    JLabel lbl = new JLabel("Model Number: ");
    PropertyModel.getInstance().setObjectProperties("junk", txt);
    PropertyModel.getInstance().setObjectProperties("junk", lbl);
    jp.add("lbl;fill=x;side=left;padx=3;pady=2", lbl);
    jp.add("txt;side=right;padx=3;pady=2", txt);
    frame.getContentPane().removeAll();
    frame.getContentPane().setLayout(new BorderLayout());
    frame.getContentPane().add(jp, "Center");
    frame.setBounds(20,20,320,100);
    frame.show();
  }
}
