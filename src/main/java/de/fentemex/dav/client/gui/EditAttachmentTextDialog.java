/*
 * Lets the user edit only the title and text of an Attachment, with no file handling.
 * displayObject sets editability from the update permission and the lock count, then fills both
 * fields, and parseObject writes them back.
 */
package de.fentemex.dav.client.gui;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.Attachment;
import de.fentemex.edvj.gui.DefaultDataEditDialog;
import de.fentemex.edvj.gui.ETextArea;
import de.fentemex.edvj.gui.ETextField;

import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import net.miginfocom.swing.MigLayout;

public class EditAttachmentTextDialog extends DefaultDataEditDialog<Attachment> {

	private static final long serialVersionUID = 1L;

	private final ResourceBundle BUNDLE = ClientContext.getBundle();
	private ClientContext ctx;

	private JLabel lblTitle;
	private ETextField txtTitle;
	private JLabel lblText;
	private JScrollPane scrollPane;
	private ETextArea textArea;

	/**
	 * Create the dialog.
	 */
	private EditAttachmentTextDialog() {
		initialize();
	}

	public EditAttachmentTextDialog(ClientContext ctx, Attachment initial) {
		this(ctx, initial, null);
	}

	/**
	 * initialize must run before addEditable, because it creates txtTitle and textArea.
	 */
	public EditAttachmentTextDialog(ClientContext ctx, Attachment initial, Attachment selected) {
		super(Attachment.MODEL, ctx, initial, selected);
		this.ctx = ctx;

		setTitle(BUNDLE.getString("Attachment"));
		setWindowSize(640, 360);
		initialize();
		addEditable(txtTitle);
		addEditable(textArea);
	}

	@Override
	protected void displayObject(Attachment obj) throws Exception {

		// Editable only with "<model name>.update" permission; a saved attachment with a nonzero
		// lock count is made read-only afterwards.
		setEditable(ctx.getPermissions().contains(Attachment.MODEL.getName() + ".update"));

		if (obj.getId() == null) {
			setTitle(BUNDLE.getString("Attachment") + " " + BUNDLE.getString("generic.title.new"));
		} else {
			setTitle(BUNDLE.getString("Attachment") + " #" + obj.getId());

			if (obj.getLockCount() != 0) {
				setEditable(false);
			}
		}

		txtTitle.setText(obj.getTitle());
		textArea.setText(obj.getText());
	}

	@Override
	protected Attachment parseObject(Attachment old) throws Exception {
		// Only title and text are taken from the form, and there is no validation, so empty values
		// pass through.
		var obj = new Attachment(old);

		obj.setTitle(txtTitle.getText());
		obj.setText(textArea.getText());

		return obj;
	}

	private void initialize() {
		// Two rows: title, and a text area that takes the remaining height.
		rootPanel.setLayout(new MigLayout("", "[][grow]", "[][grow]"));

		lblTitle = new JLabel(BUNDLE.getString("Attachment.TITLE") + ":");
		rootPanel.add(lblTitle, "cell 0 0,alignx trailing");

		txtTitle = new ETextField();
		rootPanel.add(txtTitle, "cell 1 0,growx");
		txtTitle.setColumns(10);

		lblText = new JLabel(BUNDLE.getString("Attachment.TEXT") + ":");
		rootPanel.add(lblText, "cell 0 1,alignx trailing,aligny top");

		scrollPane = new JScrollPane();
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		rootPanel.add(scrollPane, "cell 1 1,grow");

		textArea = new ETextArea();
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		scrollPane.setViewportView(textArea);
	}

}
