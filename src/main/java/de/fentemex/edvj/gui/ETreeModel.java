/*
 * Tree model over ETreeNode objects that forwards the root node's change events to its own
 * listeners. The root gets one fixed relay listener, which setRoot moves from the old root to the
 * new one before announcing a structure change from the root down. Child lookups delegate to the
 * nodes, and editing values through a tree path is not supported.
 */
package de.fentemex.edvj.gui;

import java.util.HashSet;
import java.util.Set;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class ETreeModel<T> implements TreeModel  {
	private ETreeNode<T>			root;
	/**
	 * A set, so adding the same listener twice registers it once, and the notification order is
	 * not fixed.
	 */
	private Set<TreeModelListener>	listeners;

	private TreeModelListener		root_listener;
	
	public ETreeModel(ETreeNode<T> root) {
		super();
		this.listeners = new HashSet<>();
		
		// Built before setRoot is first called so the constructor can attach it to the initial
		// root.
		this.root_listener = new TreeModelListener() {
			@Override
			public void treeNodesInserted(TreeModelEvent ev) {
				for (TreeModelListener listener : listeners) {
					listener.treeNodesInserted(ev);
				}
			}
			
			@Override
			public void treeNodesChanged(TreeModelEvent ev) {
				for (TreeModelListener listener : listeners) {
					listener.treeNodesChanged(ev);
				}
			}
			
			@Override
			public void treeNodesRemoved(TreeModelEvent ev) {
				for (TreeModelListener listener : listeners) {
					listener.treeNodesRemoved(ev);
				}
			}
			
			@Override
			public void treeStructureChanged(TreeModelEvent ev) {
				for (TreeModelListener listener : listeners) {
					listener.treeStructureChanged(ev);
				}
			}
		};
		
		setRoot(root);
	}
	
	@Override
	public ETreeNode<T> getRoot() {
		return root;
	}
	
	public void setRoot(ETreeNode<T> node) {
		if (root!=null) {
			root.removeTreeModelListener(root_listener);
		}

		if (node!=null) {
			root = node;
			root.addTreeModelListener(root_listener);
		}
		
		refresh();
	}
	
	@Override
	public ETreeNode<T> getChild(Object obj, int idx) {
		ETreeNode<T> node = (ETreeNode<T>)obj;
		return node.getChildAt(idx);
	}

	@Override
	public int getChildCount(Object obj) {
		ETreeNode<T> node = (ETreeNode<T>)obj;
		return node.getChildCount();
	}

	@Override
	public int getIndexOfChild(Object obj1, Object obj2) {
		ETreeNode<T> node1 = (ETreeNode<T>)obj1;
		ETreeNode<T> node2 = (ETreeNode<T>)obj2;
		
		for (int i=0;i<node1.getChildCount();++i) {
			// Compares by identity, not equals, so an equal but distinct node yields -1, as does a
			// child of another parent.
			if (node1.getChildAt(i)==node2) return i;
		}

		return -1;
	}

	@Override
	public boolean isLeaf(Object obj) {
		ETreeNode<T> node = (ETreeNode<T>)obj;
		return node.isLeaf();
	}
	
	@Override
	public void valueForPathChanged(TreePath path, Object newValue) {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public void addTreeModelListener(TreeModelListener listener) {
		listeners.add(listener);
	}
	
	@Override
	public void removeTreeModelListener(TreeModelListener listener) {
		listeners.remove(listener);
	}
	
	// new /////////////////////////////////////////////////////////////////////////
	
	public void refresh() {
		for (TreeModelListener listener : listeners) {
			// Each listener gets a structure-changed event for the root path, telling views to
			// rebuild the whole tree.
			listener.treeStructureChanged(new TreeModelEvent(root,new Object[] {root}));
		}
	}
}
