package tns.core.jutil.awt.wrapper;

import javax.swing.JTextField;

/**
 * A GPS coordinate field: three numeric parts (degrees, minutes, fraction)
 * of the given lengths, read as "deg:min:frac".
 */
public class GPSTextField extends SegmentedTextField {
  public GPSTextField(int prlen, int pslen, int exlen) {
    super(":", new JTextField[] {new IntFixedLengthTextField(prlen), new IntFixedLengthTextField(pslen),
                                 new IntFixedLengthTextField(exlen)});
  }
}
