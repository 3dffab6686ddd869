/*
 * Lets the user check line items from a given list and returns the checked ones. A set of the item
 * objects backs the checkbox column, and parseObject filters the table's data against it in table
 * order. Besides the item's own fields, the table shows a computed total price per row.
 */
package de.fentemex.dav.client.gui;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.LineItem;
import de.fentemex.edvj.gui.EDataTable;
import de.fentemex.edvj.gui.InputDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.JScrollPane;

import net.miginfocom.swing.MigLayout;

public class ChooseLineItemsDialog extends InputDialog<List<LineItem>> {
	private static final long serialVersionUID = 1L;

	private final ResourceBundle BUNDLE = ClientContext.getBundle();
	
	private JScrollPane scrollPane;
	private EDataTable<LineItem> table;
	
	/**
	 * Membership depends on LineItem's equals and hashCode, since the set holds the items
	 * themselves.
	 */
	private Set<LineItem> selected = new HashSet<>();
	
	public ChooseLineItemsDialog(List<LineItem> entries) {
		// Delegates with false as the second argument.
		this(entries, false);
	}
	
	public ChooseLineItemsDialog(List<LineItem> entries, boolean selectAll) {
		this.setTitle(BUNDLE.getString("ChooseLineItemsDialog.title"));
		this.setWindowSize(640, 320);
		initialize();
		// The checkbox column shows whether the row's item is in the set and adds or removes it on
		// toggle.
		table.addColumn("", Boolean.class, e -> selected.contains(e), (e, value) -> {
			System.out.println(e.equals(e));
			System.out.println(e.hashCode());
			if ((Boolean)value) selected.add(e);
			else selected.remove(e);
		});
		table.addColumn(LineItem.COL_ARTICLE_NUMBER);
		table.addColumn(LineItem.COL_ARTICLE_TITLE);
		table.addColumn(LineItem.COL_AMOUNT);
		table.addColumn(LineItem.COL_PRICE);
		table.addColumn(LineItem.COL_TEXT);
		// Total is amount times price rounded to two decimals half up, for example 3 × 1.995 =
		// 5.985, shown as 5.99.
		table.addColumn(BUNDLE.getString("generic.label.totalPrice"), BigDecimal.class, e -> e.getAmount().multiply(e.getPrice()).setScale(2, RoundingMode.HALF_UP));
		table.setData(entries);
	}
	
	@Override
	protected List<LineItem> parseObject() throws Exception {
		// With nothing checked this returns an empty list rather than raising an error.
		return table.getData().stream().filter(e -> selected.contains(e)).collect(Collectors.toList());
	}

	private void initialize() {
		rootPanel.setLayout(new MigLayout("", "[grow]", "[grow]"));
		
		scrollPane = new JScrollPane();
		rootPanel.add(scrollPane, "cell 0 0,grow");
		
		table = new EDataTable<LineItem>(LineItem.MODEL);
		scrollPane.setViewportView(table);
	}
}
