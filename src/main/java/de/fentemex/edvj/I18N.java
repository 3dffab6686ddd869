package de.fentemex.edvj;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoField;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;
import java.util.stream.Collectors;

/**
 * Lokalisierung für Text und andere Inhalte, die in verschiedenen Sprachen und Ländern unterschiedlich dargestellt
 * werden müssen.
 *
 * Textbausteine in verschiedenen Sprachen werden über die Funktion {@link #getBundle()} geladen. Als Basis dient
 * {@link ResourceBundle#getBundle(String)}. Basiswert für {@link #addBundle(String)} ist <code>de.fentemex.edvj.messages</code>.
 *
 * Datums- und Zahlenangaben unterscheiden sich in unterschiedlichen Sprach- und Regionskonfigurationen. Es sollten
 * für Datumsangaben, Uhrzeiten und Zahlen also immer die entsprechenden Lokalisierungsfunktionen verwendet werden.
 *
 * Die Standardbasiskonfiguration ist wie folgt:
 *
 * <pre>
 *     setDateFormat("yyyy-MM-dd");
 *     setYearFormat("yyyy");
 *     setYearMonthFormat("yyyy-MM");
 *     setDateTimeFormat("yyyy-MM-dd HH:mm:ss");
 *     setDecimalFormat(new DecimalFormat());
 * </pre>
 */
public class I18N {
	/**
	 * Registration order: later names get priority because getBundle reverses this list.
	 */
	private static List<String> bundle_names = new ArrayList<>();

	private static DateTimeFormatter fmt_date;
	private static DateTimeFormatter fmt_date_y;
	private static DateTimeFormatter fmt_date_ym;
	private static DateTimeFormatter fmt_datetime;
	private static DecimalFormat fmt_decimal;

	static {
		// Base Resource Bundle
		bundle_names.add("de.fentemex.edvj.messages");

		// The defaults must be set in this static block, because every format method dereferences
		// its formatter without a null check.
		setDateFormat("yyyy-MM-dd");
		setYearFormat("yyyy");
		setYearMonthFormat("yyyy-MM");
		setDateTimeFormat("yyyy-MM-dd HH:mm:ss");
		// Goes through setDecimalFormat so that parsing is switched to BigDecimal for the default
		// formatter too.
		setDecimalFormat(new DecimalFormat());
	}

	/**
	 * Registriert einen {@link ResourceBundle}-Textidentifikator als Textlieferanten. Hiermit lassen sich weitere
	 * Textprovider definieren. Die Liste hier ist die Grundlage für die Funktion {@link #getBundle()}.
	 *
	 * @param name Ein Textidentifikator, der als {@link ResourceBundle#getBundle(String)}-Argument dient.
	 */
	public static void addBundle(String name) {
		// Not synchronized; a name added later overrides keys of all earlier ones, including the
		// base bundle.
		bundle_names.add(name);
	}

	/**
	 * @return Alle definierten Textprovider als ResourceBundle. Die Funktion verwendet ein {@link CombinedBundle} zum
	 *   Kombinieren der Texte.
	 */
	public static ResourceBundle getBundle() {
		// Bundles are loaded again on every call with the default locale, so a missing name throws
		// MissingResourceException here rather than in addBundle.
		var bundles = new ArrayList<ResourceBundle>(bundle_names.stream().map(n -> ResourceBundle.getBundle(n)).collect(Collectors.toList()));
		// Reversed so that the most recently added bundle comes first and overrides the base texts
		// in CombinedBundle.
		Collections.reverse(bundles);
		return new CombinedBundle(bundles);
	}

	/**
	 * Für {@link #formatDate(LocalDate)} und {@link #parseDate(String)}. Siehe auch die Funktionen der Klasse
	 * {@link DateTimeFormatterBuilder}.
	 */
	public static void setDateFormat(DateTimeFormatter fmt_date) {
		I18N.fmt_date = fmt_date;
	}

	/**
	 * Für {@link #formatDate(LocalDate)} und {@link #parseDate(String)}. Siehe für mögliche Pattern auch
	 * {@link DateTimeFormatterBuilder#appendPattern(java.lang.String)}.
	 */
	public static void setDateFormat(String pattern) {
		// Without parse defaults, the pattern must contain year, month and day, or LocalDate.from
		// fails when parsing.
		setDateFormat(new DateTimeFormatterBuilder().appendPattern(pattern).toFormatter());
	}

