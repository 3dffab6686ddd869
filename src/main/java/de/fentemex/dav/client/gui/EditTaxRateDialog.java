/*
 * Edits a tax rate's name, comment and rate through DefaultDataEditDialog. The rate can be typed
 * only when the dialog is opened without an existing object; parseObject turns the text into a
 * decimal with exactly two places and runs the model's validate before returning.
 */
package de.fentemex.dav.client.gui;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.TaxRate;
import de.fentemex.edvj.I18N;
import de.fentemex.edvj.gui.DefaultDataEditDialog;
import de.fentemex.edvj.gui.ETextField;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.util.ResourceBundle;

import javax.swing.JLabel;

import net.miginfocom.swing.MigLayout;

public class EditTaxRateDialog extends DefaultDataEditDialog<TaxRate> {

	private static final long serialVersionUID = 1L;

	private final ResourceBundle BUNDLE = ClientContext.getBundle();
	private ClientContext ctx;

	private JLabel lblName;
	private ETextField txtName;
	private JLabel lblComment;
	private ETextField txtComment;
	private JLabel lblTax;
	private ETextField txtTax;

	/**
	 * Builds the widgets only, with no context or object; being private, it can be called only
	 * from inside this class.
	 */
	private EditTaxRateDialog() {
		initialize();
	}
	
	public EditTaxRateDialog(ClientContext ctx, TaxRate obj) {
		this(ctx, obj, null);
	}
	/**
	 * Create the dialog.
	 */
	public EditTaxRateDialog(ClientContext ctx, TaxRate obj, TaxRate placeholder) {
		super(TaxRate.MODEL, ctx, obj, placeholder);
		this.ctx = ctx;
		
		setWindowSize(480, 160);

		initialize();
		
		addEditable(txtName);
		addEditable(txtComment);
		// When an existing rate is passed in, its rate field is made read-only and kept out of the
		// editable set, so only name and comment can change.
		if (obj != null) {
			txtTax.setEditable(false);
		} else {
			addEditable(txtTax);
		}
	}

	@Override
	protected void displayObject(TaxRate obj) throws Exception {
		// A null id means the rate has not been stored yet, so the title says "new" instead of
		// showing the name.
		if (obj.getId() == null) {
			setTitle(BUNDLE.getString("TaxRate") + " " + BUNDLE.getString("generic.title.new"));
		} else {
			setTitle(BUNDLE.getString("TaxRate") + " - " + obj.getName());
		}
		
		txtName.setText(obj.getName());
		txtComment.setText(obj.getComment());
		txtTax.setText(I18N.formatDecimal(obj.getRate()));

		setEditable(ctx.getPermissions().contains(TaxRate.MODEL.getName() + ".update"));
	}

	@Override
	protected TaxRate parseObject(TaxRate old) throws Exception {
		TaxRate obj = new TaxRate(old);
		
		obj.setName(txtName.getText());
		obj.setComment(txtComment.getText());
		
		try {
			// Surrounding spaces are trimmed before parsing, so " 19 " is read like "19".
			String tax_str = txtTax.getText().trim();
			BigDecimal tax = I18N.parseDecimal(tax_str);
			// RoundingMode.UNNECESSARY allows no rounding: "19" becomes 19.00 and "7.5" becomes
			// 7.50, but a value with three decimals such as "7.125" throws ArithmeticException.
			obj.setRate(tax.setScale(2, RoundingMode.UNNECESSARY));
		} catch (ParseException | ArithmeticException e) {
			// Parse failures and values needing more than two decimals both surface as one
			// localized invalid tax rate message, with the cause attached.
			throw new RuntimeException(BUNDLE.getString("generic.messages.invalid_taxrate"), e);
		}
		
		// Runs after every field is set, so validation sees the complete edited object.
		obj.validate();
		
		return obj;
	}

	private void initialize() {
		{
			// Three rows, one each for name, comment and rate, with the input column taking the
			// spare width.
			rootPanel.setLayout(new MigLayout("", "[][grow]", "[][][]"));
			{
				lblName = new JLabel(BUNDLE.getString("TaxRate.NAME") + ":");
				rootPanel.add(lblName, "cell 0 0,alignx trailing");
			}
			{
				txtName = new ETextField();
				rootPanel.add(txtName, "cell 1 0,growx");
				txtName.setColumns(10);
			}
			{
				lblComment = new JLabel(BUNDLE.getString("TaxRate.COMMENT") + ":");
				rootPanel.add(lblComment, "cell 0 1,alignx trailing");
			}
			{
				txtComment = new ETextField();
				rootPanel.add(txtComment, "cell 1 1,growx");
				txtComment.setColumns(10);
			}
			{
				lblTax = new JLabel(BUNDLE.getString("TaxRate.RATE") + ":");
				rootPanel.add(lblTax, "cell 0 2,alignx trailing");
			}
			{
				txtTax = new ETextField();
				rootPanel.add(txtTax, "cell 1 2,growx");
				txtTax.setColumns(10);
			}
		}

	}
}
