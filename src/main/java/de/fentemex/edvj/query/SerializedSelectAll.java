package de.fentemex.edvj.query;

import com.fasterxml.jackson.databind.ObjectMapper;

import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.data.model.DataModelMap;
import de.fentemex.edvj.query.filter.Filter;
import de.fentemex.edvj.query.filter.SerializedFilter;
import de.fentemex.edvj.request.RequestException;

/**
 * A serialized {@link SelectAll} query.
 */
public class SerializedSelectAll extends SerializedQuery {
	
	/**
	 * The model name.
	 */
	private String model;
	/**
	 * The filter.
	 */
	private SerializedFilter filter;

	// JSON object mapper
	private SerializedSelectAll() {}

	/**
	 * Create a new serialized select all query.
	 * @param model The model name.
	 * @param filter The filter.
	 */
	SerializedSelectAll(String model, SerializedFilter filter) {
		this.model = model;
		this.filter = filter;
	}

	@Override
	public SelectAll<?> deserialize(ObjectMapper mapper, DataModelMap<?> models) throws Exception {
		System.out.println(this.model);
		DataModel<?> model = models.getModel(this.model);
		// An unknown model name is a client error.
		if (model == null) {
			throw new RequestException();
		}

		Filter filter = this.filter != null ? this.filter.deserialize(mapper, model) : null;
		
		// Offset and limit are not part of the serialized form, so the defaults of 0 and -1 apply.
		return new SelectAll<>(model, filter);
	}
}
