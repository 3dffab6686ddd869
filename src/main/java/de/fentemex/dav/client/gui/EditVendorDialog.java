/*
 * Edits a single Vendor in a dialog built on DefaultDataEditDialog. The constructor first builds
 * the widgets through initialize, then wires renderers, listeners and the address buttons, some of
 * which depend on permissions. displayObject copies a Vendor into the form and points the address
 * table at that vendor's id. parseObject reads the form back into a new Vendor and validates it.
 * The address buttons send Delete and Update queries through ctx right away and then refresh the
 * table, so those changes do not wait for the vendor to be saved. Permissions are checked as
 * strings made of a model name plus ".update", ".insert" or ".delete".
 */
package de.fentemex.dav.client.gui;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.Address;
import de.fentemex.dav.models.Vendor;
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

public class EditVendorDialog extends DefaultDataEditDialog<Vendor>
{
    private static final long serialVersionUID = 1L;

    /**
     * Field initializers run after the super constructor returns and before the constructor body,
     * so the bundle is already set when initialize builds the labels.
     */
    private final ResourceBundle BUNDLE = ClientContext.getBundle();
    /**
     * Assigned in the constructor before initialize runs, because initialize passes
     * ctx.getClient() to the address table.
     */
    private ClientContext ctx;
    private JSplitPane splitPane;
    private JPanel panelLeft;
    private JLabel lblNumber;
    private ETextField txtNumber;
    private JLabel lblSalutation;
    private JPanel panel_1;
    private JComboBox<Salutation> cmbSalutation;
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
    private JButton btnArticles;

    private EditVendorDialog()
    {
        initialize();
    }

    public EditVendorDialog(final ClientContext ctx, final Vendor vendor) throws Exception
    {
        // Delegates with a null placeholder.
        this(ctx, vendor, null);
    }

