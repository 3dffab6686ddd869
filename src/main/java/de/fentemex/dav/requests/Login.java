/*
 * Authenticates a user inside a transaction and, on success, stores that user as the context's
 * login and returns it. Without a username and password, login works only when exactly one user
 * exists and that user has no password record. Otherwise, the username must match a user whose
 * stored password hash verifies. In both cases a locked user is rejected.
 */
package de.fentemex.dav.requests;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.type.TypeReference;

import de.fentemex.dav.Hashing;
import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.jooq.tables.records.UserAuthPasswordRecord;
import de.fentemex.dav.models.User;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Login extends ClientRequest<User> {

	private static final Logger LOGGER = LoggerFactory.getLogger(Login.class.getName());
	
	private String username;
	/**
	 * Kept as a char array and passed as such to Hashing.verifyPasswordHashEntry.
	 */
	private char[] password;
	
	private Login() {
	}
	
	public Login(String username, char[] password) {
		this.username = username;
		this.password = password;
	}

	@Override
	@JsonIgnore
	public TypeReference<User> getType() {
		return new TypeReference<User>() {};
	}

	@Override
	public User execute(ClientRequestContext ctx) throws Exception {
		try {
			return ctx.transactionResult(dsl -> {
				User user;
				List<User> users;
				UserAuthPasswordRecord auth;
				
				if (username == null && password == null) {
					// without credentials, only a single user without password may log in
					LOGGER.info("single-user login request");
					// Fetching at most two rows is enough to tell whether exactly one user exists;
					// zero or two rows fail.
					users = dsl.selectFrom(Tables.USER).limit(2).fetchInto(User.class);
					if (users.size() != 1) {
						throw new LoginException();
					}
					user = users.get(0);
					
					// The single user must have no password entry, or the credential-free login is
					// refused.
					auth = dsl.selectFrom(Tables.USER_AUTH_PASSWORD).where(Tables.USER_AUTH_PASSWORD.USER_ID.eq(user.getId())).fetchAny();
					if (auth != null) {
						throw new LoginException();
					}
				} else {
					LOGGER.info("login request: " + username);
					// An unknown username fails with the same LoginException as a wrong password.
					user = dsl.selectFrom(Tables.USER).where(User.COL_USERNAME.eq(dsl, username)).fetchAnyInto(User.class);
					if (user == null) {
						throw new LoginException();
					}

					auth = dsl.selectFrom(Tables.USER_AUTH_PASSWORD).where(Tables.USER_AUTH_PASSWORD.USER_ID.eq(user.getId())).fetchAny();
					// A user without a password entry cannot log in with credentials.
					if (auth == null) {
						throw new LoginException();
					}

					// The stored algorithm name is passed along with the hash, so each entry is
					// checked with the algorithm it was stored with.
					if (!Hashing.verifyPasswordHashEntry(auth.getPasswordAlgorithm(), auth.getPasswordHash(), password)) {
						throw new LoginException();
					}
				}
				// The lock check applies to both login paths.
				if (user.isLocked()) {
					throw new LoginException();
				}

				// The login is set only after every check has passed.
				ctx.setLogin(user);
				LOGGER.info("logged in as " + user.getUsername() + " (" + user.getId() + "; " + user.getName() + ")");
				return user;
			});
		} catch (Exception ex) {
			LOGGER.info("login failed");
			throw ex;
		}
	}
}
