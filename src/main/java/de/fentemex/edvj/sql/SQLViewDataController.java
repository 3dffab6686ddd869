package de.fentemex.edvj.sql;

import de.fentemex.edvj.data.model.DataController;
import de.fentemex.edvj.data.model.DataObject;
import de.fentemex.edvj.query.QueryContext;
import de.fentemex.edvj.query.filter.Filter;

import java.util.List;

import org.jooq.Condition;
import org.jooq.Cursor;
import org.jooq.DSLContext;
import org.jooq.Result;
import org.jooq.SelectLimitAfterOffsetStep;
import org.jooq.Table;
import org.jooq.impl.DSL;

/**
 * Implementation of a {@link DataController} using record classes of the jOOQ library and an SQL based backend.
 *
 * <p>This implementation provides convenience methods to fetch and filter records.
 * It does not support update or delete operations.
 */
public abstract class SQLViewDataController<T extends DataObject, R extends org.jooq.Record, C extends QueryContext> extends DataController<T, C> {

	/**
	 * Gets the jOOQ table instance for the model records.
	 * Typically, this is a generated class.
	 * @return the jOOQ table instance.
	 */
    abstract public Table<R> getTable();

	/**
	 * Builds a jOOQ condition from the given client filter.
	 * @param dsl a jOOQ DSL context used for building the condition.
	 * @param filter the client filter.
	 * @return the jOOQ condition to be used in jOOQ DSL statements.
	 */
	protected final Condition buildCondition(DSLContext dsl, Filter filter) {
		// A missing filter matches all rows instead of none.
		return ( filter != null ) ? filter.buildCondition(dsl) : DSL.trueCondition();
	}

	protected List<T> selectAll(C ctx, Filter filter, int offset, int limit) throws Exception {
		DSLContext dsl = ctx.getDSLContext();
		Condition cond = buildCondition(dsl, filter);
		return fetchObjects(dsl, cond, offset, limit);
	}


	protected List<T> selectAll(DSLContext dsl, Filter filter, int offset, int limit) throws Exception {
		Condition cond = buildCondition(dsl, filter);
		return fetchObjects(dsl, cond, offset, limit);
	}

	/**
	 * Records are mapped into the model's object class, so their field names must line up with
	 * that class.
	 */
	protected final List<T> fetchObjects(DSLContext dsl, Condition cond, int offset, int limit) throws Exception {
		return fetchRecords(dsl, cond, offset, limit).into(getModel().getObjectClass());
	}

	protected final Result<R> fetchRecords(DSLContext dsl, Condition cond, int offset, int limit) throws Exception {
		return selectRecords(dsl, cond, offset, limit).fetch();
	}

	/**
	 * Returns an open lazy cursor that the caller has to close. A negative limit means no limit,
	 * e.g. offset 20 with limit -1 returns every row from the 21st on.
	 */
	protected final Cursor<R> selectRecords(DSLContext dsl, Condition cond, int offset, int limit) throws Exception {
		Table<R> table = getTable();
		SelectLimitAfterOffsetStep<R> q = dsl.selectFrom(table).where(cond).offset(offset);
		if ( limit < 0 )
			return q.fetchLazy();
		else
			return q.limit(limit).fetchLazy();
	}
}
