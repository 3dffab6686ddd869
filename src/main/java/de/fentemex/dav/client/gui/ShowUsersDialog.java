/*
 * Lists users with search by id, username and name, and opens the user editor on double-click or
 * Show. New first checks the stored users, and Delete excludes user id 1. Both buttons depend on
 * permissions, and every change path ends with refresh().
 */
package de.fentemex.dav.client.gui;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.User;
import de.fentemex.dav.requests.UserHasPassword;
import de.fentemex.edvj.gui.DataTableDialog;
import de.fentemex.edvj.gui.EUtils;
import de.fentemex.edvj.query.Delete;
import de.fentemex.edvj.query.SelectAll;

import java.awt.Component;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

public class ShowUsersDialog extends DataTableDialog<User> {

	private static final long serialVersionUID = 1L;

	private final ResourceBundle BUNDLE = ClientContext.getBundle();


	public ShowUsersDialog(Component parent, ClientContext dav) throws Exception {
		super(User.MODEL, dav);

		// set title
		setTitle(BUNDLE.getString("Users"));

		// search columns
		addSearchColumnLong(User.COL_ID);
		addSearchColumnString(User.COL_USERNAME);
		addSearchColumnString(User.COL_NAME);

		// columns
		addColumn(User.COL_ID);
		addColumn(User.COL_USERNAME);
		addColumn(User.COL_NAME);

		// actions
		addDoubleClickAction(obj -> new EditUserDialog(dav, obj).openInnerModal(this, () -> refresh()));

		if(dav.getPermissions().contains(User.MODEL.getName() + ".insert"))
			addButton(BUNDLE.getString("generic.button.new"), obj -> {
				// a single user without a password must not get a second user
				EUtils.blocking(this, blocking -> {
					// Loads all users to count them. Zero users, or two or more, skip the password
					// check.
					ArrayList<User> users = dav.query(new SelectAll<>(User.MODEL));
					if(users.size() == 1) {
						// For the only existing user, the server is asked whether a password is
						// set. If none is set, a RuntimeException with the localized message is
						// thrown inside the blocking call.
						boolean pw = dav.query(new UserHasPassword(users.get(0).getId()));
						if(!pw)
							throw new RuntimeException(BUNDLE.getString("EditUserDialog.messages.error_single_user"));
					}
				});

				// The new user editor starts with an empty User, and the table refreshes when it
				// closes.
				new EditUserDialog(dav, null, new User()).openInnerModal(this, () -> refresh());
			});

		addButton(BUNDLE.getString("generic.button.show"), obj -> obj != null, obj -> new EditUserDialog(dav, obj).openInnerModal(this, () -> refresh()));

		if(dav.getPermissions().contains(User.MODEL.getName() + ".delete"))
			addButton(BUNDLE.getString("generic.button.delete"), obj -> (obj != null) && (obj.getId() != 1), obj -> {
				// ask user
				int answer = JOptionPane.showConfirmDialog(
					this,
					BUNDLE.getString("ShowUsersDialog.messages.delete_confirm.text1") + "\n\n" +
							"    #" + obj.getId() + ": " + obj.getUsername()+ " (" + obj.getName() + ")\n\n" + BUNDLE.getString("ShowUsersDialog.messages.delete_confirm.text2"),
					getTitle(),
					JOptionPane.YES_NO_OPTION
				);
				// Any answer other than YES cancels the delete.
				if(answer != JOptionPane.YES_OPTION)
					return;

				// delete
				EUtils.blocking(this, blocking -> {
					dav.query(new Delete(User.MODEL, obj.getPrimaryFilter()));
				});
				// Reloads the table after the blocking delete returns.
				refresh();
			});

		addCloseButton();
	}

}
