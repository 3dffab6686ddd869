/*
 * Pairs the expected product number with the key length used for decoding.
 */
package de.fentemex.products;

public class ProductId {
	private int length;
	private long id;

	public ProductId(int length, long id) {
		this.length = length;
		this.id = id;
	}

	public int getLength() {
		return length;
	}

	public long getId() {
		return id;
	}
}
