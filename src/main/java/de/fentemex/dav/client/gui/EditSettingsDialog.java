/*
 * Edits the company settings, held as a flat Properties map of "company.*" keys, in a form dialog
 * built on EditDialog. The constructor builds the form, registers the inputs and fills the
 * salutation and country lists. displayObject then copies each key into its control and sets
 * editability from the user's permissions, and parseObject reads the controls back into a new map
 * with the same keys. saveObject sends that map with SetSettings, reads the settings back with
 * GetSettings and hands the returned copy to objectSaved, so the dialog ends up showing what the
 * server holds. Two buttons in the bottom bar open the counter and tax rate dialogs over this one.
 */
package de.fentemex.dav.client.gui;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.Setting;
import de.fentemex.dav.models.types.Salutation;
import de.fentemex.dav.requests.GetSettings;
import de.fentemex.dav.requests.SetSettings;
import de.fentemex.edvj.gui.ETextField;
import de.fentemex.edvj.gui.EUtils;
import de.fentemex.edvj.gui.EditDialog;
import de.fentemex.edvj.gui.FormattedListCellRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import net.miginfocom.swing.MigLayout;

public class EditSettingsDialog extends EditDialog<Properties> {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Every label, title and button text comes from this bundle; a missing key makes getString
	 * throw MissingResourceException while the form is built.
	 */
	private final ResourceBundle BUNDLE = ClientContext.getBundle();
	private ClientContext ctx;

	private JLabel lblName;
	private ETextField txtName;
	private JLabel lblSalutation;
	private JPanel panel;
	private JComboBox<Salutation> cmbSalutation;
	private ETextField txtPrefix;
	private JLabel lblFirstName;
	private ETextField txtFirstName;
	private JLabel lblLastName;
	private ETextField txtLastName;
	private JLabel lblAddress1;
	private ETextField txtAddress1;
	private JLabel lblAddress2;
	private ETextField txtAddress2;
	private JLabel lblCountry;
	private JComboBox<String> cmbCountry;
	
	private JLabel lblPhone;
	private ETextField txtPhone;
	private JLabel lblFax;
	private ETextField txtFax;
	private JLabel lblEmail;
	private ETextField txtEmail;
	private JLabel lblSteuernummer;
	private ETextField txtSteuernummer;
	private JLabel lblVATNumber;
	private ETextField txtVATNumber;
	private JLabel lblCompanyOptions;
	private JCheckBox chkKleinunternehmer;
	private JLabel lblCompany;
	private JLabel lblIBAN;
	private JLabel lblBIC;
	private ETextField txtIBAN;
	private ETextField txtBIC;
	private JLabel lblInternet;
	private ETextField txtInternet;
	private JButton btnTaxRates;

	private JButton btnCounters;

	/**
	 * Create the dialog.
	 */
	public EditSettingsDialog(ClientContext ctx, Properties settings) {
		super(settings);
		this.ctx = ctx;

		setTitle(BUNDLE.getString("Settings"));
		setWindowSize(480, 560);
		
		// The widgets must exist before anything below touches them, so initialize runs first.
		initialize();
		
		// Registers the inputs with the base dialog as editable fields, in the same top-to-bottom
		// order as the layout.
		addEditable(txtName);
		addEditable(cmbSalutation);
		addEditable(txtPrefix);
		addEditable(txtFirstName);
		addEditable(txtLastName);
		addEditable(txtAddress1);
		addEditable(txtAddress2);
		addEditable(cmbCountry);
		addEditable(txtPhone);
		addEditable(txtFax);
		addEditable(txtEmail);
		addEditable(txtInternet);
		addEditable(txtSteuernummer);
		addEditable(txtVATNumber);
		addEditable(txtIBAN);
		addEditable(txtBIC);
		addEditable(chkKleinunternehmer);
		
		// The prefix and both name fields are enabled only while a real salutation is chosen; the
		// empty entry disables all three.
		cmbSalutation.addItemListener((ev) -> {
			boolean enabled = cmbSalutation.getSelectedItem() != null;
			txtPrefix.setEnabled(enabled);
			txtFirstName.setEnabled(enabled);
			txtLastName.setEnabled(enabled);
		});
		// The null entry renders as "-", every other entry as its text localized from the bundle.
		cmbSalutation.setRenderer(new FormattedListCellRenderer<Salutation>((type) -> type == null ? "-" : type.getLocalizedString(BUNDLE)));
		// The leading null entry stands for "no salutation" and maps to an empty string in the
		// settings map.
		cmbSalutation.addItem(null);
		for (Salutation s : Salutation.values()) {
			cmbSalutation.addItem(s);
		}
		// Adding null as the first item leaves the selection null without firing an item event, so
		// the listener would not have run yet; switching to index 1 and back to 0 forces two
		// selection changes, leaving the three name fields disabled to match the empty selection.
		cmbSalutation.setSelectedIndex(1);
		cmbSalutation.setSelectedIndex(0);
		
		// Entries are ISO alpha-2 codes; only the renderer turns them into names, so a code such
		// as "FR" is shown as its country name in the default locale but saved as "FR".
		cmbCountry.setRenderer(new FormattedListCellRenderer<String>((c) -> c == null ? "-" : new Locale("", c).getDisplayCountry()));
		// Sorting by the displayed name with a default-locale Collator orders the list as the user
		// reads it, following language rules for accented names rather than raw character codes.
		Locale.getISOCountries(Locale.IsoCountryCode.PART1_ALPHA2).stream()
			.sorted(Comparator.comparing(s -> new Locale("", s).getDisplayCountry(), Collator.getInstance()))
			.forEach(c -> cmbCountry.addItem(c));
		
		
		// Both buttons open their dialog as an inner modal over this one, passing the shared
		// client context.
		btnCounters.addActionListener((ev) -> new ShowCountersDialog(ctx).openInnerModal(this));
		btnTaxRates.addActionListener((ev) -> new ShowTaxRatesDialog(ctx).openInnerModal(this));
	}
	
