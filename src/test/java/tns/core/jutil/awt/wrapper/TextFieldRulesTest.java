/*
 * Types into the wrapper fields' documents through insertString, as a keystroke would, and checks
 * what each field keeps: length caps, number syntax, range checks, IP octets of at most 255, and
 * the date mask that overwrites digits.
 */
package tns.core.jutil.awt.wrapper;

import static org.junit.Assert.assertEquals;

import javax.swing.JTextField;
import javax.swing.text.Document;
import org.junit.Test;

/** The input rules of the wrapper text fields the forms are built from. */
public class TextFieldRulesTest
{
  /**
   * No attributes are given; the insert passes through the document's own checks, as typed text
   * does.
   */
  private static void type(Document d, int offset, String s) throws Exception
  {
    d.insertString(offset, s, null);
  }

  @Test
  public void fixedLengthFieldsRefuseOverflow() throws Exception
  {
    FixedLengthTextField f = new FixedLengthTextField(4);
    f.setText("abcd");
    type(f.getDocument(), 4, "e");
    assertEquals("abcd", f.getText());
    // setText longer than the cap of 6 is cut to its first six characters, abcdefgh to abcdef.
    f = new FixedLengthTextField(3, "", 6);
    f.setText("abcdefgh");
    assertEquals("abcdef", f.getText());
    // A 2 by 3 area takes six characters, so 1234567 loses its last digit.
    FixedLengthTextArea a = new FixedLengthTextArea(2, 3);
    a.setValue("1234567");
    assertEquals("123456", a.getValue());
  }

  @Test
  public void numberFieldsRefuseWhatIsNoNumber() throws Exception
  {
    IntFixedLengthTextField i = new IntFixedLengthTextField(5);
    i.setValue("-12");
    // Neither a letter nor a second minus is taken; -12 stays.
    type(i.getDocument(), 3, "a");
    type(i.getDocument(), 1, "-");
    assertEquals("-12", i.getValue());
    FloatFixedLengthTextField f = new FloatFixedLengthTextField(6);
    f.setValue("-1.5");
    // A second point and a letter are refused, while a digit after the point is taken: -1.5
    // becomes -1.57.
    type(f.getDocument(), 4, ".");
    type(f.getDocument(), 0, "x");
    type(f.getDocument(), 4, "7");
    assertEquals("-1.57", f.getValue());
  }

  @Test
  public void rangeCheckedFieldsTakeNumbersDigitByDigit() throws Exception
  {
    JTextField t = new JTextField();
    FloatDocument f = new FloatDocument(t);
    t.setDocument(f);
    f.setRangeCheck(true);
    f.setMin(10);
    f.setMax(50);
    // 2 alone is below the minimum 10 but is kept, so a number can be typed digit by digit; 25 is
    // in range.
    type(f, 0, "2");
    type(f, 1, "5");
    assertEquals("25", t.getText());
    // 255 exceeds the maximum 50 and is set to it, shown as the float text 50.0.
    type(f, 2, "5");
    assertEquals("50.0", t.getText());
    IntegerDocument i = new IntegerDocument(t);
    t.setDocument(i);
    i.setRangeCheck(true);
    i.setMin(-70);
    i.setMax(-30);
    type(i, 0, "-");
    type(i, 1, "5");
    type(i, 2, "0");
    assertEquals("-50", t.getText());
    // -500 lies below -70 and becomes the minimum -70.
    type(i, 3, "0");
    assertEquals("-70", t.getText());
  }

  @Test
  public void ipFieldTakesFourOctetsUpTo255() throws Exception
  {
    IPTextField ip = new IPTextField();
    assertEquals("", ip.getValue());
    ip.setValue("10.0.0.25");
    assertEquals("10.0.0.25", ip.getValue());
    Document last = ip._fields[3].getDocument();
    type(last, 2, "x");
    // 25 plus 6 would give 256, above 255, and is refused like the letter; 5 then gives 255, and a
    // fourth digit is refused.
    type(last, 2, "6");
    assertEquals("10.0.0.25", ip.getValue());
    type(last, 2, "5");
    type(last, 3, "5");
    assertEquals("10.0.0.255", ip.getValue());
    ip.setValue("256.1.2.3");
    // An octet above 255 is dropped by setValue, leaving the first field empty.
    assertEquals(".1.2.3", ip.getValue());
  }

  @Test
  public void dateFieldOverwritesDigitsAndSkipsSeparators() throws Exception
  {
    DateTextField d = new DateTextField();
    assertEquals("XX/XX/XX XX:XX", d.getValue());
    d.setValue("12/31/05 10:00");
    Document doc = d._fields[0].getDocument();
    // Typing overwrites: 0 at 0 turns 12 into 02, the letter is refused, and 5 at 2 skips the
    // slash and replaces the 3, giving 02/51.
    type(doc, 0, "0");
    type(doc, 1, "a");
    type(doc, 2, "5");
    assertEquals("02/51/05 10:00", d.getValue());
    d._fields[0].setText("01/02/06 11:30"); // new text replaces the value the field holds
    assertEquals("01/02/06 11:30", d.getValue());
  }
}
