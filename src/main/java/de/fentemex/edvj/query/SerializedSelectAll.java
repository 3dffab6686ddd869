package de.fentemex.edvj.query;

import com.fasterxml.jackson.databind.ObjectMapper;

import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.data.model.DataModelMap;
import de.fentemex.edvj.query.filter.Filter;
import de.fentemex.edvj.query.filter.SerializedFilter;
import de.fentemex.edvj.request.RequestException;

/**
 * A serialized {@link SelectAll} query.
 */
public class SerializedSelectAll extends SerializedQuery {
	
	/**
	 * The model name.
	 */
	private String model;
	/**
	 * The filter.
	 */
	private SerializedFilter filter;
	/**
	 * Number of objects to skip.
	 */
	private int offset;
	/**
	 * Maximum number of objects; a message without it means no limit.
	 */
	private int limit = -1;

	// JSON object mapper
	private SerializedSelectAll() {}

	/**
	 * Create a new serialized select all query.
	 * @param model The model name.
	 * @param filter The filter.
	 * @param offset Number of objects to skip.
	 * @param limit Maximum number of objects.
	 */
	SerializedSelectAll(String model, SerializedFilter filter, int offset, int limit) {
		this.model = model;
		this.filter = filter;
		this.offset = offset;
		this.limit = limit;
	}

	@Override
	public SelectAll<?> deserialize(ObjectMapper mapper, DataModelMap<?> models) throws Exception {
		System.out.println(this.model);
		DataModel<?> model = models.getModel(this.model);
		// An unknown model name is a client error.
		if (model == null) {
			throw new RequestException();
		}

		Filter filter = this.filter != null ? this.filter.deserialize(mapper, model) : null;
		
		return new SelectAll<>(model, filter, this.offset, this.limit);
	}
}
