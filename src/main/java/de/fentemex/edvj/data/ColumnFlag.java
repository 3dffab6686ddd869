package de.fentemex.edvj.data;

/**
 * Only PRIMARY exists; the DataColumn constructor switch must handle each new value, or the new
 * flag is silently ignored.
 */
public enum ColumnFlag {
	/** Kennzeichnet die Spalte als Primärschlüssel. */
	PRIMARY,
}
