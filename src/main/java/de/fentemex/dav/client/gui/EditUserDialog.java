/*
 * A Swing dialog for editing a User record: username, name and locked flag, plus read-only auth
 * info (password status and cloudserver link). The constructor builds the controls, registers them
 * with the base dialog and wires each button. Each button handler runs inside
 * EUtils.catchWithDialog, sends its requests through ctx.query inside EUtils.blocking, and then
 * calls displayObject to refresh. displayObject fills the fields and, for a user that already has
 * an id, queries password status and cloudserver link in a blocking call. parseObject copies the
 * old user with trimmed text and validates it.
 */
package de.fentemex.dav.client.gui;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.CloudserverInstanceView;
import de.fentemex.dav.models.User;
import de.fentemex.dav.models.UserAuthCloudserver;
import de.fentemex.dav.requests.UserHasPassword;
import de.fentemex.dav.requests.UserSetPassword;
import de.fentemex.edvj.gui.DefaultDataEditDialog;
import de.fentemex.edvj.gui.ETextField;
import de.fentemex.edvj.gui.EUtils;
import de.fentemex.edvj.gui.FormattedListCellRenderer;
import de.fentemex.edvj.query.Delete;
import de.fentemex.edvj.query.Insert;
import de.fentemex.edvj.query.Select;
import de.fentemex.edvj.query.SelectAll;

import java.awt.FlowLayout;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.lang3.RandomStringUtils;

public class EditUserDialog extends DefaultDataEditDialog<User> {

	private final static long serialVersionUID = 1;
	private final ResourceBundle BUNDLE = ClientContext.getBundle();
	private ClientContext ctx;
	// gui controls
	private JLabel lblId;
	private ETextField txtId;
	private JLabel lblUsername;
	private ETextField txtUsername;
	private JLabel lblName;
	private ETextField txtName;
	private JLabel lblLocked;
	private JCheckBox chkLocked;
	private JSeparator separator;
	private JLabel lblPassword;
	private JTextField txtPassword;
	private JPanel panel;
	private JButton btnChangePassword;
	private JButton btnResetPassword;
	private JButton btnRandomPassword;
	private JSeparator separator_1;
	private JLabel lblCloudserver;
	private JTextField txtCloudserver;
	private JPanel panel_1;
	private JButton btnSelectCloudserver;
	private JButton btnResetCloudserver;
	private JButton btnEditRoles;

	@SuppressWarnings("unused")
	private EditUserDialog() {
		initialize();
	}

	public EditUserDialog(ClientContext ctx, User user) throws Exception {
		// Delegates with a null placeholder.
		this(ctx, user, null);
	}

