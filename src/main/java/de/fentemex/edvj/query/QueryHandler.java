package de.fentemex.edvj.query;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.fentemex.edvj.data.model.DataModelMap;
import de.fentemex.edvj.request.RequestException;
import de.fentemex.edvj.request.RequestResponse;
import de.fentemex.edvj.request.RequestResponseType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles queries. Takes serialized queries, deserializes and executes them.
 * 
 * @param <C> The type of the context.
 */
public class QueryHandler<C extends QueryContext> {
	
	/**
	 * The logger.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(QueryHandler.class.getName());

	/**
	 * The object mapper.
	 */
	private ObjectMapper mapper;
	/**
	 * The list of models.
	 */
    private DataModelMap<C> models;

    /**
     * Creates a new query handler.
     * @param mapper The object mapper.
     * @param models The list of models.
     */
    public QueryHandler(ObjectMapper mapper, DataModelMap<C> models) {
        this.mapper = mapper;
        this.models = models;
    }

    /**
     * Gets the object mapper.
     * @return The object mapper.
     */
    public ObjectMapper getMapper() {
        return mapper;
    }

    /**
     * Gets the model list.
     * @return The model list.
     */
    public DataModelMap<C> getModelMap() {
        return models;
    }

    /**
     * Executes a request with the given data and context.
     * 
     * @param ctx The context of the query.
     * @param data The serialized query data.
     * @return The response with the serialized result or error.
     */
    public RequestResponse execute(C ctx, String data) throws JsonProcessingException {
        try {
            Query<?> query;

            try {
                // A malformed body or an unknown "@type" name fails here and becomes a client
                // error below.
                SerializedQuery serialized = mapper.readValue(data, SerializedQuery.class);
                query = serialized.deserialize(mapper, models);
            } catch (JsonProcessingException ex) {
                // Only JSON parsing errors are mapped here; other failures while deserializing
                // reach the generic handler as server errors.
                throw new RequestException();
            }

            Object res = query.execute(models, ctx);
            String json = mapper.writeValueAsString(res);
            return new RequestResponse(RequestResponseType.OK, json);
        } catch (RequestException ex) {
            LOGGER.debug("client error", ex);

            String json = mapper.writeValueAsString(ex.serialize());
            return new RequestResponse(RequestResponseType.CLIENT_ERROR, json);
        } catch (Exception ex) {
            // The details are only logged; the client gets the fixed key
            // "edvj.errors.server_error" instead of the exception message.
            LOGGER.error("server error", ex);

            var ex2 = new RequestException("edvj.errors.server_error");
            String json = mapper.writeValueAsString(ex2.serialize());
            return new RequestResponse(RequestResponseType.SERVER_ERROR, json);
        }
    }
}
