/*
 * Lists editable texts by their localized name, with search turned off. Double-click and Show open
 * the text editor as a page and refresh the table when it closes.
 */
package de.fentemex.dav.client.gui;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.Text;
import de.fentemex.edvj.gui.DataTableDialog;

import java.util.ResourceBundle;

public class ShowTextsDialog extends DataTableDialog<Text> {

	private static final long serialVersionUID = 1L;

	private final ResourceBundle BUNDLE = ClientContext.getBundle();


	public ShowTextsDialog(ClientContext dav) throws Exception {
		super(Text.MODEL, dav);

		// set title
		setTitle(BUNDLE.getString("Texts"));

		// disable search
		disableSearch();

		// columns
		addColumn(Text.COL_NAME, name -> BUNDLE.getString("Texts." + name));
		// Line breaks become spaces so each text fits on one table row.
		addColumn(Text.COL_TEXT, text -> text.replace('\n', ' '));

		// actions
		addDoubleClickAction(obj -> new EditTextDialog(dav, obj).openPage(this, () -> refresh()));

		addButton(BUNDLE.getString("generic.button.show"), obj -> obj != null, obj -> new EditTextDialog(dav, obj).openPage(this, () -> refresh()));

		addCloseButton();
	}

}
