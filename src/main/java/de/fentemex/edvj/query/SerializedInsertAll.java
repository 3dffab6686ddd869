package de.fentemex.edvj.query;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.data.model.DataModelMap;
import de.fentemex.edvj.data.model.DataObject;
import de.fentemex.edvj.request.RequestException;

import java.util.ArrayList;

/**
 * A serialized {@link InsertAll} query.
 */
public class SerializedInsertAll extends SerializedQuery {

	/**
	 * The model name of the objects.
	 */
	private String model;
	/**
	 * The serialized objects.
	 */
	private ArrayList<JsonNode> objs;

	// JSON object mapper
	private SerializedInsertAll() {}

	/**
	 * Creates a new serialized insert query.
	 * @param model The name of the model.
	 * @param objs The serialized objects.
	 */
	SerializedInsertAll(String model, ArrayList<JsonNode> objs) {
		this.model = model;
		this.objs = objs;
	}

	@Override
	public InsertAll<?> deserialize(ObjectMapper mapper, DataModelMap<?> models) throws Exception {
		DataModel<?> model = models.getModel(this.model);
		// An unknown model name is a client error.
		if (model == null) {
			throw new RequestException();
		}

		// The generic helper binds the wildcard model to T so the objects can be typed.
		return deserializeImpl(mapper, model);
	}

	/**
	 * Deserializes this query.
	 * 
	 * @param <T> The type of the objects.
	 * @param mapper The object mapper to use.
	 * @param model The type of the objects.
	 * 
	 * @return The deserialized query.
	 * @throws Exception
	 */
	public <T extends DataObject> InsertAll<T> deserializeImpl(ObjectMapper mapper, DataModel<T> model) throws Exception {
		// The objects keep their order. One object that fails to convert fails the whole query, so
		// nothing is inserted.
		ArrayList<T> objs = new ArrayList<>();

		// A request without "objs" leaves this list null, so the loop throws a
		// NullPointerException.
		for (JsonNode obj : this.objs) {
			objs.add(mapper.treeToValue(obj, model.getObjectClass()));
		}

		return new InsertAll<>(model, objs);
	}
}
