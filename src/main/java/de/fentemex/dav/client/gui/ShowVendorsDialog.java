/*
 * Shows vendors from Vendor.MODEL in a searchable, sortable table. With select true it only offers
 * double-click selection and Select/Cancel buttons. Otherwise double-click and Show open
 * EditVendorDialog, and a New or Delete button is added only when the context permissions contain
 * the model name plus ".insert" or ".delete". Each edit dialog, and each delete, refreshes the
 * table when it finishes.
 */
package de.fentemex.dav.client.gui;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.Vendor;
import de.fentemex.dav.models.types.Salutation;
import de.fentemex.edvj.gui.DataTableDialog;
import de.fentemex.edvj.gui.EUtils;
import de.fentemex.edvj.query.Delete;

import java.util.ResourceBundle;

import javax.swing.JOptionPane;

public class ShowVendorsDialog extends DataTableDialog<Vendor> {

	private static final long serialVersionUID = 1L;
	private final ResourceBundle BUNDLE = ClientContext.getBundle();

	public ShowVendorsDialog(boolean select, ClientContext ctx) {
		super(Vendor.MODEL, ctx);
		
		setTitle(BUNDLE.getString("Vendors"));
		
		// search
		addSearchColumnString(Vendor.COL_NUMBER);
		addSearchColumnString(Vendor.COL_COMPANY);
		// Each Salutation value registers its localized text as a search keyword that filters
		// COL_SALUTATION to that value.
		for(Salutation s : Salutation.values())
			addSearchKeyword(s.getLocalizedString(BUNDLE), Vendor.COL_SALUTATION.with(s));
		addSearchColumnString(Vendor.COL_PREFIX);
		addSearchColumnString(Vendor.COL_FIRST_NAME);
		addSearchColumnString(Vendor.COL_LAST_NAME);
		
		// columns
		addColumn(Vendor.COL_NUMBER);
		addColumn(Vendor.COL_COMPANY);
		// A vendor without salutation shows "-".
		addColumn(Vendor.COL_SALUTATION, s -> s == null ? "-" : s.getLocalizedString(BUNDLE));
		addColumn(Vendor.COL_PREFIX);
		addColumn(Vendor.COL_FIRST_NAME);
		addColumn(Vendor.COL_LAST_NAME);
		
		getTable().setAutoCreateRowSorter(true);
		if(select) {
			addSelectDoubleClickAction();
			addSelectCancelButtons();
		}
		else {
			addDoubleClickAction((obj) -> new EditVendorDialog(ctx, obj).openPage(this, this::refresh));
			
			if(ctx.getPermissions().contains(Vendor.MODEL.getName()+".insert"))
				addButton(
					BUNDLE.getString("generic.button.new"),
					(obj) -> {
						// Opens the editor on a fresh Vendor instead of an existing row.
						new EditVendorDialog(ctx, null, new Vendor()).openPage(this, this::refresh);
					}
				);
			
			addButton(
				BUNDLE.getString("generic.button.show"),
				obj -> obj != null,
				obj -> {
					new EditVendorDialog(ctx, obj).openPage(this, this::refresh);
				}
			);
			
			if(ctx.getPermissions().contains(Vendor.MODEL.getName()+".delete"))
				addButton(
					BUNDLE.getString("generic.button.delete"),
					obj -> obj != null,
					obj -> {
						int answer = JOptionPane.showConfirmDialog(
							this,
							BUNDLE.getString("ShowVendorsDialog.messages.delete_confirm.text1") + "\n\n" +
							"    " + obj.getNumber() + ": " + obj.getDisplayName(BUNDLE) + "\n\n" +
							BUNDLE.getString("ShowVendorsDialog.messages.delete_confirm.text2"),
							getTitle(),
							JOptionPane.YES_NO_OPTION
						);
						// Any answer other than Yes, including closing the prompt, leaves the
						// vendor untouched.
						if(answer != JOptionPane.YES_OPTION)
							return;
						
						EUtils.blocking(this, blocking -> {
							// Deletes by the vendor's primary filter on a background task, then
							// the table is reloaded.
							ctx.query(new Delete(Vendor.MODEL, obj.getPrimaryFilter()));
						});
						refresh();
					} 
				);
			
			addCloseButton();
		}
	}

}
