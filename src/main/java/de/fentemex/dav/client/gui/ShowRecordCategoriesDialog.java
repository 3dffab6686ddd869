/*
 * Shows record categories as a tree in a frame, rebuilt by refresh when the frame opens and after
 * each edit or delete. refresh loads every category, links each node to its parent's node by
 * parent id under a value-less root, and restores the expanded and selected nodes by id. Selection
 * decides which buttons are enabled, checked against insert and delete permissions. Add creates a
 * child of the selected category, show and double-click open the editor, and remove asks for
 * confirmation before deleting.
 */
package de.fentemex.dav.client.gui;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.RecordCategory;
import de.fentemex.edvj.gui.EFrame;
import de.fentemex.edvj.gui.ETree;
import de.fentemex.edvj.gui.ETreeCellRenderer;
import de.fentemex.edvj.gui.ETreeModel;
import de.fentemex.edvj.gui.ETreeNode;
import de.fentemex.edvj.gui.EUtils;
import de.fentemex.edvj.query.Delete;
import de.fentemex.edvj.query.SelectAll;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.tree.TreePath;

import net.miginfocom.swing.MigLayout;

public class ShowRecordCategoriesDialog extends EFrame {
	
	private static final long serialVersionUID = 1L;
	private final ResourceBundle BUNDLE = ClientContext.getBundle();

	/**
	 * Used for every query and permission check in the frame.
	 */
	private ClientContext client;
	private JPanel rootPanel;
	private ETree<RecordCategory> tree;
	private JPanel bottomPanel;
	private JButton btnAdd;
	private JButton btnShow;
	private JButton btnRemove;
	private JButton btnClose;
	private JScrollPane scrollPane;

	public ShowRecordCategoriesDialog(ClientContext client) {
		this.client = client;
		
		setTitle(BUNDLE.getString("RecordCategories"));
		setWindowSize(640, 480);
		
		initialize();

		// initialize leaves the tree without a model, so the first load happens when the frame
		// opens.
		addOpenListener(() -> refresh());

		// The root node holds no category, so it is labelled with the bundle's root text.
		ETreeCellRenderer<RecordCategory> renderer = tree.setFormatter(node -> 
			(node.getValue() != null) ? node.getValue().getTitle() : BUNDLE.getString("RecordCategory.root")
		);
		// Gives childless categories the closed-folder icon so they still look like folders.
		renderer.setLeafIcon(renderer.getClosedIcon());
		
		// Selecting the root enables only add, since show and remove need a category value.
		tree.addSelectAction(node -> {
			btnAdd.setEnabled(node != null && client.getPermissions().contains(RecordCategory.MODEL.getName() + ".insert"));
			btnShow.setEnabled(node != null && node.getValue() != null);
			btnRemove.setEnabled(node != null && node.getValue() != null && client.getPermissions().contains(RecordCategory.MODEL.getName() + ".delete"));
		});
		
		// A double-click on the root does nothing, as its value is null.
		tree.addDoubleClickAction(node -> {
			RecordCategory obj = node.getValue();
			if(obj != null) new EditRecordCategoryDialog(client, obj).openInnerModal(this, () -> refresh());
		});
		
		btnAdd.addActionListener(ev -> {
			RecordCategory obj = new RecordCategory();
			// With the root selected the parent id stays unset, so the new category is top-level.
			if(tree.getSelectedValue() != null) obj.setParentId(tree.getSelectedValue().getId());
			new EditRecordCategoryDialog(client, null, obj).openInnerModal(this, () -> refresh());
		});
		
		btnShow.addActionListener(ev -> {
			new EditRecordCategoryDialog(client, tree.getSelectedValue()).openInnerModal(this, () -> refresh());
		});
		
		// EUtils.catchWithDialog wraps the handler, so an exception from the delete or the refresh
		// does not escape the listener.
		btnRemove.addActionListener(ev -> EUtils.catchWithDialog(this, () -> {
			RecordCategory obj = tree.getSelectedValue();
			int answer = JOptionPane.showConfirmDialog(
				this,
				BUNDLE.getString("ShowRecordCategoriesDialog.messages.delete_confirm.text1") + "\n\n" +
				"    " + obj.getTitle() + "\n\n" + BUNDLE.getString("ShowRecordCategoriesDialog.messages.delete_confirm.text2"),
				getTitle(),
				JOptionPane.YES_NO_OPTION
			);
			if(answer != JOptionPane.YES_OPTION) return;
			
			EUtils.blocking(this, blocking -> {
				client.query(new Delete(RecordCategory.MODEL, obj.getPrimaryFilter()));
			});
			refresh();
		}));
		
		btnClose.addActionListener(
			ev -> close()
		);
	}
	
