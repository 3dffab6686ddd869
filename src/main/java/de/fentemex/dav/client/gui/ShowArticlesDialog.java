/*
 * Shows article groups as a tree on the left and the articles of the selected group in a table on
 * the right; selecting the root node removes the filter and lists every article. refreshGroups
 * reloads every group from the server, rebuilds the tree, restores the expanded nodes and the
 * selection, and then calls select, which sets the table filter and the group path text. Popup
 * menu items for adding, renaming and deleting groups depend on permissions and end with
 * refreshGroups. With do_select the table offers Select and Cancel, which store the chosen article
 * in returned for inputPage and inputInnerModal to pass on after closing. Otherwise it offers
 * buttons to create, show, move and delete articles. The constructor must run initialize before
 * refreshGroups, because that method uses tree, txtArticleGroup and tablePanel.
 */
package de.fentemex.dav.client.gui;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.Article;
import de.fentemex.dav.models.ArticleGroup;
import de.fentemex.edvj.gui.DataTablePanel;
import de.fentemex.edvj.gui.EFrame;
import de.fentemex.edvj.gui.ETextField;
import de.fentemex.edvj.gui.ETree;
import de.fentemex.edvj.gui.ETreeCellRenderer;
import de.fentemex.edvj.gui.ETreeModel;
import de.fentemex.edvj.gui.ETreeNode;
import de.fentemex.edvj.gui.EUtils;
import de.fentemex.edvj.query.Delete;
import de.fentemex.edvj.query.Insert;
import de.fentemex.edvj.query.Select;
import de.fentemex.edvj.query.SelectAll;
import de.fentemex.edvj.query.Update;

import java.awt.BorderLayout;
import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.tree.TreePath;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.lang3.function.FailableConsumer;

public class ShowArticlesDialog extends EFrame {

	private static final long serialVersionUID = 1L;

	private final ResourceBundle BUNDLE = ClientContext.getBundle();
	
	private ClientContext ctx;
	
	/**
	 * The article chosen in selection mode; it stays null if the window is closed without a
	 * choice.
	 */
	private Article returned;
	/**
	 * The node currently filtering the table and drawn in bold; it is null only until the first
	 * refreshGroups.
	 */
	private ETreeNode<ArticleGroup> selected;
	/**
	 * Maps group id to tree node, with the null key for the root; the map and its nodes are
	 * replaced on every refreshGroups.
	 */
	private HashMap<Long, ETreeNode<ArticleGroup>> groups;

	private JSplitPane splitPane;
	private ETree<ArticleGroup> tree;
	private JPanel panel;
	private JPanel panel_1;
	private JPanel panel_2;
	private JLabel lblArticleGroup;
	private ETextField txtArticleGroup;
	private JSeparator separator;
	private DataTablePanel<Article> tablePanel;
	
	public ShowArticlesDialog(ClientContext ctx) throws Exception {
		this(false, ctx);
	}
	
