/*
 * Returns the permission attribute set held by the request context, passing ctx.getPermissions()
 * straight through to the caller.
 */
package de.fentemex.dav.requests;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.type.TypeReference;

import de.fentemex.edvj.data.AttributeSet;

public class GetPermissions extends ClientRequest<AttributeSet> {

	@Override
	@JsonIgnore
	public TypeReference<AttributeSet> getType() {
		return new TypeReference<AttributeSet>() {};
	}

	@Override
	public AttributeSet execute(ClientRequestContext ctx) throws Exception {
		return ctx.getPermissions();
	}

}
