package tns.core.jutil.awt.wrapper;

/**
 * A fixed length text field that accepts only a decimal number (digits,
 * one decimal point and an optional leading minus sign).
 */
public class FloatFixedLengthTextField extends FixedLengthTextField {
  public FloatFixedLengthTextField(int len, String dflt, int mlen) {
    super(len, dflt, mlen);
  }
  public FloatFixedLengthTextField(int len) {
    this(len, "", -1);
  }

  protected boolean accepts(String s) {
    return(s.matches("-?[0-9]*\\.?[0-9]*"));
  }

  public String getValue() {
    return(getText().trim());
  }

  public void setValue(String v) {
    setText(v == null ? "" : v.trim());
  }
}
