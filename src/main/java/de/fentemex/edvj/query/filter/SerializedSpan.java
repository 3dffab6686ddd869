package de.fentemex.edvj.query.filter;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.fentemex.edvj.data.DataColumn;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.request.RequestException;

/**
 * The serialized representation of a span filter
 *
 */
public class SerializedSpan extends SerializedFilter {
	/** Name of Column */
	private String col;
	
	/** The first bound for the span */
	private JsonNode from;
	
	/** Whether the first bound is inclusive */
	private boolean from_inclusive;
	
	/** The second bound for the span */
	private JsonNode until;
	
	/** Whether the second bound is inclusive */
	private boolean until_inclusive;
	
	/** Jackson constructor */
	private SerializedSpan() {}
	
	/** Construct the span filter */
	public SerializedSpan(String col, JsonNode from, boolean from_inclusive, JsonNode until, boolean until_inclusive) {
		this.col = col;
		this.from = from;
		this.from_inclusive = from_inclusive;
		this.until = until;
		this.until_inclusive = until_inclusive;
	}

	
	@Override
	public Span<?> deserialize(ObjectMapper mapper, DataModel<?> model) throws Exception {
		DataColumn<?> col = model.getColumn(this.col);
		// A column name the model does not know is rejected with a RequestException.
		if(col == null) throw new RequestException();
		// This goes through a generic helper so that both bounds are read with the same element
		// type as the column.
		return deserializeImpl(mapper, col);
	}

	/**
	 * The implementation for {@link SerializedSpan#deserialize(ObjectMapper, DataModel)} on any type
	 * 
	 * @param <T> The type for the span
	 * @param mapper The mapper used to read the bounds
	 * @param col The filtered column
	 * 
	 * @return The actual filter that is used in queries
	 * 
	 * @throws Exception If a bound cannot be deserialized
	 */
	public <T> Span<T> deserializeImpl(ObjectMapper mapper, DataColumn<T> col) throws Exception {
		// Each bound is read by the column itself, so the JSON has to have the shape that the
		// column's deserialize accepts.
		T from = col.deserialize(mapper, this.from);
		T until = col.deserialize(mapper, this.until);
		return new Span<>( col, from, from_inclusive, until, until_inclusive );
	}
}
