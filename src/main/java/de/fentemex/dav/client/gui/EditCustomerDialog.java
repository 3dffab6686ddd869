/*
 * Edits a customer in the left half of a split pane and lists that customer's addresses in the
 * right half. The constructor builds the widgets and wires the salutation box, the contact table
 * and the address buttons. displayObject fills the form and points the address table at the
 * customer's id, and parseObject builds a new Customer from the form and validates it. Contacts
 * only go into the returned object. The delete and set-default address buttons, by contrast, send
 * their own Delete or Update query through ctx at once and reload the table, apart from saving the
 * customer.
 */
package de.fentemex.dav.client.gui;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.Address;
import de.fentemex.dav.models.Customer;
import de.fentemex.dav.models.types.AttachmentObjectType;
import de.fentemex.dav.models.types.Contact;
import de.fentemex.dav.models.types.ContactType;
import de.fentemex.dav.models.types.Salutation;
import de.fentemex.edvj.gui.DataTablePanel;
import de.fentemex.edvj.gui.DefaultDataEditDialog;
import de.fentemex.edvj.gui.ETable;
import de.fentemex.edvj.gui.ETextField;
import de.fentemex.edvj.gui.EUtils;
import de.fentemex.edvj.gui.FormattedListCellRenderer;
import de.fentemex.edvj.gui.FormattedTableCellRenderer;
import de.fentemex.edvj.query.Delete;
import de.fentemex.edvj.query.Update;
import de.fentemex.edvj.query.filter.Or;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

import net.miginfocom.swing.MigLayout;

/**
 * Customer edit dialog.
 */
public class EditCustomerDialog extends DefaultDataEditDialog<Customer> {
	private static final long serialVersionUID = 1L;
	private final ResourceBundle BUNDLE = ClientContext.getBundle();
	
	/**
	 * Must be assigned before initialize runs, because the address table is built from
	 * ctx.getClient().
	 */
	private ClientContext ctx;
	private JSplitPane splitPane;
	private JPanel panelLeft;
	private JLabel lblNumber;
	private ETextField txtNumber;
	private JPanel panel_1;
	private JComboBox<Salutation> cmbSalutation;
	private JLabel lblPrefix;
	private ETextField txtPrefix;
	private JLabel lblFirstName;
	private ETextField txtFirstName;
	private JLabel lblLastName;
	private ETextField txtLastName;
	private JLabel lblCompany;
	private ETextField txtCompany;
	private JLabel lblContact;
	private JScrollPane scrollPane;
	private ETable<Contact> tableContacts;
	private JPanel panel;
	private JButton btnAddContact;
	private JButton btnRemoveContact;
	private JPanel panelRight;
	private JLabel lblAddresses;
	private DataTablePanel<Address> tableAddresses;
	private JButton btnAttachments;
	
	private EditCustomerDialog() {
		initialize();
	}
	
	public EditCustomerDialog(ClientContext ctx, Customer obj) {
		this(ctx, obj, null);
	}
	
