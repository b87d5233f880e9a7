/*
 * Shows a tree model as a flat JList, one row per visible node, starting with only the root row.
 * Each ListEntry pairs a node with its depth. A double click on an expandable row asks the model
 * to expand or collapse that node. The rows change only when the model reports back through
 * nodeExpanded or nodeCollapsed, which add child rows or remove deeper rows after the node and
 * notify the list's data listeners. dispose detaches the mouse and model listeners.
 */
package tns.core.kamora.ui.model;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import tns.core.kamora.event.TreeModelEvent;
import tns.core.kamora.event.TreeModelListener;

public class TreeModelListAdapter implements ListModel, TreeModelListener
{
	ITreeModel model;
	private Vector listeners;

	public final class ListEntry
	{
		private ITreeNode object;
		/**
		 * Depth of the row: the root is 0 and each child is one more than its parent.
		 */
		private int level;

		ListEntry( ITreeNode object, int level )
		{
			this.object = object;
			this.level = level;
		}

		public int getLevel() { return level; }
		public ITreeNode getObject() { return object; }

		public String toString()
		{
			// Row text is the node's "label" property from the current model, cast to String.
			return (String)model.getValueForProperty("label", object);
		}
	}

	public TreeModelListAdapter(JList jlist)
	{
		this.jlist = jlist;
		listeners = new Vector();
		jlist.addMouseListener(mouseAdapter = new MouseAdapter()
		{
			public void mouseClicked(MouseEvent evt)
			{
				// Until setTreeModel fills the list there are no rows, so a click returns before
				// the model is used.
				if( _list.size()==0 )
					return;

				JList _jlist = TreeModelListAdapter.this.jlist;
				int index = _jlist.locationToIndex(new Point(evt.getX(), evt.getY()));
				if( index<0)
					return;
				ListEntry item = (ListEntry)_list.elementAt(index);

				if( !model.isExpandable(item.getObject()) )
					return;

				// A single click only selects the row. A double click toggles the node through the
				// model, and this adapter does not touch the rows itself.
				if( evt.getClickCount()>1 )
				{
					if( model.isExpanded(item.getObject()) )
						model.collapse( item.getObject());
					else
						model.expand( item.getObject());
				}

				// Expanding or collapsing changes only rows after index, so index still points at
				// the clicked row.
				_jlist.getSelectionModel().setSelectionInterval(index,index);
			}
		});
	}

	Vector _list = new Vector();
	JList jlist;
	private MouseAdapter mouseAdapter;

	public void setTreeModel( ITreeModel model )
	{
		// Unregisters from the previous model so its later events no longer edit these rows.
		if( this.model!=null )
			this.model.removeTreeModelListener(this);
		this.model = model;
		_init();
	}

	public ITreeModel getTreeModel() { return model; }

	private void _init()
	{
		// Reads the size before clearing so the removal event covers the old rows: 5 rows give the
		// interval 0..4. The event is skipped when the list was empty, since 0..-1 is no interval.
		int oldSize = _list.size();
		_list.removeAllElements();
		if( oldSize>0 )
			fireIntervalRemoved(0, oldSize-1);
		model.addTreeModelListener(this);
		ITreeNode root = model.getRoot();
		_list.addElement(new ListEntry(root,0));
		fireIntervalAdded(0,0);
	}

	public void addListDataListener(ListDataListener listener)
	{
		listeners.addElement(listener);
	}

	public void removeListDataListener(ListDataListener listener)
	{
		listeners.removeElement(listener);
	}

	public int getSize()
	{
		return _list.size();
	}

	public Object getElementAt(int index)
	{
		return _list.elementAt(index);
	}

	protected void fireContentsChanged()
	{
		ListDataEvent evt = null;
		Enumeration e = listeners.elements();
		while( e.hasMoreElements())
		{
			// The event is built only once a listener exists, then shared by all listeners.
			if( evt==null )
				evt = new ListDataEvent(jlist, ListDataEvent.CONTENTS_CHANGED, 0,getSize()-1 );
			ListDataListener l = (ListDataListener)e.nextElement();
			l.contentsChanged(evt);
		}
	}

