/*
 * Reads and writes filter trees as JSON: Jackson tags each node with its kind's name, ignores
 * unknown fields, and deserialize rebuilds a live Filter against one data model.
 */
package de.fentemex.edvj.query.filter;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.fentemex.edvj.data.SerializedDataField;
import de.fentemex.edvj.data.model.DataModel;

/**
 * The serialized representation of a filter
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME, 
    include = JsonTypeInfo.As.PROPERTY
)
@JsonSubTypes({
    // Only these names are readable type ids; an unlisted filter kind cannot be read back.
    @JsonSubTypes.Type(value = SerializedAnd.class, name = "And"),
    @JsonSubTypes.Type(value = SerializedIsNull.class, name = "IsNull"),
    @JsonSubTypes.Type(value = SerializedLike.class, name = "Like"),
    @JsonSubTypes.Type(value = SerializedNot.class, name = "Not"),
    @JsonSubTypes.Type(value = SerializedOr.class, name = "Or"),
    @JsonSubTypes.Type(value = SerializedSpan.class, name = "Span"),
    @JsonSubTypes.Type(value = SerializedDataField.class, name = "DataField")
})
public abstract class SerializedFilter {
	// Shown implementations resolve column names through model and throw RequestException for an
	// unknown one.
	public abstract Filter deserialize(ObjectMapper mapper, DataModel<?> model) throws Exception;
}
