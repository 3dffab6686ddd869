/*
 * Lists tasks with their created, due and completed timestamps. The rows can be searched by id and
 * title and sorted by clicking column headers. Double-click and Show open the task editor, and New
 * and Delete depend on permissions. Every editor and delete path ends in refresh(), so the table
 * shows the stored state.
 */
package de.fentemex.dav.client.gui;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.Task;
import de.fentemex.edvj.gui.DataTableDialog;
import de.fentemex.edvj.gui.EUtils;
import de.fentemex.edvj.query.Delete;

import java.util.ResourceBundle;

import javax.swing.JOptionPane;

public class ShowTasksDialog extends DataTableDialog<Task> {

	private static final long serialVersionUID = 1L;

	private final ResourceBundle BUNDLE = ClientContext.getBundle();


	public ShowTasksDialog(ClientContext dav) {
		super(Task.MODEL, dav);

		// set title
		setTitle(BUNDLE.getString("Tasks"));

		// search columns
		addSearchColumnLong(Task.COL_ID);
		addSearchColumnString(Task.COL_TITLE);

		// columns
		addColumn(Task.COL_ID);
		addColumn(Task.COL_TITLE);
		addColumn(Task.COL_CREATED_AT);
		addColumn(Task.COL_DUE_AT);
		addColumn(Task.COL_COMPLETED_AT);

		// Swing builds a row sorter for the model, so clicking a header sorts the loaded rows
		// locally.
		getTable().setAutoCreateRowSorter(true);

		// actions
		addDoubleClickAction(obj -> new EditTaskDialog(dav, obj).openInnerModal(this, () -> refresh()));

		if(dav.getPermissions().contains(Task.MODEL.getName() + ".insert"))
			addButton(BUNDLE.getString("generic.button.new"), obj -> new EditTaskDialog(dav, null, new Task(dav.getLogin())).openInnerModal(this, () -> refresh()));

		addButton(BUNDLE.getString("generic.button.show"), obj -> obj != null, obj -> new EditTaskDialog(dav, obj).openInnerModal(this, () -> refresh()));

		if(dav.getPermissions().contains(Task.MODEL.getName() + ".delete"))
			addButton(BUNDLE.getString("generic.button.delete"), obj -> obj != null, obj -> {
				// ask user
				int answer = JOptionPane.showConfirmDialog(
					this,
					BUNDLE.getString("ShowCustomersDialog.messages.delete_confirm.text1") + "\n\n" +
							"    #" + obj.getId() + ": " + obj.getTitle() + "\n\n" + BUNDLE.getString("ShowCustomersDialog.messages.delete_confirm.text2"),
					getTitle(),
					JOptionPane.YES_NO_OPTION
				);
				// Any answer other than YES cancels the delete.
				if(answer != JOptionPane.YES_OPTION)
					return;

				// delete
				EUtils.blocking(this, blocking -> {
					dav.query(new Delete(Task.MODEL, obj.getPrimaryFilter()));
				});
				// Reloads the table after the blocking delete returns.
				refresh();
			});

		addCloseButton();
	}

}
