package de.fentemex.edvj.query.filter;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.fentemex.edvj.data.DataColumn;
import de.fentemex.edvj.sql.SQLColumn;

import java.util.Set;

import org.jooq.Condition;
import org.jooq.DSLContext;
import org.jooq.impl.DSL;

/**
 * A select of elements within a range of values
 *
 */
public class Span<T> implements Filter {
	/** The filtered column */
	private DataColumn<T> col;
	
	/** The first bound for the span */
	private T from;
	
	/** Whether the first bound is inclusive */
	private boolean from_inclusive;
	
	/** The second bound for the span */
	private T until;
	
	/** Whether the second bound is inclusive */
	private boolean until_inclusive;	
	
	/**
	 * Construct a new span filter where the first boundary is inclusive and the second is exclusive
	 * 
	 * @param col The column that is filtered
	 * @param from The first boundary
	 * @param until The second boundary
	 */
	public Span(DataColumn<T> col, T from, T until) {
		// This is a half-open range, from included and until left out; for example from 1 until 5
		// matches 1, 2, 3 and 4.
		this(col, from, true, until, false);
	}
	
	
	/**
	 * Construct a new span filter
	 * 
	 * @param col The column that is filtered
	 * @param from The first boundary
	 * @param from_inclusive Whether the first boundary is inclusive
	 * @param until The second boundary
	 * @param until_inclusive Whether the second boundary is inclusive
	 */
	public Span(DataColumn<T> col, T from, boolean from_inclusive, T until, boolean until_inclusive) {
		this.col = col;
		this.from = from;
		this.from_inclusive = from_inclusive;
		this.until = until;
		this.until_inclusive = until_inclusive;
	}
	
	/** Get the lower boundary of the filter */
	public T getFrom() { return from; }
	
	/** Get whether the lower boundary of the filter is inclusive or not */
	public boolean isFromInclusive() { return from_inclusive; }
	
	/** Get the upper boundary of the filter */
	public T getUntil() { return until; }
	
	/** Get whether the upper boundary of the filter is inclusive or not */
	public boolean isUntilInclusive() { return until_inclusive; }
	
	@Override
	public SerializedSpan serialize(ObjectMapper mapper) {
		// The bounds are turned into JSON trees with the same mapper, so a null bound is written
		// as a JSON null node.
		JsonNode from = mapper.valueToTree(this.from);
		JsonNode until = mapper.valueToTree(this.until);
		return new SerializedSpan(col.getName(), from, from_inclusive, until, until_inclusive);
	}

	@Override
	public void getUniqueColumns(Set<DataColumn<?>> set) {
	}

	@Override
	public Condition buildCondition(DSLContext dsl) {
		if(col instanceof SQLColumn<T>) {
			@SuppressWarnings("unchecked")
			SQLColumn<T> sqlCol = (SQLColumn<T>) col;
			// The condition starts as always true, so a span with both bounds null matches every
			// row.
			Condition res = DSL.trueCondition();
			// A null bound leaves that side of the range open.
			if(from != null) {
				if(from_inclusive) {
					res = res.and(sqlCol.getField().greaterOrEqual(from));
				}
				else {
					res = res.and(sqlCol.getField().greaterThan(from));
				}
			}
			if(until != null) {
				if(until_inclusive) {
					res = res.and(sqlCol.getField().lessOrEqual(until));
				}
				else {
					res = res.and(sqlCol.getField().lessThan(until));
				}	
			}
			return res;
		}
		// Only SQL-backed columns can build a condition; any other column throws here.
		throw new UnsupportedOperationException();
	}
}