	/**
	 * Für {@link #formatDate(LocalDate)} und {@link #parseDate(String)}. Siehe auch die Funktionen der Klasse
	 * {@link DateTimeFormatterBuilder}.
	 */
	public static DateTimeFormatter getDateFormat() {
		return fmt_date;
	}

	/**
	 * @param date Datum. Darf nicht null sein.
	 * @return Formatiertes Datum.
	 */
	public static String formatDate(LocalDate date) {
		return fmt_date.format(date);
	}

	/**
	 * @param date Datum oder null.
	 * @param empty Rückgabewert falls <code>date == null</code>.
	 * @return Formatiertes Datum.
	 */
	public static String formatDate(LocalDate date, String empty) {
		return date == null ? empty : fmt_date.format(date);
	}

	/**
	 * @param str Fomatiertes Datum.
	 * @return Datum, wenn Eingabestring korrekt formatiert ist.
	 * @throws DateTimeParseException Wenn Eingabe nicht korrekt ist.
	 */
	public static LocalDate parseDate(String str) throws DateTimeParseException {
		// The parse can succeed while LocalDate.from still throws, for example a pattern without a
		// day field; DateTimeException is then not caught by tryParseDate.
		return LocalDate.from(fmt_date.parse(str));
	}

	/**
	 * @param str Fomatiertes Datum.
	 * @return Datum, wenn Eingabestring korrekt formatiert ist. Ansonsten null.
	 */
	public static LocalDate tryParseDate(String str) {
		try {
			return parseDate(str);
		}
		catch (DateTimeParseException ex) {
			return null;
		}
	}

	/**
	 * Für {@link #formatYear(LocalDate)} und {@link #parseYear(String)}. Siehe auch die Funktionen der Klasse
	 * {@link DateTimeFormatterBuilder}. Standardformat ist <code>yyyy</code> mit default day 1 und month 1.
	 */
	public static void setYearFormat(DateTimeFormatter fmt_date_y) {
		I18N.fmt_date_y = fmt_date_y;
	}

	/**
	 * Für {@link #formatYear(LocalDate)} und {@link #parseYear(String)}. Dieselbe Funktion wie
	 * {@link #setYearFormat(java.time.format.DateTimeFormatter)}, aber mit einem Pattern-String.
	 */
	public static void setYearFormat(String pattern) {
		// The defaults fill day and month when parsing, so "2023" becomes 2023-01-01. When
		// formatting they have no effect, and the date keeps its day and month.
		setYearFormat(new DateTimeFormatterBuilder()
			.appendPattern(pattern)
			.parseDefaulting(ChronoField.DAY_OF_MONTH, 1)
			.parseDefaulting(ChronoField.MONTH_OF_YEAR, 1)
			.toFormatter());
	}

	/**
	 * Für {@link #formatYear(LocalDate)} und {@link #parseYear(String)}. Siehe auch die Funktionen der Klasse
	 * {@link DateTimeFormatterBuilder}.
	 */
	public static DateTimeFormatter getYearFormat() {
		return fmt_date_y;
	}

	/**
	 * @param date Datum. Darf nicht null sein. Tag- und Monatsangaben in <code>date</code> werden ignoriert.
	 * @return Formatiertes Datum.
	 */
	public static String formatYear(LocalDate date) {
		return fmt_date_y.format(date);
	}

	/**
	 * @param date Datum oder null.
	 * @param empty Rückgabewert falls <code>date == null</code>.
	 * @return Formatiertes Datum.
	 */
	public static String formatYear(LocalDate date, String empty) {
		return date == null ? empty : fmt_date_y.format(date);
	}

	/**
	 * @param str Fomatiertes Datum. Fehlende Monats- und Tagesangaben werden als Monat und Tag 1 gesetzt.
	 * @return Datum, wenn Eingabestring korrekt formatiert ist.
	 * @throws DateTimeParseException Wenn Eingabe nicht korrekt ist.
	 */
	public static LocalDate parseYear(String str) throws DateTimeParseException {
		return LocalDate.from(fmt_date_y.parse(str));
	}

