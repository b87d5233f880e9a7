/*
 * Builds a tree of nodes from a HierarchicalDataSource, wrapping each source object in an inner
 * TreeNode. Construction walks every node the source marks expandable and loads its children,
 * while getChildCount loads a node's children on demand. Each node registers its path with the
 * source and adds its parent as a listener on its own association support, so association events
 * from the source rebuild children and are passed on to the registered TreeModelListeners through
 * the fire methods. expand and collapse only change flags, wrapped in paired "-ing" and "-ed"
 * notifications. dispose detaches the whole tree and clears root and source.
 */
package tns.core.kamora.ui.model;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import tns.core.kamora.event.HierarchicalAssociationEvent;
import tns.core.kamora.event.HierarchicalAssociationListener;
import tns.core.kamora.event.HierarchicalAssociationSupport;
import tns.core.kamora.event.TreeModelEvent;
import tns.core.kamora.event.TreeModelListener;

public class StaticTreeModel implements ITreeModel
{
	/**
	 * Listeners are notified in the order they were added; adding the same listener twice notifies
	 * it twice.
	 */
	private Vector listeners = new Vector();
	protected TreeNode root;
	protected HierarchicalDataSource source;
	
	/**
	 * Leaves source and root null, so a subclass must set both before calling makeNode,
	 * getValueForProperty or any method that touches the tree.
	 */
	protected StaticTreeModel()
	{
	}
	
	public StaticTreeModel(HierarchicalDataSource source)
	{
		this.source = source;
		// The root gets a null parent, so isRoot is true and attach adds no parent listener.
		root = makeNode( source.getRoot(), null );
		loadTree(root);
	}
	
	TreeNode makeNode( Object object, TreeNode parent)
	{
		TreeNode node = new TreeNode(object,parent);
		// The "expandable" value is cast to Boolean and unboxed, so a null from the source throws
		// NullPointerException here.
		node.setExpandable( (Boolean) source.getValueForProperty(node,"expandable") );
		return node;
	}

	/**
	 * Depth-first load: a child the source does not mark expandable is created, but its own
	 * children are left unloaded until getChildCount asks for them.
	 */
	private void loadTree(TreeNode startNode)
	{
		loadChildren(startNode);
		ITreeNode[] children = getChildren(startNode);
		for( int i=0; i<children.length; i++ )
		{
			if( children[i].isExpandable() )
				loadTree((TreeNode)children[i]);
		}
	}

	public ITreeNode getParent( ITreeNode node )
	{
		return node.getParent();
	}		

	public boolean isExpanded( ITreeNode node )
	{
		return node.isExpanded();
	}

	public boolean isExpandable( ITreeNode node )
	{
		return node.isExpandable();
	}
	
	public Object getValueForProperty(String property, ITreeNode node)
	{
		return source.getValueForProperty(node, property);
	}
	
	public ITreeNode getRoot()
	{
		return root;
	}
	
	public HierarchicalDataSource getSource()
	{ return source; }
	
	/**
	 * Unlike getChildren, this loads children first if needed, so it works on nodes skipped by
	 * loadTree.
	 */
	public int getChildCount( ITreeNode node )
	{
		TreeNode n = (TreeNode)node;
		if( !n.hasChildrenLoaded() )
		{
			loadChildren(n);
		}
		return n.getChildCount();
	}
	
	public synchronized ITreeNode[] getChildren( ITreeNode node )
	{
		TreeNode n = (TreeNode)node;
		// Returns the node's cached array, so callers share one array until the next add or remove
		// clears it.
		return n.getChildren();
	}	
	
	protected final void loadChildren( TreeNode node )
	{	
		if( node.hasChildrenLoaded() )
			return;

		// Child objects come back in source order, and that order becomes the child index order.
		Object[] childNodes = source.getChildren(node);
		// Detaches any children still held from an earlier state before the new list is built.
		node.dropChildren();
		for( int i=0; i<childNodes.length; i++)
		{
			TreeNode newNode = makeNode(childNodes[i], node);
			node.addChild(newNode);
		}
		// Also caches childCount as the new list size.
		node.setChildrenLoaded(true);
	}
	
