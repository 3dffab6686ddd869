/*
 * Edits one DocumentFull and drives its workflow, for offers, confirms, receipts, invoices,
 * requests, purchases, payments and cancel documents. displayObject loads tax rates, the customer
 * or vendor, orders and parent documents into fields. The button handlers, getLineItemDialog,
 * setDocumentAddress and parseObject later read those fields. displayObject then fills the form
 * and picks a button card by state and type, and parseObject turns the form back into a new
 * DocumentFull. Workflow buttons either send a request such as DocumentCancel or DocumentPay and
 * show the reloaded document through objectSaved, or build a follow-up document, set its address
 * and open a new dialog for it, calling reselect when that dialog closes.
 */
package de.fentemex.dav.client.gui;

import com.github.lgooddatepicker.components.DatePicker;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.client.ClientDocumentRenderer;
import de.fentemex.dav.models.Address;
import de.fentemex.dav.models.Attachment;
import de.fentemex.dav.models.Customer;
import de.fentemex.dav.models.Deduction;
import de.fentemex.dav.models.Document;
import de.fentemex.dav.models.DocumentFull;
import de.fentemex.dav.models.LineItem;
import de.fentemex.dav.models.Order;
import de.fentemex.dav.models.OrderDocumentView;
import de.fentemex.dav.models.TaxRate;
import de.fentemex.dav.models.Vendor;
import de.fentemex.dav.models.types.AttachmentObjectType;
import de.fentemex.dav.models.types.DocumentServiceType;
import de.fentemex.dav.models.types.DocumentType;
import de.fentemex.dav.models.types.OrderState;
import de.fentemex.dav.models.types.Salutation;
import de.fentemex.dav.models.types.Taxation;
import de.fentemex.dav.models.types.TotalPrice;
import de.fentemex.dav.requests.DocumentCancel;
import de.fentemex.dav.requests.DocumentCancelItems;
import de.fentemex.dav.requests.DocumentComplete;
import de.fentemex.dav.requests.DocumentFinishDraft;
import de.fentemex.dav.requests.DocumentMerge;
import de.fentemex.dav.requests.DocumentPay;
import de.fentemex.dav.requests.DocumentPrinted;
import de.fentemex.dav.requests.DocumentSplit;
import de.fentemex.edvj.I18N;
import de.fentemex.edvj.gui.DefaultDataEditDialog;
import de.fentemex.edvj.gui.EDataTable;
import de.fentemex.edvj.gui.ETableModel;
import de.fentemex.edvj.gui.ETextArea;
import de.fentemex.edvj.gui.ETextField;
import de.fentemex.edvj.gui.EUtils;
import de.fentemex.edvj.gui.EditDialog;
import de.fentemex.edvj.gui.FormattedListCellRenderer;
import de.fentemex.edvj.query.Select;
import de.fentemex.edvj.query.SelectAll;
import de.fentemex.edvj.query.filter.And;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.ComponentOrientation;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Path;
import java.text.Collator;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.lang3.function.FailableConsumer;
import org.apache.pdfbox.pdmodel.PDDocument;

/**
 * Specialises the generic data edit dialog for DocumentFull; the base class supplies rootPanel,
 * bottomPanel, getObject, objectSaved and the displayObject and parseObject hooks overridden
 * below.
 */
public class EditDocumentDialog extends DefaultDataEditDialog<DocumentFull>
{
	private static final long serialVersionUID = 1L;

	/**
	 * Resource bundle taken from ClientContext; it supplies the labels, titles, enum display names
	 * and most of the messages in this dialog.
	 */
	private final ResourceBundle BUNDLE = ClientContext.getBundle();
	
	private ClientContext ctx;
	
	/**
	 * All tax rates, reloaded on each displayObject. The item table listener and parseObject
	 * compute prices from them, so they stay null until a document has been shown.
	 */
	private List<TaxRate> taxes;
	
	/**
	 * Type of the shown document, set in displayObject. It decides between the customer and vendor
	 * dialogs and which item button card appears outside edit mode.
	 */
	private DocumentType type;
	/**
	 * Customer loaded for the document or picked with the search button, null when there is none.
	 * parseObject writes its id back, and the line item and address dialogs receive it.
	 */
	private Customer customer;
	/**
	 * Vendor counterpart of customer, loaded or picked the same way and passed to the vendor line
	 * item dialog and the address chooser.
	 */
	private Vendor vendor;
	/**
	 * Taxation of the shown document, passed with taxes to LineItem.computeTotalPrice for the net
	 * and total fields.
	 */
	private Taxation taxation;
	/**
	 * Orders the document belongs to, each loaded by id in displayObject; setDocumentAddress
	 * copies an address only when there is exactly one.
	 */
	private List<Order> orders;
	/**
	 * Parent documents loaded by id in displayObject; only the first one is examined, to find out
	 * whether the document comes from a partial invoice.
	 */
	private List<DocumentFull> parents;
	private JSplitPane splitPane;
	private JPanel panel;
	private JLabel lblType;
	private ETextField txtType;
	private JLabel lblNumber;
	private ETextField txtNumber;
	private JLabel lblDate;
	private DatePicker dtDate;
	private JComboBox<DocumentServiceType> cmbServiceType;
	private DatePicker dtServiceDate1;
	private DatePicker dtServiceDate2;
	private JLabel lblDueDate;
	private DatePicker dtDueDate;
	private JPanel panel_1;
	private JLabel lblPersonId;
	private ETextField txtPersonId;
	private JButton btnSearchPerson;
	private JPanel panel_2;
	private JLabel lblAddress;
	private JButton btnSelectAddress;
	private JLabel lblSalutation;
	private JPanel panel_3;
	private JComboBox<Salutation> cmbSalutation;
	private ETextField txtPrefix;
	private JLabel lblFirstName;
	private ETextField txtFirstName;
	private JLabel lblLastName;
	private ETextField txtLastName;
	private JLabel lblCompany;
	private ETextField txtCompany;
	private JLabel lblAddress1;
	private ETextField txtAddress1;
	private JLabel lblAddress2;
	private ETextField txtAddress2;
	private JLabel lblCountry;
	private JComboBox<String> cmbCountry;
	private JLabel lblReferenceNumber;
	private ETextField txtReferenceNumber;
	private JLabel lblText;
	private JScrollPane scrollPane;
	private ETextArea txtText;
	private JPanel panel_4;
	private JSplitPane splitPane_1;
	private JPanel panel_5;
	private JLabel lblItems;
	private JScrollPane scrollPane_1;
	private EDataTable<LineItem> tblItems;
	private JPanel panel_6;
	private JPanel panel_items_buttons;
	private JPanel panel_7;
	private JButton btnShow;
	private JPanel panel_8;
	private JButton btnShow2;
	private JButton btnSplit;
	private JButton btnMerge;
	private JPanel panel_9;
	private JButton btnAdd;
	private JButton btnEdit;
	private JButton btnRemove;
	private JButton btnMoveUp;
	private JButton btnMoveDown;
	private JPanel panel_10;
	private JLabel lblNetPrice;
	private ETextField txtNetPrice;
	private JLabel lblTotalPrice;
	private ETextField txtTotalPrice;
	private JPanel panel_11;
	private JLabel lblDeductions;
	private JScrollPane scrollPane_2;
	private EDataTable<Deduction> tblDeductions;
	private JLabel lblPartialPrice;
	private JSeparator separator;
	private JPanel buttons_done;
	private JButton btn_done_attachments;
	private JButton btn_done_print;
	private JPanel buttons_offer;
	private JButton btn_offer_attachments;
	private JButton btn_offer_print;
	private JButton btn_offer_create_confirm;
	private JButton btn_offer_cancel;
	private JPanel buttons_confirm;
	private JButton btn_confirm_attachments;
	private JButton btn_confirm_print;
	private JButton btn_confirm_create_receipt;
	private JButton btn_confirm_create_invoice;
	private JButton btn_confirm_cancel;
	private JPanel buttons_receipt;
	private JButton btn_receipt_attachments;
	private JButton btn_receipt_print;
	private JButton btn_receipt_create_invoice;
	private JButton btn_receipt_cancel;
	private JPanel buttons_invoice;
	private JButton btn_invoice_attachments;
	private JButton btn_invoice_print;
	private JButton btn_invoice_confirm;
	private JButton btn_invoice_cancel;
	private JPanel buttons_deposit_invoice;
	private JButton btn_deposit_invoice_attachments;
	private JButton btn_deposit_invoice_print;
	private JButton btn_deposit_invoice_confirm;
	private JButton btn_deposit_invoice_cancel;
	private JButton btn_deposit_invoice_create_receipt;
	private JButton btn_deposit_invoice_create_next_invoice;
	private JPanel buttons_partial_invoice;
	private JButton btn_partial_invoice_attachments;
	private JButton btn_partial_invoice_print;
	private JButton btn_partial_invoice_confirm;
	private JButton btn_partial_invoice_cancel;
	private JButton btn_partial_invoice_create_next_invoice;
	private JPanel buttons_invoice_completed;
	private JButton btn_invoice_completed_attachments;
	private JButton btn_invoice_completed_print;
	private JButton btn_invoice_completed_create_cancelinvoice;
	private JPanel buttons_request;
	private JButton btn_request_attachments;
	private JButton btn_request_print;
	private JButton btn_request_create_purchase;
	private JButton btn_request_cancel;
	private JPanel buttons_purchase;
	private JButton btn_purchase_attachments;
	private JButton btn_purchase_print;
	private JButton btn_purchase_create_payment;
	private JButton btn_purchase_complete;
	private JButton btn_purchase_cancel;
	private JPanel buttons_payment;
	private JButton btn_payment_attachments;
	private JButton btn_payment_print;
	private JButton btn_payment_confirm;
	private JButton btn_payment_cancel;
	private JPanel buttons_cancel;
	private JButton btn_cancel_attachments;
	private JButton btn_cancel_print;
	private JButton btn_cancel_confirm;
	private JButton btn_cancel_cancel;
	private JPanel buttons_draft;
	private JButton btn_draft_attachments;
	private JButton btn_draft_print;
	private JButton btn_draft_finish;
	private JButton btn_draft_discard;
	private JPanel panel_12;
	private ETextField txtPartialPrice;

