package tns.core.kamora.ui.model;

import tns.core.kamora.event.HierarchicalAssociationSupport;

/**
 * The hierarchy a StaticTreeModel shows: its objects, their children and
 * properties, and the nodes associated with the objects' path names.
 */
public interface HierarchicalDataSource
{
	public Object getRoot();
	public Object[] getChildren( ITreeNode node );

	/** Returns the object with the path name <code>name</code>, null if there is none */
	public Object getChildByName( String name );

	/** See ITreeModel.getValueForProperty */
	public Object getValueForProperty( ITreeNode node, String property );

	public void addHierarchicalNameAssociation( String path, HierarchicalAssociationSupport node );
	public void removeHierarchicalNameAssociation( String path );
}
