/*
 * Edits an address in a form: salutation with prefix, first and last name, company, two address
 * lines and a country picked from ISO codes. The base dialog calls displayObject to fill the
 * fields from an address and parseObject to build an edited copy. A salutation listener enables
 * the name fields only when a salutation is chosen, and parseObject clears the names when none is.
 * Editing is allowed only with the address update permission.
 */
package de.fentemex.dav.client.gui;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.Address;
import de.fentemex.dav.models.types.Salutation;
import de.fentemex.edvj.gui.DefaultDataEditDialog;
import de.fentemex.edvj.gui.ETextField;
import de.fentemex.edvj.gui.FormattedListCellRenderer;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class EditAddressDialog extends DefaultDataEditDialog<Address> {
	private static final long serialVersionUID = 1L;
	
	private final ResourceBundle BUNDLE = ClientContext.getBundle();
	
	private ClientContext ctx;
	private JLabel lblSalutation;
	private JPanel panel;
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

	/**
	 * Only lays out the widgets, without a model, context or registered editables.
	 */
	private EditAddressDialog() {
		initialize();
	}
	
	public EditAddressDialog(ClientContext ctx, Address obj) {
		this(ctx, obj, null);
	}
	
	/**
	 * The placeholder is handed on to the base dialog unchanged.
	 */
	public EditAddressDialog(ClientContext ctx, Address obj, Address placeholder) {
		super(Address.MODEL, ctx, obj, placeholder);
		this.ctx = ctx;
		this.setTitle(BUNDLE.getString("Address"));
		this.setWindowSize(480, 320);
		initialize();
		
		// Registers the fields with the base dialog so its editable state covers them.
		addEditable(cmbSalutation);
		addEditable(txtPrefix);
		addEditable(txtFirstName);
		addEditable(txtLastName);
		addEditable(txtCompany);
		addEditable(cmbCountry);
		addEditable(txtAddress1);
		addEditable(txtAddress2);
		
		// Name fields are enabled only while a real salutation is selected.
		cmbSalutation.addItemListener(ev -> {
			boolean enabled = cmbSalutation.getSelectedItem() != null;
			txtPrefix.setEnabled(enabled);
			txtFirstName.setEnabled(enabled);
			txtLastName.setEnabled(enabled);
		});
		
		cmbSalutation.setRenderer(new FormattedListCellRenderer(type -> type == null ? "-" : ((Salutation)type).getLocalizedString(BUNDLE)));
		// The leading null entry stands for "no salutation" and is rendered as a dash.
		cmbSalutation.addItem(null);
		for (Salutation s : Salutation.values()) {
			cmbSalutation.addItem(s);
		}
		// Selecting index 1 first makes the switch back to index 0 a real change, so the listener
		// fires and the name fields start disabled.
		cmbSalutation.setSelectedIndex(1);
		cmbSalutation.setSelectedIndex(0);
		
		cmbCountry.setRenderer(new FormattedListCellRenderer(c -> c == null ? "-" : new Locale("", (String)c).getDisplayCountry()));
		// Two-letter ISO country codes are sorted by display name with a default-locale Collator,
		// so the list reads alphabetically in the user's language.
		Locale.getISOCountries(Locale.IsoCountryCode.PART1_ALPHA2).stream()
			.sorted(Comparator.comparing(s -> new Locale("", s).getDisplayCountry(), Collator.getInstance()))
			.forEach(c -> cmbCountry.addItem(c));
		
	}

	
	@Override
	public void displayObject(Address obj) throws Exception {
		// Titles the dialog for a customer when the customer id is set, otherwise for a vendor,
		// and appends the "new" label when the address has no id yet.
		this.setTitle((obj.getCustomerId() != null ? BUNDLE.getString("Customer") : BUNDLE.getString("Vendor")) + " - " + BUNDLE.getString("Address") + (obj.getId() != null ? "" : " " + BUNDLE.getString("generic.title.new")));
		
		cmbSalutation.setSelectedItem(obj.getSalutation());
		txtPrefix.setText(obj.getPrefix());
		txtFirstName.setText(obj.getFirstName());
		txtLastName.setText(obj.getLastName());
		txtCompany.setText(obj.getCompany());
		cmbCountry.setSelectedItem(obj.getCountry());
		txtAddress1.setText(obj.getAddress1());
		txtAddress2.setText(obj.getAddress2());

		// The form is editable only if the permissions contain the model name followed by
		// ".update".
		this.setEditable(ctx.getPermissions().contains(Address.MODEL.getName() + ".update"));
	}

	@Override
	public Address parseObject(Address old) throws Exception {
		// Works on a copy so the passed address stays untouched.
		Address obj = new Address(old);
		
		obj.setSalutation((Salutation)cmbSalutation.getSelectedItem());
		// Without a salutation the name fields become empty strings, whatever they still contain.
		if (obj.getSalutation() == null) {
			// no salutation: the name fields are cleared
			obj.setPrefix("");
			obj.setFirstName("");
			obj.setLastName("");
		} else {
			// set the name itself
			obj.setPrefix(txtPrefix.getText().trim());
			obj.setFirstName(txtFirstName.getText().trim());
			obj.setLastName(txtLastName.getText().trim());
		}
		obj.setCompany(txtCompany.getText().trim());
		// The selected country code is stored as is.
		obj.setCountry((String)cmbCountry.getSelectedItem());
		obj.setAddress1(txtAddress1.getText().trim());
		obj.setAddress2(txtAddress2.getText().trim());
		// The copy is only returned after validate has run on it.
		obj.validate();
		
		return obj;
	}

	private void initialize() {
				
		// Aligns the bottom panel's contents to the left.
		FlowLayout flowLayout = (FlowLayout) bottomPanel.getLayout();
		flowLayout.setAlignment(FlowLayout.LEFT);
		
		// Two columns, labels and fields, over seven rows; the field column is at least 75 px and
		// grows.
		rootPanel.setLayout(new MigLayout("", "[][75px:75px,grow]", "[][][][][][][]"));
		
		lblSalutation = new JLabel(BUNDLE.getString("Address.SALUTATION") + ":");
		rootPanel.add(lblSalutation, "cell 0 1,alignx trailing");
		
		panel = new JPanel();
		// Salutation combo and prefix share row 1: the combo sits west and the prefix field fills
		// the rest.
		rootPanel.add(panel, "flowx,cell 1 1,grow");
		panel.setLayout(new BorderLayout(0, 0));
		
		cmbSalutation = new JComboBox<>();
		panel.add(cmbSalutation, BorderLayout.WEST);
		
		txtPrefix = new ETextField();
		panel.add(txtPrefix);
		txtPrefix.setColumns(10);
		
		lblFirstName = new JLabel(BUNDLE.getString("Address.FIRST_NAME") + ":");
		rootPanel.add(lblFirstName, "cell 0 2,alignx trailing");
		
		txtFirstName = new ETextField();
		rootPanel.add(txtFirstName, "cell 1 2,growx");
		txtFirstName.setColumns(10);
		
		lblLastName = new JLabel(BUNDLE.getString("Address.LAST_NAME") + ":");
		rootPanel.add(lblLastName, "cell 0 3,alignx trailing");
		
		txtLastName = new ETextField();
		rootPanel.add(txtLastName, "cell 1 3,growx");
		txtLastName.setColumns(10);
		
		lblCompany = new JLabel(BUNDLE.getString("Address.COMPANY") + ":");
		// Company is created after the names but placed in row 0, so it appears at the top of the
		// form.
		rootPanel.add(lblCompany, "cell 0 0,alignx trailing");
		
		txtCompany = new ETextField();
		rootPanel.add(txtCompany, "cell 1 0,growx");
		txtCompany.setColumns(10);
		
		lblAddress1 = new JLabel(BUNDLE.getString("Address.ADDRESS1") + ":");
		rootPanel.add(lblAddress1, "cell 0 4,alignx trailing");
		
		txtAddress1 = new ETextField();
		rootPanel.add(txtAddress1, "cell 1 4,growx");
		txtAddress1.setColumns(10);
		
		lblAddress2 = new JLabel(BUNDLE.getString("Address.ADDRESS2") + ":");
		rootPanel.add(lblAddress2, "cell 0 5,alignx trailing");
		
		txtAddress2 = new ETextField();
		rootPanel.add(txtAddress2, "cell 1 5,growx");
		txtAddress2.setColumns(10);
		
		lblCountry = new JLabel(BUNDLE.getString("Address.COUNTRY") + ":");
		rootPanel.add(lblCountry, "cell 0 6,alignx trailing");
		
		cmbCountry = new JComboBox<>();
		rootPanel.add(cmbCountry, "cell 1 6,growx");
	}
	
}
