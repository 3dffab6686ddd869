package de.fentemex.edvj.query;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionLikeType;

import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.data.model.DataModelMap;
import de.fentemex.edvj.data.model.DataObject;
import de.fentemex.edvj.query.filter.Filter;
import de.fentemex.edvj.query.filter.SerializedFilter;

import java.util.ArrayList;

/**
 * A {@link Query} that retrieves objects.
 */
public class SelectAll<T extends DataObject> extends Query<ArrayList<T>> {

	/**
	 * The model.
	 */
	private DataModel<T> model;
	/**
	 * The filter.
	 */
	private Filter filter;
	/**
	 * Number of objects to skip.
	 */
	private int offset;
	/**
	 * Maximum number of objects.
	 */
	private int limit;

	/**
	 * Create a new query.
	 * @param model The model to select from.
	 */
	public SelectAll(DataModel<T> model) {
		this(model, null);
	}

	/**
	 * Create a new query.
	 * @param model The model to select from.
	 * @param filter Condition for the objects that should be selected.
	 */
	public SelectAll(DataModel<T> model, Filter filter) {
		// A limit of -1 is passed to the controller for "no limit"; what it does with that depends
		// on the controller.
		this(model, filter, 0, -1);
	}

	/**
	 * Create a new query.
	 * @param model The model to select from.
	 * @param offset Amount of objects that should be skipped before the result set.
	 * @param limit Maximum number of objects in the result set.
	 */
	public SelectAll(DataModel<T> model, int offset, int limit) {
		this(model, null, offset, limit);
	}

	/**
	 * Create a new query.
	 * @param model The model to select from.
	 * @param filter Condition for the objects that should be selected.
	 * @param offset Amount of objects that should be skipped before the result set.
	 * @param limit Maximum number of objects in the result set.
	 */
	public SelectAll(DataModel<T> model, Filter filter, int offset, int limit) {
		this.model = model;
		this.filter = filter;
		this.offset = offset;
		this.limit = limit;
	}

	/**
	 * Gets the model.
	 * @return The model.
	 */
	public DataModel<T> getModel() {
		return model;
	}

	/**
	 * Gets the filter.
	 * @return The filter.
	 */
	public Filter getFilter() {
		return filter;
	}

	/**
	 * Gets the offset.
	 * @return The offset.
	 */
	public int getOffset() {
		return offset;
	}

	/**
	 * Gets the limit.
	 * @return The limit.
	 */
	public int getLimit() {
		return limit;
	}

	@Override
	public SerializedSelectAll serialize(ObjectMapper mapper) {
		SerializedFilter filter = this.filter != null ? this.filter.serialize(mapper) : null;
		return new SerializedSelectAll(this.model.getName(), filter, this.offset, this.limit);
	}

	@Override
	public ArrayList<T> deserializeResult(ObjectMapper mapper, String data) throws Exception {
		CollectionLikeType type = mapper.getTypeFactory().constructCollectionLikeType(ArrayList.class, model.getObjectClass());
		return (ArrayList<T>) mapper.readValue(data, type);
	}

	@Override
	public <C extends QueryContext> ArrayList<T> execute(DataModelMap<C> models, C ctx) throws Exception {
		var impl = models.getController(this.model);
		// A null list from the controller would make this copy throw a NullPointerException.
		return new ArrayList<>(impl.onSelectAll(ctx, this.filter, this.offset, this.limit));
	}
}
