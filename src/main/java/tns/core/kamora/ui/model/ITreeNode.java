package tns.core.kamora.ui.model;

/**
 * A node of an ITreeModel, wrapping an object of its data source.
 */
public interface ITreeNode
{
	public ITreeNode getParent();
	public boolean isExpanded();
	public boolean isExpandable();
	public Object getObject();
}
