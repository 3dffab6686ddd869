/*
 * The JSON form of a RequestException, holding only its name; deserialize turns it back into an
 * exception with that same name.
 */
package de.fentemex.edvj.request;

public class SerializedRequestException
{
    private String name;
    
    private SerializedRequestException()
    {
        
    }
    
    public SerializedRequestException(String name)
    {
        this.name = name;
    }
    
    public String getName()
    {
        return name;
    }
    
    public RequestException deserialize()
    {
        return new RequestException(name);
    }
}
