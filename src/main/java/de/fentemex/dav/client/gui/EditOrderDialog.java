/*
 * Provides the Swing editor for a single order: header data, a billing address and a shipping
 * address on the left, and a searchable table of the order's documents on the right. The
 * constructor builds the layout with initialize(), registers the components with the inherited
 * edit dialog, and wires the listeners and table actions. The base dialog then calls displayObject
 * to copy an Order into the fields and parseObject to build a new Order from them. Bottom buttons
 * switch between states by showing the card named after the order's state. Completing or reopening
 * an order writes the state directly, re-reads the order and passes it to objectSaved.
 */
package de.fentemex.dav.client.gui;

import com.github.lgooddatepicker.components.DatePicker;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.Address;
import de.fentemex.dav.models.Customer;
import de.fentemex.dav.models.DocumentFull;
import de.fentemex.dav.models.Order;
import de.fentemex.dav.models.OrderDocumentView;
import de.fentemex.dav.models.Vendor;
import de.fentemex.dav.models.types.AttachmentObjectType;
import de.fentemex.dav.models.types.DocumentType;
import de.fentemex.dav.models.types.OrderState;
import de.fentemex.dav.models.types.Salutation;
import de.fentemex.dav.models.types.Taxation;
import de.fentemex.dav.requests.GetSettings;
import de.fentemex.edvj.NamedException;
import de.fentemex.edvj.gui.DataTablePanel;
import de.fentemex.edvj.gui.DefaultDataEditDialog;
import de.fentemex.edvj.gui.ETextField;
import de.fentemex.edvj.gui.EUtils;
import de.fentemex.edvj.gui.FormattedListCellRenderer;
import de.fentemex.edvj.query.Select;
import de.fentemex.edvj.query.Update;
import de.fentemex.edvj.query.filter.And;
import de.fentemex.edvj.query.filter.Or;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.text.Collator;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;

import net.miginfocom.swing.MigLayout;

public class EditOrderDialog extends DefaultDataEditDialog<Order> {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Instance reference to the shared client resource bundle. It supplies every label and message
	 * key here and is also passed to the enums' getLocalizedString.
	 */
	private final ResourceBundle BUNDLE = ClientContext.getBundle();
	
	/**
	 * Kept in a field because initialize(), listeners and queries need it after construction. The
	 * constructor sets it before calling initialize(), which reads ctx.getClient() for the table.
	 */
	private ClientContext ctx;

	/**
	 * Person the order is linked to. setCustomer sets customer and clears vendor. displayObject
	 * loads whichever ids the order holds. parseObject and chooseAddress read both to decide what
	 * to store or offer.
	 */
	private Customer customer;
	private Vendor vendor;
	private JSplitPane splitPane;
	private JPanel panel;
	private JLabel lblNumber;
	private ETextField txtNumber;
	private JLabel lblDate;
	private DatePicker txtDate;
	private JPanel panel_1;
	private JLabel lblPersonId;
	private ETextField txtPersonId;
	private JButton btnSearchPerson;
	private JLabel lblReferenceNumber;
	private ETextField txtReferenceNumber;
	private JPanel panel_2;
	private JLabel lblAddress;
	private JButton btnSelectAddress;
	private JLabel lblSalutation;
	private JPanel panel_4;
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
	private JPanel panel_3;
	private JLabel lblShippingAddress;
	private JButton btnSelectShippingAddress;
	private JLabel lblShippingSalutation;
	private JPanel panel_5;
	private JComboBox<Salutation> cmbShippingSalutation;
	private ETextField txtShippingPrefix;
	private JLabel lblShippingFirstName;
	private ETextField txtShippingFirstName;
	private JLabel lblShippingLastName;
	private ETextField txtShippingLastName;
	private JLabel lblShippingCompany;
	private ETextField txtShippingCompany;
	private JLabel lblShippingAddress1;
	private ETextField txtShippingAddress1;
	private JLabel lblShippingAddress2;
	private ETextField txtShippingAddress2;
	private JLabel lblShippingCountry;
	private JComboBox<String> cmbShippingCountry;
	/**
	 * Lists the rows of OrderDocumentView belonging to this order. displayObject replaces its
	 * filter with the order id on each display.
	 */
	private DataTablePanel<OrderDocumentView> tablePanel;
	private JSeparator separator;
	private JButton btn_ongoing_attachments;
	/**
	 * Card shown for ONGOING orders. Its buttons open attachments and complete the order.
	 */
	private JPanel buttons_ongoing;
	/**
	 * Card shown for COMPLETED orders. Its buttons open attachments and reopen the order.
	 */
	private JPanel buttons_completed;
	private JButton btn_completed_attachments;
	private JButton btn_completed_reopen;
	private JButton btn_ongoing_complete;
	private JLabel lblTitle;
	private ETextField txtTitle;	

	private EditOrderDialog() {
		initialize();
	}

	public EditOrderDialog(ClientContext ctx, Order order) {
		this(ctx, order, null);
	}

