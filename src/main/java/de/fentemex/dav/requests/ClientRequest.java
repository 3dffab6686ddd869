/*
 * Fixes the request context type to ClientRequestContext, leaving only the result type T open.
 */
package de.fentemex.dav.requests;

import de.fentemex.edvj.request.Request;

public abstract class ClientRequest<T> extends Request<ClientRequestContext, T> {
}
