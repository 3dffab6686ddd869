/*
 * Wraps one serialized sub-filter in JSON and rebuilds it as a Not filter.
 */
package de.fentemex.edvj.query.filter;

import com.fasterxml.jackson.databind.ObjectMapper;

import de.fentemex.edvj.data.model.DataModel;

/**
 * A serialized not-filter
 *
 */
public class SerializedNot extends SerializedFilter {
	/** The sub-filter */
	private SerializedFilter filter;
	
	/** Jackson constructor */
	private SerializedNot() {}
	
	/** Create a not filter  */
	SerializedNot(SerializedFilter filter) {
		this.filter = filter;
	}
	
	@Override
	public Not deserialize(ObjectMapper mapper, DataModel<?> model) throws Exception {
		// The same model is passed down, so column names inside the negated sub-filter resolve
		// against it too.
		Filter filter = this.filter.deserialize(mapper, model);
		return new Not(filter);
	}
}
