/*
 * Column whose value is an ArrayList of a given element class. It passes a null value class to the
 * parent, so it overrides deserialize.
 */
package de.fentemex.edvj.data;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionLikeType;

import java.util.ArrayList;

public class ArrayListColumn<T> extends DataColumn<ArrayList<T>>
{
	private Class<T> clazz;


	public ArrayListColumn(Class<T> clazz, String name, ColumnFlag... flags) {
		super(null, name, flags);
		this.clazz = clazz;
	}

	public Class<T> getElementClass() {
		return clazz;
	}

	@Override
	public ArrayList<T> deserialize(ObjectMapper mapper, JsonNode value) throws Exception {
		// The element class is given explicitly because T is erased; this builds the full
		// ArrayList-of-clazz type for Jackson.
		CollectionLikeType type = mapper.getTypeFactory().constructCollectionLikeType(ArrayList.class, clazz);
		return mapper.treeToValue(value, type);
	}
}
