/*
 * Describes one DataObject class as an ordered list of columns, each paired with a getter and a
 * setter function, and does the column-wise reads, writes, copies, comparisons and diffs on its
 * instances. Columns are registered by chaining with(...), which keeps the ordered list, the
 * primary list and the lookup maps in step. DataObject reaches the package-private methods by
 * passing itself untyped; those variants cast to T and delegate to the ...Safe variants, which
 * look up the column's function. New instances come from the object class's no-argument
 * constructor.
 */
package de.fentemex.edvj.data.model;

import de.fentemex.edvj.data.DataColumn;
import de.fentemex.edvj.data.DataField;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.ResourceBundle;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.stream.Collectors;

public class DataModel<T extends DataObject> {

	private Class<T> clazz;
	private String name;
	private String localizationScope;
	
	private List<DataColumn<?>> columns;
	private List<DataColumn<?>> primaryColumns;
	private Map<DataColumn<?>, Function<T, ?>> getters;
	private Map<DataColumn<?>, BiConsumer<T, ?>> setters;
	/**
	 * Keyed by column name; a second column with the same name replaces the first here, while both
	 * stay in columns.
	 */
	private Map<String, DataColumn<?>> columnMap;
	
	public DataModel(Class<T> clazz) {
		this(clazz, clazz.getSimpleName());
	}

	public DataModel(Class<T> clazz, String name) {
		this(clazz, name, name);
	}
	
	public DataModel(Class<T> clazz, String name, String localizationScope) {
		this.clazz = clazz;
		this.name = name;
		this.localizationScope = localizationScope;

		columns = new ArrayList<>();
		primaryColumns = new ArrayList<>();
		columnMap = new HashMap<>();
		getters = new HashMap<>();
		setters = new HashMap<>();
	}
	
	/**
	 * Registration order fixes the column order used by getColumns, getFields, copyFrom, diff and
	 * DataObject.hashCode.
	 */
	public <U> DataModel<T> with(DataColumn<U> column, Function<T, U> getter, BiConsumer<T, U> setter) {
		columns.add(column);
		if(column.isPrimary()) primaryColumns.add(column);
		getters.put(column, getter);
		setters.put(column, setter);
		columnMap.put(column.getName(), column);
		return this;
	}
	
	public Class<T> getObjectClass() {
		return clazz;
	}
	
	public String getName() {
		return name;
	}
	
	public String getLocalizationScope() {
		return localizationScope;
	}
	
	public String getLocalizedString(ResourceBundle bundle) {
		return bundle.getString(getLocalizationScope());
	}

	public String getLocalizedString(DataColumn<?> col, ResourceBundle bundle) {
		return col.getLocalizedString(this, bundle);
	}
	
	public T createDefault() {
		try {
			// Needs an accessible no-argument constructor on clazz; any reflection failure is
			// printed and rethrown as an unchecked exception.
			return clazz.getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	
	public T createFromFields(List<DataField<?>> fields) {
		T obj = createDefault();
		// Fields are applied in list order, so a later field for the same column overwrites an
		// earlier one.
		obj.update(fields);
		return obj;
	}
	
	public List<DataColumn<?>> getColumns() {
		return Collections.unmodifiableList(columns);
	}

	public List<DataColumn<?>> getPrimaryIndex() {
		return Collections.unmodifiableList(primaryColumns);
	}
	
	public DataColumn<?> getColumn(String name) {
		return columnMap.get(name);
	}
	
	<U> U get(DataObject obj, DataColumn<U> col) {
		return getSafe((T) obj, col);
	}
	
	<U> U getSafe(T obj, DataColumn<U> col) {
		// A column never registered through with has no getter, so getters.get returns null and
		// apply throws NullPointerException.
		return ((Function<T, U>) getters.get(col)).apply(obj);
	}

	<U> void set(DataObject obj, DataField<U> field) {
		setSafe((T) obj, field);
	}

	<U> void setSafe(T obj, DataField<U> field) {
		setSafe(obj, (DataColumn<U>) field.getColumn(), (U) field.getValue());
	}

	<U> void set(DataObject obj, DataColumn<U> col, U value) {
		setSafe((T) obj, col, value);
	}

	<U> void setSafe(T obj, DataColumn<U> col, U value) {
		((BiConsumer<T, U>) setters.get(col)).accept(obj, value);
	}

	<U> DataField<U> getField(DataObject obj, DataColumn<U> col) {
		return getFieldSafe((T) obj, col);
	}
	
	<U> DataField<U> getFieldSafe(T obj, DataColumn<U> col) {
		return new DataField<U>(col, (U) getSafe(obj, col));
	}

	void copyFrom(DataObject first, DataObject second) {
		copyFromSafe((T) first, (T) second);
	}
	
	/**
	 * Overwrites each registered column of first with the value read from second.
	 */
	void copyFromSafe(T first, T second) {
		for(DataColumn<?> col: columns) {
			setSafe(first, getFieldSafe(second, col));
		}
	}

	List<DataField<?>> getFields(DataObject obj) {
		T t = (T) obj;
		return columns.stream().map(c -> getFieldSafe(t, (DataColumn<Object>) c)).collect(Collectors.toList());
	}

	List<DataField<?>> getPrimaryFields(DataObject obj) {
		T t = (T) obj;
		return primaryColumns.stream().map(c -> getFieldSafe(t, (DataColumn<Object>) c)).collect(Collectors.toList());
	}

	List<DataField<?>> diff(DataObject first, DataObject second) {
		return diffSafe((T) first, (T) second);
	}
	
	/**
	 * Returns fields carrying first's values for every column where the two differ under
	 * Objects.deepEquals, so arrays compare by content; e.g. columns a, b with first (1, 2) and
	 * second (1, 3) give [b=2].
	 */
	List<DataField<?>> diffSafe(T first, T second) {
		return columns.stream()
			.map(col -> (DataField<Object>) getFieldSafe(first, (DataColumn<Object>) col))
			.filter(f -> !Objects.deepEquals(f.getValue(), getSafe(second, f.getColumn())))
			.collect(Collectors.toList());
	}
	
	boolean equals(DataObject first, DataObject second) {
		return equalsSafe((T) first, (T) second);
	}
	
	/**
	 * With no columns registered, allMatch yields true and any two instances count as equal.
	 */
	boolean equalsSafe(T first, T second) {
		return columns.stream()
				.allMatch(col -> Objects.deepEquals(getSafe(first, col), getSafe(second, col)));
	}
	
}
