package de.fentemex.edvj.query;

import com.fasterxml.jackson.databind.ObjectMapper;

import de.fentemex.edvj.data.DataField;
import de.fentemex.edvj.data.SerializedDataField;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.data.model.DataModelMap;
import de.fentemex.edvj.query.filter.Filter;
import de.fentemex.edvj.query.filter.SerializedFilter;
import de.fentemex.edvj.request.RequestException;

import java.util.ArrayList;

/**
 * Serialized form of an Update query, read by Jackson under the type name "Update".
 */
public class SerializedUpdate extends SerializedQuery {
	/**
	 * The model name.
	 */
	private String model;
	/**
	 * The changed fields.
	 */
	private ArrayList<SerializedDataField> fields;
	/**
	 * The filter.
	 */
	private SerializedFilter filter;

	// JSON object mapper
	private SerializedUpdate() {}

	/**
	 * Create a new serialized update query.
	 * @param model The model name.
	 * @param fields The changed fields.
	 * @param filter The filter.
	 */
	SerializedUpdate(String model, ArrayList<SerializedDataField> fields, SerializedFilter filter) {
		this.model = model;
		this.fields = fields;
		this.filter = filter;
	}

	@Override
	public Update<?> deserialize(ObjectMapper mapper, DataModelMap<?> models) throws Exception {
		DataModel<?> model = models.getModel(this.model);
		if (model == null) {
			throw new RequestException();
		}

		ArrayList<DataField<?>> fields = new ArrayList<>();
		// A request without "fields" leaves this null and the loop throws; each field is resolved
		// against the model.
		for (var f : this.fields) {
			fields.add(f.deserialize(mapper, model));
		}

		// A missing filter is passed on as null, and the controller decides what a null filter
		// means.
		Filter filter = this.filter != null ? this.filter.deserialize(mapper, model) : null;

		return new Update<>(model, fields, filter);
	}
}
