package de.fentemex.edvj.query;

import com.fasterxml.jackson.databind.ObjectMapper;

import de.fentemex.edvj.data.model.DataModelMap;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A query that executes multiple sub queries in order they are given.
 */
public class QueryList extends Query<Void> {

    /**
     * The list of queries.
     */
    private ArrayList<Query<?>> queries;

    /**
     * Creates a new query list.
     * @param queries The list of queries.
     */
    public QueryList(List<Query<?>> queries) {
        // The list is copied so the caller's list can change later without affecting execution.
        this.queries = new ArrayList<>(queries);
    }

    @Override
    public SerializedQueryList serialize(ObjectMapper mapper) {
        ArrayList<SerializedQuery> queries = this.queries.stream()
            .map(f -> f.serialize(mapper))
            .collect(Collectors.toCollection(() -> new ArrayList<>()));
        
        return new SerializedQueryList(queries);
    }

    @Override
    public Void deserializeResult(ObjectMapper mapper, String data) throws Exception {
        return mapper.readValue(data, Void.class);
    }

	@Override
	public <C extends QueryContext> Void execute(DataModelMap<C> models, C ctx) throws Exception {
		// Queries run one after another and none of their results are kept. The first one that
		// throws stops the rest, and earlier ones are not undone here.
		for (var q : this.queries) {
			q.execute(models, ctx);
		}
		
		// The list returns no value, so the response body is the JSON of null.
		return null;
	}
}
