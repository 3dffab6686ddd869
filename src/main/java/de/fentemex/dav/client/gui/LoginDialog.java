/*
 * Input dialog that asks for a username and password and yields the logged-in User. When the
 * dialog asks for its value, parseObject passes both fields to the client context's login inside
 * EUtils.blocking and returns the User that the login call gives back.
 */
package de.fentemex.dav.client.gui;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.User;
import de.fentemex.edvj.gui.EUtils;
import de.fentemex.edvj.gui.InputDialog;

import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

public class LoginDialog extends InputDialog<User> {
    private static final long serialVersionUID = 1L;

    private final ResourceBundle BUNDLE = ClientContext.getBundle();

    private ClientContext ctx;

    private JLabel lblUsername;
    private JLabel lblPassword;
    private JTextField txtUsername;
    private JPasswordField pwdPassword;

    public LoginDialog(ClientContext ctx) {
        this.ctx = ctx;

        setTitle(BUNDLE.getString("LoginDialog.title"));
        setResizable(false);
        setPacking(true);

        initialize();
    }

    @Override
    protected User parseObject() throws Exception {
        // Selecting and refocusing the password before the login call leaves the field ready to be
        // typed over if the user has to enter it again.
        pwdPassword.selectAll();
        pwdPassword.requestFocusInWindow();
        // EUtils.blocking is given this dialog and runs the login call. Any exception from login
        // propagates out of parseObject.
        return EUtils.blocking(this, (blocking) -> {
            return ctx.login(txtUsername.getText(), pwdPassword.getPassword());
        });
    }

    private void initialize() {
        // Two rows and two columns: the labels sit right-aligned in the first column, and the
        // fields fill the second, which starts at 200px and grows.
        rootPanel.setLayout(new MigLayout("", "[][200px,grow]", "[][]"));

        lblUsername = new JLabel(BUNDLE.getString("generic.label.username") + ":");
        rootPanel.add(lblUsername, "cell 0 0,alignx trailing");

        txtUsername = new JTextField();
        rootPanel.add(txtUsername, "cell 1 0,growx");
        txtUsername.setColumns(10);

        lblPassword = new JLabel(BUNDLE.getString("generic.label.password") + ":");
        rootPanel.add(lblPassword, "cell 0 1,alignx trailing");

        pwdPassword = new JPasswordField();
        rootPanel.add(pwdPassword, "cell 1 1,growx");
    }
}