	public EditUserDialog(ClientContext ctx, User user, User placeholder) throws Exception {
		super(User.MODEL, ctx, user, placeholder);
		this.ctx = ctx;
		setWindowSize(640, 360);
		initialize();
		// Editability is set here and set again on every displayObject call, from the same
		// ".update" permission check.
		setEditable( ctx.getPermissions().contains(User.MODEL.getName() +".update"));
		addEditable(txtUsername);
		addEditable(txtName);
		addEditable(chkLocked);
		addReadOnly(btnChangePassword);
		addReadOnly(btnRandomPassword);
		addReadOnly(btnResetPassword);
		addReadOnly(btnSelectCloudserver);
		addReadOnly(btnResetCloudserver);
		addReadOnly(btnEditRoles);

		// add listeners
		btnChangePassword.addActionListener(e -> EUtils.catchWithDialog( this, () -> {
			char[] pw = new SetPasswordDialog().inputDialog(this);
			// A null result from the password dialog returns without sending any request.
			if (pw == null) return;
			EUtils.blocking(this, (blocking) -> {
				ctx.query(new UserSetPassword(getObject().getId(), pw));
			});
			// Redisplaying refreshes the password status text from the server.
			displayObject(getObject());
		}));

		btnRandomPassword.addActionListener( e -> EUtils.catchWithDialog(this, () -> {
			// This produces 12 random letters and digits. The message dialog showing them opens
			// only after the blocking request has returned.
			char[] pw = RandomStringUtils.randomAlphanumeric(12).toCharArray();
			EUtils.blocking(this, (blocking) -> {
				ctx.query(new UserSetPassword(getObject().getId(), pw));
			});
			JOptionPane.showMessageDialog(this, new String(pw), getTitle(), JOptionPane.INFORMATION_MESSAGE);
			displayObject(getObject());
		}));

		btnResetPassword.addActionListener( e -> EUtils.catchWithDialog(this, () -> {
			int answer = JOptionPane.showConfirmDialog(this,
					BUNDLE.getString("EditUserDialog.messages.confirm_reset_password"),
					getTitle(),
					JOptionPane.YES_NO_OPTION);
			// Any answer other than Yes, including closing the dialog, leaves the password
			// untouched.
			if (answer != JOptionPane.YES_OPTION) return;
			EUtils.blocking(this, (blocking) -> {
				// Sends null as the password value for this user's id.
				ctx.query(new UserSetPassword(getObject().getId(), null));
			});
			displayObject(getObject());
		}));

		btnSelectCloudserver.addActionListener((ev) -> EUtils.catchWithDialog(this, () -> {
			List<CloudserverInstanceView> instances = EUtils.blocking( this, (b) -> {
				return ctx.query(new SelectAll<>(CloudserverInstanceView.MODEL));
			});
			// With no instances the exception ends the action before anything is changed.
			if (instances.isEmpty()) throw new RuntimeException("no cloudserver instances");
			CloudserverInstanceView instance;
			// A single instance is used without prompting. With several, a combo box lists them,
			// each rendered by its instance id.
			if (instances.size() == 1) {
				instance = instances.get(0);
			} else {
				JComboBox<CloudserverInstanceView> cmb = new JComboBox<>();
				for (CloudserverInstanceView i : instances) cmb.addItem(i);
				cmb.setSelectedIndex(0);
				cmb.setRenderer(new FormattedListCellRenderer( type -> ((CloudserverInstanceView) type).getInstanceId()));
				int answer = JOptionPane.showConfirmDialog(this, cmb, "select cloudserver instance", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
				// JOptionPane.OK_OPTION and YES_OPTION have the same value, so this check matches
				// OK from the OK/Cancel dialog.
				if (answer != JOptionPane.YES_OPTION) return;
				instance = (CloudserverInstanceView) cmb.getSelectedItem();
			}
			String input = JOptionPane.showInputDialog(this, "input user id", getTitle(), JOptionPane.QUESTION_MESSAGE);
			if (input == null) return;
			// Non-numeric input such as "12a" throws NumberFormatException here, before the delete
			// and insert run.
			long userId = Long.parseLong(input);

			EUtils.blocking(this, (blocking) -> {
				// Existing links for this user id are deleted before the insert, so after this
				// action the new link is the user's only one.
				ctx.query(new Delete( UserAuthCloudserver.MODEL, UserAuthCloudserver.COL_USER_ID.with(getObject().getId())));
				ctx.query(new Insert( UserAuthCloudserver.MODEL, new UserAuthCloudserver(getObject().getId(), instance.getId(), userId)));
			});
			displayObject(getObject());
		}));

		btnResetCloudserver.addActionListener( (e) -> EUtils.catchWithDialog( this, () -> {
			int answer = JOptionPane.showConfirmDialog(this, "confirm?", getTitle(), JOptionPane.YES_NO_OPTION);
			if (answer != JOptionPane.YES_OPTION) return;
			EUtils.blocking(this, (blocking) -> {
				ctx.query(new Delete( UserAuthCloudserver.MODEL, UserAuthCloudserver.COL_USER_ID.with(getObject().getId())));
			});
			displayObject(getObject());
		}));

		btnEditRoles.addActionListener((e) -> EUtils.catchWithDialog( this, () -> {
			new ShowUserRolesDialog(this, ctx, getObject()).openInnerModal(this);
		}));
	}

	@Override
	protected void displayObject( User obj) throws Exception{
		// A null id marks a user not yet stored. The id field then shows the bundle's "generated"
		// text instead of a number.
		if (obj.getId() == null) {
			setTitle(BUNDLE.getString("User") +" " + BUNDLE.getString("generic.title.new"));
			txtId.setText(BUNDLE.getString("generic.text.generated"));
		}else {
			// For example, id 5, username "admin" and name "Admin" give the title "<User> #5
			// (admin; Admin)".
			setTitle(BUNDLE.getString("User") +" #" + obj.getId() +" ("+ obj.getUsername()+ "; "+ obj.getName() +")");
			txtId.setText(obj.getId().toString());
			// user 1 keeps its lock state, password and roles
			if (obj.getId().equals(1L)) {
				setEnabled(chkLocked, false);
				setEnabled(btnResetPassword, false);
				setEnabled(btnEditRoles, false);
			}
		}
		txtUsername.setText(obj.getUsername());
		txtName.setText(obj.getName());
		chkLocked.setSelected(obj.isLocked());

		setEditable(ctx.getPermissions().contains(User.MODEL.getName() +".update"));

		// texts on blocking thread (auth infos)
		EUtils.blocking(this, (b)-> {
			// A new user has no id, so no auth queries run and the password and cloudserver fields
			// keep their current text.
			if(obj.getId() != null) {
				boolean has_password = ctx.query( new UserHasPassword(obj.getId()));
				// Only a bundle text is shown, never the password itself.
				if (has_password) txtPassword.setText(BUNDLE.getString("EditUserDialog.text.password"));
				else txtPassword.setText(BUNDLE.getString("EditUserDialog.text.no_password"));

				UserAuthCloudserver cloudserverAuth =  ctx.query( new Select<>( UserAuthCloudserver.MODEL,
						UserAuthCloudserver.COL_USER_ID.with(obj.getId())));
				// A null result means the user has no cloudserver link, shown as "-".
				if (cloudserverAuth != null) {
					CloudserverInstanceView instance = ctx.query( new Select<>( CloudserverInstanceView.MODEL,
							CloudserverInstanceView.COL_ID.with(cloudserverAuth.getInstanceId())));
					// Shows the instance id and the user id on that instance, for example "main:
					// 42".
					txtCloudserver.setText(instance.getInstanceId() +": "+ cloudserverAuth.getInstanceUserId());
				}else {
					txtCloudserver.setText("-");
				}
			}
		});
	}

	@Override
	protected User parseObject(User old) throws Exception {
		User obj = new User( old);
		// Text is trimmed before validation, so " bob " is stored as "bob".
		obj.setUsername(txtUsername.getText().trim());
		obj.setName(txtName.getText().trim());
		obj.setLocked(chkLocked.isSelected());
		obj.validate();
		return obj;
	}

	private void initialize() {
		// The cast assumes the base dialog's bottom panel uses a FlowLayout; any other layout
		// throws ClassCastException.
		FlowLayout flowLayout = (FlowLayout) bottomPanel.getLayout();
		flowLayout.setAlignment(FlowLayout.LEFT);
		// Two columns (labels, then a growing field column) and ten rows, matching the cells 0 to
		// 9 used below.
		rootPanel.setLayout(new MigLayout("", "[][381.00,grow]", "[][][][][][][][][][]"));
		lblId = new JLabel(BUNDLE.getString("User.ID") + ":");
		rootPanel.add(lblId, "cell 0 0,alignx trailing");
		txtId = new ETextField();
		rootPanel.add(txtId, "cell 1 0,growx");
		txtId.setColumns(10);
		txtId.setEditable(false);
		lblUsername = new JLabel(BUNDLE.getString("User.USERNAME") + ":");
		rootPanel.add(lblUsername, "cell 0 1,alignx trailing");
		txtUsername = new ETextField();
		rootPanel.add(txtUsername, "cell 1 1,growx");
		txtUsername.setColumns(10);
		lblName = new JLabel(BUNDLE.getString("User.NAME") + ":");
		rootPanel.add(lblName, "cell 0 2,alignx trailing");
		txtName = new ETextField();
		rootPanel.add(txtName, "cell 1 2,growx");
		txtName.setColumns(10);
		lblLocked = new JLabel(BUNDLE.getString("User.LOCKED") +":");
		rootPanel.add(lblLocked, "cell 0 3,alignx trailing");
		chkLocked = new JCheckBox(BUNDLE.getString("User.LOCKED"));
		rootPanel.add(chkLocked, "cell 1 3");
		separator = new JSeparator();
		rootPanel.add(separator, "cell 0 4 2 1,grow");
		lblPassword = new JLabel(BUNDLE.getString("User.PASSWORD") + ":");
		rootPanel.add(lblPassword, "cell 0 5,alignx trailing");
		txtPassword = new JTextField();
		txtPassword.setEditable(false);
		rootPanel.add(txtPassword, "cell 1 5,growx");
		txtPassword.setColumns(10);
		panel = new JPanel();
		rootPanel.add(panel, "cell 1 6,growx");
		panel.setLayout(new FlowLayout(FlowLayout.LEADING, 5, 5));
		btnChangePassword = new JButton( BUNDLE.getString("EditUserDialog.button.changePassword"));
		panel.add(btnChangePassword);
		btnRandomPassword = new JButton( BUNDLE.getString("EditUserDialog.button.randomPassword"));
		panel.add(btnRandomPassword);
		btnResetPassword = new JButton(BUNDLE.getString("EditUserDialog.button.resetPassword"));
		panel.add(btnResetPassword);
		// The roles button goes into the bottom panel, not the form grid.
		btnEditRoles = new JButton(BUNDLE.getString("Roles"));
		bottomPanel.add(btnEditRoles);

		separator_1 = new JSeparator();
		rootPanel.add(separator_1, "cell 0 7 2 1,grow");

		lblCloudserver = new JLabel("Cloudserver:");
		rootPanel.add(lblCloudserver, "cell 0 8,alignx trailing");

		txtCloudserver = new JTextField();
		txtCloudserver.setEditable(false);
		txtCloudserver.setColumns(10);
		rootPanel.add(txtCloudserver, "cell 1 8,growx");

		panel_1 = new JPanel();
		// A JPanel's default layout is FlowLayout, so this cast holds. Only the alignment is
		// changed to leading.
		FlowLayout flowLayout_1 = (FlowLayout) panel_1.getLayout();
		flowLayout_1.setAlignment(FlowLayout.LEADING);
		rootPanel.add(panel_1, "cell 1 9,grow");

		btnSelectCloudserver = new JButton(BUNDLE.getString("generic.button.select"));
		panel_1.add(btnSelectCloudserver);

		btnResetCloudserver = new JButton(BUNDLE.getString("generic.button.reset"));
		panel_1.add(btnResetCloudserver);
	}
}
