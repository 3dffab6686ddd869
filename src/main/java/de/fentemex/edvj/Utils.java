package de.fentemex.edvj;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Sammlung von statischen Utility-Funktionalitäten, für die keine eigene Klasse nötig bzw. sinnvoll ist.
 */
public class Utils {
	/**
	 * Binary prefixes (factor 1024). The seven entries are enough for the largest long, which is
	 * just under 8 EiB.
	 */
	public static final String[] BYTES_UNITS = { "B", "KiB", "MiB", "GiB", "TiB", "PiB", "EiB" };

	/**
	 * @param list_old Die alte Werteliste. Darf nicht <code>null</code> sein.
	 * @param list_new Die aktuelle Werteliste. Darf nicht <code>null</code> sein.
	 * @return Eine neue Liste, die nur die Werte aus der aktuellen Liste enthält, die sich geändert haben. Objekte
	 *   in den Listen gelten als verschieden, wenn
	 *   {@link Object#equals(java.lang.Object) list_old.get(i).equals(list_new.get(i))} <code>false</code> ergibt.
	 */
	public static <T> List<T> diff(List<T> list_old, List<T> list_new) {
		// The lists are compared by position, so they must have the same length.
		if (list_old.size() != list_new.size()) throw new IllegalArgumentException();

		var res = new ArrayList<T>();
		for (int i = 0; i < list_old.size(); i++) {
			var item_old = list_old.get(i);
			var item_new = list_new.get(i);
			// A null entry in list_old throws NullPointerException; only entries that changed from
			// list_new are returned, without their positions.
			if (!item_old.equals(item_new)) res.add(item_new);
		}
		return res;
	}

	/**
	 * Liest die Properties aus einer Konfigurationsdatei aus.
	 *
	 * @param path Pfad zur Konfigurationsdatei.
	 * @return Die Konfiguration.
	 * @throws IOException Wenn die Konfigurationsdatei nicht gelesen werden kann.
	 */
	public static Properties readConfig(Path path) throws IOException {
		var config = new Properties();
		try (BufferedReader reader = Files.newBufferedReader(path)) {
			config.load(reader);
		}
		return config;
	}

	/**
	 * Schreibt die Properties in eine Konfigurationsdatei.
	 *
	 * @param config Das Konfigobjekt.
	 * @param path Pfad zur Konfigurationsdatei.
	 * @param name Ein Kommentar, der vor die Konfigurationsdaten tritt (kann entfallen).
	 * @throws IOException Wenn die Konfigurationsdatei nicht geschrieben werden kann.
	 */
	public static void writeConfig(Properties config, Path path, String name) throws IOException {
		// Files.newOutputStream truncates an existing file or creates it.
		try (OutputStream output = Files.newOutputStream(path)) {
			config.store(output, name);
		}
	}

	public static String formatBytes(long size) {
		// Values below 1024, including negative ones, are printed without a space before the unit,
		// unlike the larger units.
		if (size < 1024) return size + BYTES_UNITS[0];

		int i = 1;
		// Divides until size is below 1 MiB of the current unit, so the last division by 1024
		// happens in the format call. Example: 1536 gives "1.500 KiB", 3 MiB gives "3.000 MiB".
		for (; size >= 1024*1024; i++) size /= 1024;
		// The fraction is in thousandths of the unit, truncated and not rounded.
		return String.format("%d.%03d %s", size / 1024, (size % 1024) * 1000 / 1024, BYTES_UNITS[i]);
	}
}
