/*
 * Sets up the client session and returns its token. Without a token, the context reuses or creates
 * a session. With a token, that token is passed to setSession and the resulting session's token is
 * returned.
 */
package de.fentemex.dav.requests;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.type.TypeReference;

public class InitSession extends ClientRequest<String> {

	private String token;
	
	public InitSession() {
		this(null);
	}
	
	public InitSession(String token) {
		this.token = token;
	}
	
	@Override
	@JsonIgnore
	public TypeReference<String> getType() {
		return new TypeReference<String>() {};
	}

	@Override
	public String execute(ClientRequestContext ctx) throws Exception {
		if (token == null)
			return ctx.getOrCreateSession().getToken();
		else
			return ctx.setSession(token).getToken();
	}
}
