package de.fentemex.edvj.query;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.fentemex.edvj.data.model.DataModelMap;

/**
 * A {@link Query} that has been serialized.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY)
@JsonSubTypes({
	// The JSON property "@type" holds one of these names and chooses the subclass. A new query
	// type has to be listed here, or it cannot be read.
	@JsonSubTypes.Type(value = SerializedDelete.class, name = "Delete"),
	@JsonSubTypes.Type(value = SerializedInsert.class, name = "Insert"),
	@JsonSubTypes.Type(value = SerializedInsertAll.class, name = "InsertAll"),
	@JsonSubTypes.Type(value = SerializedQueryList.class, name = "QueryList"),
	@JsonSubTypes.Type(value = SerializedSelect.class, name = "Select"),
	@JsonSubTypes.Type(value = SerializedSelectAll.class, name = "SelectAll"),
	@JsonSubTypes.Type(value = SerializedUpdate.class, name = "Update")
})
public abstract class SerializedQuery {

	/**
	 * Deserializes this query.
	 * 
	 * @param mapper The object mapper to use.
	 * @param models The model list to use. Used to deserialize the query.
	 * @return The deserialized query.
	 * @throws Exception
	 */
	public abstract Query<?> deserialize(ObjectMapper mapper, DataModelMap<?> models) throws Exception;
}
