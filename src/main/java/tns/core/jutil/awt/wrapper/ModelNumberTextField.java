package tns.core.jutil.awt.wrapper;

import javax.swing.JTextField;

/**
 * A model number field: an alphanumeric model of up to seven characters and
 * a variant of up to four, read as "model-variant".
 */
public class ModelNumberTextField extends SegmentedTextField {
  /**
   * The order of the segments matters: the seven-character model comes first and the
   * four-character variant second, joined by "-".
   */
  public ModelNumberTextField() {
    super("-", new JTextField[] {new FixedLengthTextField(7), new FixedLengthTextField(4)});
  }
}
