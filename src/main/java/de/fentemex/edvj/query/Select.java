package de.fentemex.edvj.query;

import com.fasterxml.jackson.databind.ObjectMapper;

import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.data.model.DataModelMap;
import de.fentemex.edvj.data.model.DataObject;
import de.fentemex.edvj.query.filter.Filter;
import de.fentemex.edvj.query.filter.SerializedFilter;

/**
 * A {@link Query} that retrieves a single object.
 */
public class Select<T extends DataObject> extends Query<T> {

	/**
	 * The model.
	 */
	private DataModel<T> model;
	/**
	 * The filter.
	 */
	private Filter filter;

	/**
	 * Creates a new select query.
	 * @param model The model to select from.
	 */
	public Select(DataModel<T> model) {
		// Without a filter, the first object the controller returns is selected.
		this(model, null);
	}

	/**
	 * Creates a new select query.
	 * @param model The model to select from.
	 * @param filter Condition for the object that should be selected.
	 */
	public Select(DataModel<T> model, Filter filter) {
		this.model = model;
		this.filter = filter;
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

	@Override
	public SerializedSelect serialize(ObjectMapper mapper) {
		SerializedFilter filter = this.filter != null ? this.filter.serialize(mapper) : null;
		return new SerializedSelect(this.model.getName(), filter);
	}

	@Override
	public T deserializeResult(ObjectMapper mapper, String data) throws Exception {
		// The result is cast to T without checking, since the model class is a raw class.
		return (T) mapper.readValue(data, this.model.getObjectClass());
	}

	@Override
	public <C extends QueryContext> T execute(DataModelMap<C> models, C ctx) throws Exception {
		var impl = models.getController(this.model);
		// Offset 0 and limit 1 ask the controller for at most one object.
		var res = impl.onSelectAll(ctx, this.filter, 0, 1);
		
		// No match gives null instead of an exception. A null list from the controller would throw
		// here.
		return res.size() != 0 ? res.get(0) : null;
	}
}
