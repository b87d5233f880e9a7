/*
 * An empty panel whose preferred size is read, on each call, from the HamletFrame singleton's
 * widthCavity and heightCavity.
 */
package tns.v38.Hamlet;

import java.awt.Dimension;

import javax.swing.JPanel;

class WorkSpacePanel extends JPanel
{
  public WorkSpacePanel()
  {

  }

  public Dimension getPreferredSize()
  {
    Dimension dim = new Dimension(HamletFrame.getInstanceOf().widthCavity(), HamletFrame.getInstanceOf().heightCavity());
    return dim;
  }
}
