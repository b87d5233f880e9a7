/*
 * Serves a directory tree to a StaticTreeModel: nodes wrap Files, getChildren lists a directory's
 * entries sorted by path and drops plain files when directoriesOnly is set, and
 * getValueForProperty answers the label, expandable flag, column names and column values a view
 * asks for. Path-to-node associations are kept in a table that only the add and remove methods
 * touch.
 */
package tns.core.kamora.ui.model;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import tns.core.kamora.event.HierarchicalAssociationSupport;

/**
 * A directory tree as a HierarchicalDataSource: its objects are Files; the
 * columns are "Name", "Size" and "Modified".
 */
public class FilesystemDataSource implements HierarchicalDataSource
{
	private static final String[] COLUMNS = { "Name", "Size", "Modified" };

	private File root;
	private boolean directoriesOnly;
	private Hashtable associations = new Hashtable();

	/**
	 * @param root the top directory
	 * @param directoriesOnly leave plain files out
	 */
	public FilesystemDataSource( File root, boolean directoriesOnly )
	{
		this.root = root;
		this.directoriesOnly = directoriesOnly;
	}

	public Object getRoot()
	{
		return root;
	}

	public Object[] getChildren( ITreeNode node )
	{
		File[] files = ((File)node.getObject()).listFiles();
		// listFiles gives null for a plain file or a directory that cannot be read, which is
		// reported as no children.
		if( files==null )
			return new Object[0];
		Arrays.sort(files);
		Vector v = new Vector();
		for( int i=0; i<files.length; i++ )
			if( !directoriesOnly || files[i].isDirectory() )
				v.addElement(files[i]);
		return v.toArray();
	}

	public Object getChildByName( String name )
	{
		// The name is read as a path on its own, relative to the working directory unless
		// absolute, not to root.
		File f = new File(name);
		return f.exists() ? f : null;
	}

	public Object getValueForProperty( ITreeNode node, String property )
	{
		File f = (File)node.getObject();
		if( property.equals("label") || property.equals("Name") )
			return f.getName().length()>0 ? f.getName() : f.getPath();
		if( property.equals("expandable") )
			return Boolean.valueOf(f.isDirectory());
		if( property.equals("columns") )
			return COLUMNS;
		if( property.equals("Size") )
			return f.isDirectory() ? null : Long.valueOf(f.length());
		// For a file that does not exist lastModified gives 0, the start of the epoch.
		if( property.equals("Modified") )
			return new Date(f.lastModified());
		return null;
	}

	public void addHierarchicalNameAssociation( String path, HierarchicalAssociationSupport node )
	{
		associations.put(path, node);
	}

	public void removeHierarchicalNameAssociation( String path )
	{
		associations.remove(path);
	}
}
