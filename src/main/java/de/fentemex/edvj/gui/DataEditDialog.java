package de.fentemex.edvj.gui;

import de.fentemex.edvj.I18N;
import de.fentemex.edvj.data.DataField;
import de.fentemex.edvj.data.model.DataObject;

import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

/**
 * A convenience variant of {@link EditDialog} for data objects derived from
 * {@link DataObject}
 * 
 * @param <T>
 *            Data object type
 */
public abstract class DataEditDialog<T extends DataObject> extends EditDialog<T> {

	// <editor-fold desc="Fields...">
	private static final long serialVersionUID = 1L;

	private final ResourceBundle BUNDLE = I18N.getBundle();
	// </editor-fold>

	// <editor-fold desc="Constructors...">
	/**
	 * Protected constructor
	 */
	protected DataEditDialog() {
		// empty
	}

	/**
	 * Open a dialog to edit the given object
	 * 
	 * @param obj
	 *            Object to edit
	 */
	public DataEditDialog(T obj) {
		this(obj, null);
	}

	/**
	 * Open a dialog to edit the given object
	 * 
	 * @param obj
	 *            Object to edit
	 * @param placeholder
	 *            Placeholder object with blanks
	 */
	public DataEditDialog(T obj, T placeholder) {
		super(obj, placeholder);
	}
	// </editor-fold>

	/**
	 * Asks for confirmation, takes care of insert/update, then calls
	 * {@link objectSaved()}
	 */
	@Override
	protected void saveObject(T old, T obj) throws Exception {
		// A null old object marks a new record, which is inserted; otherwise the record is
		// updated.
		if (old == null) {
			// new object
			int res = JOptionPane.showConfirmDialog(this, BUNDLE.getString("edvj.DataEditDialog.messages.confirm"),
					getTitle(), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

			if (res != JOptionPane.YES_OPTION)
				return;

			// The object returned by insert is the one passed on, so values added on insert reach
			// objectSaved.
			T obj2 = insert(obj);

			objectSaved(obj2);

		} else {
			// changed object
			List<DataField<?>> diff = obj.diff(old);

			// With no changed fields, the object counts as saved without asking or calling update.
			if (diff.isEmpty()) {
				objectSaved(obj);
				return;
			}

			int res = JOptionPane.showConfirmDialog(this,
					BUNDLE.getString("edvj.DataEditDialog.messages.confirm_save.text2"),
					getTitle(), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

			// Declining either confirmation returns without calling objectSaved, leaving the
			// dialog as it is.
			if (res != JOptionPane.YES_OPTION)
				return;

			// Only the fields in diff are handed over, next to both the old and the edited object.
			T obj2 = update(old, obj, diff);

			objectSaved(obj2);
		}
	}

	protected abstract T insert(T obj) throws Exception;

	protected abstract T update(T old, T obj, List<DataField<?>> diff) throws Exception;
}