	public EditCustomerDialog(ClientContext ctx, Customer customer, Customer placeholder) {
		super(Customer.MODEL, ctx, customer, placeholder);
		this.ctx = ctx;
		setTitle(BUNDLE.getString("Customer"));
		setWindowSize(800, 450);
		
		initialize();
		
		// Registered after initialize, since the widgets are created there.
		addEditable(cmbSalutation);
		addEditable(txtPrefix);
		addEditable(txtFirstName);
		addEditable(txtLastName);
		addEditable(txtCompany);
		addEditable(tableContacts);
		
		// salutation combobox
		cmbSalutation.addItemListener(ev -> {
			// An empty salutation disables prefix, first and last name; parseObject then stores
			// empty strings for them whatever text the fields still hold.
			boolean enabled = cmbSalutation.getSelectedItem() != null;
			txtPrefix.setEnabled(enabled);
			txtFirstName.setEnabled(enabled);
			txtLastName.setEnabled(enabled);
		});
		cmbSalutation.setRenderer(new FormattedListCellRenderer(type -> {
			return (type == null) ? "-" : ((Salutation)type).getLocalizedString(BUNDLE);
		}));
		// The null entry comes first, so index 0 means no salutation and is shown as "-".
		// Selecting index 1 and then 0 makes the selection really change, so the item listener
		// fires and the name fields start disabled; selecting 0 alone from the unselected state
		// would leave the selection unchanged and raise no item event. This needs at least one
		// Salutation constant.
		cmbSalutation.addItem(null);
		for (Salutation s : Salutation.values()) {
			cmbSalutation.addItem(s);
		}
		cmbSalutation.setSelectedIndex(1);
		cmbSalutation.setSelectedIndex(0);
		
		// contact table
		tableContacts.addColumn("", ContactType.class, c -> c.type, (c,val) -> c.type = (ContactType)val);
		// The type column is declared with ContactType.class, so the renderer and combo box editor
		// registered below apply to it; the value column stores the typed value's toString.
		tableContacts.addColumn("", c -> c.value, (c,val) -> c.value = val.toString());
		tableContacts.setDefaultRenderer(ContactType.class,
				new FormattedTableCellRenderer(type -> {
					return (type == null) ? null : ((ContactType)type).getLocalizedString(BUNDLE);
				}));
		JComboBox<ContactType> comboBox = new JComboBox<>(ContactType.values());
		comboBox.setRenderer(new FormattedListCellRenderer(type -> {
			return ((ContactType)type).getLocalizedString(BUNDLE);
		}));
		tableContacts.setDefaultEditor(ContactType.class, new DefaultCellEditor(comboBox));
		tableContacts.connect(btnAddContact,
				sel -> tableContacts.isEditable(),
				sel -> {
					// Enabled while the table is editable; a new row starts as a phone contact
					// with an empty value.
					tableContacts.getModel().addRow(new Contact(ContactType.PHONE, ""));
				});
		tableContacts.connect(btnRemoveContact,
				sel -> tableContacts.isEditable() &&  sel != null,
				sel -> {
					// Enabled only while the table is editable and a row is selected.
					int row = tableContacts.getSelectedRow();
					tableContacts.getModel().deleteRow(row);
				});
		
		// addresses
		tableAddresses.disableSearch();
		// The salutation column shows "-" when empty. The country column renders a country code as
		// its name in the default locale, e.g. "DE" gives "Germany" under an English locale.
		tableAddresses.addColumn(Address.COL_DEFAULT_ADDRESS);
		tableAddresses.addColumn(Address.COL_DEFAULT_SHIPPING_ADDRESS);
		tableAddresses.addColumn(Address.COL_COMPANY);
		tableAddresses.addColumn(Address.COL_SALUTATION, s -> (s == null) ? "-" : s.getLocalizedString(BUNDLE));
		tableAddresses.addColumn(Address.COL_PREFIX);
		tableAddresses.addColumn(Address.COL_FIRST_NAME);
		tableAddresses.addColumn(Address.COL_LAST_NAME);
		tableAddresses.addColumn(Address.COL_ADDRESS1);
		tableAddresses.addColumn(Address.COL_ADDRESS2);
		tableAddresses.addColumn(Address.COL_COUNTRY, c -> (new Locale("", c)).getDisplayCountry());
		// Empty Or filter until displayObject narrows the table to the current customer.
		tableAddresses.setFilter(new Or());
		tableAddresses.addDoubleClickAction(obj -> {
			new EditAddressDialog(ctx, obj).openInnerModal(this, () -> tableAddresses.refresh());
		});
		// create address
		if (ctx.getPermissions().contains(Address.MODEL.getName() + ".insert"))
			tableAddresses.addButton(BUNDLE.getString("generic.button.new"),
					obj -> getObject() != null,
					obj -> {
						// Offered only with insert permission on addresses and enabled once
						// getObject() is non-null. The new address is pre-filled with the
						// customer's id, salutation, name parts and company, and the dialog
						// receives a null address plus this pre-filled object.
						Customer obj2 = getObject();
						Address address = new Address();
						address.setCustomerId(obj2.getId());
						address.setSalutation(obj2.getSalutation());
						address.setPrefix(obj2.getPrefix());
						address.setFirstName(obj2.getFirstName());
						address.setLastName(obj2.getLastName());
						address.setCompany(obj2.getCompany());
						new EditAddressDialog(ctx, null, address).openInnerModal(this, () -> tableAddresses.refresh());
					});
		// show address
		tableAddresses.addButton(BUNDLE.getString("generic.button.show"), obj -> obj != null,
				obj -> {
					// Like a double-click, opens the selected address with a callback that
					// refreshes the table.
					new EditAddressDialog(ctx, obj).openInnerModal(this, () -> tableAddresses.refresh());
				});
		// delete address
		if (ctx.getPermissions().contains(Address.MODEL.getName() + ".delete")) {
			// Offered only with delete permission. Nothing is deleted unless the user answers Yes.
			// The Delete uses the address's primary filter and runs inside EUtils.blocking, and
			// the table is reloaded afterwards.
			tableAddresses.addButton(BUNDLE.getString("generic.button.delete"), obj -> obj != null,
				obj -> {
					int answer = JOptionPane.showConfirmDialog(
							this,
							BUNDLE.getString("EditPersonDialog.messages.delete_address_confirm.text1") + "\n\n" +
								"    " + obj.getDisplayString(BUNDLE) + "\n\n" +
								BUNDLE.getString("EditPersonDialog.messages.delete_address_confirm.text2"),
							getTitle(),
							JOptionPane.YES_NO_OPTION);
					if (answer != JOptionPane.YES_OPTION)
						return;
					EUtils.blocking(this, blocking -> {
						ctx.query(new Delete(Address.MODEL, obj.getPrimaryFilter()));
					});
					tableAddresses.refresh();
				});
		}
		// set as standard address
		tableAddresses.addButton(
				BUNDLE.getString("EditPersonDialog.button.set_address"),
				obj -> (obj != null) && !obj.isDefaultAddress(),
				obj -> {
					// Enabled only for a selected address not yet marked default. The Update
					// writes the default flag as true on the row with this address's id alone,
					// then the table is reloaded.
					EUtils.blocking(this, blocking -> {
						ctx.query(new Update(Address.MODEL,
								List.of(Address.COL_DEFAULT_ADDRESS.with(true)),
								Address.COL_ID.with(obj.getId())
								));
					});
					tableAddresses.refresh();
				});
		// set as shipping address
		tableAddresses.addButton(
				BUNDLE.getString("EditPersonDialog.button.set_shipping_address"),
				obj -> (obj != null) && !obj.isDefaultShippingAddress(),
				obj -> {
					// Same pattern as the default-address update, for the shipping flag.
					EUtils.blocking(this, blocking -> {
						ctx.query(new Update(Address.MODEL,
								List.of(Address.COL_DEFAULT_SHIPPING_ADDRESS.with(true)),
								Address.COL_ID.with(obj.getId())
								));
					});
					tableAddresses.refresh();
				});
		
		// attachments
		btnAttachments.addActionListener(e -> {
			// Passes the customer's id on, relying on displayObject having disabled this button
			// for customers without an id.
			new ShowAttachmentsDialog(ctx, getTitle(), AttachmentObjectType.CUSTOMER, getObject().getId()).openInnerModal(this);
		});
	}
	
