/*
 * Checked activation failure with a fixed message name, optionally wrapping the cause that
 * triggered it.
 */
package de.fentemex.products;

import de.fentemex.edvj.NamedException;

public class ActivationException extends NamedException {
	private static final long serialVersionUID = 1L;

	public ActivationException() {
		super("exceptions.ActivationException");
	}

	public ActivationException(Throwable cause) {
		super("exceptions.ActivationException", cause);
	}
}
