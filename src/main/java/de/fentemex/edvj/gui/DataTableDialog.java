/*
 * A window that holds a single DataTablePanel and lets the user pick one of its rows. Nearly every
 * public method passes its arguments straight to that panel, so columns, search options, buttons,
 * popup items and actions are set up on the panel through this class. The select button and the
 * double-click select action store the chosen row in a shared returned field and close the window.
 * The three usage methods then show the window in different ways and either return that field or
 * hand it to a callback.
 */
package de.fentemex.edvj.gui;

import de.fentemex.edvj.I18N;
import de.fentemex.edvj.data.DataColumn;
import de.fentemex.edvj.data.DataField;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.data.model.DataObject;
import de.fentemex.edvj.query.Queryable;
import de.fentemex.edvj.query.filter.Filter;
import de.fentemex.edvj.sql.SQLColumn;

import java.awt.BorderLayout;
import java.awt.Component;
import java.time.LocalDate;
import java.util.ResourceBundle;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JMenuItem;

import org.apache.commons.lang3.function.FailableConsumer;

/**
 * A {@link DataTablePanel}, embedded in a frame
 */
public class DataTableDialog<T extends DataObject> extends EFrame {
	
	// <editor-fold desc="Fields...">
	private static final long serialVersionUID = 1L;

	/**
	 * Supplies the localized labels for the close, select and cancel buttons.
	 */
	private final ResourceBundle BUNDLE = I18N.getBundle();

	/**
	 * Created once in the constructor and never replaced, so every forwarding method acts on this
	 * same panel.
	 */
	private DataTablePanel<T> panel;

	/**
	 * The row chosen by the select button or the double-click select action. It stays null until
	 * one of them stores a row, and cancel or close leave it unchanged.
	 */
	private T returned;
	// </editor-fold>

	// <editor-fold desc="Constructors...">
	
	public DataTableDialog(DataModel<T> model, Queryable queryable) {	
		setWindowSize(640, 320);

		panel = new DataTablePanel<>(model, queryable);

		add(panel, BorderLayout.CENTER);

		// Refreshes the table whenever the window is opened, so the rows are loaded when it is
		// shown and not while it is being built.
		addOpenListener(() -> panel.refresh());
	}
	// </editor-fold>

	// <editor-fold desc="Interface (forwarding to panel)">

	public DataTablePanel<T> getPanel() {
		return panel;
	}

	public void disableSearch() {
		panel.disableSearch();
	}

	public void resetColumns() {
		panel.resetColumns();
	}

	public void addSearchColumnInteger(SQLColumn<Integer> col) {
		panel.addSearchColumnInteger(col);
	}

	public void addSearchColumnLong(SQLColumn<Long> col) {
		panel.addSearchColumnLong(col);
	}

	public void addSearchColumnString(SQLColumn<String> col) {
		panel.addSearchColumnString(col);
	}

	public void addSearchColumnDate(SQLColumn<LocalDate> col) {
		panel.addSearchColumnDate(col);
	}

	public void addSearchKeyword(String word, DataField<?> field) {
		panel.addSearchKeyword(word, field);
	}

	public void addSearchKeyword(DataColumn<?> column, String word, Filter filter) {
		panel.addSearchKeyword(column, word, filter);
	}

	public void addSearchKeyword(String title, String word, Filter filter) {
		panel.addSearchKeyword(title, word, filter);
	}

	public void addButton(String text, FailableConsumer<T, Exception> action) {
		panel.addButton(text, action);
	}

	public void addButton(String text, Predicate<T> cond, FailableConsumer<T, Exception> action) {
		panel.addButton(text, cond, action);
	}

	public void addButton(JButton btn) {
		panel.addButton(btn);
	}

	/**
	 * The action ignores the selected row and only closes the window, so returned keeps whatever
	 * it held before.
	 */
	public void addCloseButton() {
		panel.addButton(BUNDLE.getString("edvj.generic.button.close"), obj -> close());
	}

	public void addSelectCancelButtons() {
		// The predicate rejects a null row. The action stores getSelectedObject() rather than its
		// own argument and then closes the window, so the result is whatever the panel reports as
		// selected at the moment of the click.
		panel.addButton(BUNDLE.getString("edvj.generic.button.select"), obj -> (obj != null), obj -> {
			setReturnedObject(getSelectedObject());
			close();
		});

		// Closes without setting returned, so a cancelled dialog that was never used to select
		// anything yields null.
		panel.addButton(BUNDLE.getString("edvj.generic.button.cancel"), obj -> close());
	}

	public void setFilter(Filter filter) {
		panel.setFilter(filter);
	}

	public Filter getFilter() {
		return panel.getFilter();
	}

	public Filter getSearchFilter() {
		return panel.getSearchFilter();
	}

	public void addSearchToken(DataColumn<?> column, String value) {
		panel.addSearchToken(column, value);
	}

	public void addSearchToken(String column, String value) {
		panel.addSearchToken(column, value);
	}

	public void refresh() {
		panel.refresh();
	}

