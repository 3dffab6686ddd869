/*
 * Dispatches JSON requests by name: a registered class is found by its canonical name, the JSON
 * body is bound to it, and the request runs against the caller's context. Its result is then
 * written back as JSON. Every outcome becomes a RequestResponse. A RequestException, subclasses
 * included, becomes CLIENT_ERROR with that exception serialized; any other exception becomes
 * SERVER_ERROR with a fixed key. Only a failure to serialize the error payload itself escapes as
 * JsonProcessingException.
 */
package de.fentemex.edvj.request;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RequestHandler<C>
{
    private static final Logger LOGGER = LoggerFactory.getLogger(RequestHandler.class.getName());
    private ObjectMapper mapper;
    /**
     * Maps canonical class name to request class, filled by insert and read by execute.
     */
    private Map<String,Class<? extends Request<C,?>>> requests;
    
    public RequestHandler(ObjectMapper mapper)
    {
        this.mapper = mapper;
        this.requests = new HashMap<>();
    }
    
    public RequestHandler<C> with(Class<? extends Request<C,?>> clazz)
    {
        insert(clazz);
        return this;
    }
    
    public void insert(Class<? extends Request<C,?>> clazz)
    {
        String name = clazz.getCanonicalName();
        // A second registration under the same name is rejected, so an earlier class is never
        // overwritten.
        if (requests.containsKey(name))
        {
            throw new IllegalArgumentException("request class inserted twice: " +name);
        }
        requests.put(name, clazz);
    }
    
    public RequestResponse execute(C ctx, String name, String data) throws JsonProcessingException
    {
        try
        {
            Class<? extends Request<C,?>> clazz = requests.get(name);
            if (clazz == null)
            {
                // An unknown name counts as a client error, in the same way as a malformed body.
                throw new RequestException();
            }
            
            Request<C,?> request;
            try
            {
                request = mapper.readValue(data, clazz);
            }
            catch (JsonProcessingException ex)
            {
                // A body that cannot be bound to the class is the caller's fault, so it is
                // rewrapped to reach the client-error branch instead of the server-error one.
                throw new RequestException();
            }
            
            Object res = request.execute(ctx);
            // A failure here, while writing the result, is not a RequestException, so it ends up
            // as SERVER_ERROR.
            String json = mapper.writeValueAsString(res);
            return new RequestResponse(RequestResponseType.OK, json);
        }
        catch (RequestException ex)
        {
            // PermissionException and other subclasses land here and keep their own name in the
            // payload.
            LOGGER.debug("client error", ex);
            String json = mapper.writeValueAsString(ex.serialize());
            return new RequestResponse(RequestResponseType.CLIENT_ERROR, json);
        }
        catch (Exception ex)
        {
            LOGGER.error("server error", ex);
            // The real cause is only logged; the client receives just the fixed server-error key.
            RequestException ex2 = new RequestException("edvj.errors.server_error");
            String json = mapper.writeValueAsString(ex2.serialize());
            return new RequestResponse(RequestResponseType.SERVER_ERROR, json);
        }
    }
}
