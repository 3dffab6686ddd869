package de.fentemex.edvj.query.filter;

import com.fasterxml.jackson.databind.ObjectMapper;

import de.fentemex.edvj.data.model.DataModel;

import java.util.ArrayList;

/**
 * The serialized representation of an and filter
 *
 */
public class SerializedAnd extends SerializedFilter {
	/** The sub-filters */
	private ArrayList<SerializedFilter> filters;
	
	/** Jackson constructor */
	private SerializedAnd() {}
	
	/**
	 * Construct the filter from a list of sub-filters
	 * @param filters The sub-filters
	 */
	SerializedAnd(ArrayList<SerializedFilter> filters) {
		this.filters = filters;
	}
	
	
	@Override
	public And deserialize(ObjectMapper mapper, DataModel<?> model) throws Exception {
		ArrayList<Filter> filters = new ArrayList<>();
		// The sub-filters are read in order, and the first one that cannot be read aborts the
		// whole And.
		for(SerializedFilter f : this.filters) {
			filters.add( f.deserialize(mapper, model) );
		}
		// The And constructor copies the list, so a null sub-filter fails at this point.
		return new And(filters);
	}
}
