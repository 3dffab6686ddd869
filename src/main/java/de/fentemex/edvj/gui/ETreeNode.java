/*
 * Holds a value of type T in a Swing tree node with an ordered child list, and reports its own
 * changes to TreeModelListeners. Adding or removing a child, changing the value or flipping the
 * leaf flag builds a TreeModelEvent and passes it to this node's listeners and then up the parent
 * chain. Listeners on the root therefore hear about changes anywhere below it. A node has at most
 * one parent: it must be removed before it can be added elsewhere.
 */
package de.fentemex.edvj.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class ETreeNode<T> implements TreeNode {

	private ETreeNode<T> parent;
	/**
	 * Set by the caller and never derived from the child count. A leaf refuses children, and a
	 * non-leaf that still has children cannot become a leaf.
	 */
	private boolean leaf;
	private T value;
	
	/**
	 * Listeners on this node; through fireEvent they also receive every event raised by a
	 * descendant.
	 */
	private Set<TreeModelListener> listeners;
	private List<ETreeNode<T>> children;
	
	public ETreeNode(boolean leaf, T value) {
		this.parent = null;
		this.leaf = leaf;
		this.value = value;
		this.listeners = new HashSet<TreeModelListener>();
		this.children = new ArrayList<ETreeNode<T>>();
	}
	
	@Override
	public ETreeNode<T> getParent() {
		return parent;
	}
	
	public void setParent(ETreeNode<T> node) {
		parent = node;
	}
	
	@Override
	public boolean isLeaf() {
		return leaf;
	}
	
	@Override
	public boolean getAllowsChildren() {
		return !leaf;
	}
	
	public void setLeaf(boolean leaf) {
		// Making a non-leaf with children into a leaf would leave those children unreachable, so
		// it throws. A changed event is fired only when the flag really changes.
		if (!this.leaf && leaf && !children.isEmpty()) {
			throw new RuntimeException();
		}
		if (this.leaf != leaf) {
			this.leaf = leaf;
			refresh();
		}
	}

	@Override
	public Enumeration<ETreeNode<T>> children() {
		return Collections.enumeration(children);
	}

	@Override
	public int getChildCount() {
		return children.size();
	}

	@Override
	public ETreeNode<T> getChildAt(int idx) {
		return children.get(idx);
	}
	
	@Override
	public int getIndex(TreeNode node) {
		for (int i = 0; i < children.size(); i++) {
			// Compares by identity, not equals, so two children holding equal values are still
			// told apart.
			if (children.get(i) == node) {
				return i;
			}
		}
		return -1;
	}
	
	public void addChild(ETreeNode<T> node) {
		addChild(children.size(), node);
	}

	public void addChild(int idx, ETreeNode<T> node) {
		if (leaf) {
			throw new RuntimeException();
		}
		// A node still attached to another parent is rejected; remove it from its old parent
		// first.
		if (node.getParent() != null) {
			throw new IllegalArgumentException();
		}
		children.add(idx, node);
		node.setParent(this);
		// The event path ends at this node, the parent, and carries the inserted position. For
		// example, addChild(node) on a node with 3 children reports index 3.
		TreePath path = new TreePath(getPath());
		fireEvent(listener -> listener.treeNodesInserted(new TreeModelEvent(this, path, new int[] { idx }, new Object[] { node })));
	}
	
	public void removeChild(int idx) {
		// An out-of-range index throws here, before the parent link or any listener is touched.
		ETreeNode<T> node = children.remove(idx);
		node.setParent(null);
		TreePath path = new TreePath(getPath());
		fireEvent(listener -> listener.treeNodesRemoved(new TreeModelEvent(this, path, new int[] { idx }, new Object[] { node })));
	}
	
	public void removeChild(ETreeNode<T> node) {
		// A node that is not a child gives -1, which the list rejects with an exception.
		removeChild(getIndex(node));
	}
	
	public void addTreeModelListener(TreeModelListener listener) {
		listeners.add(listener);
	}
	
	public void removeTreeModelListener(TreeModelListener listener) {
		listeners.remove(listener);
	}
	
	public T getValue() {
		return value;
	}
	
	public void setValue(T value) {
		this.value = value;
		refresh();
	}
	
	public void refresh() {
		TreePath path;
		int[] idx;
		// Listeners expect a changed node as its parent's path plus its index there. The root has
		// no parent, so it sends null for both.
		if (parent == null) {
			path = null;
			idx = null;
		} else {
			path = new TreePath(getPath()).getParentPath();
			idx = new int[] { parent.getIndex(this) };
		}
		fireEvent(listener -> listener.treeNodesChanged(new TreeModelEvent(this, path, idx, new Object[] { this })));
	}
	
	@Override
	public String toString() {
		return value == null ? "" : value.toString();
	}
	
	/**
	 * Ordered root first and this node last, for example [root, folder, this].
	 */
	public TreeNode[] getPath() {
		ArrayList<ETreeNode<T>> path = new ArrayList<ETreeNode<T>>();
		buildPath(path);
		return path.toArray(new TreeNode[0]);
	}
	
	private void buildPath(List<ETreeNode<T>> path) {
		// Recurses before adding itself so that ancestors land in the list ahead of this node.
		if (parent != null) {
			parent.buildPath(path);
		}
		path.add(this);
	}
	
	/**
	 * Runs f on this node's listeners, then on each ancestor's in turn. Every listener gets an
	 * event built by the node where the change happened, with that node as source.
	 */
	private void fireEvent(Consumer<TreeModelListener> f) {
		for (TreeModelListener listener : listeners) {
			f.accept(listener);
		}
		if (parent != null) {
			parent.fireEvent(f);
		}
	}
}
