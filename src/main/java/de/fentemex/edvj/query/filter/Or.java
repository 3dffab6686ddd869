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
 * A or-filter, which is true if and only if at least one filter is true
 *
 */
public class Or implements Filter {
	/** The sub-filters */
	private List<Filter> filters;
	
	/**
	 * Create a or-filter with the given sub-filters
	 * @param filters The sub-filters to join
	 */
	public Or(Filter... filters) {
		// Arrays.asList wraps the given array without copying it, so later writes to the array
		// show through here.
		this.filters = Arrays.asList(filters);
	}
	
	/**
	 * Create a or-filter with the given sub-filters
	 * @param filters The sub-filters to join
	 */
	public Or(List<Filter> filters) {
		this.filters = List.copyOf(filters);
	}
	
	/** Get the sub-filters */
	public List<Filter> getFilters() { return filters; }
	
	@Override
	public SerializedOr serialize(ObjectMapper mapper) {
		ArrayList<SerializedFilter> filters = this.filters.stream()
				.map( f -> f.serialize(mapper) )
				.collect( Collectors.toCollection( () -> new ArrayList<>() ) );
		return new SerializedOr(filters);
	}
	
	@Override
	public Condition buildCondition(DSLContext dsl) {
		List<Condition> conds = filters.stream().map(f -> f.buildCondition(dsl)).collect(Collectors.toList());
		// With an empty list, jOOQ's DSL.or gives a condition that is always false, so an empty Or
		// matches no rows.
		return DSL.or(conds);
	}

	@Override
	public void getUniqueColumns(Set<DataColumn<?>> set) {
	}
}
