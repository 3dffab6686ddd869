/*
 * Pairs a column with one value and acts as an equality filter. buildCondition hands the value to
 * the column's eq, serialize writes it as a JSON tree under the column name, and getUniqueColumns
 * reports only that column.
 */
package de.fentemex.edvj.data;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.fentemex.edvj.query.filter.Filter;

import java.util.Set;

import org.jooq.Condition;
import org.jooq.DSLContext;

public class DataField<T> implements Filter
{
	private DataColumn<T> column;
	private T value;


	public DataField(DataColumn<T> column, T value)
	{
		this.column = column;
		this.value = value;
	}

	public DataColumn<T> getColumn()
	{
		return column;
	}

	public T getValue()
	{
		return value;
	}

	@Override
	public SerializedDataField serialize(ObjectMapper mapper)
	{
		JsonNode value = mapper.valueToTree(this.value);
		return new SerializedDataField(column.getName(), value);
	}

	@Override
	public Condition buildCondition(DSLContext dsl)
	{
		return column.eq(dsl, value);
	}

	@Override
	public void getUniqueColumns(Set<DataColumn<?>> set)
	{
		set.add(column);
	}
}
