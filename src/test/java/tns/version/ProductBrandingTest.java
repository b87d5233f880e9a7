/*
 * Captures the MIB script ProductBranding.main prints for a brand and checks its sed substitutions
 * and output file for two brands.
 */
package tns.version;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

public class ProductBrandingTest
{
  private static String mibScript(String brand)
  {
    PrintStream out = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buf, true));
    try
    {
      ProductBranding.main(new String[] { "mib", brand });
    }
    finally
    {
      System.setOut(out);
    }
    return buf.toString();
  }

  @Test
  public void mibScriptCarriesTheBrand()
  {
    // For this brand most substitutions map a name to itself; the number substitution and the
    // output file still change.
    String cc = mibScript("CarrierComm");
    assertTrue(cc, cc.contains("s/ccomm/ccomm/g") && cc.contains("s/CCOMM-CW500-MIB/CCOMM-CW500-MIB/g")
      && cc.contains("s/CW500/CW500/g") && cc.contains("s/CarrierComm/CarrierComm/g")
      && cc.contains("s/4216/18489/g") && cc.contains("> CarrierComm.mib"));

    // For the other brand every name is replaced and the result is read from template.mib into a
    // separate file.
    String mds = mibScript("MicrowaveData");
    assertTrue(mds, mds.contains("s/ccomm/mds/g") && mds.contains("s/CCOMM-CW500-MIB/MDS-MDS5800-MIB/g")
      && mds.contains("s/CW500/MDS5800/g") && mds.contains("s/carrierComm/microwaveData/g")
      && mds.contains("s/CarrierComm/Microwave Data Systems/g") && mds.contains("s/4216/4130/g")
      && mds.contains("< template.mib > mdsFactory.mib"));
  }
}
