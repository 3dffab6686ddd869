/*
 * Shows a small window that asks for a product key and reports the outcome through the given
 * future. OK verifies the typed text with the product info; on success the activated product
 * completes the future and the window closes. An exception goes to EUtils.catchWithDialog before
 * close() runs, so the window stays open. Cancel or any other close completes the future with
 * null, which has no effect if OK already completed it.
 */
package de.fentemex.products;

import de.fentemex.edvj.I18N;
import de.fentemex.edvj.gui.EFrame;
import de.fentemex.edvj.gui.EUtils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.text.ParseException;
import java.util.ResourceBundle;
import java.util.concurrent.CompletableFuture;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

import net.miginfocom.swing.MigLayout;

public class ActivationDialog extends EFrame {

    private static final long serialVersionUID = 1L;

    private ResourceBundle BUNDLE = I18N.getBundle();

    private JPanel panel;
    private JLabel lblNewLabel;
    private JFormattedTextField formattedTextField;
    private JPanel panel_1;
    private JButton btnOk;
    private JButton btnCancel;

    public ActivationDialog(ProductInfo info, CompletableFuture<ActivatedProduct> future) {
         setTitle("product activation");

         setPacking(true);

         initialize();

        setDefaultButton(btnOk);
        btnOk.addActionListener(ev -> EUtils.catchWithDialog(this, () -> {
            ActivatedProduct activated = info.verifyKey(formattedTextField.getText());
            future.complete(activated);
            close();
        }));
        btnCancel.addActionListener(ev -> close());
        addClosedListener(() -> future.complete(null));
    }

    private void initialize() {

        setLayout(new BorderLayout(0, 0));

        panel = new JPanel();
        add(panel, BorderLayout.CENTER);
        panel.setLayout(new MigLayout("", "[240px,grow]", "[][]"));

        lblNewLabel = new JLabel("enter product key");
        panel.add(lblNewLabel, "cell 0 0");

        MaskFormatter formatter = null;
        try {
            // The mask takes one uppercase letter and four dash-separated groups of six
            // hexadecimal characters; ProductInfo.verifyKey later drops the dashes and uses the
            // letter to pick the key kind.
            formatter = new MaskFormatter("U-HHHHHH-HHHHHH-HHHHHH-HHHHHH");
        }
        catch (ParseException e) {}

        formattedTextField = new JFormattedTextField(formatter);
        formattedTextField.setFont(new Font("Monospaced", Font.PLAIN, 12));
        // PERSIST keeps incomplete text when focus leaves the field instead of reverting it, so
        // partial input is not lost.
        formattedTextField.setFocusLostBehavior(JFormattedTextField.PERSIST);
        panel.add(formattedTextField, "cell 0 1,growx");

        panel_1 = new JPanel();
        FlowLayout flowLayout = (FlowLayout)panel_1.getLayout();
        flowLayout.setAlignment(FlowLayout.RIGHT);
        add(panel_1, BorderLayout.SOUTH);

        btnOk = new JButton(BUNDLE.getString("edvj.generic.button.ok")); //$NON-NLS-1$
        panel_1.add(btnOk);

        btnCancel = new JButton(BUNDLE.getString("edvj.generic.button.cancel")); //$NON-NLS-1$
        panel_1.add(btnCancel);
    }
}
