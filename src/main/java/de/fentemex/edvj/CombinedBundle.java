package de.fentemex.edvj;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.ResourceBundle;

/**
 * Eine ResourceBundle, die Texte aus mehreren Bundles laden kann. Die Reihenfolge, in der die Bundles an den Konstruktor
 * {@link #CombinedBundle(java.util.List)} übergeben werden, entscheidet darüber, welcher Text verwendet wird, falls ein
 * Schlüssel in mehreren Bundles definiert ist.
 */
public class CombinedBundle extends ResourceBundle {
	/**
	 * Copied in the constructor, so later changes to the caller's list do not change the lookup
	 * order.
	 */
	private List<ResourceBundle> bundles;

	/**
	 * @param bundles Eine priorisierte Liste von Bundles.
	 */
	public CombinedBundle(List<ResourceBundle> bundles) {
		this.bundles = new ArrayList<>(bundles);
	}

	@Override
	public Enumeration<String> getKeys() {
		ArrayList<String> res = new ArrayList<>();
		for (var b : bundles) {
			// Keys defined in several bundles appear once per bundle, so the enumeration can hold
			// duplicates.
			b.getKeys().asIterator().forEachRemaining(s -> res.add(s));
		}
		return Collections.enumeration(res);
	}

	@Override
	protected Object handleGetObject(String key) {
		for (var b : bundles) {
			// The first bundle in the list that has the key wins; later bundles only fill gaps.
			if (b.containsKey(key)) return b.getObject(key);
		}
		return null;
	}
}
