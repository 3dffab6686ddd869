package de.fentemex.edvj;

import java.util.ResourceBundle;

/**
 * Eine Exception, die über einen Namen identifiziert wird. Der Name ist zugleich der Textschlüssel, unter dem
 * {@link I18N#getBundle()} die Meldung für den Nutzer liefert.
 */
public class NamedException extends Exception {
	private static final long serialVersionUID = 1L;

	private String name;

	/**
	 * @param name Name und Textschlüssel, z.B. <code>edvj.errors.bad_request</code>.
	 */
	public NamedException(String name) {
		// getMessage returns the raw key, while getLocalizedMessage returns the bundle text.
		super(name);
		this.name = name;
	}

	/**
	 * @param name Name und Textschlüssel.
	 * @param cause Ursache.
	 */
	public NamedException(String name, Throwable cause) {
		super(name, cause);
		this.name = name;
	}

	/**
	 * @return Name und Textschlüssel.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return Der Text zum Namen aus {@link I18N#getBundle()}, oder der Name selbst, wenn kein Bundle ihn kennt.
	 */
	@Override
	public String getLocalizedMessage() {
		// The fallback keeps toString() and stack traces working where the bundle lacks the key,
		// e.g. on a server that has not registered the client's bundles.
		ResourceBundle bundle = I18N.getBundle();
		// containsKey also searches the parent bundles. getString is only called once a key is
		// known, so a missing key never throws MissingResourceException.
		return bundle.containsKey(name) ? bundle.getString(name) : name;
	}
}