	/**
	 * ctx has to be assigned before initialize, because the table panel is built from
	 * ctx.getClient().
	 */
	public ShowArticlesDialog(boolean do_select, ClientContext ctx) throws Exception {
		this.ctx = ctx;
		selected = null;
		returned = null;
		
		setTitle(BUNDLE.getString("Articles"));
		
		setWindowSize(800, 450);
		initialize();

		refreshGroups();

		// The root node holds no group (a null value) and shows the localized root label; the
		// selected node is wrapped in HTML to make it bold.
		ETreeCellRenderer<ArticleGroup> renderer = tree.setFormatter(node -> {
			String title = node.getValue() != null ? node.getValue().getTitle() : BUNDLE.getString("ArticleGroup.root");
			if(node == selected) return "<html><b>"+title+"</b></html>";
			return title;
		});
		// Leaf nodes get the closed-folder icon, so groups without subgroups still look like
		// groups.
		renderer.setLeafIcon(renderer.getClosedIcon());
		
		tree.addDoubleClickAction(node -> select(node));
		
		if(ctx.getPermissions().contains(ArticleGroup.MODEL.getName()+".insert")) {
			// The root is allowed here: its null value makes the new group top-level, with a null
			// parent id.
			tree.addPopupMenuItem(BUNDLE.getString("ShowArticlesDialog.menu.addArticleGroup"), node -> node != null, node -> {
				ArticleGroup group = node.getValue();

				String input = JOptionPane.showInputDialog(BUNDLE.getString("ShowArticlesDialog.messages.input_name"));
				// A null input means the user cancelled the input dialog.
				if(input == null) return;

				ArticleGroup g = new ArticleGroup();
				g.setParentId(group == null ? null : group.getId());
				g.setTitle(input);

				ArticleGroup g2 = EUtils.blocking(this, blocking -> {
					return ctx.query(new Insert<>(ArticleGroup.MODEL, g));
				});
				refreshGroups();
				// After the rebuild, the inserted group (looked up by the id the insert returned)
				// has its parent path expanded so the new node is visible.
				tree.expandPath(new TreePath(groups.get(g2.getId()).getPath()).getParentPath());
			});
		}
		
		if(ctx.getPermissions().contains(ArticleGroup.MODEL.getName()+".update")) {
			// Renaming and deleting exclude the root, because they need a group value.
			tree.addPopupMenuItem(BUNDLE.getString("ShowArticlesDialog.menu.renameArticleGroup"), node -> node != null && node.getValue() != null, node -> {
				ArticleGroup group = node.getValue();
				
				String input = JOptionPane.showInputDialog(this, BUNDLE.getString("ShowArticlesDialog.messages.input_new_name"), group.getTitle());
				if(input == null) return;

				EUtils.blocking(this, blocking -> {
					ctx.query(new Update(ArticleGroup.MODEL, List.of(
						ArticleGroup.COL_TITLE.with(input)
					), group.getPrimaryFilter()));
				});
				refreshGroups();
			});
		}
		
		if(ctx.getPermissions().contains(ArticleGroup.MODEL.getName()+".delete")) {
			tree.addPopupMenuItem(BUNDLE.getString("ShowArticlesDialog.menu.deleteArticleGroup"), node -> node != null && node.getValue() != null, node -> {
				// A group can only be deleted when it has no subgroups and no article references
				// it; a non-null result from the article query counts as "not empty".
				if(node.getChildCount() > 0) throw new RuntimeException(BUNDLE.getString("ShowArticlesDialog.messages.group_not_empty"));
				if(ctx.query(new Select(Article.MODEL, Article.COL_ARTICLE_GROUP_ID.with(node.getValue().getId()))) != null) {
					throw new RuntimeException(BUNDLE.getString("ShowArticlesDialog.messages.group_not_empty"));
				}
				ctx.query(new Delete(ArticleGroup.MODEL, node.getValue().getPrimaryFilter()));
				refreshGroups();
			});
		}
		
		tablePanel.addSearchColumnString(Article.COL_NUMBER);
		tablePanel.addSearchColumnString(Article.COL_TITLE);
		tablePanel.addSearchColumnString(Article.COL_UNIT);
		tablePanel.addSearchColumnString(Article.COL_DESCRIPTION);

		tablePanel.addColumn(Article.COL_NUMBER);
		tablePanel.addColumn(Article.COL_TITLE);
		// The price column shows the first entry of the article's price list, or an empty cell
		// when the list is empty.
		tablePanel.addColumn(Article.COL_PRICES.getLocalizedString(Article.MODEL, BUNDLE), BigDecimal.class, e -> e.getPriceList().isEmpty() ? null : e.getPriceList().get(0).price);
		tablePanel.addColumn(Article.COL_UNIT);
		tablePanel.addColumn(Article.COL_DESCRIPTION);

		tablePanel.getTable().setAutoCreateRowSorter(true);

		if(do_select) {
			tablePanel.addDoubleClickAction(obj -> {
				if(obj != null) {
					// Storing the article before close() lets the callback given to inputPage or
					// inputInnerModal receive it.
					returned = obj;
					close();
				}
			});
			
			tablePanel.addButton(BUNDLE.getString("generic.button.select"), obj -> obj != null, obj -> {
				returned = obj;
				close();
			});
			
			// Cancel only closes the window, so returned keeps whatever value it had, which is
			// null unless an article was selected earlier.
			tablePanel.addButton(BUNDLE.getString("generic.button.cancel"), obj -> close());
		}
		else {
			tablePanel.addDoubleClickAction(obj -> new EditArticleDialog(ctx, obj).openInnerModal(this, () -> tablePanel.refresh()));

			if(ctx.getPermissions().contains(Article.MODEL.getName()+".insert")) {
				// Enabled whenever any node is selected, but the root is rejected at click time
				// because a new article needs a concrete group id.
				tablePanel.addButton(BUNDLE.getString("generic.button.new"), _obj -> selected != null, _obj -> {
					if(selected.getValue() == null) throw new RuntimeException(BUNDLE.getString("ShowArticlesDialog.messages.no_group_selected"));

					Article obj = new Article();
					obj.setArticleGroupId(selected.getValue().getId());
					new EditArticleDialog(ctx, null, obj).openInnerModal(this, () -> tablePanel.refresh());
				});
			}

			tablePanel.addButton(BUNDLE.getString("generic.button.show"), obj -> obj != null, obj -> new EditArticleDialog(ctx, obj).openInnerModal(this, () -> tablePanel.refresh()));

			if(ctx.getPermissions().contains(Article.MODEL.getName()+".update")) {
				// Moves the article by updating only its group id; a null group from the chooser
				// means the move was cancelled.
				tablePanel.addButton(BUNDLE.getString("generic.button.move"), obj -> obj != null, obj -> 
					new ChooseArticleGroupDialog(ctx).inputInnerModal(this, group -> {
						if(group == null) return;
						ctx.query(new Update(Article.MODEL, List.of(
							Article.COL_ARTICLE_GROUP_ID.with(group.getId())
						), obj.getPrimaryFilter()));
						tablePanel.refresh();
					})
				);
			}

			if(ctx.getPermissions().contains(Article.MODEL.getName()+".delete")) {
				tablePanel.addButton(BUNDLE.getString("generic.button.delete"), obj -> obj != null, obj -> {
					int answer = JOptionPane.showConfirmDialog(this,
						BUNDLE.getString("ShowArticlesDialog.messages.delete_confirm.text1")+"\n\n"+
						"    "+obj.getDisplayName()+"\n\n"+
						BUNDLE.getString("ShowArticlesDialog.messages.delete_confirm.text2"),
						getTitle(),
						JOptionPane.YES_NO_OPTION
					);
					// Any answer other than Yes cancels the deletion.
					if(answer != JOptionPane.YES_OPTION) return;
					EUtils.blocking(this, blocking -> {
						ctx.query(new Delete(Article.MODEL, obj.getPrimaryFilter()));
					});
					tablePanel.refresh();
				});
			}

			tablePanel.addButton(BUNDLE.getString("generic.button.close"), obj -> close());
		}
	}
	