	/**
	 * Builds the full dialog for an existing order, or a new one when its id is null. order and
	 * placeholder go unchanged to the base dialog. The window is sized 1280x720 before the layout
	 * is built.
	 */
	public EditOrderDialog(ClientContext ctx, Order order, Order placeholder) {
		super(Order.MODEL, ctx, order, placeholder);
		this.ctx = ctx;
		this.setWindowSize(1280, 720);

		initialize();

		// Only these components follow the editable flag set in displayObject. txtNumber and
		// txtPersonId are never registered, so they stay read-only and are filled only by code.
		this.addEditable(txtDate);
		this.addEditable(txtTitle);
		this.addEditable(btnSearchPerson);
		this.addEditable(btnSelectAddress);
		this.addEditable(txtReferenceNumber);
		this.addEditable(cmbSalutation);
		this.addEditable(txtPrefix);
		this.addEditable(txtLastName);
		this.addEditable(txtFirstName);
		this.addEditable(txtCompany);
		this.addEditable(cmbCountry);
		this.addEditable(txtAddress1);
		this.addEditable(txtAddress2);
		this.addEditable(btnSelectShippingAddress);		
		this.addEditable(cmbShippingSalutation);
		this.addEditable(txtShippingPrefix);
		this.addEditable(txtShippingLastName);
		this.addEditable(txtShippingFirstName);
		this.addEditable(txtShippingCompany);
		this.addEditable(cmbShippingCountry);
		this.addEditable(txtShippingAddress1);
		this.addEditable(txtShippingAddress2);
		// The four state buttons go through addReadOnly instead, apart from the editable group
		// above.
		this.addReadOnly(btn_ongoing_attachments);
		this.addReadOnly(btn_ongoing_complete);
		this.addReadOnly(btn_completed_attachments);
		this.addReadOnly(btn_completed_reopen);

		// search customer
		btnSearchPerson.addActionListener(e -> {
			// Only customers can be picked here. The chosen customer, or null on cancel, goes to
			// setCustomer. A vendor is only ever loaded from a stored order in displayObject.
			EUtils.catchWithDialog(this, () -> new ShowCustomersDialog(true, ctx).inputInnerModal(this, this::setCustomer));
		});

		// select address
		btnSelectAddress.addActionListener(e -> {
			// chooseAddress throws when no customer or vendor is known. catchWithDialog reports
			// that to the user instead of letting it escape the listener.
			EUtils.catchWithDialog(this, () -> chooseAddress(false));
		});

		// enable/disable fields on salutation
		cmbSalutation.addItemListener(ev -> {
			// A null salutation disables prefix and names. This matches parseObject, which stores
			// empty strings for those fields whenever the salutation is null.
			boolean enabled = cmbSalutation.getSelectedItem() != null;
			txtPrefix.setEnabled(enabled);
			txtFirstName.setEnabled(enabled);
			txtLastName.setEnabled(enabled);
		});
		

		// format salutation
		cmbSalutation.setRenderer(new FormattedListCellRenderer(type -> type == null ? "-" : ((Salutation)type).getLocalizedString(BUNDLE)));
		// Index 0 is the null entry, rendered as "-". The enum values follow from index 1.
		cmbSalutation.addItem(null);
		for (Salutation s : Salutation.values()) {
			cmbSalutation.addItem(s);
		}
		// Selecting index 1 and then 0 forces a real selection change back to null. The item
		// listener therefore runs once and starts the name fields disabled. This needs at least
		// one Salutation value, otherwise index 1 does not exist.
		cmbSalutation.setSelectedIndex(1);
		cmbSalutation.setSelectedIndex(0);

		// format country
		cmbCountry.setRenderer(new FormattedListCellRenderer(c -> c == null ? "-" : new Locale("", (String)c).getDisplayCountry()));

		// populate country (sorted by localized Country name)
		Locale.getISOCountries(Locale.IsoCountryCode.PART1_ALPHA2).stream()
			.sorted(Comparator.comparing(s -> new Locale("", s).getDisplayCountry(), Collator.getInstance()))
			.forEach(c -> cmbCountry.addItem(c));


		// shipping address
		
		// select address
		btnSelectShippingAddress.addActionListener(e -> {
			// Same as the billing select button, but chooseAddress(true) writes the picked address
			// into the shipping fields.
			EUtils.catchWithDialog(this, () -> chooseAddress(true));
		});

		// enable/disable fields on salutation
		cmbShippingSalutation.addItemListener(ev -> {
			// Mirrors the billing listener: the shipping prefix and names are usable only with a
			// shipping salutation.
			boolean enabled = cmbShippingSalutation.getSelectedItem() != null;
			txtShippingPrefix.setEnabled(enabled);
			txtShippingFirstName.setEnabled(enabled);
			txtShippingLastName.setEnabled(enabled);			
		});

		// format salutation
		cmbShippingSalutation.setRenderer(new FormattedListCellRenderer(type -> type == null ? "-" : ((Salutation)type).getLocalizedString(BUNDLE)));
		cmbShippingSalutation.addItem(null);
		for (Salutation s : Salutation.values()) {
			cmbShippingSalutation.addItem(s);
		}
		// Same index 1 then 0 step as for the billing salutation, so the shipping name fields also
		// start disabled.
		cmbShippingSalutation.setSelectedIndex(1);
		cmbShippingSalutation.setSelectedIndex(0);

		// format country
		cmbShippingCountry.setRenderer(new FormattedListCellRenderer(c -> c == null ? "-" : new Locale("", (String)c).getDisplayCountry()));

		// populate country (sorted by localized Country name)
		Locale.getISOCountries(Locale.IsoCountryCode.PART1_ALPHA2).stream()
			.sorted(Comparator.comparing(s -> new Locale("", s).getDisplayCountry(), Collator.getInstance()))
			.forEach(c -> cmbShippingCountry.addItem(c));

		
		// documents
		tablePanel.addSearchColumnString(OrderDocumentView.COL_NUMBER);
		tablePanel.addSearchColumnDate(OrderDocumentView.COL_DATE);
		tablePanel.addSearchColumnString(OrderDocumentView.COL_CUSTOMER_NUMBER);
		tablePanel.addSearchColumnString(OrderDocumentView.COL_VENDOR_NUMBER);
		tablePanel.addSearchColumnString(OrderDocumentView.COL_COMPANY);
		tablePanel.addSearchColumnString(OrderDocumentView.COL_PREFIX);
		tablePanel.addSearchColumnString(OrderDocumentView.COL_FIRST_NAME);
		tablePanel.addSearchColumnString(OrderDocumentView.COL_LAST_NAME);

		for (DocumentType type : DocumentType.values()) {
			// Each localized document type, state and salutation name becomes a search keyword.
			// Typing one filters on COL_TYPE, COL_STATE or COL_SALUTATION with that value.
			tablePanel.addSearchKeyword(type.getLocalizedString(BUNDLE), OrderDocumentView.COL_TYPE.with(type));
		}
		for (OrderState state : OrderState.values()) {
			tablePanel.addSearchKeyword(state.getLocalizedString(BUNDLE), OrderDocumentView.COL_STATE.with(state));
		}
		for (Salutation s : Salutation.values()) {
			tablePanel.addSearchKeyword(s.getLocalizedString(BUNDLE), OrderDocumentView.COL_SALUTATION.with(s));
		}

		tablePanel.addColumn(OrderDocumentView.COL_STATE, state -> state.getLocalizedString(BUNDLE));
		tablePanel.addColumn(OrderDocumentView.COL_NUMBER);
		tablePanel.addColumn(OrderDocumentView.COL_TYPE, type -> type.getLocalizedString(BUNDLE));
		tablePanel.addColumn(OrderDocumentView.COL_DATE);
		// Combined column: it shows the customer number when the row has a customer id, otherwise
		// the vendor number, otherwise "-".
		tablePanel.addColumn(BUNDLE.getString("Customer") + " / " + BUNDLE.getString("Vendor"), 
				obj -> { 
					if (obj.getCustomerId() != null) return obj.getCustomerNumber();
					if (obj.getVendorNumber() != null) return obj.getVendorNumber();
					return "-"; 
				});
		tablePanel.addColumn(OrderDocumentView.COL_COMPANY);
		tablePanel.addColumn(OrderDocumentView.COL_SALUTATION, s -> s == null ? "-" : s.getLocalizedString(BUNDLE));
		tablePanel.addColumn(OrderDocumentView.COL_PREFIX);
		tablePanel.addColumn(OrderDocumentView.COL_FIRST_NAME);
		tablePanel.addColumn(OrderDocumentView.COL_LAST_NAME);

		// Placeholder filter until displayObject sets the filter on this order's id.
		tablePanel.setFilter(new Or());
		tablePanel.addDoubleClickAction(obj -> {
			// The table row is only a view. The full document is fetched by id off the UI thread
			// through EUtils.blocking before the editor opens. The editor's close callback
			// refreshes the table.
			DocumentFull doc = EUtils.blocking(this, blocking -> {
				return ctx.query(new Select<DocumentFull>(DocumentFull.MODEL, DocumentFull.COL_ID.with(obj.getId())));
			});
			new EditDocumentDialog(ctx, doc).openPage(this, () -> tablePanel.refresh());
		});
		// The permission string is the document model name plus ".insert". Without it, the New and
		// Clone buttons are not added at all.
		if (ctx.getPermissions().contains(DocumentFull.MODEL.getName() + ".insert")) {
			// Enabled only while a loaded order is ONGOING. The table selection is ignored, and a
			// new document always starts from the order.
			tablePanel.addButton(BUNDLE.getString("generic.button.new"), _obj -> getObject() != null && getObject().getState() == OrderState.ONGOING, _obj -> {
				Order obj = getObject();

				JComboBox<DocumentType> cmb = new JComboBox<DocumentType>();
				for (DocumentType type : DocumentType.values()) {
					// Only types whose usesCustomer() is true are offered. setSelectedIndex(0)
					// needs at least one such type.
					if (type.usesCustomer()) cmb.addItem(type);
				}
				cmb.setSelectedIndex(0);
				cmb.setRenderer(new FormattedListCellRenderer(type -> ((DocumentType)type).getLocalizedString(BUNDLE)));
				int answer = JOptionPane.showConfirmDialog(this, cmb, "select type", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
				// Cancel or closing the prompt leaves without creating anything.
				if (answer != JOptionPane.OK_OPTION) return;
				
				DocumentType type = (DocumentType)cmb.getSelectedItem();
				
				// The new document is tied to this order's id and the logged-in user's id. It
				// inherits the order's customer, vendor and reference number.
				DocumentFull doc = new DocumentFull(List.of(obj.getId()), type, ctx.getLogin().getId());
				doc.setCustomerId(obj.getCustomerId());
				doc.setVendorId(obj.getVendorId());
				doc.setReferenceNumber(obj.getReferenceNumber());
				
				// A RECEIPT takes the order's shipping address. Every other type takes the billing
				// address.
				if (doc.getType() == DocumentType.RECEIPT) {
					// for receipts, set shipping address
					doc.setSalutation(obj.getShippingSalutation());
					doc.setPrefix(obj.getShippingPrefix());
					doc.setFirstName(obj.getShippingFirstName());
					doc.setLastName(obj.getShippingLastName());
					doc.setCompany(obj.getShippingCompany());
					doc.setCountry(obj.getShippingCountry());
					doc.setAddress1(obj.getShippingAddress1());
					doc.setAddress2(obj.getShippingAddress2());
				} else {
					// for other documents, set main address
					doc.setSalutation(obj.getSalutation());
					doc.setPrefix(obj.getPrefix());
					doc.setFirstName(obj.getFirstName());
					doc.setLastName(obj.getLastName());
					doc.setCompany(obj.getCompany());
					doc.setCountry(obj.getCountry());
					doc.setAddress1(obj.getAddress1());
					doc.setAddress2(obj.getAddress2());
				}

				// check if company is "Kleinunternehmer"
				Properties settings = EUtils.blocking(this, blocking -> {
					return (Properties)ctx.query(new GetSettings());
				});
				// The setting is read fresh from the server. A missing property parses as false,
				// and the taxation set by the DocumentFull constructor is kept.
				boolean kleinunternehmer = Boolean.parseBoolean(settings.getProperty("company.kleinunternehmer"));
				if (kleinunternehmer) {
					doc.setTaxation(Taxation.KLEINUNTERNEHMER);
				}
				
				// Passing null as the stored object opens the editor on an unsaved document
				// prefilled from doc.
				new EditDocumentDialog(ctx, null, doc).openPage(this, () -> tablePanel.refresh());
			});
		}
		// Opens the selected document with the same fetch-by-id path as the double-click action.
		// It is enabled whenever a row is selected, whatever the order state.
		tablePanel.addButton(BUNDLE.getString("generic.button.show"), obj -> obj != null, obj -> {
			DocumentFull doc = EUtils.blocking(this, blocking -> {
				return ctx.query(new Select<DocumentFull>(DocumentFull.MODEL, DocumentFull.COL_ID.with(obj.getId())));
			});
			new EditDocumentDialog(ctx, doc).openPage(this, () -> tablePanel.refresh());
		});
		if (ctx.getPermissions().contains(DocumentFull.MODEL.getName() + ".insert")) {
			// Needs an ONGOING order and a selected row. The row's document is the source of the
			// copy.
			tablePanel.addButton(BUNDLE.getString("generic.button.clone"), obj -> getObject() != null && getObject().getState() == OrderState.ONGOING && obj != null, obj -> {
				// choose document type
				JComboBox<DocumentType> cmb = new JComboBox<DocumentType>();
				for (DocumentType type : DocumentType.values()) {
					// Only types on the same side as the source are offered: customer-based types
					// for a customer document, the rest otherwise. The source's own type is
					// preselected.
					if (type.usesCustomer() == obj.getType().usesCustomer()) cmb.addItem(type);
				}
				cmb.setSelectedItem(obj.getType());
				cmb.setRenderer(new FormattedListCellRenderer(type -> ((DocumentType)type).getLocalizedString(BUNDLE)));
				int answer = JOptionPane.showConfirmDialog(this, cmb, "select type", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
				if (answer != JOptionPane.OK_OPTION) return;
				
				DocumentType type = (DocumentType)cmb.getSelectedItem();
				
				// The full document and the settings are both loaded inside one blocking call.
				// cloneDocument gets KLEINUNTERNEHMER when the company setting is true and DEFAULT
				// otherwise, so the clone never keeps the source's taxation blindly.
				DocumentFull cloned = EUtils.blocking(this, blocking -> {
					DocumentFull doc = ctx.query(new Select<DocumentFull>(DocumentFull.MODEL, DocumentFull.COL_ID.with(obj.getId())));

					// check if company is "Kleinunternehmer"
					Properties settings = ctx.query(new GetSettings());
					boolean kleinunternehmer = Boolean.parseBoolean(settings.getProperty("company.kleinunternehmer"));

					return doc.cloneDocument(type, kleinunternehmer ? Taxation.KLEINUNTERNEHMER : Taxation.DEFAULT);
				});
				
				// The clone opens as a new, unsaved document. It is stored only if the user saves
				// it in that editor.
				new EditDocumentDialog(ctx, null, cloned).openPage(this, () -> tablePanel.refresh());
			});
		}

		btn_ongoing_attachments.addActionListener(ev -> showAttachments());
		btn_ongoing_complete.addActionListener(ev -> EUtils.catchWithDialog(this, () -> {
			Order obj = getObject();
			
			// test if all docs are finished
			EUtils.blocking(this, blocking -> {
				// Looks for any document of this order still in state ONGOING. A non-null result
				// means at least one exists.
				var doc = ctx.query(new Select<OrderDocumentView>(OrderDocumentView.MODEL, 
						new And(
								OrderDocumentView.COL_ORDER_ID.with(obj.getId()),
								OrderDocumentView.COL_STATE.with(OrderState.ONGOING)
						)));
				
				if (doc != null) {
					// Raising the keyed NamedException ends the handler inside catchWithDialog. In
					// that case neither the confirmation nor the update is reached.
					throw new NamedException("EditOrderDialog.messages.complete_ongoing_documents");
				}
			});
			
			int answer = JOptionPane.showConfirmDialog(this, BUNDLE.getString("EditOrderDialog.messages.confirm_complete"), getTitle(), JOptionPane.YES_NO_OPTION);
			if (answer != JOptionPane.YES_OPTION) return;
			
			// The state is written by a direct Update on the order's primary key, not through
			// parseObject. Field edits that have not been saved are therefore not part of this
			// write.
			Order obj2 = EUtils.blocking(this, blocking -> {
				ctx.query(new Update(Order.MODEL, List.of(Order.COL_STATE.with(OrderState.COMPLETED)), obj.getPrimaryFilter()));
				// The order is re-read after the update, so objectSaved receives the stored record
				// with its new state rather than the local copy.
				return ctx.query(new Select<Order>(Order.MODEL, obj.getPrimaryFilter()));
			});
			objectSaved(obj2);
		}));
		
		btn_completed_attachments.addActionListener(ev -> showAttachments());
		// Reopening skips the document check and only asks for confirmation. It then sets the
		// state back to ONGOING the same way completion sets COMPLETED.
		btn_completed_reopen.addActionListener(ev -> EUtils.catchWithDialog(this, () -> {
			Order obj = getObject();
			int answer = JOptionPane.showConfirmDialog(this, BUNDLE.getString("EditOrderDialog.messages.confirm_reopen"), getTitle(), JOptionPane.YES_NO_OPTION);
			if (answer != JOptionPane.YES_OPTION) return;
			
			Order obj2 = EUtils.blocking(this, blocking -> {
				ctx.query(new Update(Order.MODEL, List.of(Order.COL_STATE.with(OrderState.ONGOING)), obj.getPrimaryFilter()));
				return ctx.query(new Select<Order>(Order.MODEL, obj.getPrimaryFilter()));
			});
			objectSaved(obj2);
		}));
	}

	/**
	 * Receives the choice from ShowCustomersDialog. A null choice is a cancel and changes nothing.
	 * The order becomes customer-linked, any vendor is dropped, and both address blocks are
	 * refilled from the customer's data.
	 */
	private void setCustomer(Customer obj) throws Exception {
		if (obj == null) return;
		
		this.customer = obj;
		this.vendor = null;
		
		// customer address fields
		txtPersonId.setText(obj.getNumber());

		// Looks for the customer's address flagged as default. Without one, the else branch below
		// falls back to the name fields on the customer record.
		Address address = EUtils.blocking(this, blocking -> {
			return ctx.query(new Select<Address>(Address.MODEL, 
					new And(
							Address.COL_CUSTOMER_ID.with(obj.getId()),
							Address.COL_DEFAULT_ADDRESS.with(true)                    
							)));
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
		
		// customer shipping address fields
		Address address2 = EUtils.blocking(this, blocking -> {
			return ctx.query(new Select<Address>(Address.MODEL, 
					new And(
							Address.COL_CUSTOMER_ID.with(obj.getId()),
							Address.COL_DEFAULT_SHIPPING_ADDRESS.with(true)                    
							)));
		});

		if (address2 != null) {
			cmbShippingSalutation.setSelectedItem(address2.getSalutation());
			txtShippingPrefix.setText(address2.getPrefix());
			txtShippingLastName.setText(address2.getLastName());
			txtShippingFirstName.setText(address2.getFirstName());
			txtShippingCompany.setText(address2.getCompany());
			cmbShippingCountry.setSelectedItem(address2.getCountry());
			txtShippingAddress1.setText(address2.getAddress1());
			txtShippingAddress2.setText(address2.getAddress2());
		} else {
			cmbShippingSalutation.setSelectedItem(obj.getSalutation());
			txtShippingPrefix.setText(obj.getPrefix());
			txtShippingLastName.setText(obj.getLastName());
			txtShippingFirstName.setText(obj.getFirstName());
			txtShippingCompany.setText(obj.getCompany());
			txtShippingAddress1.setText("");
			txtShippingAddress2.setText("");
		}
	}
	
	/**
	 * Picks a stored address of the linked customer or vendor and copies it into either the
	 * billing fields or, when shipping is true, the shipping fields. With neither person known it
	 * throws before any dialog opens.
	 */
	private void chooseAddress(boolean shipping) throws Exception {
		if (customer == null && vendor == null) throw new RuntimeException("no customer/vendor selected");
		new ChooseAddressDialog(ctx, customer, vendor).inputInnerModal(this, (address) -> {
			// A null address means the chooser was cancelled, and the fields stay as they were.
			if (address == null) return;

			if (!shipping) {
				cmbSalutation.setSelectedItem(address.getSalutation());
				txtPrefix.setText(address.getPrefix());
				txtLastName.setText(address.getLastName());
				txtFirstName.setText(address.getFirstName());
				txtCompany.setText(address.getCompany());
				cmbCountry.setSelectedItem(address.getCountry());
				txtAddress1.setText(address.getAddress1());
				txtAddress2.setText(address.getAddress2());
			} else {
				cmbShippingSalutation.setSelectedItem(address.getSalutation());
				txtShippingPrefix.setText(address.getPrefix());
				txtShippingLastName.setText(address.getLastName());
				txtShippingFirstName.setText(address.getFirstName());
				txtShippingCompany.setText(address.getCompany());
				cmbShippingCountry.setSelectedItem(address.getCountry());
				txtShippingAddress1.setText(address.getAddress1());
				txtShippingAddress2.setText(address.getAddress2());
			}
		});
	}
	
	/**
	 * Attachments are keyed by the ORDER object type and the order id. This requires an order that
	 * has an id.
	 */
	private void showAttachments() {
		new ShowAttachmentsDialog(ctx, getTitle(), AttachmentObjectType.ORDER, getObject().getId()).openInnerModal(this);
	}

	/**
	 * Refreshes the whole dialog from obj. It loads the linked customer and vendor, sets
	 * editability and title, fills every field, points the document table at this order and shows
	 * the bottom card for its state.
	 */
	@Override
	protected void displayObject(Order obj) throws Exception {
		// Both person lookups run inside one blocking call. Fields are reset to null first, so a
		// previous order's person does not survive a reload.
		EUtils.blocking(this, blocking -> {
			this.customer = null;
			if (obj.getCustomerId() != null) {
				this.customer = ctx.query(new Select<Customer>(Customer.MODEL, Customer.COL_ID.with(obj.getCustomerId())));
			}
			
			this.vendor = null;
			if (obj.getVendorId() != null) {
				this.vendor = ctx.query(new Select<Vendor>(Vendor.MODEL, Vendor.COL_ID.with(obj.getVendorId())));
			}
		});
		
		// The permission string is the order model name plus ".update". Without it, every
		// component registered with addEditable stays read-only.
		this.setEditable(ctx.getPermissions().contains(Order.MODEL.getName() + ".update"));

		// A null id marks an order that has not been stored yet. Its number field shows the
		// localized "generated" text instead of a number.
		if (obj.getId() == null) {
			this.setTitle(BUNDLE.getString("Order") + " " + BUNDLE.getString("generic.title.new"));
			txtNumber.setText(BUNDLE.getString("generic.text.generated"));
		} else {
			String title = BUNDLE.getString("Order") + " " + obj.getNumber();
			// Only states other than ONGOING are shown in the title, as "<Order> <number>
			// [<state>]". An ongoing order reads just "<Order> <number>".
			if (obj.getState() != OrderState.ONGOING) {
				title += " [" + obj.getState().getLocalizedString(BUNDLE) + "]";
			}
			this.setTitle(title);
			txtNumber.setText(obj.getNumber());
		}

		txtDate.setDate(obj.getDate());
		txtTitle.setText(obj.getTitle());

		// Starts at "-" and is overwritten by the customer number and then the vendor number. If
		// both ids are set, the vendor number is the one shown.
		txtPersonId.setText("-");
		if (obj.getCustomerId() != null) txtPersonId.setText(customer.getNumber());
		if (obj.getVendorId() != null) txtPersonId.setText(vendor.getNumber());
		
		txtReferenceNumber.setText(obj.getReferenceNumber());

		cmbSalutation.setSelectedItem(obj.getSalutation());
		txtPrefix.setText(obj.getPrefix());
		txtLastName.setText(obj.getLastName());
		txtFirstName.setText(obj.getFirstName());
		txtCompany.setText(obj.getCompany());
		cmbCountry.setSelectedItem(obj.getCountry());
		txtAddress1.setText(obj.getAddress1());
		txtAddress2.setText(obj.getAddress2());

		cmbShippingSalutation.setSelectedItem(obj.getShippingSalutation());
		txtShippingPrefix.setText(obj.getShippingPrefix());
		txtShippingLastName.setText(obj.getShippingLastName());
		txtShippingFirstName.setText(obj.getShippingFirstName());
		txtShippingCompany.setText(obj.getShippingCompany());
		cmbShippingCountry.setSelectedItem(obj.getShippingCountry());
		txtShippingAddress1.setText(obj.getShippingAddress1());
		txtShippingAddress2.setText(obj.getShippingAddress2());
		
		// Limits the table to documents whose order id equals this order's id. The refresh reloads
		// it with that filter.
		tablePanel.setFilter(OrderDocumentView.COL_ORDER_ID.with(obj.getId()));
		tablePanel.refresh();
		
		// set panels
		CardLayout card = (CardLayout)bottomPanel.getLayout();
		// Card names are the enum's toString(), matching the names used when initialize() added
		// the two cards.
		card.show(bottomPanel, obj.getState().toString());
	}

	@Override
	protected Order parseObject(Order old) throws Exception {
		Order obj = new Order(old);

		// A missing date is the one check done here, using a localized message. All others are
		// left to obj.validate().
		if (txtDate.getDate() == null) throw new RuntimeException(BUNDLE.getString("EditOrderDialog.messages.missing_date"));
		obj.setDate(txtDate.getDate());
		
		obj.setTitle(txtTitle.getText());
		// The customer and vendor ids are only overwritten when one is known. A null vendor with a
		// known customer clears the vendor id; otherwise a null field keeps the stored id.
		if (customer != null) obj.setCustomerId(customer.getId());
		if (vendor != null) obj.setVendorId(vendor.getId());
		else if (customer != null) obj.setVendorId(null);
		
		// Text values are trimmed before storing, so input made only of spaces is stored as an
		// empty string.
		obj.setReferenceNumber(txtReferenceNumber.getText().trim());

		obj.setSalutation((Salutation)cmbSalutation.getSelectedItem());
		// With no salutation, prefix and names are stored as empty strings whatever the disabled
		// fields still contain.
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
		// The cast matches the combo's item type: the stored value is the two-letter ISO country
		// code, or null when nothing is selected.
		obj.setCountry((String)cmbCountry.getSelectedItem());
		obj.setAddress1(txtAddress1.getText().trim());
		obj.setAddress2(txtAddress2.getText().trim());

		obj.setShippingSalutation((Salutation)cmbShippingSalutation.getSelectedItem());
		// The shipping address follows the same rule as billing: no shipping salutation means
		// empty shipping prefix and names.
		if (obj.getShippingSalutation() == null) {
			obj.setShippingPrefix("");
			obj.setShippingFirstName("");
			obj.setShippingLastName("");
		} else {
			obj.setShippingPrefix(txtShippingPrefix.getText().trim());
			obj.setShippingFirstName(txtShippingFirstName.getText().trim());
			obj.setShippingLastName(txtShippingLastName.getText().trim());
		}
		obj.setShippingCompany(txtShippingCompany.getText().trim());
		obj.setShippingCountry((String)cmbShippingCountry.getSelectedItem());
		obj.setShippingAddress1(txtShippingAddress1.getText().trim());
		obj.setShippingAddress2(txtShippingAddress2.getText().trim());

		obj.validate();
		return obj;
	}
	
	/**
	 * Creates and places all components. Listeners and combo contents are added later by the
	 * constructor. Position in the grid comes from each MigLayout cell constraint, not from the
	 * order of the add calls.
	 */
	private void initialize() {

		rootPanel.setLayout(new BorderLayout(0, 0));

		splitPane = new JSplitPane();
		rootPanel.add(splitPane, BorderLayout.CENTER);

		panel = new JPanel();
		splitPane.setLeftComponent(panel);
		// Two growing columns and 23 rows. The rows at index 5, 14 and 15 are fixed at 20px. Index
		// 5 and 14 separate the header, billing and shipping blocks, and the shipping heading sits
		// in row 15.
		panel.setLayout(new MigLayout("", "[grow][grow]", "[][][][][][20px][][][][][][][][][20px][20px][][][][][][][]"));

		lblNumber = new JLabel(BUNDLE.getString("Order.NUMBER") + ":");
		panel.add(lblNumber, "cell 0 0,alignx trailing");

		txtNumber = new ETextField();
		txtNumber.setEditable(false);
		panel.add(txtNumber, "cell 1 0,growx");
		txtNumber.setColumns(10);

		lblDate = new JLabel(BUNDLE.getString("Order.DATE") + ":");
		panel.add(lblDate, "cell 0 1,alignx trailing");

		txtDate = new DatePicker();
		// Starts disabled. The constructor registers the picker with addEditable, which controls
		// its enabled state afterwards.
		txtDate.setEnabled(false);
		panel.add(txtDate, "cell 1 1,growx");		
		
		lblTitle = new JLabel(BUNDLE.getString("Order.TITLE") + ":");
		panel.add(lblTitle, "cell 0 2,alignx trailing");

		txtTitle = new ETextField();
		txtTitle.setColumns(10);
		panel.add(txtTitle, "cell 1 2,growx");


		lblPersonId = new JLabel(BUNDLE.getString("Order.CUSTOMER_ID") + ":");
		panel.add(lblPersonId, "cell 0 3,alignx trailing,aligny center");

		panel_1 = new JPanel();
		panel.add(panel_1, "cell 1 3,growx");
		// Zero insets keep the number field and search button flush with the other rows in column
		// 1.
		panel_1.setLayout(new MigLayout("", "0[grow][]0", "0[]0"));

		txtPersonId = new ETextField();
		txtPersonId.setEditable(false);
		panel_1.add(txtPersonId, "flowx,cell 0 0,growx,aligny center");
		txtPersonId.setColumns(10);

		btnSearchPerson = new JButton(BUNDLE.getString("generic.button.search"));
		panel_1.add(btnSearchPerson, "cell 1 0");

		lblReferenceNumber = new JLabel(BUNDLE.getString("Order.REFERENCE_NUMBER") + ":");
		panel.add(lblReferenceNumber, "cell 0 4,alignx trailing");

		txtReferenceNumber = new ETextField();
		panel.add(txtReferenceNumber, "cell 1 4,growx");
		txtReferenceNumber.setColumns(10);

		panel_2 = new JPanel();
		panel.add(panel_2, "cell 0 6 2 1,grow");
		panel_2.setLayout(new BorderLayout(0, 0));

		lblAddress = new JLabel(BUNDLE.getString("Order.address") + ":");
		panel_2.add(lblAddress, BorderLayout.CENTER);
		lblAddress.setFont(new Font("Dialog", Font.BOLD, 12));

		btnSelectAddress = new JButton(BUNDLE.getString("generic.button.select"));
		panel_2.add(btnSelectAddress, BorderLayout.EAST);

		lblSalutation = new JLabel(BUNDLE.getString("Order.SALUTATION") + ":");
		panel.add(lblSalutation, "cell 0 8,alignx trailing");

		panel_4 = new JPanel();
		// Holds the salutation combo on the west side, with the prefix field taking the remaining
		// width.
		panel.add(panel_4, "flowx,cell 1 8,grow");
		panel_4.setLayout(new BorderLayout(0, 0));

		txtPrefix = new ETextField();
		panel_4.add(txtPrefix);
		txtPrefix.setColumns(10);

		cmbSalutation = new JComboBox<Salutation>();
		panel_4.add(cmbSalutation, BorderLayout.WEST);

		lblFirstName = new JLabel(BUNDLE.getString("Order.FIRST_NAME") + ":");
		panel.add(lblFirstName, "cell 0 9,alignx trailing");

		txtFirstName = new ETextField();
		panel.add(txtFirstName, "cell 1 9,growx");
		txtFirstName.setColumns(10);
		
		lblLastName = new JLabel(BUNDLE.getString("Order.LAST_NAME") + ":");
		panel.add(lblLastName, "cell 0 10,alignx trailing");

		txtLastName = new ETextField();
		panel.add(txtLastName, "cell 1 10,growx");
		txtLastName.setColumns(10);

		lblCompany = new JLabel(BUNDLE.getString("Order.COMPANY") + ":");
		// Placed in row 7, above the salutation row, although it is created after the name fields.
		panel.add(lblCompany, "cell 0 7,alignx trailing");

		txtCompany = new ETextField();
		panel.add(txtCompany, "cell 1 7,growx");
		txtCompany.setColumns(10);

		lblAddress1 = new JLabel(BUNDLE.getString("Order.ADDRESS1") + ":");
		panel.add(lblAddress1, "cell 0 11,alignx trailing");

		txtAddress1 = new ETextField();
		panel.add(txtAddress1, "cell 1 11,growx");
		txtAddress1.setColumns(10);
		
		lblAddress2 = new JLabel(BUNDLE.getString("Order.ADDRESS2") + ":");
		panel.add(lblAddress2, "cell 0 12,alignx trailing");

		txtAddress2 = new ETextField();
		panel.add(txtAddress2, "cell 1 12,growx");
		txtAddress2.setColumns(10);

		lblCountry = new JLabel(BUNDLE.getString("Order.COUNTRY") + ":");
		panel.add(lblCountry, "cell 0 13,alignx trailing");

		cmbCountry = new JComboBox<String>();
		panel.add(cmbCountry, "cell 1 13,growx");

		panel_3 = new JPanel();
		// The shipping heading and its select button span both columns, like the billing heading
		// in row 6.
		panel.add(panel_3, "cell 0 15 2 1,grow");
		panel_3.setLayout(new BorderLayout(0, 0));

		lblShippingAddress = new JLabel(BUNDLE.getString("Order.shipping_address") + ":");
		panel_3.add(lblShippingAddress, BorderLayout.CENTER);
		lblShippingAddress.setFont(new Font("Dialog", Font.BOLD, 12));

		btnSelectShippingAddress = new JButton(BUNDLE.getString("generic.button.select"));
		panel_3.add(btnSelectShippingAddress, BorderLayout.EAST);

		lblShippingSalutation = new JLabel(BUNDLE.getString("Order.SALUTATION") + ":");
		panel.add(lblShippingSalutation, "cell 0 17,alignx trailing");

		panel_5 = new JPanel();
		panel.add(panel_5, "flowx,cell 1 17,grow");
		panel_5.setLayout(new BorderLayout(0, 0));

		cmbShippingSalutation = new JComboBox<Salutation>();
		panel_5.add(cmbShippingSalutation, BorderLayout.WEST);

		txtShippingPrefix = new ETextField();
		panel_5.add(txtShippingPrefix);
		txtShippingPrefix.setColumns(10);

		lblShippingFirstName = new JLabel(BUNDLE.getString("Order.FIRST_NAME") + ":");
		panel.add(lblShippingFirstName, "cell 0 18,alignx trailing");

		txtShippingFirstName = new ETextField();
		panel.add(txtShippingFirstName, "cell 1 18,growx");
		txtShippingFirstName.setColumns(10);

		lblShippingLastName = new JLabel(BUNDLE.getString("Order.LAST_NAME") + ":");
		panel.add(lblShippingLastName, "cell 0 19,alignx trailing");

		txtShippingLastName = new ETextField();
		panel.add(txtShippingLastName, "cell 1 19,growx");
		txtShippingLastName.setColumns(10);

		lblShippingCompany = new JLabel(BUNDLE.getString("Order.COMPANY") + ":");
		panel.add(lblShippingCompany, "cell 0 16,alignx trailing");

		txtShippingCompany = new ETextField();
		panel.add(txtShippingCompany, "cell 1 16,growx");
		txtShippingCompany.setColumns(10);

		lblShippingAddress1 = new JLabel(BUNDLE.getString("Order.ADDRESS1") + ":");
		panel.add(lblShippingAddress1, "cell 0 20,alignx trailing");

		txtShippingAddress1 = new ETextField();
		panel.add(txtShippingAddress1, "cell 1 20,growx");
		txtShippingAddress1.setColumns(10);

		lblShippingAddress2 = new JLabel(BUNDLE.getString("Order.ADDRESS2") + ":");
		panel.add(lblShippingAddress2, "cell 0 21,alignx trailing");

		txtShippingAddress2 = new ETextField();
		panel.add(txtShippingAddress2, "cell 1 21,growx");
		txtShippingAddress2.setColumns(10);

		lblShippingCountry = new JLabel(BUNDLE.getString("Order.COUNTRY") + ":");
		panel.add(lblShippingCountry, "cell 0 22,alignx trailing");

		cmbShippingCountry = new JComboBox<String>();
		panel.add(cmbShippingCountry, "cell 1 22,growx");

		// Built here because it needs ctx.getClient(). The table fills the right side of the split
		// pane.
		tablePanel = new DataTablePanel<OrderDocumentView>(OrderDocumentView.MODEL, ctx.getClient());
		splitPane.setRightComponent(tablePanel);

		separator = new JSeparator();
		rootPanel.add(separator, BorderLayout.SOUTH);

		// One card per order state. displayObject switches between them by the state's toString().
		bottomPanel.setLayout(new CardLayout(0, 0));

		buttons_ongoing = new JPanel();
		FlowLayout flowLayout = (FlowLayout) buttons_ongoing.getLayout();
		flowLayout.setAlignment(FlowLayout.LEFT);
		bottomPanel.add(buttons_ongoing, OrderState.ONGOING.toString());

		btn_ongoing_attachments = new JButton(BUNDLE.getString("Attachments"));
		buttons_ongoing.add(btn_ongoing_attachments);

		btn_ongoing_complete = new JButton(BUNDLE.getString("EditOrderDialog.buttons.complete"));
		buttons_ongoing.add(btn_ongoing_complete);

		buttons_completed = new JPanel();
		FlowLayout flowLayout_1 = (FlowLayout) buttons_completed.getLayout();
		flowLayout_1.setAlignment(FlowLayout.LEFT);
		bottomPanel.add(buttons_completed, OrderState.COMPLETED.toString());

		btn_completed_attachments = new JButton(BUNDLE.getString("Attachments"));
		buttons_completed.add(btn_completed_attachments);

		btn_completed_reopen = new JButton(BUNDLE.getString("EditOrderDialog.buttons.reopen"));
		buttons_completed.add(btn_completed_reopen);
	}
}
