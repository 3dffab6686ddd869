package de.fentemex.dav.requests;

import de.fentemex.edvj.request.RequestException;

/**
 * Exception thrown when a login with invalid credentials was attempted.
 **/
public class LoginException extends RequestException {
	private static final long serialVersionUID = 1L;

	/**
	 * The message is a translation key, not display text.
	 */
	public LoginException() {
		super("errors.login_failed");
	}
}
