package de.fentemex.edvj.query.filter;

import com.fasterxml.jackson.databind.ObjectMapper;

import de.fentemex.edvj.data.DataColumn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.jooq.Condition;
import org.jooq.DSLContext;
import org.jooq.impl.DSL;

/**
 * A filter that is true if and only if all sub-filters are true
 *
 */
public class And implements Filter {
	/** The sub-filters */
	private List<Filter> filters;
	
	/**
	 * Create an and-filter with the given sub-filters
	 * @param filters The sub-filters to join
	 */
	public And(Filter... filters) {
		// Arrays.asList wraps the given array without copying it, so later writes to the array
		// show through here.
		this.filters = Arrays.asList(filters);
	}
	
	/**
	 * Create an and-filter with the given sub-filters
	 * @param filters The sub-filters to join
	 */
	public And(List<? extends Filter> filters) {
		// List.copyOf takes a snapshot and rejects null elements with a NullPointerException.
		this.filters = List.copyOf(filters);
	}
	
	/** Get the sub-filters */
	public List<Filter> getFilters() { return filters; }
	
	@Override
	public SerializedAnd serialize(ObjectMapper mapper) {
		ArrayList<SerializedFilter> filters = this.filters.stream()
				.map( f -> f.serialize(mapper) )
				.collect( Collectors.toCollection( () -> new ArrayList<>() ) );
		return new SerializedAnd(filters);
	}
	
	@Override
	public Condition buildCondition(DSLContext dsl) {
		List<Condition> conds = filters.stream().map(f -> f.buildCondition(dsl)).collect(Collectors.toList());
		// With an empty list, jOOQ's DSL.and gives a condition that is always true, so an empty
		// And matches every row.
		return DSL.and(conds);
	}

	@Override
	public void getUniqueColumns(Set<DataColumn<?>> set) {
		// The columns of every sub-filter are collected, because all of them must hold for a row
		// to match.
		for(Filter f : filters) {
			f.getUniqueColumns(set);
		}
	}
}