    public EditVendorDialog(final ClientContext ctx, final Vendor vendor, Vendor placeholder)
        throws Exception
    {
        super(Vendor.MODEL, ctx, vendor, placeholder);
        // Must come before initialize(), which reads ctx to create the address DataTablePanel.
        this.ctx = ctx;
        setTitle(BUNDLE.getString("Vendor"));
        setWindowSize(800, 450);

        initialize();

        //
        // Default-Einstellungen
        //
        setEditable(ctx.getPermissions().contains(Vendor.MODEL.getName() + ".update"));

        // txtNumber is not registered here, because initialize already made it non-editable and
        // displayObject fills it with the number or a placeholder text.
        addEditable(cmbSalutation);
        addEditable(txtPrefix);
        addEditable(txtFirstName);
        addEditable(txtLastName);
        addEditable(txtCompany);
        addEditable(tableContacts);

        // Salutation
        cmbSalutation.addItemListener(ev -> {
            // The null entry means no salutation. In that case prefix, first name and last name
            // are disabled, and parseObject also blanks them, so only the company is kept.
            boolean enabled = cmbSalutation.getSelectedItem() != null;
            txtPrefix.setEnabled(enabled);
            txtFirstName.setEnabled(enabled);
            txtLastName.setEnabled(enabled);
        });
        // leere Zelle im Renderer
        cmbSalutation.setRenderer(new FormattedListCellRenderer(
            type -> type == null ? "-" : ((Salutation)type).getLocalizedString(BUNDLE)));
        // The null item at index 0 is the "no salutation" choice, and the renderer above shows it
        // as "-".
        cmbSalutation.addItem(null); // leere Zelle
        for(Salutation type : Salutation.values())
            cmbSalutation.addItem(type);
        // Selecting index 1 and then index 0 makes a real selection change. This fires the item
        // listener, so the prefix and name fields start disabled to match the empty entry.
        cmbSalutation.setSelectedIndex(1);
        // leere Zelle anfänglich
        cmbSalutation.setSelectedIndex(0);

        // The column class is ContactType, so the renderer and the combo-box editor registered
        // below apply only to this column. The headers are empty because initialize removes the
        // table header.
        tableContacts.addColumn("", ContactType.class, c -> c.type, (c, v) -> c.type = (ContactType)v);
        // The value column writes back the string form of the edited cell value.
        tableContacts.addColumn("", c -> c.value, (c, v) -> c.value = v.toString());
        tableContacts.setDefaultRenderer(ContactType.class, new FormattedTableCellRenderer((Object v) -> {
            // An empty type cell renders with null text instead of a localized name.
            if(v == null)
                return null;
            return ((ContactType)v).getLocalizedString(BUNDLE);
        }));
        // The editor combo has no null entry, so a contact's type can only be changed to an actual
        // ContactType.
        JComboBox<ContactType> comboBox = new JComboBox<>(ContactType.values());
        comboBox.setRenderer(new FormattedListCellRenderer(
            type -> ((ContactType)type).getLocalizedString(BUNDLE)));
        tableContacts.setDefaultEditor(ContactType.class, new DefaultCellEditor(comboBox));

        // The add button is enabled whenever the table is editable, whatever the selection. Each
        // click appends a PHONE contact with an empty value.
        tableContacts.connect(
            btnAddContact,
            sel -> tableContacts.isEditable(),
            sel -> {
                tableContacts.getModel().addRow(new Contact(ContactType.PHONE, ""));
            });
        tableContacts.connect(
            btnRemoveContact,
            sel -> tableContacts.isEditable() && sel != null,
            sel -> {
                // Enabled only when a row is selected; deletes the row at the selected index.
                int row = tableContacts.getSelectedRow();
                tableContacts.getModel().deleteRow(row);
            });

        //
        // Addressen
        //
        tableAddresses.disableSearch();
        tableAddresses.addColumn(Address.COL_DEFAULT_ADDRESS);
        tableAddresses.addColumn(Address.COL_SALUTATION, s -> s == null ? "-" : s.getLocalizedString(BUNDLE));
        tableAddresses.addColumn(Address.COL_COMPANY);
        tableAddresses.addColumn(Address.COL_PREFIX);
        tableAddresses.addColumn(Address.COL_FIRST_NAME);
        tableAddresses.addColumn(Address.COL_LAST_NAME);
        tableAddresses.addColumn(Address.COL_ADDRESS1);
        tableAddresses.addColumn(Address.COL_ADDRESS2);
        // Country values are turned into a display name with a language-less Locale in the default
        // locale. For example, "DE" shows as "Germany" under an English locale.
        tableAddresses.addColumn(Address.COL_COUNTRY, c -> new Locale("", c).getDisplayCountry());

        // just an empty list
        tableAddresses.setFilter(new Or());

        // Doppelklick etc.
        tableAddresses.addDoubleClickAction(obj -> {
            // Double-click opens the address editor, and the callback refreshes the table after it
            // closes so that edits appear.
            var dlg = new EditAddressDialog(ctx, obj);
            dlg.openInnerModal(this, () -> tableAddresses.refresh());
        });

        // neue Addresse erzeugen
        if(ctx.getPermissions().contains(Address.MODEL.getName() + ".insert"))
        {
            // Enabled only while getObject() is non-null. The new address takes the vendor id and
            // the salutation, prefix, names and company of getObject(), and is passed to
            // EditAddressDialog as its third argument with a null object.
            tableAddresses.addButton(BUNDLE.getString("generic.button.new"), _obj -> getObject() != null, _obj -> {
                final var obj = getObject();
                Address address = new Address();
                address.setVendorId(obj.getId());
                address.setSalutation(obj.getSalutation());
                address.setPrefix(obj.getPrefix());
                address.setFirstName(obj.getFirstName());
                address.setLastName(obj.getLastName());
                address.setCompany(obj.getCompany());
                var dlg = new EditAddressDialog(ctx, null, address);
                dlg.openInnerModal(this, () -> tableAddresses.refresh());
            });
        }

        // Addresse anzeigen
        tableAddresses.addButton(BUNDLE.getString("generic.button.show"), obj -> obj != null, obj -> {
            var dlg = new EditAddressDialog(ctx, obj);
            dlg.openInnerModal(this, () -> tableAddresses.refresh());
        });

        // Addresse löschen
        if(ctx.getPermissions().contains(Address.MODEL.getName() + ".delete"))
        {
            tableAddresses.addButton(BUNDLE.getString("generic.button.delete"),
                obj -> obj != null && obj.getId() != 1,
                obj -> {
                    int answer;

                    // Die Addresse mit der ID 1 kann nicht gelöscht werden.

                    // Rückfrage an den Benutzer stellen
                    answer = JOptionPane.showConfirmDialog(
                        EditVendorDialog.this,
                        BUNDLE.getString("EditPersonDialog.messages.delete_address_confirm.text1") +
                        "\n\n    " + obj.getDisplayString(BUNDLE) + "\n\n" +
                        BUNDLE.getString("EditPersonDialog.messages.delete_address_confirm.text2"),
                        getTitle(),
                        JOptionPane.YES_NO_OPTION);
                    if(answer != JOptionPane.YES_OPTION) return;

                    // Addresse löschen
                    EUtils.blocking(this, blocking -> {
                        // The delete runs inside EUtils.blocking. The refresh after it reloads the
                        // table so the removed row disappears.
                        ctx.query(new Delete(Address.MODEL, obj.getPrimaryFilter()));
                    });
                    tableAddresses.refresh();
                });
        }

        // Addresse zur Standardaddresse machen
        if(ctx.getPermissions().contains(Vendor.MODEL.getName() + ".update"))
        {
            // Gated by the Vendor update permission rather than an Address permission. Enabled
            // only for a selected address that is not already the default.
            tableAddresses.addButton(BUNDLE.getString("EditPersonDialog.button.set_address"),
                obj -> obj != null && !obj.isDefaultAddress(),
                obj -> {
                    EUtils.blocking(this, blocking -> {
                        // Sends one Update that sets COL_DEFAULT_ADDRESS to true on the row whose
                        // id matches the selected address.
                        ctx.query(new Update(Address.MODEL, List.of(Address.COL_DEFAULT_ADDRESS.with(true)),
                            Address.COL_ID.with(obj.getId())));
                    });
                    tableAddresses.refresh();
                });
        }

        // Attachments are stored under the VENDOR object type with the vendor's id. The button
        // is disabled while the vendor has no id.
        btnAttachments.addActionListener(e-> new ShowAttachmentsDialog(
            ctx, getTitle(), AttachmentObjectType.VENDOR, getObject().getId())
            .openInnerModal(this));

        btnArticles.addActionListener(e-> {
            // Note that this uses the object currently returned by getObject(), not the vendor
            // passed to the constructor.
            new ShowArticleVendorsDialog(ctx, getObject()).openInnerModal(this);
        });
    }

