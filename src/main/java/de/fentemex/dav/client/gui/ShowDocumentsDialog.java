/*
 * Lists documents in a sortable table built on DataTableDialog, with text and date search fields
 * and keyword searches that map localized type, state and salutation names to filters. In select
 * mode a double-click or the select and cancel buttons pick a row. Otherwise the dialog manages
 * documents: the double-click action and the show button load the full document by the row's id
 * and open it in an editor page, passing refresh as the callback. New and clone buttons exist only
 * with the model's insert permission, and both read the company settings to choose the taxation.
 * The show-order button follows the document's order list to its order.
 */
package de.fentemex.dav.client.gui;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.DocumentFull;
import de.fentemex.dav.models.DocumentView;
import de.fentemex.dav.models.Order;
import de.fentemex.dav.models.types.DocumentType;
import de.fentemex.dav.models.types.OrderState;
import de.fentemex.dav.models.types.Salutation;
import de.fentemex.dav.models.types.Taxation;
import de.fentemex.dav.requests.GetSettings;
import de.fentemex.edvj.NamedException;
import de.fentemex.edvj.gui.DataTableDialog;
import de.fentemex.edvj.gui.EUtils;
import de.fentemex.edvj.gui.FormattedListCellRenderer;
import de.fentemex.edvj.query.Select;
import de.fentemex.edvj.query.filter.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

public class ShowDocumentsDialog extends DataTableDialog<DocumentView> {

	private static final long serialVersionUID = 1L;
	/**
	 * Read from the client context once per instance; every label and localized enum text built in
	 * the constructors comes from it.
	 */
	private final ResourceBundle BUNDLE = ClientContext.getBundle();
	
	public ShowDocumentsDialog(ClientContext ctx) {
		this(ctx, false);
	}
	
	/**
	 * select true builds a picker with select and cancel buttons; false adds the editing actions
	 * and a close button.
	 */
	public ShowDocumentsDialog(ClientContext ctx, boolean select) {
		this(ctx, select, null);
	}
	
