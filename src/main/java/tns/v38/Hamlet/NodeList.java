/*
 * Persists a Swing tree root to nodetree.properties with Java serialization. treeFromFile reads
 * the root back when the file exists. Otherwise it creates a one-node root holding a default
 * NETreeEntry and saves it at once. Either way it wraps the root in a new DefaultTreeModel.
 * Because _ifuNode is that same root, edits made to the returned model's nodes are written by the
 * next call to treeToFile.
 */
package tns.v38.Hamlet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import tns.core.jutil.FilePathFactory;

/*
 * <p> 
 * Title: NodeList </p>
 * <p>Description: This will wrap around the tree we create, we'll serilaize and
 *                 de-serilaize this so that our tree persists. </p>
 *
 */

public class NodeList 
{

  public NodeList()
  {
    
  }
  
  public DefaultTreeModel treeFromFile()
  {
    File file = new File(FilePathFactory.getPropertiesAbsolutePath("nodetree.properties"));
    if (file.exists())
    {
      try 
      {
        FileInputStream istream = new FileInputStream(FilePathFactory.getPropertiesAbsolutePath("nodetree.properties"));
        ObjectInputStream in   = new ObjectInputStream(istream);  
        _ifuNode = (DefaultMutableTreeNode) in.readObject();
        istream.close();
      }       
      catch (Exception e)  
      { 
        // After a failed read, _ifuNode keeps its previous value, which is null on a fresh
        // NodeList, and that value is wrapped in the model.
        System.out.println("NodeList.treeFromFile error De-Serializing Tree "+e.toString()); 
      } 
    }
    else
    {
      NETreeEntry net = new NETreeEntry("Network","10.1.4.1","ccomm1");
      _ifuNode = new DefaultMutableTreeNode(net);
      // The default tree is saved immediately, so later starts load it from the file.
      treeToFile();
    }    
    return new DefaultTreeModel(_ifuNode);      
  } 
  
  public void treeToFile()
  {
    try
    {
      FileOutputStream ostream = new FileOutputStream(FilePathFactory.getPropertiesAbsolutePath("nodetree.properties"));
      ObjectOutputStream out   = new ObjectOutputStream(ostream);
      // Writing the root serializes the whole subtree together with its user objects.
      out.writeObject(_ifuNode);
      out.flush();
      ostream.close();
    }
    catch (Exception e)
    {
      System.out.println("NodeList.treeToFile error Serializing Tree "+e.toString());
    }  
  } 
  
  DefaultMutableTreeNode _ifuNode;

}
