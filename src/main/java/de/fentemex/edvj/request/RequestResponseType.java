/*
 * Outcome kinds: success, a fault of the request, or an internal failure.
 */
package de.fentemex.edvj.request;

public enum RequestResponseType
{
    OK,
    CLIENT_ERROR,
    SERVER_ERROR
}