	@Override
	protected void displayObject(Properties obj) {
		// Each control reads one "company.*" key; parseObject writes the same keys back, so a key
		// renamed here must be renamed there too.
		txtName.setText(obj.getProperty("company.name"));
		String s = obj.getProperty("company.salutation");
		// An empty string selects the null entry; any other value must be the name of a Salutation
		// constant, or valueOf throws IllegalArgumentException.
		cmbSalutation.setSelectedItem(s.isEmpty() ? null : Salutation.valueOf(s));
		txtPrefix.setText(obj.getProperty("company.prefix"));
		txtFirstName.setText(obj.getProperty("company.firstName"));
		txtLastName.setText(obj.getProperty("company.lastName"));
		txtAddress1.setText(obj.getProperty("company.address1"));
		txtAddress2.setText(obj.getProperty("company.address2"));
		// The combo is not editable, so a stored code that is not in the ISO list leaves the
		// current selection unchanged.
		cmbCountry.setSelectedItem(obj.getProperty("company.country"));
		txtPhone.setText(obj.getProperty("company.phone"));
		txtFax.setText(obj.getProperty("company.fax"));
		txtEmail.setText(obj.getProperty("company.email"));
		txtInternet.setText(obj.getProperty("company.internet"));
		txtSteuernummer.setText(obj.getProperty("company.steuernummer"));
		txtVATNumber.setText(obj.getProperty("company.vat_number"));
		txtIBAN.setText(obj.getProperty("company.iban"));
		txtBIC.setText(obj.getProperty("company.bic"));
		// Boolean.parseBoolean yields true only for "true" in any letter case; a missing key or
		// any other text unticks the box.
		chkKleinunternehmer.setSelected(Boolean.parseBoolean(obj.getProperty("company.kleinunternehmer")));
		
		// Editing is allowed only when the user's permissions contain the settings model's name
		// followed by ".update"; otherwise the form stays read-only.
		setEditable(ctx.getPermissions().contains(Setting.MODEL.getName() + ".update"));
		
	}