	/**
	 * Builds the component tree only; ctx stays null, and no columns, renderers or listeners are
	 * set up.
	 */
	private EditDocumentDialog()
	{
		initialize();
	}
	/**
	 * Opens an existing document, or null, with no placeholder.
	 */
	public EditDocumentDialog(ClientContext ctx, DocumentFull document)
	{
		this(ctx, document, null);
	}
	/**
	 * Handlers in this class call this with a null document and a prebuilt DocumentFull as
	 * placeholder to open a new follow-up document. initialize must run right after the size is
	 * set, because every component used further down is null until it has been created.
	 */
	public EditDocumentDialog(ClientContext ctx, DocumentFull document, DocumentFull placeholder)
	{
		super(DocumentFull.MODEL, ctx, document, placeholder);
		this.ctx = ctx;
		setWindowSize(1280, 720);
		initialize();
		
		// Controls handed to addEditable are the ones tied to edit mode; the workflow buttons
		// further down go to addReadOnly instead.
		addEditable(dtDate);
		addEditable(dtDueDate);
		addEditable(cmbServiceType);
		addEditable(dtServiceDate1);
		addEditable(dtServiceDate2);
		addEditable(btnSearchPerson);
		addEditable(btnSelectAddress);
		addEditable(cmbSalutation);
		addEditable(txtPrefix);
		addEditable(txtLastName);
		addEditable(txtFirstName);
		addEditable(txtCompany);
		addEditable(cmbCountry);
		addEditable(txtAddress1);
		addEditable(txtAddress2);
		addEditable(txtReferenceNumber);
		addEditable(txtText);
		addEditable(tblItems);
		addEditable(tblDeductions);
		addEditable(txtPartialPrice);
		// Receives the edit-mode flag and swaps the card of item buttons. In edit mode the add,
		// edit, remove and move card shows only while the items table is enabled, which
		// displayObject turns off for documents from a partial invoice; otherwise the plain show
		// card is used. Outside edit mode, completable types get the card with split and merge.
		// Before the first displayObject, type is null and no card is switched.
		addEditable(e -> {
			CardLayout card = (CardLayout) panel_items_buttons.getLayout();
			if (e) {
				if (isEnabled(tblItems)) {
					card.show(panel_items_buttons, "editing");
				} else {
					card.show(panel_items_buttons, "viewing");
				}
			} else {
				if (type != null) {
					if (type.isCompletable()) {
						card.show(panel_items_buttons, "viewing_completable");
					} else {
						card.show(panel_items_buttons, "viewing");
					}
				}
			}
		});
		// A proportional divider location only takes effect once the split pane has a size, so it
		// is set when the dialog opens; 0.66 gives the items table about two thirds of the height
		// and leaves the rest to the deductions.
		addOpenListener(() -> {
			splitPane_1.setDividerLocation(0.66);
		});
		
		// The document type decides which list to search: customers for types that use one,
		// vendors otherwise. The chosen record goes to setCustomer or setVendor, which also fill
		// the address fields.
		btnSearchPerson.addActionListener(e -> EUtils.catchWithDialog(this, () -> {
			if (type.usesCustomer()) {
				new ShowCustomersDialog(true, ctx).inputInnerModal(this, this::setCustomer);
			} else {
				new ShowVendorsDialog(true, ctx).inputInnerModal(this, this::setVendor);
			}
		}));
		// Addresses are chosen from those of the current customer or vendor, so one of them has to
		// be set first; the exception is reported through catchWithDialog.
		btnSelectAddress.addActionListener(ev -> EUtils.catchWithDialog(this, () -> {
			if (customer == null && vendor == null) {
				throw new RuntimeException("no customer/vendor selected");
			}
			new ChooseAddressDialog(ctx, customer, vendor).inputInnerModal(this, address -> {
				// A null result means the chooser was left without a choice, and the fields keep
				// their values.
				if (address == null) {
					return;
				}
				cmbSalutation.setSelectedItem(address.getSalutation());
				txtPrefix.setText(address.getPrefix());
				txtLastName.setText(address.getLastName());
				txtFirstName.setText(address.getFirstName());
				txtCompany.setText(address.getCompany());
				cmbCountry.setSelectedItem(address.getCountry());
				txtAddress1.setText(address.getAddress1());
				txtAddress2.setText(address.getAddress2());
			});
		}));
		
		// The null entry renders as a dash and stands for no salutation.
		cmbSalutation.setRenderer(new FormattedListCellRenderer(type -> type == null ? "-" : ((Salutation) type).getLocalizedString(BUNDLE)));
		// Name fields only apply together with a salutation; with none selected they are disabled,
		// and parseObject stores them as empty strings.
		cmbSalutation.addItemListener(ev -> {
			boolean enabled = cmbSalutation.getSelectedItem() != null;
			txtPrefix.setEnabled(enabled);
			txtFirstName.setEnabled(enabled);
			txtLastName.setEnabled(enabled);
		});
		// null goes in first, so index 0 means no salutation.
		cmbSalutation.addItem(null);
		for (Salutation s : Salutation.values()) {
			cmbSalutation.addItem(s);
		}
		// select away and back so the item listener applies the initial state
		cmbSalutation.setSelectedIndex(1);
		cmbSalutation.setSelectedIndex(0);
		
		// Right-to-left orientation puts the combo's text on its right edge, next to the date
		// picker in the following column, so the service type reads like a label ending in a
		// colon.
		cmbServiceType.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		cmbServiceType.setRenderer(new FormattedListCellRenderer(10, type -> type == null ? "-" : ((DocumentServiceType) type).getLocalizedString(BUNDLE) + ":"));
		// No service type disables both dates, SERVICE_PERIOD enables both, and any other type
		// enables only the first date.
		cmbServiceType.addItemListener(ev -> {
			DocumentServiceType type = (DocumentServiceType) cmbServiceType.getSelectedItem();
			if (type == null) {
				setEnabled(dtServiceDate1, false);
				setEnabled(dtServiceDate2, false);
			} else {
				setEnabled(dtServiceDate1, true);
				setEnabled(dtServiceDate2, type == DocumentServiceType.SERVICE_PERIOD);
			}
		});
		// null goes in first, so index 0 means no service type.
		cmbServiceType.addItem(null);
		for (DocumentServiceType t : DocumentServiceType.values()) {
			cmbServiceType.addItem(t);
		}
		// select away and back so the item listener applies the initial state
		cmbServiceType.setSelectedIndex(1);
		cmbServiceType.setSelectedIndex(0);

		// The items are two-letter ISO country codes; only the renderer turns them into display
		// names, so the selected value and the stored country stay codes.
		cmbCountry.setRenderer(new FormattedListCellRenderer(c -> c == null ? "-" : new Locale("", (String) c).getDisplayCountry()));
		// Sorting by display name with a Collator follows the default locale's rules instead of
		// the order of codes or raw characters, so the list matches the names the user reads.
		Locale.getISOCountries(Locale.IsoCountryCode.PART1_ALPHA2).stream()
			.sorted(Comparator.comparing(s -> new Locale("", s).getDisplayCountry(),
					Collator.getInstance()))
			.forEach(c -> cmbCountry.addItem(c));

		// A null state shows as a dash; the split, merge and cancel checks below treat a null
		// state as an open item.
		tblItems.addColumn(LineItem.COL_STATE, state -> state == null ? "-" : state.getLocalizedString(BUNDLE));
		tblItems.addColumn(LineItem.COL_ARTICLE_NUMBER);
		tblItems.addColumn(LineItem.COL_ARTICLE_TITLE);
		// Newlines are replaced by spaces so multi-line item text fits into one table row.
		tblItems.addColumn(LineItem.COL_TEXT, text -> text.replace('\n', ' '));
		tblItems.addColumn(LineItem.COL_AMOUNT);
		tblItems.addColumn(LineItem.COL_UNIT);
		tblItems.addColumn(LineItem.COL_PRICE);
		tblItems.addColumn(LineItem.COL_DISCOUNT);
		// Computed column holding each row's LineItem.getTotalPrice, labelled from the bundle
		// instead of from a model column.
		tblItems.addColumn(BUNDLE.getString("generic.label.price"), BigDecimal.class, e -> e.getTotalPrice());
		// Any event from the item model recomputes the net and total fields from all current rows,
		// using the loaded taxes and taxation.
		tblItems.getModel().addTableModelListener(new TableModelListener() {
			@Override
			public void tableChanged(TableModelEvent e)
			{
				TotalPrice price = LineItem.computeTotalPrice(taxes, taxation, EditDocumentDialog.this.tblItems.getData());
				// A leading asterisk marks a sum that TotalPrice reports as not complete.
				txtNetPrice.setText((price.isComplete() ? "" : "*") + I18N.formatDecimal(price.getNetSum()));
				txtTotalPrice.setText((price.isComplete() ? "" : "*") + I18N.formatDecimal(price.getTotalSum()));
			}
		});
		
		// Opens an item for editing only when the table is editable and the item has no
		// predecessor item, and a confirmed result replaces the selected row. In all other cases
		// the same dialog opens read-only. Double click, both show buttons and the edit button
		// share this action.
		FailableConsumer<LineItem, Exception> edit = obj -> {
			if (tblItems.isEditable() && obj.getPrevLineItemId() == null) {
				getLineItemDialog(obj, null, true).inputInnerModal(this, item -> {
					if (item != null) {
						tblItems.getModel().replaceRow(tblItems.getSelectedRow(), item);
					}
				});
			} else {
				getLineItemDialog(obj, null, false).openInnerModal(this);
			}
		};
		tblItems.addDoubleClickAction(edit);
		tblItems.connect(btnShow, obj -> obj != null, edit);
		tblItems.connect(btnShow2, obj -> obj != null, edit);
		// Splitting is offered only for open items (no state) that have not yet been passed on to a
		// successor. Cancelling the amount prompt aborts; a parse error is reported by the
		// surrounding handler.
		tblItems.connect(btnSplit, obj -> obj != null && obj.getState() == null && obj.getNextLineItemId() == null, obj -> {
			// The typed amount is passed, together with the document id and item id, in a
			// DocumentSplit request. For example, an input of 4 sends DocumentSplit with 4 for the
			// selected item.
			String input_first = JOptionPane.showInputDialog(this, "input amount");
			if (input_first == null) {
				return;
			}
			BigDecimal first = I18N.parseDecimal(input_first);
			// Split and reload run in one blocking call, and objectSaved shows the reloaded
			// document, so the table shows the server's item list and not a local change.
			DocumentFull res = EUtils.blocking(this, blocking -> {
				ctx.query(new DocumentSplit(getObject().getId(), obj.getId(), first));
				return ctx.query(new Select<>(DocumentFull.MODEL, getObject().getPrimaryFilter()));
			});
			objectSaved(res);
		});
		// Merging is limited to open items (no state) with neither a predecessor nor a successor.
		tblItems.connect(btnMerge, obj -> obj != null && obj.getState() == null && obj.getPrevLineItemId() == null && obj.getNextLineItemId() == null, obj -> {
			// Candidates are all rows that LineItem.compatibleTo accepts for the clicked item.
			List<LineItem> items = tblItems.getData().stream()
					.filter(item -> obj.compatibleTo(item))
					.collect(Collectors.toList());
			// A single match leaves nothing to merge with, so the action fails with a message
			// before the chooser opens.
			if (items.size() == 1) {
				throw new RuntimeException("cannot merge; no matching items");
			}
			new ChooseLineItemsDialog(items, true).inputInnerModal(this, selected -> {
				// A cancelled chooser or a single chosen item aborts. Otherwise the ids of the
				// chosen items are sent in DocumentMerge and the document is reloaded.
				if (selected == null || selected.size() == 1) {
					return;
				}
				List<Long> selected_ids = selected.stream()
						.map(item -> item.getId())
						.collect(Collectors.toList());
				DocumentFull res = EUtils.blocking(this, blocking -> {
					ctx.query(new DocumentMerge(getObject().getId(), selected_ids));
					return ctx.query(new Select<>(DocumentFull.MODEL, getObject().getPrimaryFilter()));
				});
				objectSaved(res);
			});
		});
		// A new item opens the item dialog with no object and an empty LineItem as placeholder; a
		// confirmed item is appended at the end of the table.
		tblItems.connect(btnAdd, _obj -> getLineItemDialog(null, new LineItem(), true).inputInnerModal(this, item -> {
			if (item != null) {
				tblItems.getModel().addRow(item);
			}
		}));
		tblItems.connect(btnEdit, obj -> obj != null, edit);
		// Items copied from a previous document cannot be removed. Other items are removed from
		// the table after a yes answer, and the removal stays local until parseObject builds the
		// document from the remaining rows.
		tblItems.connect(btnRemove, obj -> obj != null && obj.getPrevDocumentId() == null, obj -> {
			int answer = JOptionPane.showConfirmDialog(this,
					BUNDLE.getString("EditDocumentDialog.messages.remove_item_confirm.text1") + "\n\n"
					+ "    " + obj.getDisplayName() + "\n\n"
					+ BUNDLE.getString("EditDocumentDialog.messages.remove_item_confirm.text2"),
					getTitle(), JOptionPane.YES_NO_OPTION);
			if (answer != JOptionPane.YES_OPTION) {
				return;
			}

			tblItems.getModel().deleteRow(tblItems.getSelectedRow());
		});
		// Moving up takes the row out and reinserts it one index lower, then reselects it; row 3
		// goes back in at index 2. The guard keeps row 0 in place. parseObject numbers rows in
		// table order, so the new position is the one stored.
		tblItems.connect(btnMoveUp, obj -> obj != null && tblItems.getSelectedRow() > 0, _obj -> {
			int idx = tblItems.getSelectedRow();
			ETableModel<LineItem> model = tblItems.getModel();
			LineItem item = model.getRow(idx);
			model.deleteRow(idx);

			idx--;
			model.addRow(idx, item);
			tblItems.setRowSelectionInterval(idx, idx);
		});
		// Mirror of moving up: with five rows, row 3 moves to index 4, while the last row, index
		// 4, is excluded by the guard.
		tblItems.connect(btnMoveDown, obj -> obj != null && tblItems.getSelectedRow() < tblItems.getRowCount() - 1, _obj -> {
			int idx = tblItems.getSelectedRow();
			ETableModel<LineItem> model = tblItems.getModel();
			LineItem item = model.getRow(idx);
			model.deleteRow(idx);

			idx++;
			model.addRow(idx, item);
			tblItems.setRowSelectionInterval(idx, idx);
		});
		tblDeductions.addColumn(Deduction.COL_TITLE);
		tblDeductions.addColumn(Deduction.COL_PRICE);

		// Shows the attachments of the document by its id; every card's attachments button shares
		// this listener.
		ActionListener action_attachments = e -> {
			new ShowAttachmentsDialog(ctx, getTitle(), AttachmentObjectType.DOCUMENT, getObject().getId()).openInnerModal(this);
		};
		// Prints either a stored PDF or one rendered on the spot. The user first picks normal or
		// headless output, and index 0, false, is normal.
		ActionListener action_print = e -> EUtils.catchWithDialog(this, () -> {
			DocumentFull obj = getObject();
			JComboBox<Boolean> cmb = new JComboBox<Boolean>();
			cmb.addItem(false);
			cmb.addItem(true);
			cmb.setSelectedIndex(0);
			cmb.setRenderer(new FormattedListCellRenderer(headless -> ((Boolean) headless).booleanValue() ? "headless" : "normal"));
			int answer = JOptionPane.showConfirmDialog(this, cmb, "select type", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
			if (answer != JOptionPane.OK_OPTION) {
				return;
			}
			boolean headless = (Boolean) cmb.getSelectedItem();
			// Holding Ctrl, Alt and Shift together while clicking turns on debug mode, which
			// always renders locally with the renderer's debug flag set.
			boolean debug = (e.getModifiers() & ActionEvent.ALT_MASK) != 0 && (e.getModifiers() & ActionEvent.CTRL_MASK) != 0 && (e.getModifiers() & ActionEvent.SHIFT_MASK) != 0;
			final PDDocument doc;
			final String filename;
			// A stored PDF is used when the document has an attachment and debug is off; headless
			// output takes the headless attachment id. The temporary download is deleted in
			// finally, so it goes away even when loading the PDF throws.
			if (!debug && obj.getAttachmentId() != null) {
				Long id = headless ? obj.getHeadlessAttachmentId() : obj.getAttachmentId();
				Attachment attachment = ctx.query(new Select<>(Attachment.MODEL, Attachment.COL_ID.with(id)));
				Path tmp = EditAttachmentDialogs.download(this, ctx, attachment);
				try {
					doc = PDDocument.load(tmp.toFile());
					filename = attachment.getFilename();
				} finally {
					tmp.toFile().delete();
				}
			} else {
				// Without a stored attachment, or in debug mode, the document is rendered on the
				// client and offered under the name draft.pdf.
				doc = EUtils.blocking(this, blocking -> {
					ClientDocumentRenderer renderer = new ClientDocumentRenderer(BUNDLE, ctx);
					renderer.setDebug(debug);
					return renderer.renderDocument(obj, headless);
				});
				filename = "draft.pdf";
			}
			// The third argument is false only for drafts. After the print page closes, a
			// non-draft that was printed is marked with DocumentPrinted, and the returned document
			// replaces the shown one; drafts are never marked.
			PrintDialog dialog = new PrintDialog(filename, doc, obj.getState() != OrderState.DRAFT);
			dialog.openPage(this, () -> {
				if (obj.getState() != OrderState.DRAFT && dialog.isPrinted()) {
					DocumentFull obj2 = EUtils.blocking(this, blocking -> {
						return ctx.query(new DocumentPrinted(obj.getId()));
					});
					objectSaved(obj2);
				}
			});
		});
		// Cancels the whole document after a yes answer and shows the reloaded result.
		ActionListener action_cancel = e -> EUtils.catchWithDialog(this, () -> {
			DocumentFull obj = getObject();
			// Cancelling is refused while any open item (no state) already has a successor item,
			// as DocumentCancel refuses it.
			boolean cancelable = obj.getItems().stream().allMatch(item -> (item.getState() != null || item.getNextLineItemId() == null));
			if (!cancelable) {
				throw new RuntimeException(BUNDLE.getString("EditDocumentDialog.messages.cancel_ongoing_used_items"));
			}
			int answer = JOptionPane.showConfirmDialog(this,
					BUNDLE.getString("EditDocumentDialog.messages.confirm_cancel"),
					getTitle(), JOptionPane.YES_NO_OPTION);
			if (answer != JOptionPane.YES_OPTION) {
				return;
			}
			DocumentFull res = EUtils.blocking(this, blocking -> {
				ctx.query(new DocumentCancel(getObject().getId()));
				return ctx.query(new Select<>(DocumentFull.MODEL, getObject().getPrimaryFilter()));
			});
			objectSaved(res);
		});
		// Used by the purchase card: completes the document after a yes answer and shows the
		// reloaded result.
		ActionListener action_complete = e -> EUtils.catchWithDialog(this, () -> {
			DocumentFull obj = getObject();
			// Completion requires that no item is still open: each has a state or a successor.
			boolean confirmable = obj.getItems().stream().allMatch(item -> (item.getState() != null || item.getNextLineItemId() != null));
			if (!confirmable) {
				throw new RuntimeException(BUNDLE.getString("EditDocumentDialog.messages.complete_ongoing_items"));
			}
			int answer = JOptionPane.showConfirmDialog(this,
					BUNDLE.getString("EditDocumentDialog.messages.confirm_complete"),
					getTitle(), JOptionPane.YES_NO_OPTION);
			if (answer != JOptionPane.YES_OPTION) {
				return;
			}
			DocumentFull res = EUtils.blocking(this, blocking -> {
				ctx.query(new DocumentComplete(getObject().getId()));
				return ctx.query(new Select<>(DocumentFull.MODEL, getObject().getPrimaryFilter()));
			});
			objectSaved(res);
		});
		// Records a payment against the remaining price. A null remaining price counts as already
		// paid, and an unprinted document needs a yes to the warning first.
		ActionListener action_confirm = e -> EUtils.catchWithDialog(this, () -> {
			DocumentFull obj = getObject();
			if (obj.getRemainingPrice() == null) {
				throw new RuntimeException("already paid");
			}
			if (obj.getPrinted() == 0) {
				int answer = JOptionPane.showConfirmDialog(this,
						BUNDLE.getString("EditDocumentDialog.messages.confirm_payment_unprinted"),
						getTitle(), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
				if (answer != JOptionPane.YES_OPTION) {
					return;
				}
			}
			// The prompt starts with the remaining price and, after each rejected entry, reopens
			// with the last input. Cancel or an empty entry ends without paying. setScale with
			// UNNECESSARY rejects more than two decimals, so 12.345 throws and is reported as an
			// invalid number, while 12.3 becomes 12.30.
			String input = I18N.formatDecimal(obj.getRemainingPrice());
			BigDecimal inputAmount = null;
			while (true) {
				input = JOptionPane.showInputDialog(this, "input paid amount", input);
				if (input == null || input.isEmpty()) {
					return;
				}
				try {
					inputAmount = I18N.parseDecimal(input).setScale(2, RoundingMode.UNNECESSARY);
					// Negative amounts and amounts above the remaining price are refused. With
					// 100.00 remaining, 120 is too much, while 100 leaves 0.00 and is accepted.
					if (inputAmount.signum() < 0) {
						EUtils.showErrorDialog(this, "invalid amount");
						continue;
					}
					BigDecimal rem = obj.getRemainingPrice().subtract(inputAmount);
					if (rem.signum() < 0) {
						EUtils.showErrorDialog(this, "too much");
						continue;
					}
				} catch (Exception ex) {
					EUtils.showErrorDialog(this, "invalid number");
					continue;
				}
				break;
			}
			final BigDecimal amount = inputAmount;
			// The last prompt shows the paid amount and the new remainder, for example 40.00 ->
			// 60.00 for 40 paid of 100.00. DocumentPay returns the updated document itself, so no
			// reload query follows.
			BigDecimal remaining = obj.getRemainingPrice().subtract(amount);
			int answer = JOptionPane.showConfirmDialog(this,
					BUNDLE.getString("EditDocumentDialog.messages.confirm_payment") + "\n\n"
					+ "    " + I18N.formatDecimal(inputAmount) + " -> " + I18N.formatDecimal(remaining),
					getTitle(), JOptionPane.YES_NO_OPTION);
			if (answer != JOptionPane.YES_OPTION) {
				return;
			}
			DocumentFull res = EUtils.blocking(this, blocking -> {
				return ctx.query(new DocumentPay(obj.getId(), amount));
			});
			objectSaved(res);
		});

		// Workflow buttons are handed to addReadOnly instead of addEditable; buttons on different
		// cards that behave alike share the listeners built above.
		addReadOnly(btn_draft_attachments);
		btn_draft_attachments.addActionListener(action_attachments);
		addReadOnly(btn_draft_print);
		btn_draft_print.addActionListener(action_print);
		addReadOnly(btn_draft_finish);
		// Finishing a draft sends DocumentFinishDraft and reloads, after which displayObject picks
		// the card for the new state.
		btn_draft_finish.addActionListener(ev -> EUtils.catchWithDialog(this, () -> {
			int answer = JOptionPane.showConfirmDialog(this,
					BUNDLE.getString("EditDocumentDialog.messages.confirm_finish"),
					getTitle(), JOptionPane.YES_NO_OPTION);
			if (answer != JOptionPane.YES_OPTION) {
				return;
			}
			DocumentFull res = EUtils.blocking(this, blocking -> {
				ctx.query(new DocumentFinishDraft(getObject().getId()));
				return ctx.query(new Select<>(DocumentFull.MODEL, getObject().getPrimaryFilter()));
			});
			objectSaved(res);
		}));
		addReadOnly(btn_draft_discard);
		// Discarding sends DocumentCancel for the draft and closes the dialog instead of reloading
		// it.
		btn_draft_discard.addActionListener(ev -> EUtils.catchWithDialog(this, () -> {
			int answer = JOptionPane.showConfirmDialog(this,
					BUNDLE.getString("EditDocumentDialog.messages.confirm_discard"),
					getTitle(), JOptionPane.YES_NO_OPTION);
			if (answer != JOptionPane.YES_OPTION) {
				return;
			}
			EUtils.blocking(this, blocking -> {
				ctx.query(new DocumentCancel(getObject().getId()));
			});
			close();
		}));

		// The done card serves canceled documents and completed ones other than invoices, with
		// attachments and printing only.
		addReadOnly(btn_done_attachments);
		btn_done_attachments.addActionListener(action_attachments);
		addReadOnly(btn_done_print);
		btn_done_print.addActionListener(action_print);

		addReadOnly(btn_offer_attachments);
		btn_offer_attachments.addActionListener(action_attachments);
		addReadOnly(btn_offer_print);
		btn_offer_print.addActionListener(action_print);
		addReadOnly(btn_offer_create_confirm);
		// Builds a confirm from this offer, gives it the single order's billing address and opens
		// it as placeholder in a new dialog; reselect reloads this offer when that dialog closes.
		btn_offer_create_confirm.addActionListener(e -> EUtils.catchWithDialog(this, () -> {
			DocumentFull doc = DocumentFull.createConfirmFromOffer(getObject());
			setDocumentAddress(doc);
			new EditDocumentDialog(ctx, null, doc).openPage(this, () -> reselect());
		}));

		addReadOnly(btn_offer_cancel);
		btn_offer_cancel.addActionListener(action_cancel);

		addReadOnly(btn_confirm_attachments);
		btn_confirm_attachments.addActionListener(action_attachments);
		addReadOnly(btn_confirm_print);
		btn_confirm_print.addActionListener(action_print);
		addReadOnly(btn_confirm_create_receipt);
		// The receipt built from this confirm gets the single order's shipping address, and the
		// user picks which of its items to keep; a cancelled chooser stops before any dialog
		// opens.
		btn_confirm_create_receipt.addActionListener(e -> EUtils.catchWithDialog(this, () -> {
			DocumentFull doc = DocumentFull.createReceiptFromConfirm(getObject());
			setDocumentAddress(doc);
			new ChooseLineItemsDialog(doc.getItems()).inputInnerModal(this, items -> {
				if (items == null) {
					return;
				}
				doc.setItems(items);
				new EditDocumentDialog(ctx, null, doc).openPage(this, () -> reselect());
			});
		}));
		addReadOnly(btn_confirm_create_invoice);
		// The user picks invoice, deposit invoice or partial payment invoice, and the matching
		// factory builds the new document from this confirm before its items are chosen.
		btn_confirm_create_invoice.addActionListener(e -> EUtils.catchWithDialog(this, () -> {
			DocumentFull obj = getObject();
			JComboBox<DocumentType> cmb = new JComboBox<DocumentType>();
			cmb.addItem(DocumentType.INVOICE);
			cmb.addItem(DocumentType.DEPOSITINVOICE);
			cmb.addItem(DocumentType.PARTIALPAYMENTINVOICE);
			cmb.setRenderer(new FormattedListCellRenderer(type -> ((DocumentType) type).getLocalizedString(BUNDLE)));
			int answer = JOptionPane.showConfirmDialog(this, cmb, "select type", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
			if (answer != JOptionPane.OK_OPTION) {
				return;
			}
			DocumentType type = (DocumentType) cmb.getSelectedItem();
			DocumentFull newDoc;
			switch (type) {
			case INVOICE:
				newDoc = DocumentFull.createInvoiceFromConfirm(obj);
				break;
			case DEPOSITINVOICE:
				newDoc = DocumentFull.createDepositInvoiceFromConfirm(obj);
				break;
			case PARTIALPAYMENTINVOICE:
				newDoc = DocumentFull.createPartialInvoiceFromConfirm(obj);
				break;
			default:
				throw new RuntimeException("unreachable");
			}
			setDocumentAddress(newDoc);
			new ChooseLineItemsDialog(newDoc.getItems()).inputInnerModal(this, items -> {
				if (items == null) {
					return;
				}
				newDoc.setItems(items);
				new EditDocumentDialog(ctx, null, newDoc).openPage(this, () -> reselect());
			});
		}));
		addReadOnly(btn_confirm_cancel);
		btn_confirm_cancel.addActionListener(ev -> EUtils.catchWithDialog(this, () -> {
			// On the confirm card, cancel works on items: only open items without a successor are
			// offered, while the other cards' cancel acts on the whole document.
			DocumentFull obj = getObject();
			List<LineItem> items = obj.getItems().stream()
					.filter(item -> item.getState() == null && item.getNextLineItemId() == null)
					.collect(Collectors.toList());
			new ChooseLineItemsDialog(items).inputInnerModal(this, cancel -> {
				// A cancelled chooser or an empty choice ends without any request.
				if (cancel == null || cancel.isEmpty()) {
					return;
				}
				int answer = JOptionPane.showConfirmDialog(this,
						BUNDLE.getString("EditDocumentDialog.messages.confirm_cancel_items.text1") + "\n\n"
						+ cancel.stream().map(e -> "    " + e.getDisplayName()).collect(Collectors.joining("\n")) + "\n\n"
						+ BUNDLE.getString("EditDocumentDialog.messages.confirm_cancel_items.text2"),
						getTitle(), JOptionPane.YES_NO_OPTION);
				if (answer != JOptionPane.YES_OPTION) {
					return;
				}
				// Cancelling the items and the reload share one blocking call, and the reloaded
				// document is shown before the completion prompt.
				DocumentFull res = EUtils.blocking(this, blocking -> {
					List<Long> ids = cancel.stream().map(e -> e.getId()).collect(Collectors.toList());
					ctx.query(new DocumentCancelItems(getObject().getId(), ids));
					return ctx.query(new Select<>(DocumentFull.MODEL, getObject().getPrimaryFilter()));
				});
				objectSaved(res);
				// When cancelling leaves no open item (no state and no successor, as DocumentUtils
				// counts them), the user is offered completion of the whole document right away.
				boolean completable = res.getItems().stream().allMatch(item -> item.getState() != null || item.getNextLineItemId() != null);
				if (completable) {
					answer = JOptionPane.showConfirmDialog(this,
							BUNDLE.getString("EditDocumentDialog.messages.completable_after_cancel"),
							getTitle(), JOptionPane.YES_NO_OPTION);
					if (answer != JOptionPane.YES_OPTION) {
						return;
					}
					DocumentFull res2 = EUtils.blocking(this, blocking -> {
						// obj was read before cancelling, but its id is the one of the reloaded
						// document.
						ctx.query(new DocumentComplete(obj.getId()));
						return ctx.query(new Select<>(DocumentFull.MODEL, getObject().getPrimaryFilter()));
					});
					objectSaved(res2);
				}
			});
		}));

		addReadOnly(btn_receipt_attachments);
		btn_receipt_attachments.addActionListener(action_attachments);
		addReadOnly(btn_receipt_print);
		btn_receipt_print.addActionListener(action_print);
		addReadOnly(btn_receipt_create_invoice);
		// Creates an invoice from receipts by one of two routes, depending on whether this receipt
		// comes from a partial invoice.
		btn_receipt_create_invoice.addActionListener(e -> EUtils.catchWithDialog(this, () -> {
			DocumentFull obj = getObject();
			// For receipts of a partial invoice, the parent is reloaded into parents so its
			// successor links are current, and each distinct successor document of its items is
			// loaded. The HashSet collapses repeats, so items pointing to documents 7, 7 and 9
			// cause two loads, and the result is sorted by number.
			if (!parents.isEmpty() && parents.get(0).getType().isPartialInvoice()) {
				List<DocumentFull> receipts = EUtils.blocking(this, blocking -> {
					parents.set(0, ctx.query(new Select<>(DocumentFull.MODEL, DocumentFull.COL_ID.with(parents.get(0).getId()))));
					HashSet<Long> successors = new HashSet<>();
					for (LineItem item : parents.get(0).getItems()) {
						if (item.getNextDocumentId() != null) {
							successors.add(item.getNextDocumentId());
						}
					}
					ArrayList<DocumentFull> res = new ArrayList<>();
					for (Long id : successors) {
						res.add(ctx.query(new Select<>(DocumentFull.MODEL, DocumentFull.COL_ID.with(id))));
					}
					res.sort(Comparator.comparing(doc -> doc.getNumber()));
					return res;
				});
				// A successor that is still a draft blocks the invoice; the message names the
				// parent, all receipts and the draft.
				DocumentFull draft = receipts.stream().filter(r -> r.getState() == OrderState.DRAFT).findAny().orElse(null);
				if (draft != null) {
					throw new RuntimeException("document comes from\n\n"
							+ "    " + parents.get(0).getType().getLocalizedString(BUNDLE) + " " + parents.get(0).getNumber() + "\n\n"
							+ "therefore, the following receipts must be used:\n\n"
							+ receipts.stream().map(receipt -> "    " + receipt.getType().getLocalizedString(BUNDLE) + " " + receipt.getNumber()).collect(Collectors.joining("\n")) + "\n\n"
							+ "however, the following document is still a draft:\n\n"
							+ "    " + draft.getType().getLocalizedString(BUNDLE) + " " + draft.getNumber());
				}
				// Parent items without a successor item are listed as remaining when there are
				// any, so the user confirms knowing which items the receipts do not cover.
				List<LineItem> remaining = parents.get(0).getItems().stream()
						.filter(item -> item.getNextLineItemId() == null)
						.collect(Collectors.toList());
				if (remaining.isEmpty()) {
					int answer = JOptionPane.showConfirmDialog(this,
							"document comes from\n\n"
							+ "    " + parents.get(0).getType().getLocalizedString(BUNDLE) + " " + parents.get(0).getNumber() + "\n\n"
							+ "therefore, the following receipts will be used:\n\n"
							+ receipts.stream().map(receipt -> "    " + receipt.getType().getLocalizedString(BUNDLE) + " " + receipt.getNumber()).collect(Collectors.joining("\n")) + "\n\n"
							+ "confirm?",
							getTitle(), JOptionPane.YES_NO_OPTION);
					if (answer != JOptionPane.YES_OPTION) {
						return;
					}
				} else {
					int answer = JOptionPane.showConfirmDialog(this,
							"document comes from\n\n"
							+ "    " + parents.get(0).getType().getLocalizedString(BUNDLE) + " " + parents.get(0).getNumber() + "\n\n"
							+ "therefore, the following receipts will be used:\n\n"
							+ receipts.stream().map(receipt -> "    " + receipt.getType().getLocalizedString(BUNDLE) + " " + receipt.getNumber()).collect(Collectors.joining("\n")) + "\n\n"
							+ "remaining items:\n\n"
							+ remaining.stream().map(item -> "    " + item.getDisplayName()).collect(Collectors.joining("\n")) + "\n\n"
							+ "confirm?",
							getTitle(), JOptionPane.YES_NO_OPTION);
					if (answer != JOptionPane.YES_OPTION) {
						return;
					}
				}
				// A final or partial payment invoice is then chosen, and the factory builds it
				// from the parent and all listed receipts, not from this receipt alone.
				JComboBox<DocumentType> cmb = new JComboBox<DocumentType>();
				cmb.addItem(DocumentType.FINALPAYMENTINVOICE);
				cmb.addItem(DocumentType.PARTIALPAYMENTINVOICE);
				cmb.setRenderer(new FormattedListCellRenderer(type -> ((DocumentType) type).getLocalizedString(BUNDLE)));
				int answer = JOptionPane.showConfirmDialog(this, cmb, "select type", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
				if (answer != JOptionPane.OK_OPTION) {
					return;
				}
				DocumentType type = (DocumentType) cmb.getSelectedItem();
				DocumentFull res;
				switch (type) {
				case FINALPAYMENTINVOICE:
					res = DocumentFull.createFinalInvoiceFromReceipts(BUNDLE, parents.get(0), receipts);
					break;
				case PARTIALPAYMENTINVOICE:
					res = DocumentFull.createPartialInvoiceFromReceipts(BUNDLE, parents.get(0), receipts);
					break;
				default:
					throw new RuntimeException("unreachable");
				}
				setDocumentAddress(res);
				new EditDocumentDialog(ctx, null, res).openPage(this, () -> reselect());
			} else {
				// For other receipts, all document views of the document's first order are loaded,
				// and the ongoing receipts among them are offered for selection; this receipt's id
				// is passed to the chooser as well.
				List<OrderDocumentView> chain = EUtils.blocking(this, blocking -> {
					return ctx.query(new SelectAll<>(OrderDocumentView.MODEL, OrderDocumentView.COL_ORDER_ID.with(obj.getOrders().get(0))));
				});
				List<OrderDocumentView> receipts = chain.stream()
						.filter(o -> o.getType() == DocumentType.RECEIPT && o.getState() == OrderState.ONGOING)
						.collect(Collectors.toList());
				new ChooseDocumentsDialog(receipts, obj.getId()).inputInnerModal(this, selected -> {
					if (selected == null) {
						return;
					}
					// Each chosen view is loaded as a full document before the type prompt, so
					// cancelling the type prompt comes after those queries.
					List<DocumentFull> selected_receipts = EUtils.blocking(this, blocking -> {
						ArrayList<DocumentFull> res = new ArrayList<>();
						for (OrderDocumentView next : selected) {
							res.add(ctx.query(new Select<>(DocumentFull.MODEL, DocumentFull.COL_ID.with(next.getId()))));
						}
						return res;
					});
					JComboBox<DocumentType> cmb = new JComboBox<DocumentType>();
					cmb.addItem(DocumentType.INVOICE);
					cmb.addItem(DocumentType.PARTIALPAYMENTINVOICE);
					cmb.setRenderer(new FormattedListCellRenderer(type -> ((DocumentType) type).getLocalizedString(BUNDLE)));
					int answer = JOptionPane.showConfirmDialog(this, cmb, "select type", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
					if (answer != JOptionPane.OK_OPTION) {
						return;
					}
					// A plain invoice is built from the receipts alone; a partial payment invoice
					// gets null as its parent document.
					DocumentType type = (DocumentType) cmb.getSelectedItem();
					DocumentFull res;
					switch (type) {
					case INVOICE:
						res = DocumentFull.createInvoiceFromReceipts(selected_receipts);
						break;
					case PARTIALPAYMENTINVOICE:
						res = DocumentFull.createPartialInvoiceFromReceipts(BUNDLE, null, selected_receipts);
						break;
					default:
						throw new RuntimeException("unreachable");
					}
					setDocumentAddress(res);
					new EditDocumentDialog(ctx, null, res).openPage(this, () -> reselect());
				});
			}
		}));
		addReadOnly(btn_receipt_cancel);
		btn_receipt_cancel.addActionListener(action_cancel);

		addReadOnly(btn_invoice_attachments);
		btn_invoice_attachments.addActionListener(action_attachments);
		addReadOnly(btn_invoice_print);
		btn_invoice_print.addActionListener(action_print);
		addReadOnly(btn_invoice_confirm);
		btn_invoice_confirm.addActionListener(action_confirm);
		addReadOnly(btn_invoice_cancel);
		btn_invoice_cancel.addActionListener(action_cancel);

		addReadOnly(btn_deposit_invoice_attachments);
		btn_deposit_invoice_attachments.addActionListener(action_attachments);
		addReadOnly(btn_deposit_invoice_print);
		btn_deposit_invoice_print.addActionListener(action_print);
		addReadOnly(btn_deposit_invoice_confirm);
		btn_deposit_invoice_confirm.addActionListener(action_confirm);
		addReadOnly(btn_deposit_invoice_cancel);
		btn_deposit_invoice_cancel.addActionListener(action_cancel);
		addReadOnly(btn_deposit_invoice_create_receipt);
		// The factory's receipt can have no items left, and that case is refused before the
		// address is set or any chooser opens.
		btn_deposit_invoice_create_receipt.addActionListener(ev -> EUtils.catchWithDialog(this, () -> {
			DocumentFull doc = DocumentFull.createReceiptFromDepositInvoice(getObject());
			if (doc.getItems().isEmpty()) {
				throw new RuntimeException("no items left");
			}
			setDocumentAddress(doc);
			new ChooseLineItemsDialog(doc.getItems()).inputInnerModal(this, items -> {
				if (items == null) {
					return;
				}
				doc.setItems(items);
				new EditDocumentDialog(ctx, null, doc).openPage(this, () -> reselect());
			});
		}));
		addReadOnly(btn_deposit_invoice_create_next_invoice);
		// Creates the next invoice after a deposit invoice. If any item already has a successor,
		// the successor documents are loaded and checked; otherwise the next invoice is built from
		// the deposit invoice directly.
		btn_deposit_invoice_create_next_invoice.addActionListener(ev -> EUtils.catchWithDialog(this, () -> {
			DocumentFull obj = getObject();
			if (obj.getItems().stream().anyMatch(item -> item.getNextLineItemId() != null)) {
				List<DocumentFull> receipts = EUtils.blocking(this, blocking -> {
					HashSet<Long> successors = new HashSet<>();
					for (LineItem item : obj.getItems()) {
						if (item.getNextDocumentId() != null) {
							successors.add(item.getNextDocumentId());
						}
					}
					ArrayList<DocumentFull> res = new ArrayList<>();
					for (Long id : successors) {
						res.add(ctx.query(new Select<>(DocumentFull.MODEL, DocumentFull.COL_ID.with(id))));
					}
					res.sort(Comparator.comparing(doc -> doc.getNumber()));
					return res;
				});
				// A successor that is not a receipt, or a receipt that is completed, counts as an
				// existing next invoice and stops the action.
				boolean nextInvoiceExists = receipts.stream().anyMatch(r -> r.getType() != DocumentType.RECEIPT || r.getState() == OrderState.COMPLETED);
				if (nextInvoiceExists) {
					throw new RuntimeException("next invoice already exists");
				}
				DocumentFull draft = receipts.stream().filter(r -> r.getState() == OrderState.DRAFT).findAny().orElse(null);
				if (draft != null) {
					throw new RuntimeException("document comes from\n\n"
							+ "    " + parents.get(0).getType().getLocalizedString(BUNDLE) + " " + parents.get(0).getNumber() + "\n\n"
							+ "therefore, the following receipts must be used:\n\n"
							+ receipts.stream().map(receipt -> "    " + receipt.getType().getLocalizedString(BUNDLE) + " " + receipt.getNumber()).collect(Collectors.joining("\n")) + "\n\n"
							+ "however, the following document is still a draft:\n\n"
							+ "    " + draft.getType().getLocalizedString(BUNDLE) + " " + draft.getNumber());
				}
				// When every item is used, the user confirms only the list of receipts; otherwise
				// the remaining items are listed as well.
				List<LineItem> remaining = obj.getItems().stream()
						.filter(item -> item.getNextLineItemId() == null)
						.collect(Collectors.toList());
				if (remaining.isEmpty()) {
					int answer = JOptionPane.showConfirmDialog(this,
							"all items are used by these receipts:\n\n"
							+ receipts.stream().map(receipt -> "    " + receipt.getType().getLocalizedString(BUNDLE) + " " + receipt.getNumber()).collect(Collectors.joining("\n")) + "\n\n"
							+ "confirm?",
							getTitle(), JOptionPane.YES_NO_OPTION);
					if (answer != JOptionPane.YES_OPTION) {
						return;
					}
				} else {
					int answer = JOptionPane.showConfirmDialog(this,
							"some items are used by these receipts:\n\n"
							+ receipts.stream().map(receipt -> "    " + receipt.getType().getLocalizedString(BUNDLE) + " " + receipt.getNumber()).collect(Collectors.joining("\n")) + "\n\n"
							+ "remaining items:\n\n"
							+ remaining.stream().map(item -> "    " + item.getDisplayName()).collect(Collectors.joining("\n")) + "\n\n"
							+ "confirm?",
							getTitle(), JOptionPane.YES_NO_OPTION);
					if (answer != JOptionPane.YES_OPTION) {
						return;
					}
				}
				JComboBox<DocumentType> cmb = new JComboBox<DocumentType>();
				cmb.addItem(DocumentType.FINALPAYMENTINVOICE);
				cmb.addItem(DocumentType.PARTIALPAYMENTINVOICE);
				cmb.setRenderer(new FormattedListCellRenderer(type -> ((DocumentType) type).getLocalizedString(BUNDLE)));
				int answer = JOptionPane.showConfirmDialog(this, cmb, "select type", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
				if (answer != JOptionPane.OK_OPTION) {
					return;
				}
				DocumentType type = (DocumentType) cmb.getSelectedItem();
				DocumentFull res;
				switch (type) {
				case FINALPAYMENTINVOICE:
					// Both factories take this deposit invoice as parent, together with its
					// receipts.
					res = DocumentFull.createFinalInvoiceFromReceipts(BUNDLE, obj, receipts);
					break;
				case PARTIALPAYMENTINVOICE:
					res = DocumentFull.createPartialInvoiceFromReceipts(BUNDLE, obj, receipts);
					break;
				default:
					throw new RuntimeException("unreachable");
				}
				setDocumentAddress(res);
				new EditDocumentDialog(ctx, null, res).openPage(this, () -> reselect());
			} else {
				JComboBox<DocumentType> cmb = new JComboBox<DocumentType>();
				cmb.addItem(DocumentType.FINALPAYMENTINVOICE);
				cmb.addItem(DocumentType.PARTIALPAYMENTINVOICE);
				cmb.setRenderer(new FormattedListCellRenderer(type -> ((DocumentType) type).getLocalizedString(BUNDLE)));
				int answer = JOptionPane.showConfirmDialog(this, cmb, "select type", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
				if (answer != JOptionPane.OK_OPTION) {
					return;
				}
				DocumentType type = (DocumentType) cmb.getSelectedItem();
				DocumentFull newDoc;
				switch (type) {
				case FINALPAYMENTINVOICE:
					// Without receipts, the new invoice is derived from the deposit invoice
					// through the same factories the partial invoice card uses.
					newDoc = DocumentFull.createFinalInvoiceFromPartialInvoice(BUNDLE, obj);
					break;
				case PARTIALPAYMENTINVOICE:
					newDoc = DocumentFull.createPartialInvoiceFromPartialInvoice(BUNDLE, obj);
					break;
				default:
					throw new RuntimeException("unreachable");
				}
				setDocumentAddress(newDoc);
				new EditDocumentDialog(ctx, null, newDoc).openPage(this, () -> reselect());
			}
		}));

		addReadOnly(btn_partial_invoice_attachments);
		btn_partial_invoice_attachments.addActionListener(action_attachments);
		addReadOnly(btn_partial_invoice_print);
		btn_partial_invoice_print.addActionListener(action_print);
		addReadOnly(btn_partial_invoice_confirm);
		btn_partial_invoice_confirm.addActionListener(action_confirm);
		addReadOnly(btn_partial_invoice_cancel);
		btn_partial_invoice_cancel.addActionListener(action_cancel);
		addReadOnly(btn_partial_invoice_create_next_invoice);
		btn_partial_invoice_create_next_invoice.addActionListener(ev -> EUtils.catchWithDialog(this, () -> {
			DocumentFull obj = getObject();
			// A partial invoice whose items already have successors has a next invoice, so a
			// second one is refused.
			if (obj.getItems().stream().anyMatch(item -> item.getNextLineItemId() != null)) {
				throw new RuntimeException("next invoice already exists");
			}
			JComboBox<DocumentType> cmb = new JComboBox<DocumentType>();
			cmb.addItem(DocumentType.FINALPAYMENTINVOICE);
			cmb.addItem(DocumentType.PARTIALPAYMENTINVOICE);
			cmb.setRenderer(new FormattedListCellRenderer(type -> ((DocumentType) type).getLocalizedString(BUNDLE)));
			int answer = JOptionPane.showConfirmDialog(this, cmb, "select type", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
			if (answer != JOptionPane.OK_OPTION) {
				return;
			}
			DocumentType type = (DocumentType) cmb.getSelectedItem();
			DocumentFull newDoc;
			switch (type) {
			case FINALPAYMENTINVOICE:
				newDoc = DocumentFull.createFinalInvoiceFromPartialInvoice(BUNDLE, obj);
				break;
			case PARTIALPAYMENTINVOICE:
				newDoc = DocumentFull.createPartialInvoiceFromPartialInvoice(BUNDLE, obj);
				break;
			default:
				throw new RuntimeException("unreachable");
			}
			setDocumentAddress(newDoc);
			new EditDocumentDialog(ctx, null, newDoc).openPage(this, () -> reselect());
		}));

		addReadOnly(btn_invoice_completed_attachments);
		btn_invoice_completed_attachments.addActionListener(action_attachments);
		addReadOnly(btn_invoice_completed_print);
		btn_invoice_completed_print.addActionListener(action_print);
		addReadOnly(btn_invoice_completed_create_cancelinvoice);
		// Builds a cancel invoice from the completed invoice. When the factory leaves no items the
		// action is refused; otherwise the user picks the items to include.
		btn_invoice_completed_create_cancelinvoice.addActionListener(ev -> EUtils.catchWithDialog(this, () -> {
			DocumentFull doc = DocumentFull.createCancelInvoiceFromInvoice(getObject());
			if (doc.getItems().isEmpty()) {
				throw new RuntimeException("no items left");
			}
			setDocumentAddress(doc);
			new ChooseLineItemsDialog(doc.getItems()).inputInnerModal(this, items -> {
				if (items == null) {
					return;
				}
				doc.setItems(items);
				new EditDocumentDialog(ctx, null, doc).openPage(this, () -> reselect());
			});
		}));

		addReadOnly(btn_request_attachments);
		btn_request_attachments.addActionListener(action_attachments);
		addReadOnly(btn_request_print);
		btn_request_print.addActionListener(action_print);
		addReadOnly(btn_request_create_purchase);
		// Builds a purchase from the request and opens it as a new document; reselect runs when
		// that dialog closes.
		btn_request_create_purchase.addActionListener(e -> {
			DocumentFull doc = DocumentFull.createPurchaseFromRequest(getObject());
			setDocumentAddress(doc);
			new EditDocumentDialog(ctx, null, doc).openPage(this, () -> reselect());
		});
		addReadOnly(btn_request_cancel);
		btn_request_cancel.addActionListener(action_cancel);

		addReadOnly(btn_purchase_attachments);
		btn_purchase_attachments.addActionListener(action_attachments);
		addReadOnly(btn_purchase_print);
		btn_purchase_print.addActionListener(action_print);
		addReadOnly(btn_purchase_create_payment);
		// Builds a payment from the purchase, and the chooser decides which of its items the
		// payment covers.
		btn_purchase_create_payment.addActionListener(e -> {
			DocumentFull doc = DocumentFull.createPaymentFromPurchase(getObject());
			setDocumentAddress(doc);
			new ChooseLineItemsDialog(doc.getItems()).inputInnerModal(this, items -> {
				if (items == null) {
					return;
				}
				doc.setItems(items);
				new EditDocumentDialog(ctx, null, doc).openPage(this, () -> reselect());
			});
		});
		addReadOnly(btn_purchase_complete);
		btn_purchase_complete.addActionListener(action_complete);
		addReadOnly(btn_purchase_cancel);
		// Builds a cancel document from the purchase, limited to the open items the user picks.
		btn_purchase_cancel.addActionListener(e -> {
			DocumentFull doc = DocumentFull.createCancelFromPurchase(getObject());
			setDocumentAddress(doc);
			// Only items that are still open (no state) can go onto a cancel document.
			List<LineItem> items = doc.getItems().stream()
					.filter(item -> item.getState() == null)
					.collect(Collectors.toList());
			new ChooseLineItemsDialog(items).inputInnerModal(this, cancel -> {
				if (cancel == null) {
					return;
				}
				doc.setItems(cancel);
				new EditDocumentDialog(ctx, null, doc).openPage(this, () -> reselect());
			});
		});

		addReadOnly(btn_payment_attachments);
		btn_payment_attachments.addActionListener(action_attachments);
		addReadOnly(btn_payment_print);
		btn_payment_print.addActionListener(action_print);
		addReadOnly(btn_payment_confirm);
		btn_payment_confirm.addActionListener(action_confirm);
		addReadOnly(btn_payment_cancel);
		btn_payment_cancel.addActionListener(action_cancel);

		addReadOnly(btn_cancel_attachments);
		btn_cancel_attachments.addActionListener(action_attachments);
		addReadOnly(btn_cancel_print);
		btn_cancel_print.addActionListener(action_print);
		addReadOnly(btn_cancel_confirm);
		btn_cancel_confirm.addActionListener(action_confirm);
		addReadOnly(btn_cancel_cancel);
		btn_cancel_cancel.addActionListener(action_cancel);
	}
	
	/**
	 * If the document belongs to exactly one order, copy that order's shipping
	 * address to a receipt, or its billing address to any other document.
	 */
	private void setDocumentAddress(DocumentFull doc)
	{
		if (doc.getType() == DocumentType.RECEIPT) {
			// orders comes from displayObject; with zero or several orders the document keeps the
			// address it arrived with.
			if (orders.size() == 1) {
				final Order order = orders.get(0);
				doc.setSalutation(order.getShippingSalutation());
				doc.setPrefix(order.getShippingPrefix());
				doc.setFirstName(order.getShippingFirstName());
				doc.setLastName(order.getShippingLastName());
				doc.setCompany(order.getShippingCompany());
				doc.setCountry(order.getShippingCountry());
				doc.setAddress1(order.getShippingAddress1());
				doc.setAddress2(order.getShippingAddress2());
			}
		} else {
			if (orders.size() == 1) {
				final Order order = orders.get(0);
				doc.setSalutation(order.getSalutation());
				doc.setPrefix(order.getPrefix());
				doc.setFirstName(order.getFirstName());
				doc.setLastName(order.getLastName());
				doc.setCompany(order.getCompany());
				doc.setCountry(order.getCountry());
				doc.setAddress1(order.getAddress1());
				doc.setAddress2(order.getAddress2());
			}
		}
	}

	/**
	 * Applies a customer picked in the search dialog; null, from a cancelled search, changes
	 * nothing. The customer's default address fills the address fields. Without one, salutation
	 * and names come from the customer record, both address lines are cleared and the country
	 * stays as it was.
	 */
	private void setCustomer(Customer obj) throws Exception
	{
		if (obj == null) {
			return;
		}
		customer = obj;
		txtPersonId.setText(obj.getNumber());
		// The default address is the one with this customer's id and its default flag set to true.
		Address address = EUtils.blocking(this, (blocking) -> {
			return ctx.query(new Select<>(Address.MODEL, new And(Address.COL_CUSTOMER_ID.with(obj.getId()), Address.COL_DEFAULT_ADDRESS.with(true))));
		});
		if (address != null) {
			cmbSalutation.setSelectedItem(address.getSalutation());
			txtPrefix.setText(address.getPrefix());
			txtLastName.setText(address.getLastName());
			txtFirstName.setText(address.getFirstName());
			txtCompany.setText(address.getCompany());
			cmbCountry.setSelectedItem(address.getCountry());
			txtAddress1.setText(address.getAddress1());
			txtAddress2.setText(address.getAddress2());
		} else {
			cmbSalutation.setSelectedItem(obj.getSalutation());
			txtPrefix.setText(obj.getPrefix());
			txtLastName.setText(obj.getLastName());
			txtFirstName.setText(obj.getFirstName());
			txtCompany.setText(obj.getCompany());
			txtAddress1.setText("");
			txtAddress2.setText("");
		}
	}
	/**
	 * Same steps as setCustomer for a vendor, looking up the vendor's default address instead.
	 */
	private void setVendor(Vendor obj) throws Exception
	{
		if (obj == null) {
			return;
		}
		vendor = obj;
		txtPersonId.setText(obj.getNumber());
		Address address = EUtils.blocking(this, (blocking) -> {
			return ctx.query(new Select<>(Address.MODEL, new And(Address.COL_VENDOR_ID.with(obj.getId()), Address.COL_DEFAULT_ADDRESS.with(true))));
		});
		if (address != null) {
			cmbSalutation.setSelectedItem(address.getSalutation());
			txtPrefix.setText(address.getPrefix());
			txtLastName.setText(address.getLastName());
			txtFirstName.setText(address.getFirstName());
			txtCompany.setText(address.getCompany());
			cmbCountry.setSelectedItem(address.getCountry());
			txtAddress1.setText(address.getAddress1());
			txtAddress2.setText(address.getAddress2());
		} else {
			cmbSalutation.setSelectedItem(obj.getSalutation());
			txtPrefix.setText(obj.getPrefix());
			txtLastName.setText(obj.getLastName());
			txtFirstName.setText(obj.getFirstName());
			txtCompany.setText(obj.getCompany());
			txtAddress1.setText("");
			txtAddress2.setText("");
		}
	}

	/**
	 * Customer document types use EditLineItemDialog with the customer, and all other types use
	 * EditLineItemDialog2 with the vendor; either person may still be null.
	 */
	private EditDialog<LineItem> getLineItemDialog(LineItem obj, LineItem placeholder, boolean editable)
	{
		if (type.usesCustomer()) {
			return new EditLineItemDialog(ctx, customer, obj, placeholder, editable);
		} else {
			return new EditLineItemDialog2(ctx, vendor, obj, placeholder, editable);
		}
	}
	
	/**
	 * Reloads the shown document by its primary filter and shows it through objectSaved. Handlers
	 * pass this method as the close callback of follow-up dialogs, so links and states changed
	 * there appear here.
	 */
	private void reselect() throws Exception
	{
		DocumentFull obj = EUtils.blocking(this, (blocking) -> {
			return ctx.query(new Select<>(DocumentFull.MODEL, getObject().getPrimaryFilter()));
		});
		objectSaved(obj);
	}
	
	/**
	 * Loads what the form and handlers need in one blocking call, then fills the form, sets the
	 * edit mode and picks the button card. customer, vendor, orders and parents are reset before
	 * loading, so values from a previously shown document do not carry over.
	 */
	@Override
	protected void displayObject(DocumentFull obj) throws Exception
	{
		EUtils.blocking(this, blocking -> {
			taxes = ctx.query(new SelectAll<>(TaxRate.MODEL));
			
			customer = null;
			if (obj.getCustomerId() != null) {
				customer = ctx.query(new Select<>(Customer.MODEL, Customer.COL_ID.with(obj.getCustomerId())));
			}
			vendor = null;
			if (obj.getVendorId() != null) {
				vendor = ctx.query(new Select<>(Vendor.MODEL, Vendor.COL_ID.with(obj.getVendorId())));
			}
			orders = new ArrayList<>();
			for (Long id : obj.getOrders()) {
				orders.add(ctx.query(new Select<>(Order.MODEL, Order.COL_ID.with(id))));
			}
			parents = new ArrayList<>();
			for (Long id : obj.getParents()) {
				parents.add(ctx.query(new Select<>(DocumentFull.MODEL, DocumentFull.COL_ID.with(id))));
			}
		});
		
		type = obj.getType();
		taxation = obj.getTaxation();
		// A document without an id gets a title built from its type and the generic.title.new
		// string, and the number field shows the generic.text.generated string.
		if (obj.getId() == null) {
			setTitle(type.getLocalizedString(BUNDLE) + " " + BUNDLE.getString("generic.title.new"));
			txtNumber.setText(BUNDLE.getString("generic.text.generated"));
		} else {
			// The title gains tags for the state unless it is ONGOING, for a non-draft with
			// printed at 0, and for the remaining price when one is set. A completed, never
			// printed document with 50.00 still open gets all three tags.
			String title = type.getLocalizedString(BUNDLE) + " " + obj.getNumber();
			if (obj.getState() != OrderState.ONGOING) {
				title += " [" + obj.getState().getLocalizedString(BUNDLE) + "]";
			}
			if (obj.getState() != OrderState.DRAFT && obj.getPrinted() == 0) {
				title += " [" + BUNDLE.getString("EditDocumentDialog.title.not_printed") + "]";
			}
			if (obj.getRemainingPrice() != null) {
				title += " [" + I18N.formatDecimal(obj.getRemainingPrice()) + " " + BUNDLE.getString("EditDocumentDialog.title.remaining") + "]";
			}
			setTitle(title);
			txtNumber.setText(obj.getNumber());
		}
		txtType.setText(type.getLocalizedString(BUNDLE));

		dtDate.setDate(obj.getDate());
		dtDueDate.setDate(obj.getDueDate());
		cmbServiceType.setSelectedItem(obj.getServiceType());
		dtServiceDate1.setDate(obj.getServiceDate1());
		dtServiceDate2.setDate(obj.getServiceDate2());

		// Vendor types get the vendor label; otherwise the label keeps the customer text set in
		// initialize.
		if (type.usesVendor()) {
			lblPersonId.setText(BUNDLE.getString("Order.VENDOR_ID") + ":");
		}
		// A dash when neither person is set; when both are set, the vendor number is shown.
		txtPersonId.setText("-");
		if (customer != null) {
			txtPersonId.setText(customer.getNumber());
		}
		if (vendor != null) {
			txtPersonId.setText(vendor.getNumber());
		}
		// The salutation is set first, so its item listener enables or disables the name fields
		// before they are filled.
		cmbSalutation.setSelectedItem(obj.getSalutation());
		txtPrefix.setText(obj.getPrefix());
		txtLastName.setText(obj.getLastName());
		txtFirstName.setText(obj.getFirstName());
		txtCompany.setText(obj.getCompany());
		cmbCountry.setSelectedItem(obj.getCountry());
		txtAddress1.setText(obj.getAddress1());
		txtAddress2.setText(obj.getAddress2());
		txtReferenceNumber.setText(obj.getReferenceNumber());
		txtText.setText(obj.getText());
		tblItems.setData(obj.getItems());
		tblDeductions.setData(obj.getDeductions());
		
		// Items are editable unless the first parent is a partial invoice, which also picks the
		// plain show card in edit mode.
		setEnabled(tblItems, true);
		if (!parents.isEmpty() && parents.get(0).getType().isPartialInvoice()) {
			setEnabled(tblItems, false);
		}
		// The partial price only applies to partial invoice types; others show a dash in a
		// disabled field, and parseObject stores null for them.
		if (type.isPartialInvoice()) {
			setEnabled(txtPartialPrice, true);
			txtPartialPrice.setText(obj.getPartialPrice() == null ? "" : I18N.formatDecimal(obj.getPartialPrice()));
		} else {
			setEnabled(txtPartialPrice, false);
			txtPartialPrice.setText("-");
		}
		
		// Without the update permission, made of the Document model name plus .update, the dialog
		// stays read-only; with it, only new documents and drafts can be edited.
		if (!ctx.getPermissions().contains(Document.MODEL.getName() + ".update")) {
			setEditable(false);
		} else {
			setEditable(obj.getId() == null || obj.getState() == OrderState.DRAFT);
		}
		
		// Picks the bottom card by state, and for ongoing documents by type, under the names given
		// in initialize. Completed invoices of the four invoice types get the card with the cancel
		// invoice button; other completed documents and all canceled ones get the done card.
		final CardLayout card = (CardLayout) bottomPanel.getLayout();
		switch (obj.getState()) {
		case DRAFT:
			card.show(bottomPanel, "draft");
			break;
		case ONGOING:
			switch (obj.getType()) {
			case OFFER:
				card.show(bottomPanel, "offer");
				break;
			case CONFIRM:
				card.show(bottomPanel, "confirm");
				break;
			case RECEIPT:
				card.show(bottomPanel, "receipt");
				break;
			// Invoices, final payment invoices and cancel invoices share one card, which includes
			// payment confirmation.
			case INVOICE:
			case FINALPAYMENTINVOICE:
			case CANCELINVOICE:
				card.show(bottomPanel, "invoice");
				break;
			case DEPOSITINVOICE:
				card.show(bottomPanel, "deposit_invoice");
				break;
			case PARTIALPAYMENTINVOICE:
				card.show(bottomPanel, "partial_invoice");
				break;
			case REQUEST:
				card.show(bottomPanel, "request");
				break;
			case PURCHASE:
				card.show(bottomPanel, "purchase");
				break;
			case PAYMENT:
				card.show(bottomPanel, "payment");
				break;
			case CANCEL:
				card.show(bottomPanel, "cancel");
				break;
			default:
				break;
			}
			break;
		case COMPLETED:
			switch (obj.getType()) {
			case INVOICE:
			case FINALPAYMENTINVOICE:
			case DEPOSITINVOICE:
			case PARTIALPAYMENTINVOICE:
				card.show(bottomPanel, "invoice.completed");
				break;
			default:
				card.show(bottomPanel, "done");
				break;
			}
			break;
		case CANCELED:
			card.show(bottomPanel, "done");
			break;
		default:
			break;
		}
	}
	
	/**
	 * Builds a document from the form, starting from new DocumentFull(old) so that fields not set
	 * here come from that constructor. It then numbers items and deductions, computes the total
	 * price and validates the result.
	 */
	@Override
	protected DocumentFull parseObject(DocumentFull old) throws Exception
	{
		DocumentFull obj = new DocumentFull(old);
		obj.setDate(dtDate.getDate());
		obj.setDueDate(dtDueDate.getDate());
		obj.setServiceType((DocumentServiceType) cmbServiceType.getSelectedItem());
		if (obj.getServiceType() == null) {
			obj.setServiceDate1(dtServiceDate1.getDate());
			obj.setServiceDate2(dtServiceDate2.getDate());
		} else {
			obj.setServiceDate1(dtServiceDate1.getDate());
			obj.setServiceDate2(obj.getServiceType() == DocumentServiceType.SERVICE_PERIOD ? dtServiceDate2.getDate() : null);
		}
		// A customer or vendor is written only when one is set; otherwise obj keeps what the
		// constructor gave it.
		if (customer != null) {
			obj.setCustomerId(customer.getId());
		}
		if (vendor != null) {
			obj.setVendorId(vendor.getId());
		}
		obj.setSalutation((Salutation) cmbSalutation.getSelectedItem());
		// No salutation stores empty strings for prefix and names, matching the disabled fields.
		// Text fields are trimmed, but the free text is stored as typed.
		if (obj.getSalutation() == null) {
			obj.setPrefix("");
			obj.setFirstName("");
			obj.setLastName("");
		} else {
			obj.setPrefix(txtPrefix.getText().trim());
			obj.setFirstName(txtFirstName.getText().trim());
			obj.setLastName(txtLastName.getText().trim());
		}
		obj.setCompany(txtCompany.getText().trim());
		obj.setCountry((String) cmbCountry.getSelectedItem());
		obj.setAddress1(txtAddress1.getText().trim());
		obj.setAddress2(txtAddress2.getText().trim());
		obj.setReferenceNumber(txtReferenceNumber.getText().trim());
		obj.setText(txtText.getText());
		// An empty partial price leaves the copied value unchanged. Otherwise exactly two decimals
		// are kept, so 12.5 becomes 12.50 and 12.345 fails; parse and scale errors both end in the
		// invalid price message.
		if (type.isPartialInvoice()) {
			try {
				final String price_str = txtPartialPrice.getText().trim();
				if (!price_str.isEmpty()) {
					BigDecimal price = I18N.parseDecimal(price_str);
					obj.setPartialPrice(price.setScale(2, RoundingMode.UNNECESSARY));
				}
			} catch (ParseException | ArithmeticException e) {
				throw new RuntimeException(BUNDLE.getString("generic.messages.invalid_price"), e);
			}
		} else {
			obj.setPartialPrice(null);
		}
		// Rows are numbered 0, 1, 2 and so on in table order on the item objects themselves, which
		// is how the order set with move up and down is kept; deductions are numbered the same
		// way.
		long row = 0;
		for (LineItem item : tblItems.getData()) {
			item.setRow(row++);
		}
		obj.setItems(new ArrayList<LineItem>(tblItems.getData()));
		row = 0;
		for (Deduction deduction : tblDeductions.getData()) {
			deduction.setRow(row++);
		}
		obj.setDeductions(new ArrayList<Deduction>(tblDeductions.getData()));
		// The total comes from the finished items and deductions with the loaded tax rates, and
		// validate runs last so it sees the complete document.
		TotalPrice price = obj.computeTotalPrice(taxes);
		obj.setTotalPrice(price.getTotalSum());
		obj.validate();
		return obj;
	}
	
	/**
	 * Creates every component and its layout: a form on the left, items and deductions split on
	 * the right, and the bottom card panel of workflow buttons. It sets no data and adds no
	 * listeners; the constructor does that after calling it.
	 */
	private void initialize()
	{
		rootPanel.setLayout(new BorderLayout(0, 0));
		
		splitPane = new JSplitPane();
		rootPanel.add(splitPane, BorderLayout.CENTER);
		
		panel = new JPanel();
		splitPane.setLeftComponent(panel);
		// Nineteen row constraints: rows 7 and 16 hold no component and, at 20 px, leave gaps
		// before the address block and before the reference number. Components are added out of
		// row order, so the cell strings decide placement, not the order of the code.
		panel.setLayout(new MigLayout("", "[grow][grow]", "[][][][][][][][20px][20px][][][][][][][][20px][][grow]"));
		
		lblType = new JLabel(BUNDLE.getString("Document.TYPE") + ":");
		panel.add(lblType, "cell 0 0,alignx trailing");
		
		txtType = new ETextField();
		txtType.setEditable(false);
		panel.add(txtType, "cell 1 0,growx");
		txtType.setColumns(10);
		
		lblNumber = new JLabel(BUNDLE.getString("Document.NUMBER") + ":");
		panel.add(lblNumber, "cell 0 1,alignx trailing");
		
		txtNumber = new ETextField();
		txtNumber.setEditable(false);
		panel.add(txtNumber, "cell 1 1,growx");
		txtNumber.setColumns(10);
		
		lblDate = new JLabel(BUNDLE.getString("Document.DATE") + ":");
		panel.add(lblDate, "cell 0 2,alignx trailing");
		
		dtDate = new DatePicker();
		panel.add(dtDate, "cell 1 2,growx");
		
		cmbServiceType = new JComboBox<>();
		// The service type combo sits in the label column and serves as the label for the service
		// dates to its right.
		panel.add(cmbServiceType, "cell 0 4,growx");
		
		dtServiceDate1 = new DatePicker();
		panel.add(dtServiceDate1, "flowx,cell 1 4,growx");
		
		dtServiceDate2 = new DatePicker();
		panel.add(dtServiceDate2, "cell 1 5,growx");
		
		lblDueDate = new JLabel(BUNDLE.getString("Document.DUE_DATE") + ":");
		panel.add(lblDueDate, "cell 0 3,alignx trailing");
		
		dtDueDate = new DatePicker();
		panel.add(dtDueDate, "cell 1 3,growx");
		
		lblPersonId = new JLabel(BUNDLE.getString("Document.CUSTOMER_ID") + ":");
		panel.add(lblPersonId, "cell 0 6,alignx trailing,aligny center");
		
		panel_1 = new JPanel();
		panel.add(panel_1, "cell 1 6,growx");
		panel_1.setLayout(new MigLayout("", "0[grow][]0", "0[]0"));
		
		txtPersonId = new ETextField();
		txtPersonId.setEditable(false);
		panel_1.add(txtPersonId, "flowx,cell 0 0,growx,aligny center");
		txtPersonId.setColumns(10);
		
		btnSearchPerson = new JButton(BUNDLE.getString("generic.button.search"));
		panel_1.add(btnSearchPerson, "cell 1 0");
		
		panel_2 = new JPanel();
		// The address header and its select button span both columns.
		panel.add(panel_2, "cell 0 8 2 1,grow");
		panel_2.setLayout(new BorderLayout(0, 0));
		
		lblAddress = new JLabel(BUNDLE.getString("Address") + ":");
		lblAddress.setFont(new Font("Dialog", Font.BOLD, 12));
		panel_2.add(lblAddress, BorderLayout.CENTER);
		
		btnSelectAddress = new JButton(BUNDLE.getString("generic.button.select"));
		panel_2.add(btnSelectAddress, BorderLayout.EAST);
		
		lblSalutation = new JLabel(BUNDLE.getString("Document.SALUTATION") + ":");
		panel.add(lblSalutation, "cell 0 10,alignx trailing");
		
		panel_3 = new JPanel();
		panel.add(panel_3, "flowx,cell 1 10,grow");
		panel_3.setLayout(new BorderLayout(0, 0));
		
		cmbSalutation = new JComboBox<Salutation>();
		panel_3.add(cmbSalutation, BorderLayout.WEST);
		
		txtPrefix = new ETextField();
		panel_3.add(txtPrefix);
		txtPrefix.setColumns(10);
		
		lblFirstName = new JLabel(BUNDLE.getString("Document.FIRST_NAME") + ":");
		panel.add(lblFirstName, "cell 0 11,alignx trailing");
		
		txtFirstName = new ETextField();
		panel.add(txtFirstName, "cell 1 11,growx");
		txtFirstName.setColumns(10);
		
		lblLastName = new JLabel(BUNDLE.getString("Document.LAST_NAME") + ":");
		panel.add(lblLastName, "cell 0 12,alignx trailing");
		
		txtLastName = new ETextField();
		panel.add(txtLastName, "cell 1 12,growx");
		txtLastName.setColumns(10);
		
		lblCompany = new JLabel(BUNDLE.getString("Document.COMPANY") + ":");
		// Company goes to row 9, above the salutation row, although it is added later.
		panel.add(lblCompany, "cell 0 9,alignx trailing");
		
		txtCompany = new ETextField();
		panel.add(txtCompany, "cell 1 9,growx");
		txtCompany.setColumns(10);
		
		lblAddress1 = new JLabel(BUNDLE.getString("Document.ADDRESS1") + ":");
		panel.add(lblAddress1, "cell 0 13,alignx trailing");
		
		txtAddress1 = new ETextField();
		panel.add(txtAddress1, "cell 1 13,growx");
		txtAddress1.setColumns(10);
		
		lblAddress2 = new JLabel(BUNDLE.getString("Document.ADDRESS2") + ":");
		panel.add(lblAddress2, "cell 0 14,alignx trailing");
		
		txtAddress2 = new ETextField();
		panel.add(txtAddress2, "cell 1 14,growx");
		txtAddress2.setColumns(10);
		
		lblCountry = new JLabel(BUNDLE.getString("Document.COUNTRY") + ":");
		panel.add(lblCountry, "cell 0 15,alignx trailing");
		
		cmbCountry = new JComboBox<String>();
		panel.add(cmbCountry, "cell 1 15,growx");
		
		lblReferenceNumber = new JLabel(BUNDLE.getString("Document.REFERENCE_NUMBER") + ":");
		panel.add(lblReferenceNumber, "cell 0 17,alignx trailing");
		
		txtReferenceNumber = new ETextField();
		panel.add(txtReferenceNumber, "cell 1 17,growx");
		txtReferenceNumber.setColumns(10);
		
		lblText = new JLabel(BUNDLE.getString("Document.TEXT") + ":");
		panel.add(lblText, "cell 0 18,alignx trailing,aligny top");
		
		// Horizontal scrolling is off and the text area wraps at word boundaries, so long text
		// flows onto new lines.
		scrollPane = new JScrollPane();
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		panel.add(scrollPane, "cell 1 18,grow");
		
		txtText = new ETextArea();
		txtText.setLineWrap(true);
		txtText.setWrapStyleWord(true);
		scrollPane.setViewportView(txtText);
		
		panel_4 = new JPanel();
		splitPane.setRightComponent(panel_4);
		panel_4.setLayout(new BorderLayout(0, 0));
		
		splitPane_1 = new JSplitPane();
		splitPane_1.setOrientation(JSplitPane.VERTICAL_SPLIT);
		panel_4.add(splitPane_1);
		
		panel_5 = new JPanel();
		splitPane_1.setLeftComponent(panel_5);
		panel_5.setLayout(new MigLayout("", "[grow]", "[][grow][]"));
		
		lblItems = new JLabel(BUNDLE.getString("LineItems") + ":");
		lblItems.setFont(new Font("Dialog", Font.BOLD, 12));
		panel_5.add(lblItems, "cell 0 0");
		
		scrollPane_1 = new JScrollPane();
		panel_5.add(scrollPane_1, "cell 0 1,grow");
		
		tblItems = new EDataTable<>(LineItem.MODEL);
		tblItems.setFillsViewportHeight(true);
		scrollPane_1.setViewportView(tblItems);
		
		panel_6 = new JPanel();
		panel_5.add(panel_6, "cell 0 2,growx");
		panel_6.setLayout(new BorderLayout(0, 0));
		
		panel_items_buttons = new JPanel();
		panel_6.add(panel_items_buttons, BorderLayout.CENTER);
		// Three cards of item buttons: viewing with one show button, viewing_completable adding
		// split and merge, and editing with add, edit, remove and move. The constructor's
		// addEditable callback switches between them by these names.
		panel_items_buttons.setLayout(new CardLayout(0, 0));
		
		panel_7 = new JPanel();
		panel_items_buttons.add(panel_7, "viewing");
		panel_7.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		
		btnShow = new JButton(BUNDLE.getString("generic.button.show"));
		// Buttons that depend on the selection start disabled; the predicates passed to
		// tblItems.connect in the constructor state when each of them applies.
		btnShow.setEnabled(false);
		panel_7.add(btnShow);
		
		panel_8 = new JPanel();
		panel_items_buttons.add(panel_8, "viewing_completable");
		panel_8.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		
		btnShow2 = new JButton(BUNDLE.getString("generic.button.show"));
		btnShow2.setEnabled(false);
		panel_8.add(btnShow2);
		
		btnSplit = new JButton(BUNDLE.getString("EditDocumentDialog.buttons.splitItem"));
		btnSplit.setEnabled(false);
		panel_8.add(btnSplit);
		
		btnMerge = new JButton(BUNDLE.getString("EditDocumentDialog.buttons.mergeItems"));
		btnMerge.setEnabled(false);
		panel_8.add(btnMerge);
		
		panel_9 = new JPanel();
		panel_items_buttons.add(panel_9, "editing");
		panel_9.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		
		btnAdd = new JButton(BUNDLE.getString("generic.button.new"));
		panel_9.add(btnAdd);
		
		btnEdit = new JButton(BUNDLE.getString("generic.button.edit"));
		btnEdit.setEnabled(false);
		panel_9.add(btnEdit);
		
		btnRemove = new JButton(BUNDLE.getString("generic.button.remove"));
		btnRemove.setEnabled(false);
		panel_9.add(btnRemove);
		
		btnMoveUp = new JButton(BUNDLE.getString("generic.button.moveUp"));
		btnMoveUp.setEnabled(false);
		panel_9.add(btnMoveUp);
		
		btnMoveDown = new JButton(BUNDLE.getString("generic.button.moveDown"));
		btnMoveDown.setEnabled(false);
		panel_9.add(btnMoveDown);
		
		// Net and total sums sit right of the item buttons, are read-only, and are written by the
		// item model listener.
		panel_10 = new JPanel();
		panel_6.add(panel_10, BorderLayout.EAST);
		panel_10.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		
		lblNetPrice = new JLabel(BUNDLE.getString("generic.label.netPrice") + ": ");
		panel_10.add(lblNetPrice);
		
		txtNetPrice = new ETextField();
		txtNetPrice.setHorizontalAlignment(SwingConstants.TRAILING);
		txtNetPrice.setEditable(false);
		panel_10.add(txtNetPrice);
		txtNetPrice.setColumns(8);
		
		lblTotalPrice = new JLabel(" " + BUNDLE.getString("generic.label.totalPrice") + ": ");
		panel_10.add(lblTotalPrice);
		
		txtTotalPrice = new ETextField();
		txtTotalPrice.setHorizontalAlignment(SwingConstants.TRAILING);
		txtTotalPrice.setEditable(false);
		panel_10.add(txtTotalPrice);
		txtTotalPrice.setColumns(8);
		
		panel_11 = new JPanel();
		splitPane_1.setRightComponent(panel_11);
		panel_11.setLayout(new MigLayout("", "[grow]", "[][grow][]"));
		
		lblDeductions = new JLabel(BUNDLE.getString("Deductions") + ":");
		lblDeductions.setFont(new Font("Dialog", Font.BOLD, 12));
		panel_11.add(lblDeductions, "cell 0 0");
		
		scrollPane_2 = new JScrollPane();
		panel_11.add(scrollPane_2, "cell 0 1,grow");
		
		tblDeductions = new EDataTable<>(Deduction.MODEL);
		tblDeductions.setFillsViewportHeight(true);
		scrollPane_2.setViewportView(tblDeductions);
		
		panel_12 = new JPanel();
		panel_11.add(panel_12, "cell 0 2,grow");
		panel_12.setLayout(new MigLayout("", "[][grow]", "[15px]"));
		
		lblPartialPrice = new JLabel(BUNDLE.getString("Document.PARTIAL_PRICE") + ":");
		panel_12.add(lblPartialPrice, "cell 0 0,alignx trailing");
		
		// The partial price field sits below the deductions; displayObject enables it only for
		// partial invoice types.
		txtPartialPrice = new ETextField();
		txtPartialPrice.setColumns(10);
		panel_12.add(txtPartialPrice, "cell 1 0,growx");
		
		separator = new JSeparator();
		rootPanel.add(separator, BorderLayout.SOUTH);
		// bottomPanel comes from the base dialog, and each workflow card is added under the name
		// displayObject shows. A JPanel's default layout is a FlowLayout, which the casts below
		// rely on to left-align the buttons.
		bottomPanel.setLayout(new CardLayout(0, 0));
		
		buttons_draft = new JPanel();
		FlowLayout flowLayout = (FlowLayout) buttons_draft.getLayout();
		flowLayout.setAlignment(FlowLayout.LEFT);
		bottomPanel.add(buttons_draft, "draft");
		
		// Each card starts with attachments and print buttons, which the constructor wires to the
		// shared listeners.
		btn_draft_attachments = new JButton(BUNDLE.getString("Attachments"));
		buttons_draft.add(btn_draft_attachments);
		
		btn_draft_print = new JButton(BUNDLE.getString("EditDocumentDialog.buttons.print"));
		buttons_draft.add(btn_draft_print);
		
		btn_draft_finish = new JButton(BUNDLE.getString("EditDocumentDialog.buttons.finish"));
		buttons_draft.add(btn_draft_finish);
		
		btn_draft_discard = new JButton(BUNDLE.getString("EditDocumentDialog.buttons.discard"));
		buttons_draft.add(btn_draft_discard);
		
		buttons_done = new JPanel();
		FlowLayout flowLayout_1 = (FlowLayout) buttons_done.getLayout();
		flowLayout_1.setAlignment(FlowLayout.LEFT);
		bottomPanel.add(buttons_done, "done");
		
		btn_done_attachments = new JButton(BUNDLE.getString("Attachments"));
		buttons_done.add(btn_done_attachments);
		
		btn_done_print = new JButton(BUNDLE.getString("EditDocumentDialog.buttons.print"));
		buttons_done.add(btn_done_print);
		
		buttons_offer = new JPanel();
		FlowLayout flowLayout_2 = (FlowLayout) buttons_offer.getLayout();
		flowLayout_2.setAlignment(FlowLayout.LEFT);
		bottomPanel.add(buttons_offer, "offer");
		
		btn_offer_attachments = new JButton(BUNDLE.getString("Attachments"));
		buttons_offer.add(btn_offer_attachments);
		
		btn_offer_print = new JButton(BUNDLE.getString("EditDocumentDialog.buttons.print"));
		buttons_offer.add(btn_offer_print);
		
		btn_offer_create_confirm = new JButton(BUNDLE.getString("EditDocumentDialog.buttons.createConfirm"));
		buttons_offer.add(btn_offer_create_confirm);
		
		btn_offer_cancel = new JButton(BUNDLE.getString("EditDocumentDialog.buttons.cancel"));
		buttons_offer.add(btn_offer_cancel);
		
		buttons_confirm = new JPanel();
		FlowLayout flowLayout_3 = (FlowLayout) buttons_confirm.getLayout();
		flowLayout_3.setAlignment(FlowLayout.LEFT);
		bottomPanel.add(buttons_confirm, "confirm");
		
		btn_confirm_attachments = new JButton(BUNDLE.getString("Attachments"));
		buttons_confirm.add(btn_confirm_attachments);
		
		btn_confirm_print = new JButton(BUNDLE.getString("EditDocumentDialog.buttons.print"));
		buttons_confirm.add(btn_confirm_print);
		
		btn_confirm_create_receipt = new JButton(BUNDLE.getString("EditDocumentDialog.buttons.createReceipt"));
		buttons_confirm.add(btn_confirm_create_receipt);
		
		btn_confirm_create_invoice = new JButton(BUNDLE.getString("EditDocumentDialog.buttons.createInvoice"));
		buttons_confirm.add(btn_confirm_create_invoice);
		
		btn_confirm_cancel = new JButton(BUNDLE.getString("EditDocumentDialog.buttons.cancel"));
		buttons_confirm.add(btn_confirm_cancel);
		
		buttons_receipt = new JPanel();
		FlowLayout flowLayout_4 = (FlowLayout) buttons_receipt.getLayout();
		flowLayout_4.setAlignment(FlowLayout.LEFT);
		bottomPanel.add(buttons_receipt, "receipt");
		
		btn_receipt_attachments = new JButton(BUNDLE.getString("Attachments"));
		buttons_receipt.add(btn_receipt_attachments);
		
		btn_receipt_print = new JButton(BUNDLE.getString("EditDocumentDialog.buttons.print"));
		buttons_receipt.add(btn_receipt_print);
		
		btn_receipt_create_invoice = new JButton(BUNDLE.getString("EditDocumentDialog.buttons.createInvoice"));
		buttons_receipt.add(btn_receipt_create_invoice);
		
		btn_receipt_cancel = new JButton(BUNDLE.getString("EditDocumentDialog.buttons.cancel"));
		buttons_receipt.add(btn_receipt_cancel);
		
		buttons_invoice = new JPanel();
		FlowLayout flowLayout_5 = (FlowLayout) buttons_invoice.getLayout();
		flowLayout_5.setAlignment(FlowLayout.LEFT);
		bottomPanel.add(buttons_invoice, "invoice");
		
		btn_invoice_attachments = new JButton(BUNDLE.getString("Attachments"));
		buttons_invoice.add(btn_invoice_attachments);
		
		btn_invoice_print = new JButton(BUNDLE.getString("EditDocumentDialog.buttons.print"));
		buttons_invoice.add(btn_invoice_print);
		
		btn_invoice_confirm = new JButton(BUNDLE.getString("EditDocumentDialog.buttons.confirm"));
		buttons_invoice.add(btn_invoice_confirm);
		
		btn_invoice_cancel = new JButton(BUNDLE.getString("EditDocumentDialog.buttons.cancel"));
		buttons_invoice.add(btn_invoice_cancel);
		
		buttons_deposit_invoice = new JPanel();
		FlowLayout flowLayout_6 = (FlowLayout) buttons_deposit_invoice.getLayout();
		flowLayout_6.setAlignment(FlowLayout.LEFT);
		bottomPanel.add(buttons_deposit_invoice, "deposit_invoice");
		
		btn_deposit_invoice_attachments = new JButton(BUNDLE.getString("Attachments"));
		buttons_deposit_invoice.add(btn_deposit_invoice_attachments);
		
		btn_deposit_invoice_print = new JButton(BUNDLE.getString("EditDocumentDialog.buttons.print"));
		buttons_deposit_invoice.add(btn_deposit_invoice_print);
		
		btn_deposit_invoice_confirm = new JButton(BUNDLE.getString("EditDocumentDialog.buttons.confirm"));
		buttons_deposit_invoice.add(btn_deposit_invoice_confirm);
		
		btn_deposit_invoice_cancel = new JButton(BUNDLE.getString("EditDocumentDialog.buttons.cancel"));
		buttons_deposit_invoice.add(btn_deposit_invoice_cancel);
		
		btn_deposit_invoice_create_receipt = new JButton(BUNDLE.getString("EditDocumentDialog.buttons.createReceipt"));
		buttons_deposit_invoice.add(btn_deposit_invoice_create_receipt);
		
		btn_deposit_invoice_create_next_invoice = new JButton(BUNDLE.getString("EditDocumentDialog.buttons.createNextInvoice"));
		buttons_deposit_invoice.add(btn_deposit_invoice_create_next_invoice);
		
		buttons_partial_invoice = new JPanel();
		FlowLayout flowLayout_7 = (FlowLayout) buttons_partial_invoice.getLayout();
		flowLayout_7.setAlignment(FlowLayout.LEFT);
		bottomPanel.add(buttons_partial_invoice, "partial_invoice");
		
		btn_partial_invoice_attachments = new JButton(BUNDLE.getString("Attachments"));
		buttons_partial_invoice.add(btn_partial_invoice_attachments);
		
		btn_partial_invoice_print = new JButton(BUNDLE.getString("EditDocumentDialog.buttons.print"));
		buttons_partial_invoice.add(btn_partial_invoice_print);
		
		btn_partial_invoice_confirm = new JButton(BUNDLE.getString("EditDocumentDialog.buttons.confirm"));
		buttons_partial_invoice.add(btn_partial_invoice_confirm);
		
		btn_partial_invoice_cancel = new JButton(BUNDLE.getString("EditDocumentDialog.buttons.cancel"));
		buttons_partial_invoice.add(btn_partial_invoice_cancel);
		
		btn_partial_invoice_create_next_invoice = new JButton(BUNDLE.getString("EditDocumentDialog.buttons.createNextInvoice"));
		buttons_partial_invoice.add(btn_partial_invoice_create_next_invoice);
		
		// The invoice.completed card adds creating a cancel invoice to attachments and printing.
		buttons_invoice_completed = new JPanel();
		FlowLayout flowLayout_8 = (FlowLayout) buttons_invoice_completed.getLayout();
		flowLayout_8.setAlignment(FlowLayout.LEFT);
		bottomPanel.add(buttons_invoice_completed, "invoice.completed");
		
		btn_invoice_completed_attachments = new JButton(BUNDLE.getString("Attachments"));
		buttons_invoice_completed.add(btn_invoice_completed_attachments);
		
		btn_invoice_completed_print = new JButton(BUNDLE.getString("EditDocumentDialog.buttons.print"));
		buttons_invoice_completed.add(btn_invoice_completed_print);
		
		btn_invoice_completed_create_cancelinvoice = new JButton(BUNDLE.getString("EditDocumentDialog.buttons.createCancelInvoice"));
		buttons_invoice_completed.add(btn_invoice_completed_create_cancelinvoice);
		
		buttons_request = new JPanel();
		FlowLayout flowLayout_9 = (FlowLayout) buttons_request.getLayout();
		flowLayout_9.setAlignment(FlowLayout.LEFT);
		bottomPanel.add(buttons_request, "request");
		
		btn_request_attachments = new JButton(BUNDLE.getString("Attachments"));
		buttons_request.add(btn_request_attachments);
		
		btn_request_print = new JButton(BUNDLE.getString("EditDocumentDialog.buttons.print"));
		buttons_request.add(btn_request_print);
		
		btn_request_create_purchase = new JButton(BUNDLE.getString("EditDocumentDialog.buttons.createPurchase"));
		buttons_request.add(btn_request_create_purchase);
		
		btn_request_cancel = new JButton(BUNDLE.getString("EditDocumentDialog.buttons.cancel"));
		buttons_request.add(btn_request_cancel);
		
		buttons_purchase = new JPanel();
		FlowLayout flowLayout_10 = (FlowLayout) buttons_purchase.getLayout();
		flowLayout_10.setAlignment(FlowLayout.LEFT);
		bottomPanel.add(buttons_purchase, "purchase");
		
		btn_purchase_attachments = new JButton(BUNDLE.getString("Attachments"));
		buttons_purchase.add(btn_purchase_attachments);
		
		btn_purchase_print = new JButton(BUNDLE.getString("EditDocumentDialog.buttons.print"));
		buttons_purchase.add(btn_purchase_print);
		
		btn_purchase_create_payment = new JButton(BUNDLE.getString("EditDocumentDialog.buttons.createPayment"));
		buttons_purchase.add(btn_purchase_create_payment);
		
		btn_purchase_complete = new JButton(BUNDLE.getString("EditDocumentDialog.buttons.complete"));
		buttons_purchase.add(btn_purchase_complete);
		
		btn_purchase_cancel = new JButton(BUNDLE.getString("EditDocumentDialog.buttons.cancel"));
		buttons_purchase.add(btn_purchase_cancel);
		
		buttons_payment = new JPanel();
		FlowLayout flowLayout_11 = (FlowLayout) buttons_payment.getLayout();
		flowLayout_11.setAlignment(FlowLayout.LEFT);
		bottomPanel.add(buttons_payment, "payment");
		
		btn_payment_attachments = new JButton(BUNDLE.getString("Attachments"));
		buttons_payment.add(btn_payment_attachments);
		
		btn_payment_print = new JButton(BUNDLE.getString("EditDocumentDialog.buttons.print"));
		buttons_payment.add(btn_payment_print);
		
		btn_payment_confirm = new JButton(BUNDLE.getString("EditDocumentDialog.buttons.confirm"));
		buttons_payment.add(btn_payment_confirm);
		
		btn_payment_cancel = new JButton(BUNDLE.getString("EditDocumentDialog.buttons.cancel"));
		buttons_payment.add(btn_payment_cancel);
		
		// The cancel card's confirm button uses the payment confirmation action, like the invoice
		// and payment cards.
		buttons_cancel = new JPanel();
		FlowLayout flowLayout_12 = (FlowLayout) buttons_cancel.getLayout();
		flowLayout_12.setAlignment(FlowLayout.LEFT);
		bottomPanel.add(buttons_cancel, "cancel");
		
		btn_cancel_attachments = new JButton(BUNDLE.getString("Attachments"));
		buttons_cancel.add(btn_cancel_attachments);
		
		btn_cancel_print = new JButton(BUNDLE.getString("EditDocumentDialog.buttons.print"));
		buttons_cancel.add(btn_cancel_print);
		
		btn_cancel_confirm = new JButton(BUNDLE.getString("EditDocumentDialog.buttons.confirm"));
		buttons_cancel.add(btn_cancel_confirm);
		
		btn_cancel_cancel = new JButton(BUNDLE.getString("EditDocumentDialog.buttons.cancel"));
		buttons_cancel.add(btn_cancel_cancel);
	}
}
