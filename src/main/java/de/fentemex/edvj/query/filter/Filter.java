package de.fentemex.edvj.query.filter;

import com.fasterxml.jackson.databind.ObjectMapper;

import de.fentemex.edvj.data.DataColumn;

import java.util.HashSet;
import java.util.Set;

import org.jooq.Condition;
import org.jooq.DSLContext;

/**
 * A filter that is used for database queries
 *
 */
public interface Filter {
	/** Get the unique columns of this filter */
	public default Set<DataColumn<?>> getUniqueColumns() {
		// A fresh set is built on each call, so callers may change the result freely.
		HashSet<DataColumn<?>> res = new HashSet<>();
		getUniqueColumns(res);
		return res;
	}
	
	/** Serialize the filter */
	public SerializedFilter serialize(ObjectMapper mapper);

	/**
	 * Generate the condition for the filter
	 * 
	 * @param dsl The DSL to build the conditions (can be used to generate custom SQL)
	 * 
	 * @return The condition to use in the SQL query
	 */
	public Condition buildCondition(DSLContext dsl);
	
	/**
	 * Add the columns that are unique to this filter to the given set
	 * 
	 * @param set The set to add the columns to
	 */
	public void getUniqueColumns(Set<DataColumn<?>> set);
}
