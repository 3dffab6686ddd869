package de.fentemex.edvj.query;

import com.fasterxml.jackson.databind.ObjectMapper;

import de.fentemex.edvj.data.model.DataModelMap;

import java.util.ArrayList;

/**
 * A serialized version of {@link QueryList}.
 */
public class SerializedQueryList extends SerializedQuery {

	/**
	 * The subqueries are serialized queries, so the list may contain other lists.
	 */
	private ArrayList<SerializedQuery> queries;

	// JSON object mapper
	private SerializedQueryList() {}

	/**
	 * Create a new serialized query list.
	 * @param queries The list of queries.
	 */
	SerializedQueryList(ArrayList<SerializedQuery> queries) {
		this.queries = queries;
	}

	@Override
	public QueryList deserialize(ObjectMapper mapper, DataModelMap<?> models) throws Exception {
		ArrayList<Query<?>> queries = new ArrayList<>();

		// A request without "queries" leaves this null, so the loop throws. One bad subquery fails
		// the whole list before anything runs.
		for (var q : this.queries) {
			queries.add(q.deserialize(mapper, models));
		}

		return new QueryList(queries);
	}
}
