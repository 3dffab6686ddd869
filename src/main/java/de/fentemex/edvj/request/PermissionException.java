/*
 * A request error for a denied permission, carrying a message key; the no-argument form uses the
 * generic bad-request key.
 */
package de.fentemex.edvj.request;

public class PermissionException extends RequestException
{
    private static final long serialVersionUID = 1L;
    
    public PermissionException()
    {
        super("edvj.errors.bad_request");
    }
    
    public PermissionException(String name)
    {
        super(name);
    }
}
