/*
 * Checks that ImageViewer opens a window as soon as it is built, holding an ImageView whose label
 * shows a generated 120×80 PNG at its own width, with the view wider than 300 pixels.
 */
package tns.core.jutil;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JLabel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tns.core.kamora.ui.ImageView;

public class ImageViewerTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void showsTheImageInItsWindow() throws Exception {
    File f = tmp.newFile("pic.png");
    ImageIO.write(new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB), "png", f);
    ImageViewer v = new ImageViewer(f.getPath());
    try {
      assertTrue(v.isShowing());
      ImageView iv = tns.core.kamora.ui.dialog.DialogsTest.find(v, ImageView.class, null);
      JLabel l = tns.core.kamora.ui.dialog.DialogsTest.find(iv, JLabel.class, null);
      assertEquals(120, l.getIcon().getIconWidth());
      assertTrue(iv.getWidth() > 300);
    } finally {
      // Disposing in finally closes the window even when an assertion fails, so no frame outlives
      // the test.
      v.dispose();
    }
  }
}