	protected void fireIntervalAdded(int first, int last)
	{
		ListDataEvent evt = null;
		Enumeration e = listeners.elements();
		while( e.hasMoreElements())
		{
			if( evt==null )
				evt = new ListDataEvent(this, ListDataEvent.INTERVAL_ADDED, first,last );
			ListDataListener l = (ListDataListener)e.nextElement();
			l.intervalAdded(evt);
		}
	}

	protected void fireIntervalRemoved(int first, int last)
	{
		ListDataEvent evt = null;
		Enumeration e = listeners.elements();
		while( e.hasMoreElements())
		{
			if( evt==null )
				evt = new ListDataEvent(this, ListDataEvent.INTERVAL_REMOVED, first,last );
			ListDataListener l = (ListDataListener)e.nextElement();
			l.intervalRemoved(evt);
		}
	}

	private void expand( ListEntry item, int index )
	{
		// Children are inserted directly after the parent, in model order, one level deeper. For
		// example, a parent at index 2 with three children yields rows 3..5 and one interval event
		// 3..5.
		ITreeNode[] children = model.getChildren(item.getObject());
		int insct = 0;
		int clevel = item.getLevel();
		int first = index+1;
		int i=first;
		for (int j = 0; j < children.length; j++) {
			ITreeNode child = children[j];
			ListEntry newitem = new ListEntry(child, clevel + 1);
			_list.insertElementAt(newitem, i++);
			insct++;
		}
		if( insct>0 )
			fireIntervalAdded(first, first+insct-1);
		jlist.repaint();
		jlist.invalidate();
	}

	private void collapse( ListEntry item, int index )
	{
		int delct = 0;
		ListEntry nitem;
		int clevel = item.getLevel();
		int first = index + 1;
		// Counts the unbroken run of deeper rows after the item. The count stops at the first row
		// at the item's level or above, or at the end of the list.
		for( int i=first; i<getSize(); i++)
		{
			nitem = (ListEntry)_list.elementAt(i);
			if( nitem.getLevel()<=clevel )
				break;
			delct++;
		}
		if( delct>0 )
		{
			for( int i=0; i<delct; i++ )
				_list.removeElementAt(first);
			fireIntervalRemoved(first, first+delct-1);
		}
		jlist.repaint();
		jlist.invalidate();
	}

	public final int getIndexForNode( ITreeNode node )
	{
		int i=0;
		Enumeration e = _list.elements();
		while( e.hasMoreElements())
		{
			ListEntry entry = (ListEntry)e.nextElement();
			// Matches by identity, not equals. Returns the first matching row, or -1 if the node
			// has no row.
			if( entry.getObject()==node )
				return i;
			i++;
		}
		return -1;
	}

	public void nodeExpanding( TreeModelEvent evt ) {}

	public void nodeExpanded( TreeModelEvent evt )
	{
		// The node must already have a row. For -1, elementAt throws.
		int index = getIndexForNode( evt.getNode() );
		ListEntry entry = (ListEntry)_list.elementAt(index);
		expand(entry,index);
	}

	public void nodeCollapsing( TreeModelEvent evt ) {}

	public void nodeCollapsed( TreeModelEvent evt )
	{
		int index = getIndexForNode( evt.getNode() );
		ListEntry entry = (ListEntry)_list.elementAt(index);
		collapse(entry,index);
	}

	public void nodeAdded(TreeModelEvent evt) {}

	public void nodeRemoved(TreeModelEvent evt) {}

	public void nodeChanged(TreeModelEvent evt) {}

	public void nodeStructureChanged(TreeModelEvent evt) {}

	public void dispose()
	{
		if( mouseAdapter!=null )
			jlist.removeMouseListener(mouseAdapter);
		mouseAdapter = null;
		if( model!=null )
			model.removeTreeModelListener(this);
		model = null;
		jlist = null;
	}
}
