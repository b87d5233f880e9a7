package tns.core.jutil.awt.wrapper;

import javax.swing.JTextField;

/**
 * A software version field: a prefix and a suffix of the given lengths,
 * read as "prefix.suffix".
 */
public class SwVersionTextField extends SegmentedTextField {
  public SwVersionTextField(int prlen, int pslen) {
    super(".", new JTextField[] {new FixedLengthTextField(prlen), new FixedLengthTextField(pslen)});
  }
}