	/**
	 * Expansion and selection are read before the model is replaced, as setModel discards them.
	 */
	private void refresh() throws Exception {
		List<RecordCategory> categories = EUtils.blocking(this, blocking -> {
			return client.query(new SelectAll<>(RecordCategory.MODEL));
		});
		
		// null here means no model existed yet, which marks the first load.
		Set<Long> expanded = getExpanded();
		Long selected = (tree.getSelectedValue() != null) ? tree.getSelectedValue().getId() : null;
		
		ETreeNode<RecordCategory> root = new ETreeNode<>(false, null);
		HashMap<Long, ETreeNode<RecordCategory>> categories_nodes = new HashMap<>();
		// The null key maps to the root, so categories with a null parent id attach to it.
		categories_nodes.put(null, root);
		
		for(RecordCategory c : categories)
			categories_nodes.put(c.getId(), new ETreeNode<>(false, c));
		
		// A second pass is needed because every parent node must exist before children attach; it
		// relies on each parent id being null or the id of a loaded category.
		for(ETreeNode<RecordCategory> node : categories_nodes.values()) {
			RecordCategory c = node.getValue();
			if(c != null) categories_nodes.get(c.getParentId()).addChild(node);
		}
		
		// Nodes without children become leaves, the root too when no categories exist.
		for(ETreeNode<RecordCategory> node : categories_nodes.values())
			if(node.getChildCount() == 0) node.setLeaf(true);
		
		tree.setModel(new ETreeModel(root));
		
		// categories removed since the last refresh are no longer in the tree
		if(expanded == null) for(ETreeNode<RecordCategory> c : categories_nodes.values()) tree.expandPath(new TreePath(c.getPath()));
		else for(Long id : expanded) if(categories_nodes.containsKey(id)) tree.expandPath(new TreePath(categories_nodes.get(id).getPath()));
		
		// Reselects the previously selected category when its id was loaded again.
		if(selected != null && categories_nodes.containsKey(selected)) tree.setSelectionPath(new TreePath(categories_nodes.get(selected).getPath()));
	}
	
	/**
	 * Returns null while the tree has no model, which refresh treats as the first load.
	 */
	private Set<Long> getExpanded() {
		if(tree.getModel() == null) return null;
		HashSet<Long> res = new HashSet<>();
		getExpanded(new TreePath(tree.getRoot().getPath()), res);
		return res;
	}
	
	/**
	 * Walks the expanded paths recursively, collecting each node's category id; a null enumeration
	 * means nothing below parent is expanded.
	 */
	private void getExpanded(TreePath parent, HashSet<Long> expanded) {
		Enumeration<TreePath> childs = tree.getExpandedDescendants(parent);
		if(childs == null) return;
		while(childs.hasMoreElements()) {
			TreePath path = childs.nextElement();
			ETreeNode<RecordCategory> node = (ETreeNode<RecordCategory>) path.getLastPathComponent();
			// The root has no value, so it is recorded as null, which refresh maps back to the
			// root.
			expanded.add((node.getValue() == null) ? null : node.getValue().getId());
			getExpanded(path, expanded);
		}
	}


	private void initialize() {
		rootPanel = new JPanel();
		rootPanel.setLayout(new MigLayout("", "[grow]", "[grow]"));
		add(rootPanel, BorderLayout.CENTER);
		
		scrollPane = new JScrollPane();
		rootPanel.add(scrollPane, "cell 0 0,grow");
		
		tree = new ETree<>();
		scrollPane.setViewportView(tree);
		// A toggle click count of 0 stops clicks from expanding or collapsing nodes, leaving the
		// double-click to the editor action.
		tree.setToggleClickCount(0);
		// The null model signals that no load has happened yet.
		tree.setModel(null);
		
		bottomPanel = new JPanel();
		FlowLayout flowLayout = (FlowLayout) bottomPanel.getLayout();
		flowLayout.setAlignment(FlowLayout.RIGHT);
		add(bottomPanel, BorderLayout.SOUTH);
		
		btnAdd = new JButton(BUNDLE.getString("generic.button.add"));
		bottomPanel.add(btnAdd);
		
		btnShow = new JButton(BUNDLE.getString("generic.button.show"));
		bottomPanel.add(btnShow);
		
		btnRemove = new JButton(BUNDLE.getString("generic.button.remove"));
		bottomPanel.add(btnRemove);
		
		btnClose = new JButton(BUNDLE.getString("edvj.generic.button.close"));
		bottomPanel.add(btnClose);
	}
}
