/*
 * Presents a given list of order documents with a checkbox column and returns the checked ones.
 * Checked state lives in a set of document ids that the checkbox column reads and writes, and
 * parseObject filters the table's data against that set. One id can be preselected through the
 * constructor.
 */
package de.fentemex.dav.client.gui;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.OrderDocumentView;
import de.fentemex.edvj.gui.EDataTable;
import de.fentemex.edvj.gui.InputDialog;

import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.JScrollPane;

import net.miginfocom.swing.MigLayout;

public class ChooseDocumentsDialog extends InputDialog<List<OrderDocumentView>> {
	private static final long serialVersionUID = 1L;

	private final ResourceBundle BUNDLE = ClientContext.getBundle();
	
	private JScrollPane scrollPane;
	private EDataTable<OrderDocumentView> table;
	/**
	 * Holds document ids, not objects, so a check survives even if the table holds a different
	 * instance with the same id.
	 */
	private Set<Long> selected = new HashSet<>();
	
	public ChooseDocumentsDialog(List<OrderDocumentView> data, Long select) {
		// Marks the given id as checked before any row is shown.
		this.selected.add(select);
		this.setTitle(BUNDLE.getString("ChooseDocumentsDialog.title"));
		this.setWindowSize(1024, 576);
		initialize();
		// The checkbox column reads from and writes to the id set; unchecking removes the id.
		table.addColumn("", Boolean.class, 
				e -> selected.contains(e.getId()), 
				(e, v) -> {
					if ((Boolean)v) selected.add(e.getId());
					else selected.remove(e.getId());});
		table.addColumn(OrderDocumentView.COL_ID);
		table.addColumn(OrderDocumentView.COL_TYPE, t -> t.getLocalizedString(BUNDLE));
		table.addColumn(OrderDocumentView.COL_STATE, s -> s.getLocalizedString(BUNDLE));
		// Rows with a customer id show the customer number; otherwise the vendor number, or a dash
		// when that is null too.
		table.addColumn(BUNDLE.getString("Customer") + " / " + BUNDLE.getString("Vendor"), o -> o.getCustomerId() != null ? o.getCustomerNumber() : o.getVendorNumber() != null ? o.getVendorNumber() : "-");
		table.addColumn(OrderDocumentView.COL_COMPANY);
		table.addColumn(OrderDocumentView.COL_SALUTATION, s -> s == null ? "-" : s.getLocalizedString(BUNDLE));
		table.addColumn(OrderDocumentView.COL_PREFIX);
		table.addColumn(OrderDocumentView.COL_LAST_NAME);
		table.addColumn(OrderDocumentView.COL_FIRST_NAME);
		table.setData(data);
	}
	
	@Override
	protected List<OrderDocumentView> parseObject() throws Exception {
		// Keeps table order and drops unchecked rows.
		List<OrderDocumentView> res = table.getData().stream().filter(e -> selected.contains(e.getId())).collect(Collectors.toList());
		// An empty selection is rejected with a localized message instead of returning an empty
		// list.
		if (res.isEmpty()) throw new RuntimeException(BUNDLE.getString("ChooseDocumentsDialog.messages.selection_empty"));
		return res;
	}

	private void initialize() {
		rootPanel.setLayout(new MigLayout("", "[grow]", "[grow]"));
		
		scrollPane = new JScrollPane();
		rootPanel.add(scrollPane, "cell 0 0,grow");
		
		table = new EDataTable<>(OrderDocumentView.MODEL);
		scrollPane.setViewportView(table);
	}

}
