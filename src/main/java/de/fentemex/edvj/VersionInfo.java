package de.fentemex.edvj;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Name, Titel und Version eines Programms. Wird als JSON übertragen.
 */
public class VersionInfo {
	/**
	 * Fixed property names keep the JSON keys stable even if fields are renamed. With no setters,
	 * Jackson fills the private fields directly.
	 */
	@JsonProperty("name")
	private String name;
	@JsonProperty("title")
	private String title;
	@JsonProperty("version")
	private String version;

	/**
	 * Used by Jackson during deserialization.
	 */
	private VersionInfo() { }

	/**
	 * @param name Technischer Name
	 * @param title Anzeigename
	 * @param version Versionsnummer
	 */
	public VersionInfo(String name, String title, String version) {
		this.name = name;
		this.title = title;
		this.version = version;
	}

	public String getName() {
		return name;
	}

	public String getTitle() {
		return title;
	}

	public String getVersion() {
		return version;
	}
}
