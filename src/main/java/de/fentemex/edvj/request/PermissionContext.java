/*
 * Answers whether the named permission is granted; the check itself may throw.
 */
package de.fentemex.edvj.request;

public interface PermissionContext
{
    boolean hasPermission(String name) throws Exception;
}
