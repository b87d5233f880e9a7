package tns.core.jutil.awt.wrapper;

/**
 * A fixed length text field that accepts only an integer (digits with an
 * optional leading minus sign).
 */
public class IntFixedLengthTextField extends FixedLengthTextField {
  public IntFixedLengthTextField(int len, String dflt, int mlen) {
    super(len, dflt, mlen);
  }
  public IntFixedLengthTextField(int len) {
    this(len, "", -1);
  }

  protected boolean accepts(String s) {
    return(s.matches("-?[0-9]*"));
  }

  public String getValue() {
    return(getText().trim());
  }

  public void setValue(String v) {
    setText(v == null ? "" : v.trim());
  }
}
