/*
 * Asks for a new password twice and returns it as a char array only when both fields hold the same
 * characters. Otherwise parseObject throws, with a localized message as the exception text.
 */
package de.fentemex.dav.client.gui;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.edvj.gui.InputDialog;

import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPasswordField;

import net.miginfocom.swing.MigLayout;

/**
 * Simple dialog for querying a new password.
 */
public class SetPasswordDialog extends InputDialog<char[]> {

	private static final long serialVersionUID = 1L;

	private final ResourceBundle BUNDLE = ClientContext.getBundle();

	private JLabel lblPassword;
	private JPasswordField pwdPassword;
	private JLabel lblPasswordConfirm;
	private JPasswordField pwdPasswordConfirm;

	/**
	 * Create the InputDialog
	 */
	public SetPasswordDialog() {
		setPacking(true);
		initialize();
	}

	@Override
	protected char[] parseObject() throws Exception {
		char[] pw = pwdPassword.getPassword();
		char[] pw2 = pwdPasswordConfirm.getPassword();
		// Arrays.equals compares lengths and every character, so any difference, including
		// differing length, rejects the input.
		if(!Arrays.equals(pw, pw2)) {
			throw new RuntimeException(BUNDLE.getString("SetPasswordDialog.messages.passwords_not_matching"));
		}
		return pw;
	}

	private void initialize() {
		setSize(320, 120);
		// Two rows, each with a label column and a growing field column.
		rootPanel.setLayout(new MigLayout("", "[][grow]", "[][]"));

		lblPassword = new JLabel(BUNDLE.getString("SetPasswordDialog.label.password")+":");
		rootPanel.add(lblPassword, "cell 0 0,alignx trailing");
		pwdPassword = new JPasswordField();
		rootPanel.add(pwdPassword, "cell 1 0,growx");

		lblPasswordConfirm = new JLabel(BUNDLE.getString("SetPasswordDialog.label.passwordConfirm")+":");
		rootPanel.add(lblPasswordConfirm, "cell 0 1,alignx trailing");
		pwdPasswordConfirm = new JPasswordField();
		rootPanel.add(pwdPasswordConfirm, "cell 1 1,growx");
	}
}
