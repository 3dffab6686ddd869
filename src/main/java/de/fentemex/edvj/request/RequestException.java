/*
 * A named error that the caller is at fault for; serialize reduces it to a plain object that holds
 * only the name, so it can travel as JSON and be rebuilt later.
 */
package de.fentemex.edvj.request;

import de.fentemex.edvj.NamedException;

public class RequestException extends NamedException
{
    private static final long serialVersionUID = 1L;
    
    public RequestException()
    {
        super("edvj.errors.bad_request");
    }
    
    public RequestException(String name)
    {
        super(name);
    }
    
    public SerializedRequestException serialize()
    {
        return new SerializedRequestException(getName());
    }
}
