package de.fentemex.dav.client.gui;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.ArticleGroup;
import de.fentemex.edvj.gui.ETree;
import de.fentemex.edvj.gui.ETreeCellRenderer;
import de.fentemex.edvj.gui.ETreeModel;
import de.fentemex.edvj.gui.ETreeNode;
import de.fentemex.edvj.gui.EUtils;
import de.fentemex.edvj.gui.InputDialog;
import de.fentemex.edvj.query.SelectAll;

import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JScrollPane;

import net.miginfocom.swing.MigLayout;

public class ChooseArticleGroupDialog extends InputDialog<ArticleGroup> {
	private static final long serialVersionUID = 1L;

	private final ResourceBundle BUNDLE = ClientContext.getBundle();
	
	private ClientContext ctx;
	private JScrollPane scrollPane;
	private ETree<ArticleGroup> tree;

	/**
	 * initialize must run before refreshGroups and the renderer setup, because both use the tree
	 * it creates.
	 */
	public ChooseArticleGroupDialog(ClientContext ctx) throws Exception {
		this.ctx = ctx;
		this.setTitle(BUNDLE.getString("ChooseArticleGroupDialog.title"));
		this.setWindowSize(270, 480);
		initialize();
		refreshGroups();
		// Only the synthetic root has a null value, so it alone shows the localized root label.
		ETreeCellRenderer<ArticleGroup> renderer = tree.setFormatter(node -> node.getValue() != null ? node.getValue().getTitle() : BUNDLE.getString("ArticleGroup.root")); 
		// Leaves get the closed-folder icon, so childless groups still look like groups.
		renderer.setLeafIcon(renderer.getClosedIcon());
		// double-clicking will select the group
		tree.addDoubleClickAction(node -> returnObject(node.getValue()));
	}

	private void refreshGroups() throws Exception {
		// The query runs through EUtils.blocking with this dialog as owner, and its list is the
		// raw input for the tree.
		List<ArticleGroup> res = EUtils.blocking(this, blocking -> { return ctx.query(new SelectAll<>(ArticleGroup.MODEL)); });
		// build tree...
		ETreeNode<ArticleGroup> root = new ETreeNode<>(false, null);
		HashMap<Long, ETreeNode<ArticleGroup>> groups = new HashMap<>();
		// Mapping the null key to the root makes groups whose parent id is null attach to the root
		// in the linking loop.
		groups.put(null, root);
		// collect all groups into the hash...
		for (ArticleGroup g : res) {
			groups.put(g.getId(), new ETreeNode<ArticleGroup>(false, g));
		}
		// add the child nodes to their parent
		for (ETreeNode<ArticleGroup> node : groups.values()) {
			ArticleGroup g = node.getValue();
			if (g != null) {
				groups.get(g.getParentId()).addChild(node);
			}
		}
		// each leaf(!) node is marked as leaf, too.
		for (ETreeNode<ArticleGroup> node : groups.values()) {
			if (node.getChildCount() == 0) node.setLeaf(true);
		}
		tree.setModel(new ETreeModel(root));
	}
	
	@Override
	protected ArticleGroup parseObject() throws Exception {
		ETreeNode<ArticleGroup> node = tree.getSelectedNode();
		// With nothing selected the dialog reports a localized error; selecting the root returns
		// its null value.
		if (node == null) throw new RuntimeException(BUNDLE.getString("ChooseArticleGroupDialog.messages.no_group_selected"));
		return node.getValue();
	}

	private void initialize() {
		rootPanel.setLayout(new MigLayout("", "[grow]", "[grow]"));
		
		scrollPane = new JScrollPane();
		rootPanel.add(scrollPane, "cell 0 0,grow");
		
		tree = new ETree<>();
		scrollPane.setViewportView(tree);
	}
	
}
