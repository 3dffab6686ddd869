/*
 * Logs out by clearing the context's login. It logs the event, sets the login to null and returns
 * no result.
 */
package de.fentemex.dav.requests;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.type.TypeReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Logout extends ClientRequest<Void> {

	private static final Logger LOGGER = LoggerFactory.getLogger(Logout.class.getName());
	
	@Override
	@JsonIgnore
	public TypeReference<Void> getType() {
		return new TypeReference<Void>() {};
	}

	@Override
	public Void execute(ClientRequestContext ctx) throws Exception {
		LOGGER.info("logging out");
		// Clearing the login leaves the session itself in place.
		ctx.setLogin(null);
		return null;
	}

}
