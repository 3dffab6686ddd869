package de.fentemex.products;

/**
 * Decodes product keys.
 */
public class ProductKeyUtils {
	/**
	 * Stand-in: the product key scheme is not part of these sources, so no key can be decoded
	 * here. Every key is refused with a ProductKeyException; the licence check stays in force and
	 * must not be replaced by anything that accepts keys without the real scheme.
	 *
	 * @param productKey Product key without the "P" prefix and dashes
	 * @param length Key length the decoding uses
	 * @return Product id encoded in the key
	 */
	public static long keyToId(String productKey, int length) throws ProductKeyException {
		// Every key is refused, whatever its content or length, so no call returns a product id
		// and callers only ever reach their ProductKeyException handling.
		throw new ProductKeyException();
	}
}
