/*
 * A Swing dialog for editing the body of a Text record. initialize puts a word-wrapping text area
 * inside a scroll pane. displayObject builds the title from bundle keys, fills the area and
 * enables editing only when the context permissions contain the model name plus ".update".
 * parseObject copies the old record, applies the edited text and validates it.
 */
package de.fentemex.dav.client.gui;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.Text;
import de.fentemex.edvj.gui.DefaultDataEditDialog;
import de.fentemex.edvj.gui.ETextArea;

import java.util.ResourceBundle;

import javax.swing.JScrollPane;

import net.miginfocom.swing.MigLayout;

public class EditTextDialog extends DefaultDataEditDialog<Text> {

	private static final long serialVersionUID = 1L;
	private final ResourceBundle BUNDLE = ClientContext.getBundle();
	private ClientContext ctx;
	// controls
	private JScrollPane scrollPane;
	private ETextArea txtText;

	@SuppressWarnings("unused")
	private EditTextDialog() {
		initialize();
	}

	public EditTextDialog(ClientContext ctx, Text text) {
		super(Text.MODEL, ctx, text);
		this.ctx = ctx;
		initialize();
		addEditable(txtText);
	}

	@Override
	protected void displayObject(Text obj) {
		// The second key is "Texts." plus the record name, so a record named "welcome" reads
		// "Texts.welcome". ResourceBundle.getString throws MissingResourceException if that key is
		// absent.
		setTitle(BUNDLE.getString("Text") + " - " + BUNDLE.getString("Texts."+ obj.getName()));
		txtText.setText(obj.getText());
		setEditable(ctx.getPermissions().contains(Text.MODEL.getName() +".update"));
	}

	@Override
	protected Text parseObject(Text old) throws Exception {
		// A copy is built so the old record passed in is not modified.
		Text obj = new Text(old);
		obj.setText(txtText.getText());
		obj.validate();
		return obj;
	}

	private void initialize() {
		rootPanel.setLayout(new MigLayout("", "[grow]", "[grow]"));

		scrollPane = new JScrollPane();
		// With no horizontal scrolling and word wrap set below, long lines wrap at word boundaries
		// to fit the width.
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		rootPanel.add(scrollPane, "cell 0 0,grow");

		txtText = new ETextArea();
		txtText.setLineWrap(true);
		txtText.setWrapStyleWord(true);
		scrollPane.setViewportView(txtText);
	}

}
