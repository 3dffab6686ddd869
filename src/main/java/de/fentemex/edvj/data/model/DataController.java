/*
 * Base handler for one data model's select, insert, update and delete operations, run with a query
 * context of type C; every operation throws PermissionException unless a subclass overrides it, so
 * an operation left alone is refused.
 */
package de.fentemex.edvj.data.model;

import de.fentemex.edvj.data.DataField;
import de.fentemex.edvj.query.QueryContext;
import de.fentemex.edvj.query.filter.Filter;
import de.fentemex.edvj.request.PermissionException;

import java.util.List;

public abstract class DataController<T extends DataObject, C extends QueryContext> {
	
	public abstract DataModel<T> getModel();

	/**
	 * Offset and limit are passed through unchecked here; bounds are left to the overriding class.
	 */
	public List<T> onSelectAll(C ctx, Filter filter, int offset, int limit) throws Exception {
		throw new PermissionException();
	}

	public List<T> onInsertAll(C ctx, List<T> objs) throws Exception {
		throw new PermissionException();
	}

	public void onUpdate(C ctx, List<DataField<?>> fields, Filter filter) throws Exception {
		throw new PermissionException();
	}

	public void onDelete(C ctx, Filter filter) throws Exception {
		throw new PermissionException();
	}
	
}
