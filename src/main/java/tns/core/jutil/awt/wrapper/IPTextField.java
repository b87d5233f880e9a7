package tns.core.jutil.awt.wrapper;

import javax.swing.JTextField;

/**
 * An IP address field: four octets of up to three digits, each at most 255,
 * edited and read as the dotted address "a.b.c.d".
 */
public class IPTextField extends SegmentedTextField {
  public IPTextField() {
    super(".", new JTextField[] {octet(), octet(), octet(), octet()});
  }

  private static JTextField octet() {
    return(new IntFixedLengthTextField(3) {
      protected boolean accepts(String s) {
        return(s.matches("[0-9]*") && (s.length() == 0 || Integer.parseInt(s) <= 255));
      }
    });
  }
}
