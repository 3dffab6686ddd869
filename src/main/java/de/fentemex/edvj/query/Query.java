package de.fentemex.edvj.query;

import com.fasterxml.jackson.databind.ObjectMapper;

import de.fentemex.edvj.data.model.DataModelMap;

/**
 * A query on EDVJ objects.
 * 
 * @param <T> The type of the result.
 */
public abstract class Query<T> {

    /**
     * Serializes this query.
     * 
     * @param mapper The object mapper to use.
     * @return The serialized query.
     */
    public abstract SerializedQuery serialize(ObjectMapper mapper);

    /**
     * Deserializes a result of this query.
     * 
     * @param mapper The object mapper to use.
     * @param data The serialized data.
     * @return The deserialized result. 
     * 
     * @throws Exception
     */
    public abstract T deserializeResult(ObjectMapper mapper, String data) throws Exception;

    /**
     * Executes this query.
     * 
     * @param models The model list to use.
     * @param ctx The context to execute on.
     * @return The result.
     * @throws Exception
     */
    public abstract <C extends QueryContext> T execute(DataModelMap<C> models, C ctx) throws Exception;
}
