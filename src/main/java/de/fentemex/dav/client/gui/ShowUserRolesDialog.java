/*
 * Shows the roles assigned to one user. All roles are loaded once and indexed by id to label the
 * rows. Add asks for a role in a combo box and inserts a user-role link. Remove confirms and
 * deletes the selected link. Both end in refresh(), and the table is filtered to this user's rows.
 */
package de.fentemex.dav.client.gui;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.Role;
import de.fentemex.dav.models.User;
import de.fentemex.dav.models.UserRole;
import de.fentemex.edvj.gui.DataTableDialog;
import de.fentemex.edvj.gui.EUtils;
import de.fentemex.edvj.gui.FormattedListCellRenderer;
import de.fentemex.edvj.query.Delete;
import de.fentemex.edvj.query.Insert;
import de.fentemex.edvj.query.SelectAll;
import de.fentemex.edvj.query.filter.And;

import java.awt.Component;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

public class ShowUserRolesDialog extends DataTableDialog<UserRole> {

	private static final long serialVersionUID = 1L;

	private final ResourceBundle BUNDLE = ClientContext.getBundle();


	public ShowUserRolesDialog(Component parent, ClientContext dav, User user) throws Exception {
		super(UserRole.MODEL, dav);

		// set title
		setTitle(BUNDLE.getString("User") + " #" + user.getId() + " (" + user.getUsername() + "; " + user.getName() + ") - "
				+ BUNDLE.getString("Roles"));

		// set window size
		setWindowSize(480, 270);

		// load roles
		List<Role> roles = EUtils.blocking(parent, blocking -> {
			return dav.query(new SelectAll<>(Role.MODEL));
		});
		HashMap<Long, Role> roles_by_id = new HashMap<>();
		for(Role g : roles)
			roles_by_id.put(g.getId(), g);

		// columns
		disableSearch();
		// Each assigned role id has to be in roles_by_id, or the lookup returns null before
		// getName.
		addColumn(BUNDLE.getString("Roles"), obj -> roles_by_id.get(obj.getRoleId()).getName());

		// load data
		setFilter(UserRole.COL_USER_ID.with(user.getId()));

		// actions
		addButton(BUNDLE.getString("generic.button.add"), _obj -> {
			// ask user
			JComboBox<Role> cmbRoles = new JComboBox<>();
			for(Role g : roles)
				cmbRoles.addItem(g);

			// Shows each role by its name in the combo box.
			cmbRoles.setRenderer(new FormattedListCellRenderer(obj -> ((Role)obj).getName()));

			int answer = JOptionPane.showConfirmDialog(
					this,
					cmbRoles,
					BUNDLE.getString("ShowUserRolesDialog.messages.select_role"),
					JOptionPane.OK_CANCEL_OPTION,
					JOptionPane.QUESTION_MESSAGE
			);
			// Cancel or closing the prompt adds nothing.
			if(answer != JOptionPane.OK_OPTION)
				return;

			// insert
			EUtils.blocking(this, blocking -> {
				// Links the user to whichever role is selected in the combo box at the moment OK
				// is pressed.
				dav.query(new Insert(UserRole.MODEL, new UserRole(user.getId(), ((Role) cmbRoles.getSelectedItem()).getId())));
			});
			refresh();
		});

		addButton(BUNDLE.getString("generic.button.remove"), obj -> obj != null, obj -> {
			// ask user
			int answer = JOptionPane.showConfirmDialog(
					this,
					BUNDLE.getString("ShowUserRolesDialog.messages.delete_confirm.text1") + "\n\n" +
					"    " + BUNDLE.getString("User") + " #" + obj.getUserId() + " - " + BUNDLE.getString("Role") + " " + roles_by_id.get(obj.getRoleId()).getName() + "\n\n" +
					BUNDLE.getString("ShowUserRolesDialog.messages.delete_confirm.text2"),
					getTitle(),
					JOptionPane.YES_NO_OPTION
			);

			if(answer != JOptionPane.YES_OPTION)
				return;

			// delete
			EUtils.blocking(this, blocking -> {
				// The row has no single-id filter, so its primary fields are combined with And to
				// match exactly this link.
				dav.query(new Delete(UserRole.MODEL, new And(obj.getPrimaryFields())));
			});
			refresh();
		});

		addCloseButton();
	}

}
