/*
 * Lists roles with search by id and name, and opens an edit dialog on double-click or Show. New
 * and Delete appear only with the matching permissions. Delete asks for confirmation, runs the
 * delete while the dialog is blocked, and then reloads the table.
 */
package de.fentemex.dav.client.gui;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.Role;
import de.fentemex.edvj.gui.DataTableDialog;
import de.fentemex.edvj.gui.EUtils;
import de.fentemex.edvj.query.Delete;

import java.util.ResourceBundle;

import javax.swing.JOptionPane;

public class ShowRolesDialog extends DataTableDialog<Role> {

	private static final long serialVersionUID = 1L;

	private final ResourceBundle BUNDLE = ClientContext.getBundle();


	public ShowRolesDialog(ClientContext dav) {
		super(Role.MODEL, dav);

		// set title
		setTitle(BUNDLE.getString("Roles"));

		// search columns
		addSearchColumnLong(Role.COL_ID);
		addSearchColumnString(Role.COL_NAME);

		// columns
		addColumn(Role.COL_ID);
		addColumn(Role.COL_NAME);

		// actions
		addDoubleClickAction(obj -> new EditRoleDialog(dav, obj).openInnerModal(this, () -> refresh()));

		// The insert permission is the model name followed by ".insert".
		if(dav.getPermissions().contains(Role.MODEL.getName() + ".insert"))
			addButton(BUNDLE.getString("generic.button.new"), obj -> new EditRoleDialog(dav, null, new Role()).openInnerModal(this, () -> refresh()));

		addButton(BUNDLE.getString("generic.button.show"), obj -> obj != null, obj -> new EditRoleDialog(dav, obj).openInnerModal(this, () -> refresh()));

		// Delete is enabled only for a selected role whose id is not 1, so role 1 can never be
		// removed here.
		if(dav.getPermissions().contains(Role.MODEL.getName() + ".delete"))
			addButton(BUNDLE.getString("generic.button.delete"), obj -> (obj != null) && (obj.getId() != 1), obj -> {
				// ask user
				int answer = JOptionPane.showConfirmDialog(
					this,
					BUNDLE.getString("ShowRolesDialog.messages.delete_confirm.text1") + "\n\n" +
							"    #" + obj.getId() + ": " + obj.getName() + "\n\n" + BUNDLE.getString("ShowRolesDialog.messages.delete_confirm.text2"),
					getTitle(),
					JOptionPane.YES_NO_OPTION
				);
				// Any answer other than YES cancels the delete.
				if(answer != JOptionPane.YES_OPTION)
					return;

				// delete
				EUtils.blockingCatchWithDialog(this, blocking -> dav.query(new Delete(Role.MODEL, obj.getPrimaryFilter())));
				// Reloads the table after the blocking delete call returns.
				refresh();
			});

		addCloseButton();
	}

}
