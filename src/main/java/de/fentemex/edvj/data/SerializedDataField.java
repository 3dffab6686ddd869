/*
 * Serialized form of a DataField: a column name and a raw JSON value. deserialize looks the name
 * up in the given model and throws RequestException if it is unknown. It then lets that column
 * turn the JSON into its own value type.
 */
package de.fentemex.edvj.data;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.query.filter.SerializedFilter;
import de.fentemex.edvj.request.RequestException;

public class SerializedDataField extends SerializedFilter
{
	private String column;
	private JsonNode value;


	private SerializedDataField()
	{
	}

	SerializedDataField(String column, JsonNode value)
	{
		this.column = column;
		this.value = value;
	}

	@Override
	public DataField<?> deserialize(ObjectMapper mapper, DataModel<?> model) throws Exception
	{
		var column = model.getColumn(this.column);
		if (column == null) throw new RequestException();
		return deserializeImpl(mapper, column);
	}

	/**
	 * The type parameter binds T, so the deserialized value and the new DataField share the
	 * column's type.
	 */
	public <T> DataField<T> deserializeImpl(ObjectMapper mapper, DataColumn<T> column) throws Exception
	{
		T value = column.deserialize(mapper, this.value);
		return new DataField<T>(column, value);
	}
}
