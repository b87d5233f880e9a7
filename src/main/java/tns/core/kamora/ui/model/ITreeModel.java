package tns.core.kamora.ui.model;

import tns.core.kamora.event.TreeModelListener;

/**
 * A tree of ITreeNodes whose nodes expand and collapse; the adapters show it
 * in a JList, JTable or JTree.
 */
public interface ITreeModel
{
	public ITreeNode getRoot();
	public ITreeNode getParent( ITreeNode node );
	public ITreeNode[] getChildren( ITreeNode node );
	public int getChildCount( ITreeNode node );
	/**
	 * A node can be expandable and still be collapsed. isExpanded reports the state that expand
	 * and collapse set.
	 */
	public boolean isExpanded( ITreeNode node );
	public boolean isExpandable( ITreeNode node );
	public void expand( ITreeNode node );
	public void collapse( ITreeNode node );

	/**
	 * Returns a property of a node: "label" (String), "columns" (String[], of the root),
	 * "expandable" (Boolean), or a column name.
	 */
	public Object getValueForProperty( String property, ITreeNode node );

	public void addTreeModelListener( TreeModelListener listener );
	public void removeTreeModelListener( TreeModelListener listener );
	/**
	 * Ends the model's use. Its listeners are removed separately through removeTreeModelListener.
	 */
	public void dispose();
}