	protected final void unloadChildren( TreeNode node )
	{
		if( !node.hasChildrenLoaded() )
			return;
			
		node.dropChildren();
	}
	
	public void addTreeModelListener(TreeModelListener listener)
	{
		listeners.addElement( listener );
	}
	
	public void removeTreeModelListener(TreeModelListener listener)
	{
		listeners.removeElement( listener );	
	}
	
	/**
	 * The event is built only when at least one listener exists, and that one object is shared by
	 * every listener; an exception from one listener stops delivery to the rest.
	 */
	protected final void fireNodeExpanding( ITreeNode node )
	{
		TreeModelEvent evt = null;
		Enumeration e = listeners.elements();
		while( e.hasMoreElements() )
		{
			if( evt==null )
				evt = new TreeModelEvent(this, node);
			TreeModelListener listener = (TreeModelListener)e.nextElement();
			listener.nodeExpanding(evt);
		}		
	}
	
	protected final void fireNodeExpanded( ITreeNode node )
	{
		TreeModelEvent evt = null;
		Enumeration e = listeners.elements();
		while( e.hasMoreElements() )
		{
			if( evt==null )
				evt = new TreeModelEvent(this, node);
			TreeModelListener listener = (TreeModelListener)e.nextElement();
			listener.nodeExpanded(evt);
		}		
	}
	
	protected final void fireNodeCollapsing( ITreeNode node )
	{
		TreeModelEvent evt = null;
		Enumeration e = listeners.elements();
		while( e.hasMoreElements() )
		{
			if( evt==null )
				evt = new TreeModelEvent(this, node);
			TreeModelListener listeners = (TreeModelListener)e.nextElement();
			listeners.nodeCollapsing(evt);
		}		
	}
	
	protected final void fireNodeCollapsed( ITreeNode node )
	{
		TreeModelEvent evt = null;
		Enumeration e = listeners.elements();
		while( e.hasMoreElements() )
		{
			if( evt==null )
				evt = new TreeModelEvent(this, node);
			TreeModelListener listener = (TreeModelListener)e.nextElement();
			listener.nodeCollapsed(evt);
		}		
	}

	protected final void fireNodeAdded( ITreeNode node, int index, ITreeNode parent )
	{
		TreeModelEvent evt = null;
		Enumeration e = listeners.elements();
		while( e.hasMoreElements() )
		{
			if( evt==null )
				evt = new TreeModelEvent(this, node, index, parent);
			TreeModelListener listener = (TreeModelListener)e.nextElement();
			listener.nodeAdded(evt);
		}		
	}
	
	protected final void fireNodeRemoved( ITreeNode node, int index, ITreeNode parent )
	{
		TreeModelEvent evt = null;
		Enumeration e = listeners.elements();
		while( e.hasMoreElements() )
		{
			if( evt==null )
				evt = new TreeModelEvent(this, node, index, parent);
			TreeModelListener listener = (TreeModelListener)e.nextElement();
			listener.nodeRemoved(evt);
		}				
	}	
	
	protected final void fireNodeChanged( ITreeNode node )
	{
		TreeModelEvent evt = null;
		Enumeration e = listeners.elements();
		while( e.hasMoreElements() )
		{
			// A change event also carries the node's parent, which is null for the root.
			if( evt==null )
				evt = new TreeModelEvent(this, node, node.getParent() );
			TreeModelListener listener = (TreeModelListener)e.nextElement();
			listener.nodeChanged(evt);
		}					
	}
	
	protected final void fireNodeStructureChanged( ITreeNode node )
	{
		TreeModelEvent evt = null;
		Enumeration e = listeners.elements();
		while( e.hasMoreElements() )
		{
			if( evt==null )
				evt = new TreeModelEvent(this, node );
			TreeModelListener listener = (TreeModelListener)e.nextElement();
			listener.nodeStructureChanged(evt);
		}					
	}
	