	/**
	 * filter restricts the listed documents; both shorter constructors pass null.
	 */
	public ShowDocumentsDialog(ClientContext ctx, boolean select, Filter filter) {
		super(DocumentView.MODEL, ctx);
		
		setTitle(BUNDLE.getString("Documents"));
		setWindowSize(1024, 576);

		addSearchColumnString(DocumentView.COL_NUMBER);
		// Each document type's localized name becomes a search keyword bound to a filter on the
		// type column; states and salutations below follow the same pattern.
		for(DocumentType type : DocumentType.values()) addSearchKeyword(type.getLocalizedString(BUNDLE), DocumentView.COL_TYPE.with(type));
		addSearchColumnDate(DocumentView.COL_DATE);
		for(OrderState state : OrderState.values()) addSearchKeyword(state.getLocalizedString(BUNDLE), DocumentView.COL_STATE.with(state));
		addSearchColumnString(DocumentView.COL_CUSTOMER_NUMBER);
		addSearchColumnString(DocumentView.COL_VENDOR_NUMBER);
		for(Salutation s : Salutation.values()) addSearchKeyword(s.getLocalizedString(BUNDLE), DocumentView.COL_SALUTATION.with(s));
		addSearchColumnString(DocumentView.COL_COMPANY);
		addSearchColumnString(DocumentView.COL_PREFIX);
		addSearchColumnString(DocumentView.COL_FIRST_NAME);
		addSearchColumnString(DocumentView.COL_LAST_NAME);
		
		addColumn(DocumentView.COL_STATE, state -> state.getLocalizedString(BUNDLE));
		addColumn(DocumentView.COL_NUMBER);
		addColumn(DocumentView.COL_TYPE, type -> type.getLocalizedString(BUNDLE));
		addColumn(DocumentView.COL_DATE);
		// Computed column: the customer number when a customer id is set, else the vendor number
		// if present, else "-".
		addColumn(BUNDLE.getString("Customer") + " / " + BUNDLE.getString("Vendor"), obj -> {
			if(obj.getCustomerId() != null) return obj.getCustomerNumber();
			else if(obj.getVendorNumber() != null) return obj.getVendorNumber();
			else return "-";
		});
		addColumn(DocumentView.COL_COMPANY);
		// Salutation may be null, which renders as "-".
		addColumn(DocumentView.COL_SALUTATION, salutation -> (salutation == null) ? "-" : salutation.getLocalizedString(BUNDLE));
		addColumn(DocumentView.COL_PREFIX);
		addColumn(DocumentView.COL_FIRST_NAME);
		addColumn(DocumentView.COL_LAST_NAME);

		setFilter(filter);
		// Lets a header click sort the loaded rows in the table.
		getTable().setAutoCreateRowSorter(true);
		
		if(select) {
			addSelectDoubleClickAction();
			addSelectCancelButtons();
		} else {

			addDoubleClickAction(obj -> {
				// Fetches the full document matching the row's id inside EUtils.blocking, whose
				// lambda result becomes doc, then opens it in the editor.
				DocumentFull doc = EUtils.blocking(this, blocking -> {
					return ctx.query(new Select<>(DocumentFull.MODEL, DocumentFull.COL_ID.with(obj.getId())));
				});
				new EditDocumentDialog(ctx, doc).openPage(this, () -> refresh());
			});
			
			// The permission string is the model name plus ".insert"; without it no new button is
			// added.
			if(ctx.getPermissions().contains(DocumentFull.MODEL.getName() + ".insert")) {
				addButton(BUNDLE.getString("generic.button.new"), _obj -> {
					JComboBox<DocumentType> cmb = new JComboBox<>();
					// Every type can be chosen for a new document, the vendor-side ones (request,
					// purchase, ...) included, as nothing else starts them. Index 0 is then selected.
					for(DocumentType candidate : DocumentType.values())
						cmb.addItem(candidate);
					cmb.setSelectedIndex(0);
					cmb.setRenderer(new FormattedListCellRenderer(type -> ((DocumentType) type).getLocalizedString(BUNDLE)));
					// The combo box itself is the dialog's message, so the type is chosen inside
					// the confirm dialog.
					int answer = JOptionPane.showConfirmDialog(this, cmb, "select type", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
					// 0 is JOptionPane.OK_OPTION; cancel or closing the dialog returns before
					// anything is built.
					if(answer != 0) return;
					
					DocumentType selectedType = (DocumentType) cmb.getSelectedItem();
					// Starts with an empty list, the chosen type and the logged-in user's id.
					DocumentFull doc = new DocumentFull(List.of(), selectedType, ctx.getLogin().getId());
					Properties settings = ctx.query(new GetSettings());
					// parseBoolean yields false for a missing property or any text other than
					// "true" in any case, and then the taxation is left as the constructor set it.
					boolean kleinunternehmer = Boolean.parseBoolean(settings.getProperty("company.kleinunternehmer"));
					if(kleinunternehmer) doc.setTaxation(Taxation.KLEINUNTERNEHMER);
					new EditDocumentDialog(ctx, null, doc).openPage(this, () -> refresh());
				});
			}
			
			// The predicate obj != null ties the button to a selected row.
			addButton(BUNDLE.getString("generic.button.show"), obj -> obj != null,
			          obj -> {
			DocumentFull doc = EUtils.blocking(this, blocking -> {
				return ctx.query(new Select<>(DocumentFull.MODEL, DocumentFull.COL_ID.with(obj.getId())));
			});
			new EditDocumentDialog(ctx, doc).openPage(this, () -> refresh());
			});
			
			addButton(
		          BUNDLE.getString("ShowDocumentsDialog.button.show_order"),
			      obj -> obj != null,
			      obj -> {
				// The document and its order are both queried in one blocking call; an empty order
				// list raises a NamedException carrying the message key, otherwise the first id in
				// the list loads the order.
				Order order = EUtils.blocking(this, blocking -> {
					DocumentFull document = ctx.query(new Select<>(DocumentFull.MODEL, DocumentFull.COL_ID.with(obj.getId())));
					ArrayList<Long> orders = document.getOrders();
					if(orders.isEmpty()) throw new NamedException("ShowDocumentsDialog.messages.document_no_order");
					if(orders.size() > 1) throw new RuntimeException("not yet implemented");
					return ctx.query(new Select<>(Order.MODEL, Order.COL_ID.with(orders.get(0))));
				});
				new EditOrderDialog(ctx, order).openPage(this, () -> refresh());
			});

			if(ctx.getPermissions().contains(DocumentFull.MODEL.getName() + ".insert")) {
				addButton(BUNDLE.getString("generic.button.clone"), obj -> obj != null, obj -> {
					JComboBox<DocumentType> cmb = new JComboBox<>();
					// Only types on the same side as the source are offered, so a type whose
					// usesCustomer() is true can only be cloned into other such types, and
					// likewise for false.
					for(DocumentType candidate : DocumentType.values())
						if(candidate.usesCustomer() == obj.getType().usesCustomer())
							cmb.addItem(candidate);
					// Preselects the source document's own type.
					cmb.setSelectedItem(obj.getType());
					cmb.setRenderer(new FormattedListCellRenderer(type -> ((DocumentType) type).getLocalizedString(BUNDLE)));
					int answer = JOptionPane.showConfirmDialog(this, cmb, "select type", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
					if(answer != 0) return;

					DocumentType selectedType = (DocumentType) cmb.getSelectedItem();
					DocumentFull cloned = EUtils.blocking(this, blocking -> {
						DocumentFull doc = ctx.query(new Select<>(DocumentFull.MODEL, DocumentFull.COL_ID.with(obj.getId())));
						Properties settings = ctx.query(new GetSettings());
						boolean kleinunternehmer = Boolean.parseBoolean(settings.getProperty("company.kleinunternehmer"));
						// Unlike the new button, taxation is always passed: KLEINUNTERNEHMER when
						// the setting is true, DEFAULT otherwise.
						return doc.cloneDocument(selectedType, (kleinunternehmer) ? Taxation.KLEINUNTERNEHMER : Taxation.DEFAULT);
					});

					// The clone goes to the editor with null as the second argument, the same form
					// the new button uses.
					new EditDocumentDialog(ctx, null, cloned).openPage(this, () -> refresh());
				});
			}
			
			addCloseButton();
		}
	}
}
