package de.fentemex.edvj.query.filter;

import com.fasterxml.jackson.databind.ObjectMapper;

import de.fentemex.edvj.data.DataColumn;

import java.util.Set;

import org.jooq.Condition;
import org.jooq.DSLContext;
import org.jooq.impl.DSL;

/**
 * A filter that is true if and only if the sub-filter is false
 *
 */
public class Not implements Filter {
	/** The sub-filter */
	private Filter filter;
	
	/**
	 * Create a not-filter with the given sub-filter
	 * @param filter The sub-filter to negate
	 */
	public Not(Filter filter) {
		this.filter = filter;
	}
	
	/** Get the sub-filter */
	public Filter getFilter() { return filter; }
	
	@Override
	public SerializedNot serialize(ObjectMapper mapper) {
		SerializedFilter filter = this.filter.serialize(mapper);
		return new SerializedNot(filter);
	}
	
	@Override
	public Condition buildCondition(DSLContext dsl) {
		// SQL NOT keeps NULL as NULL, so rows where the sub-condition is unknown match neither
		// this filter nor its sub-filter.
		return DSL.not(filter.buildCondition(dsl));
	}

	@Override
	public void getUniqueColumns(Set<DataColumn<?>> set) {
	}
}