	@Override
	protected Properties parseObject(Properties old) throws Exception {
		// A fresh map is built instead of changing old, so only the seventeen keys set below are
		// sent on save.
		Properties obj = new Properties();
		obj.setProperty("company.name", txtName.getText());
		// No salutation is stored as the empty string, which displayObject turns back into the
		// null entry.
		obj.setProperty("company.salutation", cmbSalutation.getSelectedItem() == null ? "" : cmbSalutation.getSelectedItem().toString());
		obj.setProperty("company.prefix", txtPrefix.getText());
		obj.setProperty("company.firstName", txtFirstName.getText());
		obj.setProperty("company.lastName", txtLastName.getText());
		obj.setProperty("company.address1", txtAddress1.getText());
		obj.setProperty("company.address2", txtAddress2.getText());
		obj.setProperty("company.country", (String) cmbCountry.getSelectedItem());
		obj.setProperty("company.phone", txtPhone.getText());
		obj.setProperty("company.fax", txtFax.getText());
		obj.setProperty("company.email", txtEmail.getText());
		obj.setProperty("company.internet", txtInternet.getText());
		obj.setProperty("company.steuernummer", txtSteuernummer.getText());
		obj.setProperty("company.vat_number", txtVATNumber.getText());
		obj.setProperty("company.iban", txtIBAN.getText());
		obj.setProperty("company.bic", txtBIC.getText());
		// Concatenating with "" gives "true" or "false", the text displayObject parses back.
		obj.setProperty("company.kleinunternehmer", ("" + chkKleinunternehmer.isSelected()));
		
		return obj;
	}

	@Override
	protected void saveObject(Properties old, Properties obj) throws Exception {
		// SetSettings and then GetSettings run in that order inside the blocking call, so the map
		// handed to objectSaved reflects the saved state rather than the local edits.
		Properties res = EUtils.blocking(this, (blocking) -> {
			ctx.query(new SetSettings(obj));
			return (Properties) ctx.query(new GetSettings());
		});
		objectSaved(res);
	}
	