	public Article getReturnedObject() {
		return returned;
	}
	
	/**
	 * The action runs once the page closes and receives returned, which may be null.
	 */
	public void inputPage(EFrame parent, FailableConsumer<Article, Exception> action) {
		openPage(parent, () -> action.accept(returned));
	}
	
	public void inputInnerModal(EFrame parent, FailableConsumer<Article, Exception> action) {
		openInnerModal(parent, () -> action.accept(returned));
	}

	/**
	 * Nodes are built in two passes: each group first gets a node, then each node is attached to
	 * its parent's node. For example, A(id 1, parent null) and B(id 2, parent 1) give {null: root,
	 * 1: A, 2: B}, with A under the root and B under A; B then becomes a leaf. Every parent id
	 * must belong to a loaded group, or the parent lookup returns null.
	 */
	private void refreshGroups() throws Exception {
		List<ArticleGroup> res = EUtils.blocking(this, blocking -> {
			return ctx.query(new SelectAll<>(ArticleGroup.MODEL));
		});

		// Expansion state is read from the old model before it is replaced; it is null on the
		// first call, which expands every node.
		Set<Long> expanded = getExpanded();

		// Only the id is kept, because the old nodes are thrown away; after the rebuild the
		// matching new node is selected, or the root if that group no longer exists.
		Long selected_before = selected != null && selected.getValue() != null ? selected.getValue().getId() : null;

		ETreeNode<ArticleGroup> root = new ETreeNode<>(false, null);
		groups = new HashMap<Long, ETreeNode<ArticleGroup>>();
		groups.put(null, root);
		for(ArticleGroup g : res) groups.put(g.getId(), new ETreeNode<ArticleGroup>(false, g));
		for(ETreeNode<ArticleGroup> node : groups.values()) {
			ArticleGroup g = node.getValue();
			if(g != null) groups.get(g.getParentId()).addChild(node);
		}
		for(ETreeNode<ArticleGroup> node : groups.values()) {
			if(node.getChildCount() == 0) node.setLeaf(true);
		}

		tree.setModel(new ETreeModel(root));

		if(expanded == null) {
			for(ETreeNode<ArticleGroup> c : groups.values()) tree.expandPath(new TreePath(c.getPath()));
		}
		else {
			// A stored null id stands for the root and maps back to the root node through the null
			// key.
			for(Long id : expanded) tree.expandPath(new TreePath(groups.get(id).getPath()));
		}
		
		if(selected_before != null && groups.containsKey(selected_before)) select(groups.get(selected_before));
		else select(root);
	}
	
