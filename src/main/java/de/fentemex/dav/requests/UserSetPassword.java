/*
 * Sets or clears a user's password login in one transaction. It looks up the user by id, deletes
 * every password-auth row for that id, and then, unless the password is null, inserts one row
 * holding the default algorithm and the hash of the given characters. A null password leaves the
 * user with no password entry. An unknown id throws RequestException before anything is deleted.
 */
package de.fentemex.dav.requests;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.type.TypeReference;

import de.fentemex.dav.Hashing;
import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.models.User;
import de.fentemex.edvj.request.RequestException;

public class UserSetPassword extends ClientRequest<Void>
{
	private long id;
	private char[] password;


	private UserSetPassword()
	{
	}

	public UserSetPassword(long id, char[] password)
	{
		this.id = id;
		this.password = password;
	}

	@Override
	@JsonIgnore
	public TypeReference<Void> getType()
	{
		return new TypeReference<Void>() { };
	}

	@Override
	public Void execute(ClientRequestContext ctx) throws Exception
	{
		return ctx.transactionResult(dsl ->
		{
			var user = dsl.selectFrom(Tables.USER).where(User.COL_ID.eq(dsl, id)).fetchAny();
			if (user == null) throw new RequestException();

			// Rows are removed before the insert so that any older entries for this user do not
			// survive next to the new one.
			dsl.deleteFrom(Tables.USER_AUTH_PASSWORD).where(Tables.USER_AUTH_PASSWORD.USER_ID.eq(id)).execute();

			if (password == null) return null;

			var algorithm = Hashing.getDefault();
			var hash = Hashing.generatePasswordHashEntry(algorithm, password);
			var auth = dsl.newRecord(Tables.USER_AUTH_PASSWORD);
			auth.setUserId(id);
			auth.setPasswordAlgorithm(algorithm);
			auth.setPasswordHash(hash);
			auth.insert();
			return null;
		});
	}
}
