/*
 * Base class for records whose fields are read and written through the DataModel returned by
 * getModel; each accessor forwards to that model, passing this. Equality and hashing run over all
 * model column values, and the primary columns give a filter that matches this record by key.
 */
package de.fentemex.edvj.data.model;

import de.fentemex.edvj.data.DataColumn;
import de.fentemex.edvj.data.DataField;
import de.fentemex.edvj.query.filter.And;
import de.fentemex.edvj.query.filter.Filter;

import java.util.Arrays;
import java.util.List;

public abstract class DataObject {

	protected abstract DataModel<?> getModel();

	public List<DataColumn<?>> getColumns() {
		return getModel().getColumns();
	}

	public List<DataColumn<?>> getPrimaryColumns() {
		return getModel().getPrimaryIndex();
	}
	
	public <T> T get(DataColumn<T> col) {
		return getModel().get(this, col);
	}

	public <T> void set(DataField<T> field) {
		getModel().set(this, field);
	}

	public <T> void set(DataColumn<T> col, T value) {
		getModel().set(this, col, value);
	}

	public void update(List<DataField<?>> fields) {
		for(DataField<?> field: fields) {
			set((DataField<Object>) field);
		}
	}
	
	protected void copyFrom(DataObject obj) {
		getModel().copyFrom(this, obj);
	}
	
	public <T> DataField<T> getField(DataColumn<T> col) {
		return getModel().getField(this, col);
	}
	
	public List<DataField<?>> getFields() {
		return getModel().getFields(this);
	}

	public List<DataField<?>> getPrimaryFields() {
		return getModel().getPrimaryFields(this);
	}
	
	public Filter getPrimaryFilter() {
		// With no primary columns the field list, and so the And, is empty.
		return new And(getPrimaryFields());
	}
	
	public List<DataField<?>> diff(DataObject obj) {
		// Objects of any other runtime class, subclasses included, are rejected before the model
		// casts both to its type.
		if(getClass() != obj.getClass()) throw new IllegalArgumentException();
		return getModel().diff(this, obj);
	}
	
	@Override
	public boolean equals(Object obj) {
		if(obj == this) return true;
		if(obj == null || obj.getClass() != getClass()) return false;
		return getModel().equals(this, (DataObject) obj);
	}
	
	@Override
	public int hashCode() {
		// Hashes column values in registration order with deep hashing, consistent with the
		// deepEquals-based equals.
		return Arrays.deepHashCode(getModel().getColumns().stream().map(col -> get(col)).toArray());
	}
	
}
