package tns.core.jutil.awt.wrapper;

import java.awt.Color;

/**
 * An LCD readout in exponent notation (mantissa with three places and a
 * signed exponent), for values of any magnitude such as error rates.
 */
public class LCDExpDisplay extends LCDDisplay {
  public LCDExpDisplay(Color segments) {
    super(segments, 1, 3);
  }

  protected String format() {
    return(String.format("%.3E", _value));
  }
}
