package de.fentemex.edvj.query.filter;

import com.fasterxml.jackson.databind.ObjectMapper;

import de.fentemex.edvj.data.DataColumn;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.request.RequestException;

/**
 * A serialization of the IsNull filter
 *
 */
public class SerializedIsNull extends SerializedFilter {
	/** The tested column */
	private String col;
	
	/** Whether the column is tested positively or negatively */
	private boolean isNull;

	/** Jackson constructor */
	private SerializedIsNull() {}

	/** Create an IsNull filter */
	SerializedIsNull(String col, boolean isNull) {
		this.col = col;
		this.isNull = isNull;
	}
	
	@Override
	public IsNull deserialize(ObjectMapper mapper, DataModel<?> model) throws Exception {
		DataColumn<?> col = model.getColumn(this.col);
		// A column name the model does not know is rejected with a RequestException instead of
		// giving a filter without a column.
		if(col == null) throw new RequestException();
		return new IsNull(col, isNull);
	}	
}
