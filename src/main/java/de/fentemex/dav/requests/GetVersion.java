/*
 * Returns the version information supplied by the request context, passing ctx.getVersion()
 * straight through without any further processing.
 */
package de.fentemex.dav.requests;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.type.TypeReference;

import de.fentemex.edvj.VersionInfo;

public class GetVersion extends ClientRequest<VersionInfo>
{
	@Override
	@JsonIgnore
	public TypeReference<VersionInfo> getType()
	{
		return new TypeReference<VersionInfo>() {};
	}

	@Override
	public VersionInfo execute(ClientRequestContext ctx) throws Exception
	{
		return ctx.getVersion();
	}
}
