/*
 * Raised when a product key decodes to a different product id.
 */
package de.fentemex.products;

public class ProductKeyException extends ActivationException {
	private static final long serialVersionUID = 1L;
}
