/*
 * Adds writes to the read-only SQL controller: inserts of model objects, plus updates and deletes
 * narrowed by a client filter or a jOOQ condition. Every update overload funnels into one that
 * turns chosen columns of a model object into a field-to-value map and runs one UPDATE on
 * getTable(). Filters become conditions through the inherited buildCondition, so a null filter
 * yields a true condition that matches every row.
 */
package de.fentemex.edvj.sql;

import de.fentemex.edvj.data.DataColumn;
import de.fentemex.edvj.data.DataField;
import de.fentemex.edvj.data.model.DataObject;
import de.fentemex.edvj.query.QueryContext;
import de.fentemex.edvj.query.filter.Filter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.jooq.Condition;
import org.jooq.DSLContext;
import org.jooq.Table;
import org.jooq.UpdatableRecord;
import org.jooq.impl.DSL;

public abstract class SQLDataController<T extends DataObject, R extends UpdatableRecord<R>, C extends QueryContext> extends SQLViewDataController<T, R, C> {
	/**
	 * The result is a set, so several fields on the same column collapse into one entry and each
	 * column is set at most once.
	 */
	protected final Set<DataColumn<?>> getUpdateColumns(List<DataField<?>> fields) {
		return fields.stream().map(f -> f.getColumn())
				.collect(Collectors.toCollection(() -> new HashSet<DataColumn<?>>()));
	}

	/**
	 * Copies obj into a new table record, then keeps only the values of the given columns, keyed
	 * by their jOOQ field. Columns whose getField() is null are skipped, so an empty set gives an
	 * empty map.
	 */
	protected final Map<?, ?> getUpdateMap(DSLContext dsl, Set<DataColumn<?>> columns, T obj) {
		Table<R> table = getTable();
		R record = dsl.newRecord(table, obj);

		HashMap<Object, Object> res = new HashMap<>();
		for (DataColumn<?> c : columns) {
			if (c.getField() != null) {
				res.put(c.getField(), record.get(c.getField()));
			}
		}
		return res;
	}

	protected List<T> insertAll(C ctx, List<T> objs) throws Exception {
		DSLContext dsl = ctx.getDSLContext();
		return insertAll(dsl, objs);
	}

	protected List<T> insertAll(DSLContext dsl, List<T> objs) throws Exception {
    	Table<R> table = getTable();
		// All inserts share one transaction, so a failing insert aborts the whole batch instead of
		// leaving only part of the list stored.
		dsl.transaction((txconfig) -> {
			for (T obj : objs) {
				R record = DSL.using(txconfig).newRecord(table, obj);
				record.insert();
				// Copies the stored record back into obj, so values the database filled in, such
				// as generated keys, appear in the returned list, which is the list passed in.
				record.into(obj);
			}
		});

		return objs;
	}

	protected void update(C ctx, List<DataField<?>> fields, Filter filter) throws Exception {
		DSLContext dsl = ctx.getDSLContext();
		Set<DataColumn<?>> columns = getUpdateColumns(fields);
		// The object only carries the field values; getUpdateMap then reads back just the columns
		// those fields name.
		T obj = getModel().createFromFields(fields);
		Condition cond = buildCondition(dsl, filter);
		update(dsl, columns, obj, cond);
	}

	protected void update(DSLContext dsl, List<DataField<?>> fields, Filter filter) throws Exception {
		Set<DataColumn<?>> columns = getUpdateColumns(fields);
		T obj = getModel().createFromFields(fields);
		Condition cond = buildCondition(dsl, filter);
		update(dsl, columns, obj, cond);
	}

	protected void update(DSLContext dsl, List<DataField<?>> fields, Condition cond) throws Exception {
		Set<DataColumn<?>> columns = getUpdateColumns(fields);
		T obj = getModel().createFromFields(fields);
		update(dsl, columns, obj, cond);
	}

	protected void update(DSLContext dsl, List<DataField<?>> fields, T obj, Filter filter) throws Exception {
		Set<DataColumn<?>> columns = getUpdateColumns(fields);
		Condition cond = buildCondition(dsl, filter);
		update(dsl, columns, obj, cond);
	}

	protected void update(DSLContext dsl, List<DataField<?>> fields, T obj, Condition cond) throws Exception {
		Set<DataColumn<?>> columns = getUpdateColumns(fields);
		update(dsl, columns, obj, cond);
	}

	protected void update(DSLContext dsl, Set<DataColumn<?>> columns, T obj, Filter filter) throws Exception {
		Condition cond = buildCondition(dsl, filter);
		update(dsl, columns, obj, cond);
	}

	protected final void update(DSLContext dsl, Set<DataColumn<?>> columns, T obj, Condition cond) throws Exception {
		Map<?, ?> map = getUpdateMap(dsl, columns, obj);
		update(dsl, map, cond);
	}

	/**
	 * Every update overload ends here; the map keys must be fields of getTable(), and the
	 * condition decides which rows change.
	 */
	protected final void update(DSLContext dsl, Map<?, ?> map, Condition cond) throws Exception {
		Table<R> table = getTable();
		dsl.update(table)
				.set(map)
				.where(cond)
				.execute();
    }

	protected void delete(C ctx, Filter filter) throws Exception {
		DSLContext dsl = ctx.getDSLContext();
		Condition cond = buildCondition(dsl, filter);
		delete(dsl, cond);
	}

	protected final void delete(DSLContext dsl, Filter filter) throws Exception {
		Condition cond = buildCondition(dsl, filter);
		delete(dsl, cond);
	}

	/**
	 * The condition is used as given, so the true condition from a null filter deletes every row
	 * of the table.
	 */
	protected final void delete(DSLContext dsl, Condition cond) throws Exception {
		Table<R> table = getTable();
		dsl.deleteFrom(table)
				.where(cond)
				.execute();
	}
}
