package de.fentemex.edvj.query.filter;

import com.fasterxml.jackson.databind.ObjectMapper;

import de.fentemex.edvj.data.DataColumn;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.request.RequestException;

/**
 * A serialized like-filter on string columns
 *
 */
public class SerializedLike extends SerializedFilter {
	/** The tested column */
	private String col;
	
	/** The pattern to test for */
	private String pattern;

	/** Jackson constructor */
	private SerializedLike() {}
	
	/** Create a like filter */
	SerializedLike(String col, String pattern) {
		this.col = col;
		this.pattern = pattern;
	}
	
	@Override
	public Like deserialize(ObjectMapper mapper, DataModel<?> model) throws Exception {
		@SuppressWarnings("unchecked")
		DataColumn<String> col = (DataColumn<String>) model.getColumn(this.col);
		// A column name the model does not know is rejected with a RequestException.
		if(col == null) throw new RequestException();
		return new Like(col, pattern);
	}
}
