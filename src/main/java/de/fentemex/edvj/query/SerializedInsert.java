package de.fentemex.edvj.query;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.data.model.DataModelMap;
import de.fentemex.edvj.data.model.DataObject;
import de.fentemex.edvj.request.RequestException;

/**
 * A serialized {@link Insert} query.
 */
public class SerializedInsert extends SerializedQuery {

	/**
	 * The model name of the object.
	 */
	private String model;
	/**
	 * The object.
	 */
	private JsonNode obj;

	// JSON object mapper
	private SerializedInsert() {}

	/**
	 * Creates a new serialized insert query.
	 * @param model The name of the model.
	 * @param obj The serialized object.
	 */
	SerializedInsert(String model, JsonNode obj) {
		this.model = model;
		this.obj = obj;
	}

	@Override
	public Insert<?> deserialize(ObjectMapper mapper, DataModelMap<?> models) throws Exception {
		DataModel<?> model = models.getModel(this.model);
		if (model == null) {
			throw new RequestException();
		}

		// The model is a wildcard type here, so the generic helper binds T to it for treeToValue.
		return deserializeImpl(mapper, model);
	}

	/**
	 * Deserializes this query.
	 * 
	 * @param <T> The type of the object.
	 * @param mapper The object mapper to use.
	 * @param model The type of the object.
	 * 
	 * @return The deserialized query.
	 * @throws Exception
	 */
	public <T extends DataObject> Insert<T> deserializeImpl(ObjectMapper mapper, DataModel<T> model) throws Exception {
		// Jackson builds the object from the tree using the model's class; a shape that does not
		// match throws a Jackson exception.
		T obj = mapper.treeToValue(this.obj, model.getObjectClass());
		return new Insert<>(model, obj);
	}
}
