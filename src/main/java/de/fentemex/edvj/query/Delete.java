package de.fentemex.edvj.query;

import com.fasterxml.jackson.databind.ObjectMapper;

import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.data.model.DataModelMap;
import de.fentemex.edvj.data.model.DataObject;
import de.fentemex.edvj.query.filter.Filter;
import de.fentemex.edvj.query.filter.SerializedFilter;

/**
 * A {@link Query} that deletes objects.
 */
public class Delete<T extends DataObject> extends Query<Void> {

	/**
	 * The model.
	 */
	private final DataModel<T> model;
	/**
	 * The filter.
	 */
	private Filter filter;

	/**
	 * Creates a new delete query.
	 * @param model The model to delete from.
	 */
	public Delete(DataModel<T> model) {
		// Passes a null filter, which serialize and execute carry through unchanged rather than
		// replacing with a default condition.
		this(model, null);
	}

	/**
	 * Creates a new delete query.
	 * @param model The model to delete from.
	 * @param filter Condition for the objects that should be deleted.
	 */
	public Delete(DataModel<T> model, Filter filter) {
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
	public SerializedDelete serialize(ObjectMapper mapper) {
		// A missing filter stays null in the serialized form, and SerializedDelete turns it back
		// into null.
		SerializedFilter filter = this.filter != null ? this.filter.serialize(mapper) : null;
		return new SerializedDelete(this.model.getName(), filter);
	}

	@Override
	public Void deserializeResult(ObjectMapper mapper, String data) throws Exception {
		return mapper.readValue(data, Void.class);
	}

	@Override
	public <C extends QueryContext> Void execute(DataModelMap<C> models, C ctx) throws Exception {
		var impl = models.getController(this.model);
		// The controller gets the filter as is, null included, and decides which rows it matches.
		impl.onDelete(ctx, this.filter);
		
		// Delete has no result value, so the response body is the JSON of null.
		return null;
	}
}