    @Override
    public void displayObject(Vendor obj)
    {
        // A null id marks a vendor that has not been stored yet. The title gets the "new" suffix,
        // the number field shows a placeholder text, and the attachment and article buttons are
        // disabled because both need the vendor's id.
        if(obj.getId() == null)
        {
            setTitle(BUNDLE.getString("Vendor") + " " + BUNDLE.getString("generic.title.new"));
            txtNumber.setText(BUNDLE.getString("generic.text.generated"));

            // keine Attachments bei neuem Vendor möglich
            btnAttachments.setEnabled(false);
            // keine Artikelzuordnungen bei neuem Vendor möglich
            btnArticles.setEnabled(false);
        }
        else
        {
            setTitle(BUNDLE.getString("Vendor") + " " + obj.getNumber());
            txtNumber.setText(obj.getNumber());

            btnAttachments.setEnabled(true);
            btnArticles.setEnabled(true);
        }

        // A null salutation selects the empty entry, and the resulting change fires the listener
        // that enables or disables the name fields.
        cmbSalutation.setSelectedItem(obj.getSalutation());
        txtPrefix.setText(obj.getPrefix());
        txtFirstName.setText(obj.getFirstName());
        txtLastName.setText(obj.getLastName());
        txtCompany.setText(obj.getCompany());
        tableContacts.setData(obj.getContactList());

        if(obj.getId() == null)
            tableAddresses.setFilter(new Or()); // just an empty list
        else
            tableAddresses.setFilter(Address.COL_VENDOR_ID.with(obj.getId()));
        // Refreshing after the filter change reloads the table for this vendor, or empties it for
        // a new one.
        tableAddresses.refresh();

        // Editability is reapplied on every display from the Vendor update permission.
        setEditable(ctx.getPermissions().contains(Vendor.MODEL.getName() + ".update"));
    }

    @Override
    public Vendor parseObject(Vendor old) throws Exception
    {
        // Starts from a Vendor built from old, then overwrites only the fields that the form
        // shows.
        Vendor obj = new Vendor(old);

        obj.setSalutation((Salutation)cmbSalutation.getSelectedItem());
        // Without a salutation, any text left in the prefix or name fields is dropped. For
        // example, first name "Max" with "-" selected is stored as "".
        if(obj.getSalutation() == null)
        {
            obj.setPrefix("");
            obj.setFirstName("");
            obj.setLastName("");
        }
        else
        {
            obj.setPrefix(txtPrefix.getText().trim());
            obj.setFirstName(txtFirstName.getText().trim());
            obj.setLastName(txtLastName.getText().trim());
        }
        obj.setCompany(txtCompany.getText().trim());
        obj.setContactList(tableContacts.getData());
        // parseObject declares throws Exception, so a validation failure propagates to the caller
        // and no object is returned.
        obj.validate();

        return obj;
    }

