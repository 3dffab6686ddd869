package de.fentemex.edvj.query;

import com.fasterxml.jackson.databind.ObjectMapper;

import de.fentemex.edvj.data.DataField;
import de.fentemex.edvj.data.SerializedDataField;
import de.fentemex.edvj.data.model.DataController;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.data.model.DataModelMap;
import de.fentemex.edvj.data.model.DataObject;
import de.fentemex.edvj.query.filter.Filter;
import de.fentemex.edvj.query.filter.SerializedFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A query for updating a set of data objects
 *
 */
public class Update<T extends DataObject> extends Query<Void> {
	/** The model for the object */
	private DataModel<T>		model;
	
	/** The fields that are provided */
	private final List<DataField<?>>	fields;
	
	/** The primary filter */
	private final Filter	filter;
	
	
	/**
	 * Construct the update query by using a persistent object
	 *
	 * This uses the fields and the primary filter of the given object
	 * 
	 * @param model      The model for the object
	 * @param obj        The object
	 */
	public Update(DataModel<T> model, T obj) {
		// The fields and primary filter are read once, at construction; later changes to the
		// object's values are not seen by this query.
		this(model, obj.getFields(), obj.getPrimaryFilter());
	}
	
	/**
	 * Create a new update query
	 * 
	 * @param model The model for the object
	 * @param fields The fields that are provided
	 * @param filter The primary filter
	 */
	public Update(DataModel<T> model, List<DataField<?>> fields, Filter filter) {
		this.model = model;
		// The list is stored as given, not copied, so a caller that changes it afterwards changes
		// what this update writes.
		this.fields = fields;
		this.filter = filter;
	}
	
	/** Get the model */
	public DataModel<T> getModel() { return model; }
	
	/** Get the fields that are provided */
	public List<DataField<?>> getFields() { return fields; }
	
	/** Get the primary filter */
	public Filter getFilter() { return filter; }
	

	@Override
	public SerializedUpdate serialize(ObjectMapper mapper) {
		ArrayList<SerializedDataField> fields = this.fields.stream()
			.map( f -> f.serialize(mapper) )
			.collect( Collectors.toCollection( () -> new ArrayList<>() ) );
		// A null filter is allowed and serialized as null, so the receiving side must accept an
		// update with no filter.
		SerializedFilter filter = this.filter != null ? this.filter.serialize(mapper) : null;
		// Only the model name is sent, so the receiver has to resolve the same name to its own
		// model.
		return new SerializedUpdate(model.getName(), fields, filter);
	}
	
	@Override
	public Void deserializeResult(ObjectMapper mapper, String data) throws Exception {
		//The update query does not have a return value
		return mapper.readValue(data, Void.class);
	}
	
	@Override
	public <C extends QueryContext> Void execute(DataModelMap<C> models, C ctx) throws Exception {
		// The controller is looked up per call, which lets the same query run against different
		// model maps.
		DataController<T, C> impl = models.getController(model);
		impl.onUpdate(ctx, fields, filter);
		return null;
	}
}
