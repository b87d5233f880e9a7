/*
 * RegExp.split drops the empty fields between repeated separators, and match finds a pattern
 * anywhere in the text, returning null when it is absent.
 */
package tns.core.jutil.regex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class RegExpTest
{
  @Test
  public void splitDropsEmptyFields()
  {
    String[] masks = new RegExp("[:]").split("1=M:::::2======U");
    assertArrayEquals(new String[] { "1=M", "2======U" }, masks);
    assertArrayEquals(new String[] { "2", "U" }, new RegExp("[=]").split(masks[1]));
  }

  @Test
  public void matchIsUnanchoredAndNullWhenAbsent()
  {
    MatchInfo m = new RegExp("5800").match("IDU5800-1C");
    // "5800" starts at index 3 of "IDU5800-1C".
    assertEquals(3, m.start());
    assertNull(new RegExp("5900").match("IDU5800-1C"));
  }
}
