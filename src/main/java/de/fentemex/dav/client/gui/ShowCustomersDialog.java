/*
 * Lists customers, searchable by number, company, salutation and name parts, in one of two modes
 * chosen by select. In select mode, double-click and the select/cancel buttons choose a row.
 * Otherwise the dialog opens, creates and deletes customers through EditCustomerDialog pages, with
 * New and Delete gated on permissions named after the model. Each manage action refreshes the
 * table after it finishes.
 */
package de.fentemex.dav.client.gui;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.Customer;
import de.fentemex.dav.models.types.Salutation;
import de.fentemex.edvj.gui.DataTableDialog;
import de.fentemex.edvj.gui.EUtils;
import de.fentemex.edvj.query.Delete;

import java.util.ResourceBundle;

import javax.swing.JOptionPane;

public class ShowCustomersDialog extends DataTableDialog<Customer> {
	private static final long serialVersionUID = 1L;
	
	private final ResourceBundle BUNDLE = ClientContext.getBundle();
	
	public ShowCustomersDialog(
		final boolean select,
		final ClientContext ctx) {
		
		super(Customer.MODEL, ctx);
		
		setTitle(BUNDLE.getString("Customers"));
		
		addSearchColumnString(Customer.COL_NUMBER);
		addSearchColumnString(Customer.COL_COMPANY);
		// Each Salutation value becomes a search keyword matching customers with exactly that
		// salutation.
		for (final Salutation s : Salutation.values()) {
			addSearchKeyword(s.getLocalizedString(BUNDLE), Customer.COL_SALUTATION.with(s));
		}
		addSearchColumnString(Customer.COL_PREFIX);
		addSearchColumnString(Customer.COL_FIRST_NAME);
		addSearchColumnString(Customer.COL_LAST_NAME);
		
		addColumn(Customer.COL_NUMBER);
		addColumn(Customer.COL_COMPANY);
		// Customers without a salutation show "-" instead of a localized label.
		addColumn(Customer.COL_SALUTATION, s -> s == null ? "-" : s.getLocalizedString(BUNDLE));
		addColumn(Customer.COL_PREFIX);
		addColumn(Customer.COL_FIRST_NAME);
		addColumn(Customer.COL_LAST_NAME);
		
		getTable().setAutoCreateRowSorter(true);
		
		if (select) {
			addSelectDoubleClickAction();
			addSelectCancelButtons();
		}
		else {
			addDoubleClickAction(obj -> new EditCustomerDialog(ctx, obj).openPage(this, () -> refresh()));
			
			if (ctx.getPermissions().contains(Customer.MODEL.getName() + ".insert")) {
				// New opens an editor on a fresh Customer with null as the second argument, the
				// form used here only for creation.
				addButton(BUNDLE.getString("generic.button.new"), obj -> new EditCustomerDialog(ctx, null, new Customer()).openPage(this, () -> refresh()));
			}
			
			addButton(BUNDLE.getString("generic.button.show"), obj -> obj != null, obj -> new EditCustomerDialog(ctx, obj).openPage(this, () -> refresh()));
			
			if (ctx.getPermissions().contains(Customer.MODEL.getName() + ".delete")) {
				addButton(BUNDLE.getString("generic.button.delete"), obj -> obj != null, obj -> {
					// The prompt identifies the customer by number and display name so the user
					// can check the right row before the delete runs.
					final int answer = JOptionPane.showConfirmDialog(this,
						  BUNDLE.getString("ShowCustomersDialog.messages.delete_confirm.text1")
						+ "\n\n    " + obj.getNumber() + ": " + obj.getDisplayName(BUNDLE) + "\n\n"
						+ BUNDLE.getString("ShowCustomersDialog.messages.delete_confirm.text2"),
						getTitle(), JOptionPane.YES_NO_OPTION);
					if (answer != JOptionPane.OK_OPTION) return;
					
					EUtils.blocking(this, blocking -> {
						ctx.query(new Delete(Customer.MODEL, obj.getPrimaryFilter()));
					});
					refresh();
				});
			}
			
			addCloseButton();
		}
	}
}
