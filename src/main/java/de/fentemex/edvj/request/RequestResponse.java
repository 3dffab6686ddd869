/*
 * Holds the outcome kind and its JSON payload: the serialized result on OK, otherwise a serialized
 * exception.
 */
package de.fentemex.edvj.request;

public class RequestResponse
{
    private RequestResponseType type;
    private String data;
    
    public RequestResponse(RequestResponseType type, String data)
    {
        this.type = type;
        this.data = data;
    }
    
    public RequestResponseType getType()
    {
        return type;
    }
    
    public String getData()
    {
        return data;
    }
}