	/**
	 * @param str Fomatiertes Datum. Fehlende Monats- und Tagesangaben werden als Monat und Tag 1 gesetzt.
	 * @return Datum, wenn Eingabestring korrekt formatiert ist. Ansonsten null.
	 */
	public static LocalDate tryParseYear(String str) {
		try {
			return parseYear(str);
		}
		catch (DateTimeParseException ex) {
			return null;
		}
	}

	/**
	 * Für {@link #formatYearMonth(LocalDate)} und {@link #parseYearMonth(String)}. Siehe auch die Funktionen der Klasse
	 * {@link DateTimeFormatterBuilder}. Standardformat ist <code>yyyy-MM</code> mit default day 1.
	 */
	public static void setYearMonthFormat(DateTimeFormatter fmt_date_ym) {
		I18N.fmt_date_ym = fmt_date_ym;
	}

	/**
	 * Für {@link #formatYearMonth(LocalDate)} und {@link #parseYearMonth(String)}. Dieselbe Funktion wie
	 * {@link #setYearMonthFormat(java.time.format.DateTimeFormatter)}, aber mit einem Pattern-String.
	 */
	public static void setYearMonthFormat(String pattern) {
		// Only the day is defaulted, so "2023-05" parses to 2023-05-01; a pattern without a month
		// fails in LocalDate.from.
		setYearMonthFormat(new DateTimeFormatterBuilder()
			.appendPattern(pattern)
			.parseDefaulting(ChronoField.DAY_OF_MONTH, 1)
			.toFormatter());
	}

	/**
	 * Für {@link #formatYearMonth(LocalDate)} und {@link #parseYearMonth(String)}. Siehe auch die Funktionen der Klasse
	 * {@link DateTimeFormatterBuilder}.
	 */
	public static DateTimeFormatter getYearMonthFormat() {
		return fmt_date_ym;
	}

	/**
	 * @param date Datum. Darf nicht null sein. Tagesangaben in <code>date</code> werden ignoriert.
	 * @return Formatiertes Datum.
	 */
	public static String formatYearMonth(LocalDate date) {
		return fmt_date_ym.format(date);
	}

	/**
	 * @param date Datum oder null.
	 * @param empty Rückgabewert falls <code>date == null</code>.
	 * @return Formatiertes Datum.
	 */
	public static String formatYearMonth(LocalDate date, String empty) {
		return date == null ? empty : fmt_date_ym.format(date);
	}

	/**
	 * @param str Fomatiertes Datum. Fehlende Tagesangaben werden als Tag 1 gesetzt.
	 * @return Datum, wenn Eingabestring korrekt formatiert ist.
	 * @throws DateTimeParseException Wenn Eingabe nicht korrekt ist.
	 */
	public static LocalDate parseYearMonth(String str) throws DateTimeParseException {
		return LocalDate.from(fmt_date_ym.parse(str));
	}

	/**
	 * @param str Fomatiertes Datum. Fehlende Tagesangaben werden als Tag 1 gesetzt.
	 * @return Datum, wenn Eingabestring korrekt formatiert ist. Ansonsten null.
	 */
	public static LocalDate tryParseYearMonth(String str) {
		try {
			return parseYearMonth(str);
		}
		catch (DateTimeParseException ex) {
			return null;
		}
	}

	/**
	 * Für {@link #formatDateTime(LocalDateTime)} und {@link #parseDateTime(String)}. Siehe auch die Funktionen der Klasse
	 * {@link DateTimeFormatterBuilder}.
	 */
	public static void setDateTimeFormat(DateTimeFormatter fmt_datetime) {
		I18N.fmt_datetime = fmt_datetime;
	}

	/**
	 * Für {@link #formatDateTime(LocalDateTime)} und {@link #parseDateTime(String)}. Dieselbe Funktion wie
	 * {@link #setDateTimeFormat(java.time.format.DateTimeFormatter)}, aber mit einem Pattern-String.
	 */
	public static void setDateTimeFormat(String pattern) {
		setDateTimeFormat(new DateTimeFormatterBuilder().appendPattern(pattern).toFormatter());
	}

