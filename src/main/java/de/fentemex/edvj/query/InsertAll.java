package de.fentemex.edvj.query;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionLikeType;

import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.data.model.DataModelMap;
import de.fentemex.edvj.data.model.DataObject;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A {@link Query} that inserts objects.
 */
public class InsertAll<T extends DataObject> extends Query<ArrayList<T>> {

	/**
	 * The model.
	 */
	private DataModel<T> model;
	/**
	 * The objects.
	 */
	private ArrayList<T> objs;

    /**
     * Creates a new insert query.
     * @param model The model to insert to.
     * @param obj The object to insert.
     */
    public InsertAll(DataModel<T> model, T obj) {
        // List.of rejects null, so a null object throws here instead of being inserted.
        this(model, List.of(obj));
    }

    /**
     * Creates a new insert query.
     * @param model The model to insert to.
     * @param objs The objects to insert in order.
     */
    public InsertAll(DataModel<T> model, List<T> objs) {
        this.model = model;
        // The list is copied, so later changes to the caller's list do not change this query.
        this.objs = new ArrayList<>(objs);
    }

    /**
     * Gets the model.
     * @return The model.
     */
    public DataModel<T> getModel() {
        return model;
    }

    /**
     * Get the objects.
     * @return The objects.
     */
    public List<T> getObjects() {
        // This returns the internal list itself, so changes made through it reach the objects that
        // execute will insert.
        return objs;
    }

    @Override
    public SerializedInsertAll serialize(ObjectMapper mapper) {
        ArrayList<JsonNode> objs = this.objs.stream()
            .map(obj -> mapper.<JsonNode>valueToTree(obj))
            .collect(Collectors.toCollection(() -> new ArrayList<>()));

        return new SerializedInsertAll(this.model.getName(), objs);
    }

	@Override
	public ArrayList<T> deserializeResult(ObjectMapper mapper, String data) throws Exception {
		// The element type comes from the model at runtime because T is erased, so Jackson can
		// build objects of the right class.
		CollectionLikeType type = mapper.getTypeFactory().constructCollectionLikeType(ArrayList.class, model.getObjectClass());
		return (ArrayList<T>) mapper.readValue(data, type);
	}
	
	@Override
	public <C extends QueryContext> ArrayList<T> execute(DataModelMap<C> models, C ctx) throws Exception {
		var impl = models.getController(this.model);
		var res = impl.onInsertAll(ctx, this.objs);
		
		// The result is copied into a new ArrayList to match the declared result type; a null
		// result stays null.
		return res != null ? new ArrayList<>(res) : null;
	}
}
