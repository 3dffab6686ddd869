package de.fentemex.edvj.query;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.data.model.DataModelMap;
import de.fentemex.edvj.data.model.DataObject;

import java.util.List;

/**
 * A {@link Query} that inserts a object.
 */
public class Insert<T extends DataObject> extends Query<T> {

	/**
	 * The model.
	 */
	private DataModel<T> model;
	/**
	 * The object.
	 */
	private T obj;

    /**
     * Create a new insert query.
     * @param model The model to insert to.
     * @param obj The object to insert.
     */
    public Insert(DataModel<T> model, T obj) {
        this.model = model;
        this.obj = obj;
    }

    /**
     * Gets the model.
     * @return The model.
     */
    public DataModel<T> getModel() {
        return model;
    }

    /**
     * Gets the object.
     * @return The object.
     */
    public T getObject() {
        return obj;
    }

    @Override
    public SerializedInsert serialize(ObjectMapper mapper) {
        // The object becomes a JSON tree so the serialized query can carry it before the receiving
        // side knows its model class.
        JsonNode obj = mapper.valueToTree(this.obj);

        return new SerializedInsert(this.model.getName(), obj);
    }

    @Override
    public T deserializeResult(ObjectMapper mapper, String data) throws Exception {
        // The model's object class is a raw class, so the result is cast to T without checking.
        return (T) mapper.readValue(data, model.getObjectClass());
    }

	@Override
	public <C extends QueryContext> T execute(DataModelMap<C> models, C ctx) throws Exception {
		var impl = models.getController(this.model);
		// The single object goes through the list insert path, so controllers only implement
		// onInsertAll.
		var res = impl.onInsertAll(ctx, List.of(this.obj));
		
		// Only the first element of the controller's list is read; a null list gives a null
		// result.
		return res != null ?  res.get(0) : null;
	}
}