	public ETable<T> getTable() {
		return panel.getTable();
	}

	public T getSelectedObject() {
		return panel.getSelectedObject();
	}

	/**
	 * Protected so that subclasses can store a result through their own buttons or actions.
	 */
	protected void setReturnedObject(T obj) {
		this.returned = obj;
	}

	public T getReturnedObject() {
		return returned;
	}

	public <U> void addColumn(DataColumn<U> col) {
		panel.addColumn(col);
	}

	public <U> void addColumn(DataColumn<U> col, Function<U, Object> formatValue) {
		panel.addColumn(col, formatValue);
	}

	public <U> void addColumn(DataColumn<U> col, Class<?> cls, Function<U, Object> formatValue) {
		panel.addColumn(col, cls, formatValue);
	}

	public <U> void addColumn(DataColumn<U> col, Function<U, Object> formatValue, Function<Object, U> parseValue) {
		panel.addColumn(col, formatValue, parseValue);
	}

	public <U> void addColumn(DataColumn<U> col, Class<?> cls, Function<U, Object> formatValue,
			Function<Object, U> parseValue) {
		panel.addColumn(col, cls, formatValue, parseValue);
	}

	public <U> void addColumn(DataColumn<U> col, Function<U, Object> formatValue, Function<Object, U> parseValue,
			Predicate<T> isEditable) {
		panel.addColumn(col, formatValue, parseValue, isEditable);
	}

	public <U> void addColumn(DataColumn<U> col, Class<?> cls, Function<U, Object> formatValue,
			Function<Object, U> parseValue, Predicate<T> isEditable) {
		panel.addColumn(col, cls, formatValue, parseValue, isEditable);
	}

	public void addColumn(ETableModelColumn<T> col) {
		panel.addColumn(col);
	}

	public void addColumn(String title, Function<T, Object> getValue) {
		panel.addColumn(title, getValue);
	}

	public void addColumn(String title, Class<?> cls, Function<T, Object> getValue) {
		panel.addColumn(title, cls, getValue);
	}

	public void addColumn(String title, Function<T, Object> getValue, BiConsumer<T, Object> setValue) {
		panel.addColumn(title, getValue, setValue);
	}

	public void addColumn(String title, Class<?> cls, Function<T, Object> getValue, BiConsumer<T, Object> setValue) {
		panel.addColumn(title, cls, getValue, setValue);
	}

	public void addColumn(String title, Function<T, Object> getValue, Predicate<T> isEditable,
			BiConsumer<T, Object> setValue) {
		panel.addColumn(title, getValue, isEditable, setValue);
	}

	public void addColumn(String title, Class<?> cls, Function<T, Object> getValue, Predicate<T> isEditable,
			BiConsumer<T, Object> setValue) {
		panel.addColumn(title, cls, getValue, isEditable, setValue);
	}

	public void addSelectAction(FailableConsumer<T, Exception> action) {
		panel.addSelectAction(action);
	}

	public void addDoubleClickAction(FailableConsumer<T, Exception> action) {
		panel.addDoubleClickAction(action);
	}

	/**
	 * Uses the same store-then-close order as the select button, so either path leaves the chosen
	 * row in returned.
	 */
	public void addSelectDoubleClickAction() {
		addDoubleClickAction(obj -> {
			// A double-click that passes no row is ignored and the window stays open.
			if (obj != null) {
				setReturnedObject(obj);
				close();
			}
		});
	}

	public void addPopupMenuItem(JMenuItem item) {
		panel.addPopupMenuItem(item);
	}

	public void addPopupMenuItem(String text, FailableConsumer<T, Exception> action) {
		panel.addPopupMenuItem(text, action);
	}

	public void addPopupMenuItem(String text, Predicate<T> cond, FailableConsumer<T, Exception> action) {
		panel.addPopupMenuItem(text, cond, action);
	}

	public void connect(AbstractButton btn, FailableConsumer<T, Exception> action) {
		panel.connect(btn, action);
	}

	public void connect(AbstractButton btn, Predicate<T> cond, FailableConsumer<T, Exception> action) {
		panel.connect(btn, cond, action);
	}
	// </editor-fold>

	// <editor-fold desc="Usage...">

	public T inputDialog(Component parent) {
		// The window is shown through the dialog that intoModalDialog builds from it, and returned
		// is read only after setVisible returns.
		EDialog dlg = intoModalDialog(parent);

		dlg.setVisible(true);

		// Gives null unless the select button or the double-click select action stored a row.
		return returned;
	}

	public void inputPage(EFrame parent, FailableConsumer<T, Exception> action) {
		// The lambda reads returned when it runs, not when inputPage is called, so the action sees
		// the row chosen in the page.
		openPage(parent, () -> action.accept(returned));
	}

	public void inputInnerModal(EFrame parent, FailableConsumer<T, Exception> action) {
		// As with inputPage, returned is read when the callback runs.
		openInnerModal(parent, () -> action.accept(returned));
	}
	// </editor-fold>
}
