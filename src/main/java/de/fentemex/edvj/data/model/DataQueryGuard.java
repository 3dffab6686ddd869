/*
 * Checks a request against permission and size rules before a select, insert, update or delete on
 * one model; each on... method returns normally when allowed and throws PermissionException
 * otherwise. Rules are set by chaining with... calls after construction. Permission names default
 * to the model name followed by .select, .insert, .update or .delete and are resolved at check
 * time, so withScope moves all relative names at once. Update and delete by default require the
 * filter to cover every primary column.
 */
package de.fentemex.edvj.data.model;

import de.fentemex.edvj.data.DataColumn;
import de.fentemex.edvj.data.DataField;
import de.fentemex.edvj.query.filter.Filter;
import de.fentemex.edvj.request.PermissionContext;
import de.fentemex.edvj.request.PermissionException;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataQueryGuard {
	
	private DataModel<?> model;
	private String scope;
	
	private String select;
	/**
	 * Null means no upper bound; insertLimit uses the same rule for batch size.
	 */
	private Integer selectMaxLimit;
	
	private String insert;
	private Integer insertLimit;
	
	private String update;
	/**
	 * Starts empty, so until columns are added any update with at least one field is refused.
	 */
	private Set<DataColumn<?>> updatable;
	private boolean updatePrimaryFilter;
	
	private String delete;
	private boolean deletePrimaryFilter;
	
	public DataQueryGuard(DataModel<?> model) {
		this.model = model;
		scope = model.getName();
		
		select = ".select";
		
		insert = ".insert";
		
		update = ".update";
		updatable = new HashSet<>();
		updatePrimaryFilter = true;
		
		delete = ".delete";
		deletePrimaryFilter = true;
	}
	
	public DataQueryGuard withScope(String scope) {
		this.scope = scope;
		return this;
	}

	public DataQueryGuard withSelectAttribute(String select) {
		this.select = select;
		return this;
	}

	public DataQueryGuard withSelectMaxLimit(Integer limit) {
		selectMaxLimit = limit;
		return this;
	}
	
	public DataQueryGuard withInsertAttribute(String insert) {
		this.insert = insert;
		return this;
	}
	
	public DataQueryGuard withInsertLimit(Integer limit) {
		insertLimit = limit;
		return this;
	}
	
	public DataQueryGuard withUpdateAttribute(String update) {
		this.update = update;
		return this;
	}
	
	public DataQueryGuard withUpdatableColumns(DataColumn<?>... cols) {
		for(DataColumn<?> col: cols) {
			updatable.add(col);
		}
		return this;
	}
	
	public DataQueryGuard withUpdateRequiresPrimaryFilter(boolean primary) {
		updatePrimaryFilter = primary;
		return this;
	}
	
	public DataQueryGuard withDeleteAttribute(String delete) {
		this.delete = delete;
		return this;
	}
	
	public DataQueryGuard withDeleteRequiresPrimaryFilter(boolean primary) {
		this.deletePrimaryFilter = primary;
		return this;
	}
	
	// permission names starting with "." are relative to the scope
	private String resolve(String perm) {
		if(perm.startsWith(".")) return scope + perm;
		return perm;
	}
	
	public void onSelectAll(PermissionContext ctx, Filter filter, int offset, int limit) throws Exception {
		if(!ctx.hasPermission(resolve(select))) throw new PermissionException();
		// E.g. with selectMaxLimit 100 a limit of 100 passes and 101 is refused; offset is not
		// checked.
		if(selectMaxLimit != null && limit > selectMaxLimit) throw new PermissionException();
	}
	
	public void onInsertAll(PermissionContext ctx, List<?> objs) throws Exception {
		if(!ctx.hasPermission(resolve(insert))) throw new PermissionException(); 
		if(insertLimit != null && objs.size() > insertLimit) throw new PermissionException();
	}
	
	public void onUpdate(PermissionContext ctx, List<DataField<?>> fields, Filter filter) throws Exception {
		if(!ctx.hasPermission(resolve(update))) throw new PermissionException();
		for(DataField<?> f: fields) {
			// A single field on a column not listed refuses the whole update.
			if(!updatable.contains(f.getColumn())) throw new PermissionException();
		}
		if(updatePrimaryFilter) {
			Set<DataColumn<?>> cols = filter.getUniqueColumns();
			// Only checks that each primary column appears among the filter's reported columns;
			// with no primary columns allMatch is true and any filter passes.
			boolean primary = model.getPrimaryIndex().stream().allMatch(c -> cols.contains(c));
			if(!primary) throw new PermissionException();			
		}
	}
	
	public void onDelete(PermissionContext ctx, Filter filter) throws Exception {
		if(!ctx.hasPermission(resolve(delete))) throw new PermissionException();
		if(deletePrimaryFilter) {
			Set<DataColumn<?>> cols = filter.getUniqueColumns();
			boolean primary = model.getPrimaryIndex().stream().allMatch(c -> cols.contains(c));
			if(!primary) throw new PermissionException();			
		}
	}
}
