package de.fentemex.edvj.query.filter;

import com.fasterxml.jackson.databind.ObjectMapper;

import de.fentemex.edvj.data.model.DataModel;

import java.util.ArrayList;

/**
 * A serialized or-filter
 *
 */
public class SerializedOr extends SerializedFilter {
	/** The sub-filters */
	private ArrayList<SerializedFilter> filters;
	
	/** Jackson constructor */
	private SerializedOr() {}
	
	/**
	 * Construct the filter from a list of sub-filters
	 * @param filters The sub-filters
	 */
	SerializedOr(ArrayList<SerializedFilter> filters) {
		this.filters = filters;
	}
	
	
	@Override
	public Or deserialize(ObjectMapper mapper, DataModel<?> model) throws Exception {
		ArrayList<Filter> filters = new ArrayList<>();
		// The sub-filters are read in order, and the first one that cannot be read aborts the
		// whole Or.
		for(SerializedFilter f : this.filters) {
			filters.add( f.deserialize(mapper, model) );
		}
		return new Or(filters);
	}
}
