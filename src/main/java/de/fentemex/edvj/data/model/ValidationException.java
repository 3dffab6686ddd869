/*
 * Request error for invalid input; the no-argument form uses the key edvj.errors.validation, the
 * other a given name.
 */
package de.fentemex.edvj.data.model;

import de.fentemex.edvj.request.RequestException;

public class ValidationException extends RequestException {

	private static final long serialVersionUID = 1L;
	
	public ValidationException() {
		super("edvj.errors.validation");
	}
	
	public ValidationException(String name) {
		super(name);
	}

}