	/**
	 * The model is null until the first refreshGroups, because initialize sets it to null.
	 */
	private Set<Long> getExpanded() {
		if(tree.getModel() == null) return null;
		HashSet<Long> res = new HashSet<>();
		getExpanded(new TreePath(tree.getRoot().getPath()), res);
		return res;
	}
	
	/**
	 * Walks the expanded descendants recursively and adds each node's group id, or null for the
	 * root; a null enumeration ends the recursion for that path.
	 */
	private void getExpanded(TreePath parent, HashSet<Long> expanded) {
		Enumeration<TreePath> childs = tree.getExpandedDescendants(parent);
		if(childs == null) return;
		while(childs.hasMoreElements()) {
			TreePath path = childs.nextElement();
			ETreeNode<ArticleGroup> node = (ETreeNode<ArticleGroup>) path.getLastPathComponent();
			expanded.add(node.getValue() == null ? null : node.getValue().getId());
			getExpanded(path, expanded);
		}
	}
	
	/**
	 * The old node is refreshed as well, so its bold styling goes away. The root clears the table
	 * filter and shows "root / *"; any other group filters the table by its id.
	 */
	private void select(ETreeNode<ArticleGroup> node) throws Exception {
		ETreeNode<ArticleGroup> node_old = selected;
		selected = node;
		if(node_old != null) node_old.refresh();
		selected.refresh();
		if(selected.getValue() == null) {
			txtArticleGroup.setText(BUNDLE.getString("ArticleGroup.root")+" / *");
			tablePanel.setFilter(null);
		}
		else {
			txtArticleGroup.setText(getFullTitle(node.getValue()));
			tablePanel.setFilter(Article.COL_ARTICLE_GROUP_ID.with(node.getValue().getId()));
		}
		tablePanel.refresh();
	}
	/**
	 * Prepends ancestor titles up to a group without a parent; for example, group Drills under
	 * Tools under a top-level group gives "Top / Tools / Drills".
	 */
	private String getFullTitle(ArticleGroup group) {
		String title = group.getTitle();
		while(group.getParentId() != null) {
			group = groups.get(group.getParentId()).getValue();
			title = group.getTitle()+" / "+title;
		}
		return title;
	}
	
	private void initialize() {
		
		splitPane = new JSplitPane();
		splitPane.setContinuousLayout(true);
		splitPane.setDividerLocation(150);
		add(splitPane, BorderLayout.CENTER);
		
		tree = new ETree<>();
		// A toggle click count of 0 stops clicks from expanding or collapsing nodes, so a
		// double-click selects the group instead.
		tree.setToggleClickCount(0);
		// Starting with a null model makes getExpanded return null on the first refreshGroups, so
		// the tree opens fully expanded.
		tree.setModel(null);
		splitPane.setLeftComponent(tree);
		
		panel = new JPanel();
		splitPane.setRightComponent(panel);
		panel.setLayout(new BorderLayout(0, 0));
		
		panel_1 = new JPanel();
		panel.add(panel_1, BorderLayout.NORTH);
		panel_1.setLayout(new BorderLayout(0, 0));
		
		panel_2 = new JPanel();
		panel_1.add(panel_2, BorderLayout.NORTH);
		panel_2.setLayout(new MigLayout("", "[][grow]", "[]"));
		
		lblArticleGroup = new JLabel(BUNDLE.getString("ArticleGroup")+":");
		panel_2.add(lblArticleGroup, "cell 0 0,alignx trailing");
		
		txtArticleGroup = new ETextField();
		txtArticleGroup.setEditable(false);
		panel_2.add(txtArticleGroup, "cell 1 0,growx");
		txtArticleGroup.setColumns(10);
		
		separator = new JSeparator();
		panel_1.add(separator, BorderLayout.SOUTH);
		
		tablePanel = new DataTablePanel<>(Article.MODEL, ctx.getClient());
		panel.add(tablePanel);

	}

}
