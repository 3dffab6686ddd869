/*
 * Shows one counter's prefix, number length, suffix and reset-on-prefix-change flag in a form and
 * turns the edited form back into a new Counter. The constructor builds the widgets in initialize
 * and then registers them with addEditable. displayObject fills the fields and sets editability
 * from the user's permissions, and parseObject reads them into a copy of the previous counter.
 */
package de.fentemex.dav.client.gui;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.Counter;
import de.fentemex.edvj.gui.DefaultDataEditDialog;
import de.fentemex.edvj.gui.ETextField;

import java.awt.FlowLayout;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

import net.miginfocom.swing.MigLayout;

/**
 * Counter edit dialog.
 */
public class EditCounterDialog extends DefaultDataEditDialog<Counter> {
	private static final long serialVersionUID = 1L;
	private final ResourceBundle BUNDLE = ClientContext.getBundle();
	
	/**
	 * Kept for the permission check in displayObject.
	 */
	private ClientContext ctx;
	private JLabel lblPrefix;
	private ETextField txtPrefix;
	private JLabel lblLength;
	private ETextField txtLength;
	private JLabel lblSuffix;
	private ETextField txtSuffix;
	private JCheckBox chkResetOnPrefixChange;
	
	private EditCounterDialog() {
		initialize();
	}
	
	public EditCounterDialog(ClientContext ctx, Counter counter) {
		super(Counter.MODEL, ctx, counter);
		this.ctx = ctx;
		setWindowSize(480, 270);
		
		initialize();
		
		// The fields exist only after initialize, so they cannot be registered any earlier.
		addEditable(txtPrefix);
		addEditable(txtLength);
		addEditable(txtSuffix);
		addEditable(chkResetOnPrefixChange);
	}
	
	/**
	 * The title lookup uses "Counters." plus the counter name, so a counter named N reads key
	 * "Counters.N". Editing is allowed only if the permissions contain the model name followed by
	 * ".update".
	 */
	@Override
	protected void displayObject(Counter counter) {
		setTitle(BUNDLE.getString("Counter") + " " + BUNDLE.getString("Counters." + counter.getName()));
		
		txtPrefix.setText(counter.getPrefix());
		txtLength.setText(counter.getLength().toString());
		txtSuffix.setText(counter.getSuffix());
		chkResetOnPrefixChange.setSelected(counter.getResetOnPrefixChange());
		
		// permissions
		setEditable(ctx.getPermissions().contains(Counter.MODEL.getName() + ".update"));
	}

	@Override
	protected Counter parseObject(Counter old) throws Exception {
		// Builds on new Counter(old) and overwrites only the four edited values; prefix and suffix
		// are taken as typed, without trimming.
		Counter obj = new Counter(old);
		obj.setPrefix(txtPrefix.getText());
		try {
			// Byte.parseByte accepts only whole numbers from -128 to 127 with no surrounding
			// spaces. "8" gives 8, while "300", " 8" or an empty field throw
			// NumberFormatException, which is rethrown with the localized invalid-length message.
			obj.setLength(Byte.parseByte(txtLength.getText()));
		}
		catch (NumberFormatException ex) {
			throw new RuntimeException(BUNDLE.getString("generic.messages.invalid_length"), ex);
		}
		obj.setSuffix(txtSuffix.getText());
		obj.setResetOnPrefixChange(chkResetOnPrefixChange.isSelected());
		
		return obj;
	}
	
	private void initialize() {
		// Assumes the bottom panel uses a FlowLayout; the cast fails otherwise.
		final FlowLayout flowLayout = (FlowLayout)bottomPanel.getLayout();
		flowLayout.setAlignment(FlowLayout.LEFT);
		// A label column and a growing field column, over four rows: prefix, length, suffix and
		// the checkbox.
		rootPanel.setLayout(new MigLayout("", "[][381.00,grow]", "[][][][]"));
		
		lblPrefix = new JLabel(BUNDLE.getString("Counter.PREFIX") + ":");
		rootPanel.add(lblPrefix, "cell 0 0,alignx trailing");
		
		txtPrefix = new ETextField();
		rootPanel.add(txtPrefix, "cell 1 0,growx");
		txtPrefix.setColumns(10);
		
		lblLength = new JLabel(BUNDLE.getString("Counter.LENGTH") + ":");
		rootPanel.add(lblLength, "cell 0 1,alignx trailing");
		
		txtLength = new ETextField();
		rootPanel.add(txtLength, "cell 1 1,growx");
		txtLength.setColumns(10);
		
		lblSuffix = new JLabel(BUNDLE.getString("Counter.SUFFIX") + ":");
		rootPanel.add(lblSuffix, "cell 0 2,alignx trailing");
		
		txtSuffix = new ETextField();
		rootPanel.add(txtSuffix, "cell 1 2,growx");
		txtSuffix.setColumns(10);
		
		chkResetOnPrefixChange = new JCheckBox(BUNDLE.getString("Counter.RESET_ON_PREFIX_CHANGE"));
		rootPanel.add(chkResetOnPrefixChange, "cell 1 3");
	}
}
