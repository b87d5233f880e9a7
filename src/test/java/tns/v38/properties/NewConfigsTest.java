/*
 * Turns the CSV into configs.atr with NewConfigs.main, loads that directory with NewConfigs.load,
 * and checks one factory configuration collection down to a channel's receive frequency.
 */
package tns.v38.properties;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

public class NewConfigsTest
{
  // NewConfigs.main turns the shipped spreadsheet into configs.atr, which the unit loads
  @Test
  public void configsAtrFromTheShippedCsvLoads() throws Exception
  {
    File dir = Files.createTempDirectory("configs").toFile();
    File atr = new File(dir, "configs.atr");
    try
    {
      // The CSV path is relative, so the test must run from the project root.
      NewConfigs.main(new String[] { "dist/factory-configs.csv", atr.getPath() });
      FactoryConfigCollection fcc = NewConfigs.load(dir.getPath()).getFactoryConfigCollection("IDU5800-1C");
      assertEquals("IDU5800 Ethernet", fcc.getConfigName());
      assertArrayEquals(new String[] { "100 FE 1", "50 FE 1" }, fcc.getConfigList());
      FactoryConfig fc = fcc.getConfig("50 FE 1");
      assertEquals(53071000, fc.getModemAttributes().getTxDataRate());
      assertEquals(34048, fc.getScalingFactor());
      assertArrayEquals(new String[] { "A", "B" }, fc.getChannelList());
      assertEquals("5735.000", fc.getChannel("B").getRxFreq());
    }
    finally
    {
      // dir.delete only succeeds once the directory is empty, hence the .atr file is deleted
      // first.
      atr.delete();
      dir.delete();
    }
  }
}
