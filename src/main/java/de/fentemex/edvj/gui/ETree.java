/*
 * Single-selection tree bound to an ETreeModel of ETreeNode values, with hooks for code that
 * reacts to selection, to double-clicks and to context-menu entries. Selection changes, model
 * swaps and root swaps all run the registered select actions with the selected node, which is null
 * when nothing is selected. Mouse presses and releases first select the row under the cursor, so
 * popup entries and double-click actions work on the node that was clicked. Actions are invoked
 * through EUtils.catchWithDialog with a component as owner.
 */
package de.fentemex.edvj.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.apache.commons.lang3.function.FailableConsumer;

public class ETree<T> extends JTree {
	private static final long							serialVersionUID	= 1L;

	private ETreeModel<T>								model;
	private JPopupMenu									popup;
	/**
	 * Callbacks run in registration order on every selection change and may receive null.
	 */
	private List<FailableConsumer<ETreeNode<T>, Exception>>	action_select;
	private List<FailableConsumer<ETreeNode<T>, Exception>>	action_doubleclick;
	
	public ETree() {
		super();
		// Starts with its own model, which replaces the default model installed by super(), so
		// getModel and the view agree from the start.
		this.model = new ETreeModel<>(new ETreeNode<>(false,null));
		super.setModel(this.model);
		this.popup = new JPopupMenu();
		this.action_select = new ArrayList<>();
		this.action_doubleclick = new ArrayList<>();

		// adaptions
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Only a left-button double-click triggers the actions, and only when a node is
				// selected; the preceding press has already selected the clicked row.
				if (e.getButton()==MouseEvent.BUTTON1 && e.getClickCount()==2) {
					ETreeNode<T> selected = getSelectedNode();
					if (selected!=null) {
						for (FailableConsumer<ETreeNode<T>, Exception> action : action_doubleclick) {
							EUtils.catchWithDialog(ETree.this,() -> action.accept(selected));
						}
					}
				}
			}
			
			@Override
			public void mousePressed(MouseEvent e) {
				// Both press and release are handled because the popup trigger arrives on press on
				// some platforms and on release on others.
				mouseEvent(e);
			}
			
			@Override
			public void mouseReleased(MouseEvent e) {
				mouseEvent(e);
			}
			
			private void mouseEvent(MouseEvent e) {
				//  select the row under the cursor
				int r = getRowForLocation(e.getX(),e.getY());
				// getRowForLocation gives -1 for a point below the last row, so clicks on empty
				// space keep the current selection.
				if (r>=0 && r<getRowCount()) {
					setSelectionRow(r);
				}
				
				// show popup
				if (e.isPopupTrigger() && popup.getSubElements().length!=0)
					popup.show(ETree.this,e.getX(),e.getY());
			}
		});
		getSelectionModel().addTreeSelectionListener(e -> {
			fireSelect();
		});
	}
	
	private void fireSelect() {
		ETreeNode<T> selected = getSelectedNode();
		for (FailableConsumer<ETreeNode<T>, Exception> action : action_select) {
			EUtils.catchWithDialog(ETree.this,() -> action.accept(selected));
		}
	}

	// adaptions ///////////////////////////////////////////////////////////////////
	
	@Override
	public ETreeModel<T> getModel() {
		return model;
	}
	
	public void setModel(ETreeModel<T> model) {
		this.model = model;
		super.setModel(model);
		// Rerunning the select actions lets enabled states and other listeners catch up with the
		// selection under the new model.
		fireSelect();
	}
	
	@Override
	public void setModel(TreeModel model) {
		// A plain TreeModel clears the typed reference, so getModel returns null while it is
		// installed.
		this.model = null;
		super.setModel(model);
	}
	
	public ETreeCellRenderer<T> setFormatter(Function<ETreeNode<T>, Object> formatter) {
		ETreeCellRenderer<T> renderer = new ETreeCellRenderer<T>(formatter);
		setCellRenderer(renderer);
		return renderer;
	}
	
	public ETreeNode<T> getRoot() {
		return (ETreeNode<T>)model.getRoot();
	}
	
	public void setRoot(ETreeNode<T> node) {
		model.setRoot(node);
		fireSelect();
	}
	
	public ETreeNode<T> getSelectedNode() {
		TreePath path = getSelectionPath();
		if (path==null) return null;
		return (ETreeNode<T>)path.getLastPathComponent();
	}
	
	public T getSelectedValue() {
		ETreeNode<T> selected = getSelectedNode();
		if (selected==null) return null;
		return selected.getValue();
	}
	
	// new /////////////////////////////////////////////////////////////////////////
	
	public void addPopupMenuItem(JMenuItem item) {
		popup.add(item);
	}
	
	public void addPopupMenuItem(String text, FailableConsumer<ETreeNode<T>, Exception> action) {
		JMenuItem item = new JMenuItem(text);
		connect(item,action);
		addPopupMenuItem(item);
	}
	
	public void addPopupMenuItem(String text, Predicate<ETreeNode<T>> cond, FailableConsumer<ETreeNode<T>, Exception> action) {
		JMenuItem item = new JMenuItem(text);
		connect(item,cond,action);
		addPopupMenuItem(item);
	}
	
	public void addSelectAction(FailableConsumer<ETreeNode<T>, Exception> action) {
		action_select.add(action);
	}
	
	public void addDoubleClickAction(FailableConsumer<ETreeNode<T>, Exception> action) {
		action_doubleclick.add(action);
	}
	
	// help
	public void connect(AbstractButton btn, FailableConsumer<ETreeNode<T>, Exception> action) {
		btn.addActionListener(e -> {
			EUtils.catchWithDialog(btn,() -> action.accept(getSelectedNode()));
		});
	}
	
	public void connect(AbstractButton btn, Predicate<ETreeNode<T>> cond, FailableConsumer<ETreeNode<T>, Exception> action) {
		addSelectAction(node -> {
			btn.setEnabled(cond.test(node));
		});
		// The button's state is set once from the current selection and afterwards updated by the
		// select action above; cond must accept null.
		btn.setEnabled(cond.test(getSelectedNode()));
		connect(btn,action);
	}
}
