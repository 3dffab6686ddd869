package de.fentemex.edvj.query;

import com.fasterxml.jackson.databind.ObjectMapper;

import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.data.model.DataModelMap;
import de.fentemex.edvj.query.filter.Filter;
import de.fentemex.edvj.query.filter.SerializedFilter;
import de.fentemex.edvj.request.RequestException;

/**
 * A serialized {@link Delete} query.
 */
public class SerializedDelete extends SerializedQuery {

	/**
	 * The model name of the object.
	 */
	private String model;
	/**
	 * The filter.
	 */
	private SerializedFilter filter;

	// JSON object mapper
	private SerializedDelete() {}

	/**
	 * Create a new serialized delete query.
	 * @param model The name of the model of the object.
	 * @param filter The filter.
	 */
	SerializedDelete(String model, SerializedFilter filter) {
		this.model = model;
		this.filter = filter;
	}

	@Override
	public Delete<?> deserialize(ObjectMapper mapper, DataModelMap<?> models) throws Exception {
		// The model is looked up by the name sent by the client.
		DataModel<?> model = models.getModel(this.model);
		if (model == null) {
			// An unknown model name is a client error, not a server error.
			throw new RequestException();
		}

		// The filter is deserialized against the model so that it can resolve the model's fields.
		Filter filter = this.filter != null ? this.filter.deserialize(mapper, model) : null;
		
		return new Delete<>(model, filter);
	}
}
