/*
 * Lists accounting records in a searchable, sortable table, with a category column that shows each
 * category's full path. All categories are loaded once in a blocking call and indexed by id before
 * any row is drawn. In select mode the dialog only offers picking a record. Otherwise it offers
 * edit, new, show and delete, with new and delete gated by the user's permissions, and every path
 * that changes data ends with refresh().
 */
package de.fentemex.dav.client.gui;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.Record;
import de.fentemex.dav.models.RecordCategory;
import de.fentemex.edvj.I18N;
import de.fentemex.edvj.gui.DataTableDialog;
import de.fentemex.edvj.gui.EUtils;
import de.fentemex.edvj.query.Delete;
import de.fentemex.edvj.query.SelectAll;

import java.awt.Component;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

public class ShowRecordsDialog extends DataTableDialog<Record> {

	private static final long serialVersionUID = 1L;

	private final ResourceBundle BUNDLE = ClientContext.getBundle();

	/**
	 * All categories, sorted by full path title once they are loaded.
	 */
	private List<RecordCategory> categories;

	/**
	 * Category id to category, used to walk parent links when building path titles.
	 */
	private Map<Long, RecordCategory> categories_map;


	public ShowRecordsDialog(Component parent, ClientContext dav) throws Exception {
		this(parent, false, dav);
	}


	public ShowRecordsDialog(Component parent, boolean select, ClientContext dav) throws Exception {
		super(Record.MODEL, dav);

		// set title
		setTitle(BUNDLE.getString("Records"));

		// fetch categories
		EUtils.blocking(parent, blocking -> {
			// Categories are fetched while the parent component is blocked, before any column can
			// ask for a title.
			this.categories = dav.query(new SelectAll<>(RecordCategory.MODEL));
			this.categories_map = new HashMap<>();
			for(RecordCategory c : categories)
				categories_map.put(c.getId(), c);

			// Sorting has to run after categories_map is filled, because getFullTitle reads
			// parents from that map.
			categories.sort(Comparator.comparing(category -> getFullTitle(category)));
		});

		// search columns
		addSearchColumnLong(Record.COL_ID);
		addSearchColumnDate(Record.COL_DATE);
		addSearchColumnString(Record.COL_DESCRIPTION);

		// columns
		addColumn(Record.COL_ID);
		addColumn(Record.COL_DATE);
		// A record with no category shows "-". Otherwise its category id is resolved through the
		// map to a path title.
		addColumn(BUNDLE.getString("RecordCategory"), obj -> obj.getCategoryId() == null ? "-" : getFullTitle(categories_map.get(obj.getCategoryId())));
		addColumn(Record.COL_NET_AMOUNT);
		addColumn(Record.COL_TOTAL_AMOUNT);
		addColumn(Record.COL_DESCRIPTION);

		getTable().setAutoCreateRowSorter(true);

		// actions
		if(select) {
			addSelectDoubleClickAction();
			addSelectCancelButtons();
		} else {
			// Each edit dialog gets refresh() as its close callback, so the table reloads any
			// changes.
			addDoubleClickAction(obj -> new EditRecordDialog(dav, obj).openInnerModal(this, () -> refresh()));

			// Permissions are strings made of the model name plus ".insert" or ".delete". Without
			// the permission, the button is never added.
			if(dav.getPermissions().contains(Record.MODEL.getName() + ".insert"))
				addButton(BUNDLE.getString("generic.button.new"), obj -> new EditRecordDialog(dav, null, new Record()).openInnerModal(this, () -> refresh()));

			addButton(BUNDLE.getString("generic.button.show"), obj -> obj != null, obj -> new EditRecordDialog(dav, obj).openInnerModal(this, () -> refresh()));

			if(dav.getPermissions().contains(Record.MODEL.getName() + ".delete"))
				addButton(BUNDLE.getString("generic.button.delete"), obj -> obj != null, obj -> {
					// ask user
					int answer = JOptionPane.showConfirmDialog(
							this,
							BUNDLE.getString("ShowRecordsDialog.messages.delete_confirm.text1") + "\n\n" +
									"    #" + obj.getId() + " [" + I18N.formatDate(obj.getDate()) + "]\n\n" +
									BUNDLE.getString("ShowRecordsDialog.messages.delete_confirm.text2"),
							getTitle(),
							JOptionPane.YES_NO_OPTION
					);
					// Any answer other than YES, including closing the prompt, cancels the delete.
					if(answer != JOptionPane.YES_OPTION)
						return;

					// delete
					EUtils.blocking(this, blocking -> {
						dav.query(new Delete(Record.MODEL, obj.getPrimaryFilter()));
					});
					// Reloads the table after the delete returns, so the removed row disappears.
					refresh();
				});

			addCloseButton();
		}
	}


	/**
	 * Builds the title by climbing parent ids and putting each ancestor in front, separated by " -
	 * ". For example, "Fuel" under "Car" under a root becomes "Car - Fuel". Every parent id must
	 * be a key in categories_map.
	 */
	private String getFullTitle(RecordCategory category) {
		String title = category.getTitle();
		while(category.getParentId() != null) {
			category = categories_map.get(category.getParentId());
			title = category.getTitle() + " - " + title;
		}
		return title;
	}

}
