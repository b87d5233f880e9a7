/*
 * Frame that shows one image file, named as the first command-line argument, in an ImageView
 * filling a 400x400 window. With no argument or a nonexistent file it prints a message and exits
 * with status 0, and closing the window also ends the JVM.
 */
package tns.core.jutil;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;

import tns.core.jutil.awt.PackerLayout;
import tns.core.kamora.ui.ImageView;

public class ImageViewer extends JFrame
{

 public ImageViewer( String fname )
 {
  WindowListener wl = new WindowAdapter()
  {
   public void windowClosing( WindowEvent e )
   {
    System.exit( 0 );
   }
  };
  
  this.addWindowListener( wl );
  JPanel jp = new JPanel();
  jp.setLayout( new PackerLayout() );

  if ( !( new File(fname) ).exists() ) {
   System.out.println("File not found: "+fname);
   System.exit(0);
  }
   
   ImageView iv = new ImageView("Image Viewer", (new ImageIcon(fname)).getImage() );
   // PackerLayout constraint: the view sits at the top, fills both directions and takes extra
   // space when the window grows.
   jp.add("txt;side=top;fill=both;expand=true",iv);
  this.getContentPane().removeAll();
  this.getContentPane().setLayout( new BorderLayout() );
  this.getContentPane().add( jp, "Center" );
  this.setBounds( 20,20,400,400 );
  show();
 }
 

 static public void main( String[] argv )
 {
  if ( argv.length < 1 )
  {
   System.out.println("Must specify file name");
   System.exit( 0 );
  }
  
  new ImageViewer(argv[0]);
 }
 

}
