package de.fentemex.edvj.query;

import com.fasterxml.jackson.databind.ObjectMapper;

import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.data.model.DataModelMap;
import de.fentemex.edvj.query.filter.Filter;
import de.fentemex.edvj.query.filter.SerializedFilter;
import de.fentemex.edvj.request.RequestException;

/**
 * A serialized {@link Select} query.
 */
public class SerializedSelect extends SerializedQuery {

	/**
	 * The model name of the object.
	 */
	private String model;
	/**
	 * The filter.
	 */
	private SerializedFilter filter;

	// JSON object mapper
	private SerializedSelect() {}

	/**
	 * Create a new serialized select query.
	 * @param model The name of the model.
	 * @param filter The filter.
	 */
	SerializedSelect(String model, SerializedFilter filter) {
		this.model = model;
		this.filter = filter;
	}

	@Override
	public Query<?> deserialize(ObjectMapper mapper, DataModelMap<?> models) throws Exception {
		// An unknown model name is a client error.
		DataModel<?> model = models.getModel(this.model);
		if (model == null) {
			throw new RequestException();
		}

		// A missing filter stays null, and Select then returns the first object the controller
		// gives.
		Filter filter = this.filter != null ? this.filter.deserialize(mapper, model) : null;
		
		return new Select<>(model, filter);
	}
}
