/*
 * Shows bank statements in a table searchable by id and date, with open, create and delete
 * actions. Table rows are BankStatement, but opening one first selects the matching
 * BankStatementFull by id under EUtils.blocking and hands that to EditBankStatementDialog. New
 * starts from an empty BankStatementFull. The insert and delete buttons depend on permissions
 * named after the model, and each action refreshes the table afterwards.
 */
package de.fentemex.dav.client.gui;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.BankStatement;
import de.fentemex.dav.models.BankStatementFull;
import de.fentemex.edvj.I18N;
import de.fentemex.edvj.gui.DataTableDialog;
import de.fentemex.edvj.gui.EUtils;
import de.fentemex.edvj.query.Delete;
import de.fentemex.edvj.query.Select;

import java.util.ResourceBundle;

import javax.swing.JOptionPane;

public class ShowBankStatementsDialog extends DataTableDialog<BankStatement> {
	private static final long serialVersionUID = 1L;

	private final ResourceBundle BUNDLE = ClientContext.getBundle();
	
	public ShowBankStatementsDialog(final ClientContext ctx) {
		super(BankStatement.MODEL, ctx);
		
		setTitle(BUNDLE.getString("BankStatements"));
		
		addSearchColumnLong(BankStatement.COL_ID);
		addSearchColumnDate(BankStatement.COL_DATE);
		
		addColumn(BankStatement.COL_ID);
		addColumn(BankStatement.COL_DATE);
		addColumn(BankStatement.COL_BALANCE_BEFORE);
		addColumn(BankStatement.COL_BALANCE_AFTER);
		
		getTable().setAutoCreateRowSorter(true);
		
		addDoubleClickAction(obj -> {
			// The editor receives a BankStatementFull, so the row's id is used to select that
			// record before the page opens.
			final BankStatementFull obj2 = EUtils.blocking(this, blocking -> {
				return ctx.query(new Select<>(BankStatementFull.MODEL, BankStatementFull.COL_ID.with(obj.getId())));
			});
			new EditBankStatementDialog(ctx, obj2).openPage(this, () -> refresh());
		});
		
		if (ctx.getPermissions().contains(BankStatement.MODEL.getName() + ".insert")) {
			// New passes null plus an empty BankStatementFull, unlike the two-argument form used
			// for existing rows.
			addButton(BUNDLE.getString("generic.button.new"), obj -> new EditBankStatementDialog(ctx, null, new BankStatementFull()).openPage(this, () -> refresh()));
		}
		addButton(BUNDLE.getString("generic.button.show"), obj -> obj != null, obj -> {
			final BankStatementFull obj2 = EUtils.blocking(this, blocking -> {
				return ctx.query(new Select<>(BankStatementFull.MODEL, BankStatementFull.COL_ID.with(obj.getId())));
			});
			new EditBankStatementDialog(ctx, obj2).openPage(this, () -> refresh());
		});
		if (ctx.getPermissions().contains(BankStatement.MODEL.getName() + ".delete")) {
			addButton(BUNDLE.getString("generic.button.delete"), obj -> obj != null, obj -> {
				// The prompt names the statement by id and by its date formatted through I18N, so
				// the user can check the row before it is removed.
				final int answer = JOptionPane.showConfirmDialog(this,
					  BUNDLE.getString("ShowBankStatementsDialog.messages.delete_confirm.text1")
					+ "\n\n    #" + obj.getId() + " [" + I18N.formatDate(obj.getDate()) + "]\n\n"
					+ BUNDLE.getString("ShowBankStatementsDialog.messages.delete_confirm.text2"),
					getTitle(), JOptionPane.YES_NO_OPTION);
				if (answer != JOptionPane.OK_OPTION) return;
				
				EUtils.blocking(this, blocking -> {
					ctx.query(new Delete(BankStatementFull.MODEL, obj.getPrimaryFilter()));
				});
				
				// Refresh runs after the blocking delete call returns, so the removed row leaves
				// the table.
				refresh();
			});
		}
		addCloseButton();
	}
}