    private void initialize()
    {
        rootPanel.setLayout(new BorderLayout(0, 0));

        FlowLayout flowLayout = (FlowLayout)bottomPanel.getLayout();
        flowLayout.setAlignment(FlowLayout.LEFT);

        splitPane = new JSplitPane();
        rootPanel.add(splitPane);

        panelLeft = new JPanel();
        splitPane.setLeftComponent(panelLeft);
        // Two columns, labels and fields, with rows 0 to 6. Only row 5, the contact table, grows
        // vertically. Cells are addressed explicitly, so company lands in row 1 even though it is
        // added after the name rows.
        panelLeft.setLayout(new MigLayout("", "[][grow]", "[][][][][][grow][]"));

        lblNumber = new JLabel(BUNDLE.getString("Vendor.NUMBER") + ":");
        panelLeft.add(lblNumber, "cell 0 0,alignx trailing");

        txtNumber = new ETextField();
        txtNumber.setEditable(false);
        panelLeft.add(txtNumber, "cell 1 0,growx");
        txtNumber.setColumns(10);

        lblSalutation = new JLabel(BUNDLE.getString("Vendor.SALUTATION") + ":");
        panelLeft.add(lblSalutation, "cell 0 2,alignx trailing");

        panel_1 = new JPanel();
        panelLeft.add(panel_1, "flowx,cell 1 2,grow");
        panel_1.setLayout(new BorderLayout(0, 0));

        cmbSalutation = new JComboBox<>();
        panel_1.add(cmbSalutation, BorderLayout.WEST);

        txtPrefix = new ETextField();
        panel_1.add(txtPrefix, BorderLayout.CENTER);
        txtPrefix.setColumns(10);

        lblFirstName = new JLabel(BUNDLE.getString("Vendor.FIRST_NAME") + ":");
        panelLeft.add(lblFirstName, "cell 0 3,alignx trailing");

        txtFirstName = new ETextField();
        panelLeft.add(txtFirstName, "cell 1 3,growx");
        txtFirstName.setColumns(10);

        lblLastName = new JLabel(BUNDLE.getString("Vendor.LAST_NAME") + ":");
        panelLeft.add(lblLastName, "cell 0 4,alignx trailing");

        txtLastName = new ETextField();
        panelLeft.add(txtLastName, "cell 1 4,growx");
        txtLastName.setColumns(10);

        lblCompany = new JLabel(BUNDLE.getString("Vendor.COMPANY") + ":");
        panelLeft.add(lblCompany, "cell 0 1,alignx trailing");

        txtCompany = new ETextField();
        panelLeft.add(txtCompany, "cell 1 1,growx");
        txtCompany.setColumns(10);

        lblContact = new JLabel(BUNDLE.getString("Vendor.CONTACT") + ":");
        panelLeft.add(lblContact, "cell 0 5,alignx trailing,aligny top");

        scrollPane = new JScrollPane();
        panelLeft.add(scrollPane, "cell 1 5,grow");

        tableContacts = new ETable<>();
        tableContacts.setFillsViewportHeight(true);
        // With the header removed, the empty column titles given in the constructor are never
        // shown.
        tableContacts.setTableHeader(null);
        scrollPane.setViewportView(tableContacts);

        panel = new JPanel();
        FlowLayout flowLayout_2 = (FlowLayout) panel.getLayout();
        flowLayout_2.setVgap(0);
        flowLayout_2.setHgap(0);
        flowLayout_2.setAlignment(FlowLayout.RIGHT);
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

        // Reads ctx, so initialize must not run before ctx is assigned.
        tableAddresses = new DataTablePanel<>(Address.MODEL, ctx.getClient());
        panelRight.add(tableAddresses, "cell 0 1,grow");

        btnAttachments = new JButton(BUNDLE.getString("Attachments"));
        // Both extra buttons go into the inherited bottomPanel, which is left-aligned by the flow
        // layout set above.
        bottomPanel.add(btnAttachments);

        btnArticles = new JButton(BUNDLE.getString("Articles"));
        bottomPanel.add(btnArticles);
    }
}