	@Override
	public void displayObject(Customer obj) throws Exception {
		// Editability is set first, before any field is filled.
		setEditable(ctx.getPermissions().contains(Customer.MODEL.getName() + ".update"));
		
		// new object: number is generated later, attachments are not available yet
		if (obj.getId() == null) {
			// A customer without an id is treated as new: its number is shown as the localized
			// "generated" text, and attachments stay disabled because there is no id to attach
			// them to.
			setTitle(BUNDLE.getString("Customer") + " " + BUNDLE.getString("generic.title.new"));
			txtNumber.setText(BUNDLE.getString("generic.text.generated"));
			btnAttachments.setEnabled(false);
		}
		else {
			setTitle(BUNDLE.getString("Customer") + " " + obj.getNumber());
			txtNumber.setText(obj.getNumber());
			btnAttachments.setEnabled(true);
		}
		
		// If the selection changes, the item listener enables or disables the name fields to match
		// before their text is filled.
		cmbSalutation.setSelectedItem(obj.getSalutation());
		txtPrefix.setText(obj.getPrefix());
		txtFirstName.setText(obj.getFirstName());
		txtLastName.setText(obj.getLastName());
		txtCompany.setText(obj.getCompany());
		tableContacts.setData(obj.getContactList());
		
		// addresses
		if (obj.getId() == null)
			tableAddresses.setFilter(new Or());
		else
			tableAddresses.setFilter(Address.COL_CUSTOMER_ID.with(obj.getId()));
		// Without an id the table keeps an empty Or filter; otherwise it shows rows whose customer
		// id equals this customer's id. It is reloaded on every display.
		tableAddresses.refresh();
	}

	@Override
	public Customer parseObject(Customer old) throws Exception {
		// Builds on new Customer(old). With no salutation, prefix, first and last name become
		// empty strings; otherwise they and the company are trimmed, so "  x " is stored as "x".
		// Contact rows are taken from the table as they stand, and validate() runs last, so its
		// exceptions reach the caller and no customer is returned.
		Customer obj = new Customer(old);
		obj.setSalutation((Salutation)cmbSalutation.getSelectedItem());
		if (obj.getSalutation() == null) {
			obj.setPrefix("");
			obj.setFirstName("");
			obj.setLastName("");
		}
		else {
			obj.setPrefix(txtPrefix.getText().trim());
			obj.setFirstName(txtFirstName.getText().trim());
			obj.setLastName(txtLastName.getText().trim());
		}
		obj.setCompany(txtCompany.getText().trim());
		obj.setContactList(tableContacts.getData());
		obj.validate();
		
		return obj;
	}
	
