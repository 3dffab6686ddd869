/*
 * Base for a request that runs against a context of type C and yields a T; clients decode the JSON
 * result with the type reference that the subclass supplies.
 */
package de.fentemex.edvj.request;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

public abstract class Request<C,T>
{
    @JsonIgnore
    public String getName()
    {
        // The canonical class name is the key under which RequestHandler registers and looks up
        // request classes.
        return this.getClass().getCanonicalName();
    }
    
    public T deserializeResult(ObjectMapper mapper, String data) throws Exception
    {
        return mapper.readValue(data, getType());
    }
    
    @JsonIgnore
    public abstract TypeReference<T> getType();
    
    public abstract T execute(C ctx) throws Exception;
}
