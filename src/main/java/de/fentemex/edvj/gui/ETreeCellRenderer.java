/*
 * Tree renderer that passes each node through a formatter and lets the default renderer draw
 * whatever the formatter returns in place of the node.
 */
package de.fentemex.edvj.gui;

import java.awt.Component;
import java.util.function.Function;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class ETreeCellRenderer<T> extends DefaultTreeCellRenderer {
	private static final long				serialVersionUID	= 1L;

	private Function<ETreeNode<T>, Object>	format;
	
	public ETreeCellRenderer(Function<ETreeNode<T>, Object> format) {
		this.format = format;
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		// Casts without checking, so every value in the tree must be an ETreeNode.
		return super.getTreeCellRendererComponent(tree,format.apply((ETreeNode<T>)value),sel,expanded,leaf,row,hasFocus);
	}
}
