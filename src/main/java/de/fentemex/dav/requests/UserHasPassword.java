/*
 * Reports whether the user with the given id has a password entry, using an existence query on the
 * password table.
 */
package de.fentemex.dav.requests;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.type.TypeReference;

import de.fentemex.dav.jooq.Tables;

import org.jooq.DSLContext;

public class UserHasPassword extends ClientRequest<Boolean>
{
	private long id;

	private UserHasPassword()
	{};

	public UserHasPassword(long id)
	{
		this.id = id;
	}

	@Override
	@JsonIgnore
	public TypeReference<Boolean> getType()
	{
		return new TypeReference<Boolean>()
		{
		};
	}

	@Override
	public Boolean execute(ClientRequestContext ctx) throws Exception
	{
		// Runs directly on the context's DSL, without transactionResult.
		DSLContext dsl = ctx.getDSLContext();
		// An id with no matching user also yields false.
		return dsl.fetchExists(dsl.selectFrom(Tables.USER_AUTH_PASSWORD).where(Tables.USER_AUTH_PASSWORD.USER_ID.eq(id)));
	}
}