	/**
	 * A no-op when the node is already expanded; it loads no children.
	 */
	public synchronized void expand( ITreeNode node )
	{
		TreeNode n = (TreeNode)node;
		if( n.isExpanded() )
			return;
			
		fireNodeExpanding(node);
		n.setExpanded(true);
		fireNodeExpanded(node);
	}
	
	public synchronized void collapse( ITreeNode node )
	{
		TreeNode n = (TreeNode)node;
		if( !isExpanded(node) )
			return;
			
		fireNodeCollapsing( node );
		n.setExpanded(false);
		// Clears only the direct children's expanded flags, so grandchildren keep theirs.
		n.collapseChildren();
		fireNodeCollapsed( node );
	}
	
	public synchronized void dispose()
	{
		// detach runs while children are still loaded, so it recurses through them and removes
		// their path associations before unloadChildren drops them.
		root.detach();
		unloadChildren(root);
		root = null;
		source = null;
	}
	
	protected class TreeNode extends HierarchicalAssociationSupport
							implements ITreeNode, HierarchicalAssociationListener
	{
		private Object object;
		private boolean expandable = false;
		private boolean expanded = false;
		private ITreeNode[] childArray;
		private TreeNode parent;
		private boolean childrenLoaded = false;
		private Vector children;
		/**
		 * Resolves the listener class once into the shared static field, so later nodes reuse it.
		 */
		private Class[] params = new Class[] 
		{
			hierarchicalAssociationListenerClass!=null ? hierarchicalAssociationListenerClass :
			(hierarchicalAssociationListenerClass =
			classForName("tns.core.kamora.event.HierarchicalAssociationListener"))
		};
		/**
		 * -1 means the count is not cached; getChildCount refills it from the vector size.
		 */
		private int childCount = -1;
		protected boolean checkFiles = true;
		protected Hashtable properties = new Hashtable();
		
		public TreeNode( Object object, TreeNode parent )
		{
			// The owner is set before attach, so the association support is ready before the
			// parent is added as a listener.
			setOwner(this);
			this.parent = parent;
			this.object = object;
			children = new Vector();
			attach();
		}

		public void collapseChildren()
		{
			Enumeration e = children.elements();
			while( e.hasMoreElements() )
			{
				((TreeNode)e.nextElement()).setExpanded(false);
			}
		}
		
		public int getIndexOfChild( TreeNode child)
		{
			return children.indexOf(child);
		}
		
		public void addChild( TreeNode child )
		{
			children.addElement(child);
			// Clears both caches so getChildren and getChildCount rebuild from the vector.
			childArray = null;
			childCount = -1;
		}
	
		public void addChildAt( TreeNode child, int index )
		{
			// An index past the end appends, for example 7 with three children becomes 3; a
			// negative index is not clamped and makes insertElementAt throw.
			if( index > children.size() )
				index = children.size();
			children.insertElementAt( child, index );
			childArray = null;
			childCount = -1;		
		}
	
		public void removeChild( TreeNode child )
		{
			children.removeElement(child);
			child.detach();
			childArray = null;
			childCount = -1;
		}
		
		public TreeNode removeChildAt( int index )
		{
			TreeNode child = (TreeNode) children.elementAt(index);
			if( child!=null )
			{
				children.removeElementAt(index);
				child.detach();
				childArray = null;
				childCount = -1;
			}
			return child;
		}
			
		public boolean hasChildrenLoaded()
		{
			return childrenLoaded;
		}
		
		/**
		 * Each child's detach also recurses into that child's loaded children, and the node ends
		 * up marked unloaded.
		 */
		public void dropChildren()
		{
			Enumeration e = children.elements();
			while( e.hasMoreElements() )
				((TreeNode)e.nextElement()).detach();
			children.removeAllElements();
			setChildrenLoaded(false);
			childCount = -1;
		}
		
		public void setChildrenLoaded( boolean flag )
		{
			childrenLoaded = flag;
			// While loaded, the count equals the vector size; when unloaded it is marked unknown.
			childCount = childrenLoaded ? children.size() : -1;
		}
		
		public boolean isRoot()
		{
			return (parent==null);
		}

		public Object getObject() { return object; }

		public String toString()
		{ return (String)StaticTreeModel.this.getValueForProperty("label", this); }
		
		public void setExpanded( boolean flag )
		{
			expanded = flag;
		}
		
		public void setExpandable( boolean flag )
		{
			expandable = flag;
		}
		
		public boolean isExpanded()
		{ return expanded; }
		
		public boolean isExpandable()
		{ return expandable; }
		
		public ITreeNode getParent()
		{ return parent; }
		
		public int getIndex()
		{ 
			// The root reports index 0; a node missing from its parent's vector gets -1 from
			// indexOf.
			if( parent==null)
				return 0;
			return parent.getIndexOfChild(this); 
		}
		
		public int getChildCount()
		{
			if( childCount<0)
				childCount = children.size();
			return childCount;
		}
		
		public ITreeNode[] getChildren()
		{
			if( childArray==null )
			{
				childArray = new ITreeNode[ children.size() ];
				children.copyInto( childArray );
			}
			return childArray;
		}	
		
		public void firePropertyChange(String prop, String value)
		{
			// Any property other than these three is ignored, and a null prop throws
			// NullPointerException.
			if( prop.equals("ADD") )
			{
				addChildByName(value);
			}
			else if( prop.equals("DELETE") )
			{
				remove(value);
			}
			else if( prop.equals("CHANGE") )
			{
				change();
			}
		}
	
		public Object getProperty(String name)
		{
			return properties.get(name);
		}
	
		public void setProperty(String name, Object value)
		{
			properties.put(name,value);
		}
	   		
		public void addChildByName( String tname)
		{
			// Nothing is added unless this node is expanded, and nothing is added if the source
			// has no object for the name.
			if( !isExpanded() )
				return;
			Object obj = StaticTreeModel.this.source.getChildByName(tname);
			if( obj==null )
				return;
			// When the object has no path, theIndex stays 0 and the child is inserted first.
			String name = getPathForObject(obj);
			// insert the child among its siblings in path order
			int theIndex = 0;

			// do we have a path in our object?
			if( name!=null )
			{
				// does our node have children?
				ITreeNode[] children = getChildren();
				// Example: siblings with paths "a", "c", "e" and a new path "d": "d" is not below
				// "a" but is at most "e", so the loop stops at index 2, where "d" <= "e"; a new
				// "f" is past the last sibling and goes to index 3.
				if( children.length!=0 )
				{					
					// Are we less than the first child?
					if( name.compareTo(getPathForObject(children[0].getObject())) < 0 )
					{
						theIndex = 0;
					}
					else
					{
						// We know we don't fit before first child, so
						// do we fit at or before the last child?
						if( name.compareTo(getPathForObject(children[children.length-1].getObject())) <= 0 )
						{
							// yes, we are inside list somewhere - find our place.
							for( int idx=0; idx<children.length; idx++ )
							{
								// we go no further than the first child
								// we're less than, or equal to
								String cname = getPathForObject(children[idx].getObject());
								if( name.compareTo(cname) <= 0 )
								{
									// insert right here.
									theIndex = idx;
									break;
								}
							}					
						}							
						else
						{
							// past the last child, so append
							theIndex = children.length;
						}
					}
				}
			}
			TreeNode node = new TreeNode(obj,this);
			// The new child's expandable flag comes from the source, as in makeNode.
			node.setExpandable( (Boolean) StaticTreeModel.this.getValueForProperty("expandable", node) );
			addChildAt(node, theIndex);
			StaticTreeModel.this.fireNodeAdded(node,theIndex,this);
		}
		
		/**
		 * Calls a public no-argument getPath by reflection; a missing method, a non-String result
		 * or a null object is caught, printed, and gives null.
		 */
		protected String getPathForObject( Object o )
		{
			try
			{
				Class[] noparams = new Class[0];
				Method wanted = o.getClass().getMethod("getPath",noparams);
				Object[] args = new Object[0];
				return (String)wanted.invoke(o,args);
			}
			catch(Exception e)
			{
				System.out.println("getPathForObject getName reflection error e: "+e.toString());
			}		
			return null;			
		}
		
		/**
		 * Same reflection pattern as getPathForObject, using getName instead.
		 */
		protected String getNameForObject( Object o )
		{
			try
			{
				Class[] noparams = new Class[0];
				Method wanted = o.getClass().getMethod("getName",noparams);
				Object[] args = new Object[0];
				return (String)wanted.invoke(o,args);
			}
			catch(Exception e)
			{
				System.out.println("getNameForObject getName reflection error e: "+e.toString());
			}		
			return null;			
		}
		
		public void remove( String tname )
		{
			// the parent detaches this node and, with it, its loaded children
			System.out.println("removing: "+tname+" from: "+
						((File)((TreeNode)getParent()).getObject()).getName());
			fireNodeRemoved( ((TreeNode)getParent()).getIndexOfChild(this), this);
		}

		public void change()
		{
			StaticTreeModel.this.fireNodeChanged( this );
		}
	
		private void attach()
		{
			String name = null;
			// A node whose object has no path is never entered in the source's name associations.
			if( (name=getPathForObject(object))!=null )
				StaticTreeModel.this.source.addHierarchicalNameAssociation(name,this);
			if( parent!=null )
				addHierarchicalAssociationListener(parent);
		}
		
		/**
		 * Undoes attach: it recurses only into loaded children, then removes the path association
		 * and the parent listener.
		 */
		public void detach()
		{
			if( childrenLoaded )
			{
				ITreeNode[] c = getChildren();
				for( int i=0; i<c.length; i++ )
				{
					((TreeNode)c[i]).detach();
				}					
			}
			String name = null;
			if( (name=getPathForObject(object))!=null )
				StaticTreeModel.this.source.removeHierarchicalNameAssociation(name);
			if( parent!=null )
				removeHierarchicalAssociationListener(parent);
		}
	
		public void nodeAdded( HierarchicalAssociationEvent evt )
		{
			Object obj = evt.getNode();
			int index = evt.getIndex();
			// The new child is placed at the event's index, which addChildAt clamps to the end of
			// the list.
			TreeNode node = new TreeNode(obj,this);
			node.setExpandable( (Boolean) StaticTreeModel.this.getValueForProperty("expandable", node) );
			addChildAt(node, index);
			StaticTreeModel.this.fireNodeAdded(node,index,this);				
		}

		public void nodeRemoved ( HierarchicalAssociationEvent evt )
		{
			int index = 0;
			TreeNode node, parent;
			// With no parent in the event, this node removes itself from its own parent; otherwise
			// it removes its child at the event's index.
			if( evt.getParent()==null )
			{
				node = this;
				parent = (TreeNode)node.getParent();
				index = node.getIndex();
				parent.removeChild(node);
			}
			else
			{
				index = evt.getIndex();
				node = removeChildAt(index);
				parent = this;
			}
			StaticTreeModel.this.fireNodeRemoved(node,index,parent);				
		}
		
		public void nodeChanged( HierarchicalAssociationEvent evt )
		{
			StaticTreeModel.this.fireNodeChanged( this );
		}
	
		public void nodeStructureChanged(HierarchicalAssociationEvent evt )
		{
			// Leaves the node unloaded, so the next getChildCount fetches its children from the
			// source again.
			dropChildren();
			StaticTreeModel.this.fireNodeStructureChanged( this );
		}
	
	}
	
	/**
	 * Set on first use by the TreeNode field initializer and shared by all instances.
	 */
	static Class hierarchicalAssociationListenerClass;
	
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch(ClassNotFoundException e)
		{
			// Turns the checked lookup failure into an unchecked error, so the field initializer
			// that calls this needs no exception handling.
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
	}

}
