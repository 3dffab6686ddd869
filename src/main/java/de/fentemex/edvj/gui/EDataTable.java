/*
 * Adds ETable columns bound to DataColumn definitions. Each overload takes the header from the
 * column's localized string for this model and BUNDLE and reads cells through obj.get(col). When a
 * parseValue is given, edits are written back through obj.set(col, ...). The overloads differ in
 * whether a column class, formatter, parser and editability predicate are passed on to ETable.
 */
package de.fentemex.edvj.gui;

import de.fentemex.edvj.I18N;
import de.fentemex.edvj.data.DataColumn;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.data.model.DataObject;

import java.util.List;
import java.util.ResourceBundle;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * {@link ETable} that supports {@link DataColumn}.
 * 
 */
public class EDataTable<T extends DataObject> extends ETable<T> {
	private static final long serialVersionUID = 1L;
	private final ResourceBundle BUNDLE = I18N.getBundle();
	/**
	 * Used only for header lookups, so it must be set before any addColumn call.
	 */
	private DataModel<T> model;
	
	public EDataTable(DataModel<T> model) {
		this.model = model;
	}
	
	public EDataTable(DataModel<T> model, List<T> data) {
		super(data);
		this.model = model;
	}
	
	public EDataTable(DataModel<T> model, ETableModel<T> tableModel) {
		super(tableModel);
		this.model = model;
	}
	
	
	/**
	 * Without a formatter the raw value is shown and the column class comes from
	 * col.getValueClass(). Overloads without a cls argument pass no class.
	 */
	public <U> void addColumn(DataColumn<U> col) {
		addColumn(col.getLocalizedString(model, BUNDLE), col.getValueClass(), obj -> obj.get(col));
	}
	
	public <U> void addColumn(DataColumn<U> col, Function<U, Object> formatValue) {
		addColumn(col.getLocalizedString(model, BUNDLE), obj -> formatValue.apply(obj.get(col)));
	}
	
	public <U> void addColumn(DataColumn<U> col, Class<?> cls, Function<U, Object> formatValue) {
		addColumn(col.getLocalizedString(model, BUNDLE), cls, obj -> formatValue.apply(obj.get(col)));
	}
	
	
	
	public <U> void addColumn(DataColumn<U> col, Function<U, Object> formatValue, Function<Object, U> parseValue) {
		// The setter applies parseValue to the value the table hands back, then stores the
		// converted U in the row object under col.
		addColumn(col.getLocalizedString(model, BUNDLE), obj -> formatValue.apply(obj.get(col)), (obj, value) -> obj.set(col, parseValue.apply(value)));
	}
	
	public <U> void addColumn(DataColumn<U> col, Class<?> cls, Function<U, Object> formatValue, Function<Object, U> parseValue) {
		addColumn(col.getLocalizedString(model, BUNDLE), cls, obj -> formatValue.apply(obj.get(col)), (obj, value) -> obj.set(col, parseValue.apply(value)));
	}
	
	/**
	 * isEditable is passed through unchanged and is tested against the row object.
	 */
	public <U> void addColumn(DataColumn<U> col, Function<U, Object> formatValue, Function<Object, U> parseValue, Predicate<T> isEditable) {
		addColumn(col.getLocalizedString(model, BUNDLE), obj -> formatValue.apply(obj.get(col)), (obj, value) -> obj.set(col, parseValue.apply(value)), isEditable);
	}
	
	public <U> void addColumn(DataColumn<U> col, Class<?> cls, Function<U, Object> formatValue, Function<Object, U> parseValue, Predicate<T> isEditable) {
		addColumn(col.getLocalizedString(model, BUNDLE), cls, obj -> formatValue.apply(obj.get(col)), (obj, value) -> obj.set(col, parseValue.apply(value)), isEditable);
	}
}