	/**
	 * Für {@link #formatDateTime(LocalDateTime)} und {@link #parseDateTime(String)}. Siehe auch die Funktionen der Klasse
	 * {@link DateTimeFormatterBuilder}.
	 */
	public static DateTimeFormatter getDateTimeFormat() {
		return fmt_datetime;
	}

	/**
	 * @param date Datum. Darf nicht null sein.
	 * @return Formatiertes Datum.
	 */
	public static String formatDateTime(LocalDateTime date) {
		return fmt_datetime.format(date);
	}

	/**
	 * @param date Datum oder null.
	 * @param empty Rückgabewert falls <code>date == null</code>.
	 * @return Formatiertes Datum.
	 */
	public static String formatDateTime(LocalDateTime date, String empty) {
		return date == null ? empty : fmt_datetime.format(date);
	}

	/**
	 * @param str Fomatiertes Datum und Uhrzeit.
	 * @return Datum, wenn Eingabestring korrekt formatiert ist.
	 * @throws DateTimeParseException Wenn Eingeabe nicht korrekt ist.
	 */
	public static LocalDateTime parseDateTime(String str) throws DateTimeParseException {
		return LocalDateTime.from(fmt_datetime.parse(str));
	}

	/**
	 * @param str Fomatiertes Datum und Uhrzeit.
	 * @return Datum, wenn Eingabestring korrekt formatiert ist. Ansonsten null.
	 */
	public static LocalDateTime tryParseDateTime(String str) {
		try {
			return parseDateTime(str);
		}
		catch (DateTimeParseException ex) {
			return null;
		}
	}

	/**
	 * Für {@link #formatDecimal(BigDecimal)} und {@link #parseDecimal(String)}. Siehe auch die Funktionen der Klasse
	 * {@link DecimalFormat}. Der Formatter wird so konfiguriert, dass {@link DecimalFormat#parse(java.lang.String)}
	 * einen {@link BigDecimal}-Wert zurückliefert (siehe {@link DecimalFormat#setParseBigDecimal(boolean)}).
	 */
	public static void setDecimalFormat(DecimalFormat fmt_decimal) {
		// This changes the caller's formatter object itself, and every later parse returns
		// BigDecimal, which the casts in parseDecimal depend on.
		fmt_decimal.setParseBigDecimal(true);
		I18N.fmt_decimal = fmt_decimal;
	}

	/**
	 * Für {@link #formatDecimal(BigDecimal)} und {@link #parseDecimal(String)}. Siehe auch die Funktionen der Klasse
	 * {@link DecimalFormat}.
	 */
	public static DecimalFormat getDecimalFormat() {
		return fmt_decimal;
	}

	/**
	 * @param dec Numerischer Wert. Darf nicht null sein.
	 * @return Formatierter Wert.
	 */
	public static String formatDecimal(BigDecimal dec) {
		return fmt_decimal.format(dec);
	}

	/**
	 * @param dec Numerischer Wert oder null.
	 * @param empty Rückgabewert falls <code>dec == null</code>.
	 * @return Formatierter Wert.
	 */
	public static String formatDecimal(BigDecimal dec, String empty) {
		return dec == null ? empty : fmt_decimal.format(dec);
	}

	/**
	 * @param str Fomatierte Zahl.
	 * @return Zahlenwert, wenn Eingabestring korrekt formatiert ist.
	 * @throws ParseException Wenn Eingeabe nicht korrekt ist.
	 */
	public static BigDecimal parseDecimal(String str) throws ParseException {
		// DecimalFormat.parse(String) stops at the first character it cannot use, so "12abc" gives
		// 12 without an error; a null str is not handled.
		return (BigDecimal) fmt_decimal.parse(str);
	}

	/**
	 * @param str Fomatierte Zahl.
	 * @return Zahlenwert, wenn Eingabestring korrekt formatiert ist. Ansonsten null.
	 */
	public static BigDecimal tryParseDecimal(String str) {
		try {
			// Parses directly rather than calling parseDecimal; a null str still throws.
			return (BigDecimal) fmt_decimal.parse(str);
		}
		catch (ParseException ex) {
			return null;
		}
	}
}
