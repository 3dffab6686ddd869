/*
 * Returns the user currently logged in, read directly from the request context without querying
 * the database.
 */
package de.fentemex.dav.requests;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.type.TypeReference;

import de.fentemex.dav.models.User;

public class GetLogin extends ClientRequest<User> {

	@Override
	@JsonIgnore
	public TypeReference<User> getType() {
		return new TypeReference<User>() {};
	}

	@Override
	public User execute(ClientRequestContext ctx) throws Exception {
		return ctx.getLogin();
	}

}