	private void initialize() {
		// Nineteen rows: the 20px rows 8 and 17 hold no component and only separate the name and
		// address group, the contact and tax group, and the options row 18.
		rootPanel.setLayout(new MigLayout("", "[][grow]", "[][][][][][][][][20px][][][][][][][][][20px][]"));
		{
			// Grey header spanning both columns, padded by 5 pixels on each side; setOpaque is
			// required, or the background colour is not painted.
			lblCompany = new JLabel(BUNDLE.getString("Setting.company"));
			lblCompany.setBorder(new EmptyBorder(5, 5, 5, 5));
			lblCompany.setBackground(Color.LIGHT_GRAY);
			lblCompany.setOpaque(true);
			rootPanel.add(lblCompany, "cell 0 0 2 1,growx");
		}
		{
			lblName = new JLabel(BUNDLE.getString("Setting.company.name") + ":");
			rootPanel.add(lblName, "cell 0 1,alignx trailing");
		}
		{
			txtName = new ETextField();
			rootPanel.add(txtName, "cell 1 1,growx");
			txtName.setColumns(10);
		}
		{
			lblSalutation = new JLabel(BUNDLE.getString("Setting.company.salutation") + ":");
			rootPanel.add(lblSalutation, "cell 0 2,alignx trailing");
		}
		{
			// Salutation combo and prefix field share one grid cell: the combo keeps its preferred
			// width on the left and the prefix takes the rest.
			panel = new JPanel();
			rootPanel.add(panel, "flowx,cell 1 2,grow");
			panel.setLayout(new BorderLayout(0, 0));
			{
				cmbSalutation = new JComboBox<Salutation>();
				panel.add(cmbSalutation, BorderLayout.WEST);
			}
			{
				txtPrefix = new ETextField();
				txtPrefix.setColumns(10);
				panel.add(txtPrefix, BorderLayout.CENTER);
			}
		}
		{
			lblFirstName = new JLabel(BUNDLE.getString("Setting.company.firstName") + ":");
			rootPanel.add(lblFirstName, "cell 0 3,alignx trailing");
		}
		{
			txtFirstName = new ETextField();
			txtFirstName.setColumns(10);
			rootPanel.add(txtFirstName, "cell 1 3,growx");
		}
		{
			lblLastName = new JLabel(BUNDLE.getString("Setting.company.lastName") + ":");
			rootPanel.add(lblLastName, "cell 0 4,alignx trailing");
		}
		{
			txtLastName = new ETextField();
			txtLastName.setColumns(10);
			rootPanel.add(txtLastName, "cell 1 4,growx");
		}
		{
			lblAddress1 = new JLabel(BUNDLE.getString("Setting.company.address1") + ":");
			rootPanel.add(lblAddress1, "cell 0 5,alignx trailing");
		}
		{
			txtAddress1 = new ETextField();
			rootPanel.add(txtAddress1, "cell 1 5,growx");
			txtAddress1.setColumns(10);
		}
		{
			lblAddress2 = new JLabel(BUNDLE.getString("Setting.company.address2") + ":");
			rootPanel.add(lblAddress2, "cell 0 6,alignx trailing");
		}
		{
			txtAddress2 = new ETextField();
			rootPanel.add(txtAddress2, "cell 1 6,growx");
			txtAddress2.setColumns(10);
		}
		{
			lblCountry = new JLabel(BUNDLE.getString("Setting.company.country") + ":");
			rootPanel.add(lblCountry, "cell 0 7,alignx trailing");
		}
		{
			cmbCountry = new JComboBox<String>();
			rootPanel.add(cmbCountry, "cell 1 7,growx");
		}
		{
			lblPhone = new JLabel(BUNDLE.getString("Setting.company.phone") + ":");
			rootPanel.add(lblPhone, "cell 0 9,alignx trailing");
		}
		{
			txtPhone = new ETextField();
			rootPanel.add(txtPhone, "cell 1 9,growx");
			txtPhone.setColumns(10);
		}
		{
			lblFax = new JLabel(BUNDLE.getString("Setting.company.fax") + ":");
			rootPanel.add(lblFax, "cell 0 10,alignx trailing");
		}
		{
			txtFax = new ETextField();
			rootPanel.add(txtFax, "cell 1 10,growx");
			txtFax.setColumns(10);
		}
		{
			lblEmail = new JLabel(BUNDLE.getString("Setting.company.email") + ":");
			rootPanel.add(lblEmail, "cell 0 11,alignx trailing");
		}
		{
			txtEmail = new ETextField();
			rootPanel.add(txtEmail, "cell 1 11,growx");
			txtEmail.setColumns(10);
		}
		{
			lblInternet = new JLabel(BUNDLE.getString("Setting.company.internet") + ":");
			rootPanel.add(lblInternet, "cell 0 12,alignx trailing");
		}
		{
			txtInternet = new ETextField();
			rootPanel.add(txtInternet, "cell 1 12,growx");
			txtInternet.setColumns(10);
		}
		{
			lblSteuernummer = new JLabel(BUNDLE.getString("Setting.company.steuernummer") + ":");
			rootPanel.add(lblSteuernummer, "cell 0 13,alignx trailing");
		}
		{
			txtSteuernummer = new ETextField();
			rootPanel.add(txtSteuernummer, "cell 1 13,growx");
			txtSteuernummer.setColumns(10);
		}
		{
			lblVATNumber = new JLabel(BUNDLE.getString("Setting.company.vat_number") + ":");
			rootPanel.add(lblVATNumber, "cell 0 14,alignx trailing");
		}
		{
			txtVATNumber = new ETextField();
			rootPanel.add(txtVATNumber, "cell 1 14,growx");
			txtVATNumber.setColumns(10);
		}
		{
			lblIBAN = new JLabel(BUNDLE.getString("Setting.company.iban") + ":");
			rootPanel.add(lblIBAN, "cell 0 15,alignx trailing");
		}
		{
			txtIBAN = new ETextField();
			rootPanel.add(txtIBAN, "cell 1 15,growx");
			txtIBAN.setColumns(10);
		}
		{
			lblBIC = new JLabel(BUNDLE.getString("Setting.company.bic") + ":");
			rootPanel.add(lblBIC, "cell 0 16,alignx trailing");
		}
		{
			txtBIC = new ETextField();
			rootPanel.add(txtBIC, "cell 1 16,growx");
			txtBIC.setColumns(10);
		}
		{
			// Row 18 comes after the second spacer row, setting the options apart from the data
			// fields.
			lblCompanyOptions = new JLabel(BUNDLE.getString("Setting.options") + ":");
			rootPanel.add(lblCompanyOptions, "cell 0 18,alignx right");
		}
		{
			chkKleinunternehmer = new JCheckBox(BUNDLE.getString("Setting.company.kleinunternehmer"));
			rootPanel.add(chkKleinunternehmer, "cell 1 18");
		}
		
		{
			// The cast requires the base dialog's bottom panel to use a FlowLayout, and aligning
			// it left places the two buttons at the left edge.
			FlowLayout flowLayout = (FlowLayout) bottomPanel.getLayout();
			flowLayout.setAlignment(FlowLayout.LEFT);
		}
		{
			btnCounters = new JButton(BUNDLE.getString("Counters"));
			bottomPanel.add(btnCounters);
		}
		{
			btnTaxRates = new JButton(BUNDLE.getString("TaxRates"));
			bottomPanel.add(btnTaxRates);
		}
		
	}
}