	private void initialize() {
		rootPanel.setLayout(new BorderLayout(0, 0));
		FlowLayout flowLayout = (FlowLayout) bottomPanel.getLayout();
		flowLayout.setAlignment(FlowLayout.LEFT);
		
		splitPane = new JSplitPane();
		rootPanel.add(splitPane);
		
		panelLeft = new JPanel();
		splitPane.setLeftComponent(panelLeft);
		// Seven rows, placed by cell constraint rather than creation order: number, company,
		// salutation with prefix, first name, last name, contacts (the only growing row) and the
		// contact buttons.
		panelLeft.setLayout(new MigLayout("", "[][grow]", "[][][][][][grow][]"));
		
		lblNumber = new JLabel(BUNDLE.getString("Customer.NUMBER") + ":");
		panelLeft.add(lblNumber, "cell 0 0,alignx trailing");
		
		txtNumber = new ETextField();
		// Display-only; parseObject never reads the number back.
		txtNumber.setEditable(false);
		panelLeft.add(txtNumber, "cell 1 0,growx");
		txtNumber.setColumns(10);
		
		// This label's text is the salutation caption for the row holding the salutation box and
		// prefix field.
		lblPrefix = new JLabel(BUNDLE.getString("Customer.SALUTATION") + ":");
		panelLeft.add(lblPrefix, "cell 0 2,alignx trailing");
		
		panel_1 = new JPanel();
		panelLeft.add(panel_1, "flowx,cell 1 2,grow");
		// The salutation box takes the west edge and the prefix field fills the rest of the row.
		panel_1.setLayout(new BorderLayout(0, 0));
		
		cmbSalutation = new JComboBox<>();
		panel_1.add(cmbSalutation, BorderLayout.WEST);
		
		txtPrefix = new ETextField();
		panel_1.add(txtPrefix);
		txtPrefix.setColumns(10);
		
		lblFirstName = new JLabel(BUNDLE.getString("Customer.FIRST_NAME") + ":");
		panelLeft.add(lblFirstName, "cell 0 3,alignx trailing");
		
		txtFirstName = new ETextField();
		panelLeft.add(txtFirstName, "cell 1 3,growx");
		txtFirstName.setColumns(10);
		
		lblLastName = new JLabel(BUNDLE.getString("Customer.LAST_NAME") + ":");
		panelLeft.add(lblLastName, "cell 0 4,alignx trailing");
		
		txtLastName = new ETextField();
		panelLeft.add(txtLastName, "cell 1 4,growx");
		txtLastName.setColumns(10);
		
		lblCompany = new JLabel(BUNDLE.getString("Customer.COMPANY") + ":");
		panelLeft.add(lblCompany, "cell 0 1,alignx trailing");
		
		txtCompany = new ETextField();
		panelLeft.add(txtCompany, "cell 1 1,growx");
		txtCompany.setColumns(10);
		
		lblContact = new JLabel(BUNDLE.getString("Customer.CONTACT") + ":");
		panelLeft.add(lblContact, "cell 0 5,alignx trailing,aligny top");
		
		scrollPane = new JScrollPane();
		panelLeft.add(scrollPane, "cell 1 5,grow");
		
		tableContacts = new ETable<>();
		tableContacts.setFillsViewportHeight(true);
		// Without a header, the contact table shows only type and value cells.
		tableContacts.setTableHeader(null);
		scrollPane.setViewportView(tableContacts);
		
		panel = new JPanel();
		FlowLayout fl_panel = (FlowLayout) panel.getLayout();
		fl_panel.setVgap(0);
		fl_panel.setHgap(0);
		fl_panel.setAlignment(FlowLayout.RIGHT);
		panelLeft.add(panel, "cell 1 6,grow");
		
		btnAddContact = new JButton(BUNDLE.getString("generic.button.new"));
		panel.add(btnAddContact);
		
		btnRemoveContact = new JButton(BUNDLE.getString("generic.button.remove"));
		panel.add(btnRemoveContact);
		
		panelRight = new JPanel();
		splitPane.setRightComponent(panelRight);
		panelRight.setLayout(new MigLayout("", "[grow]", "[][grow]"));
		
		lblAddresses = new JLabel(BUNDLE.getString("Addresses") + ":");
		panelRight.add(lblAddresses, "cell 0 0");
		
		tableAddresses = new DataTablePanel<>(Address.MODEL, ctx.getClient());
		panelRight.add(tableAddresses, "cell 0 1,grow");
		
		btnAttachments = new JButton(BUNDLE.getString("Attachments"));
		// Placed in the bottom panel, which the FlowLayout set above aligns to the left.
		bottomPanel.add(btnAttachments);
	}
}
