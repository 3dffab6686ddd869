package de.fentemex.dav.models;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;

import de.fentemex.dav.models.types.Contact;
import de.fentemex.dav.models.types.Salutation;
import de.fentemex.edvj.data.model.DataObject;
import de.fentemex.edvj.data.model.ValidationException;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Common fields of customers and vendors; the subclasses supply columns, MODEL and guard. Text
 * fields default to empty strings, and the contact list is kept as a JSON array string.
 */
public abstract class Person extends DataObject {

	private Long id;
	private String number;
	private Salutation salutation;
	private String prefix = "";
	private String firstName = "";
	private String lastName = "";
	private String company = "";
	/**
	 * Starts as an empty JSON array so getContactList on a new person yields an empty list.
	 */
	private String contact = "[]";

	public Long getId() {
		return id;
	}

	public void setId(final Long id) {
		this.id = id;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(final String number) {
		this.number = number;
	}

	public Salutation getSalutation() {
		return salutation;
	}

	public void setSalutation(final Salutation salutation) {
		this.salutation = salutation;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(final String prefix) {
		this.prefix = prefix;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(final String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(final String lastName) {
		this.lastName = lastName;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(final String company) {
		this.company = company;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(final String contact) {
		this.contact = contact;
	}

	/**
	 * Returns null, not an empty list, when the stored JSON does not parse; the error is only
	 * printed.
	 */
	public List<Contact> getContactList() {
		try {
			// The anonymous TypeReference subclass keeps the element type, so Jackson builds
			// Contact objects rather than maps.
			return Models.MAPPER.readValue(contact, new TypeReference<ArrayList<Contact>>() {
			});
		} catch (JsonProcessingException e) {
			e.printStackTrace();
			return null;
		}
	}

	public void setContactList(final List<Contact> contacts) {
		try {
			// A null list is written as the JSON text null, which getContactList reads back as
			// null.
			this.contact = Models.MAPPER.writeValueAsString(contacts);
		} catch (JsonProcessingException e) {
			e.printStackTrace();
			// On a write failure the stored string becomes null, not "[]".
			this.contact = null;
		}
	}

	public String getDisplayName(final ResourceBundle bundle) {
		return getDisplayName(bundle, salutation, prefix, firstName, lastName, company);
	}

	/**
	 * Joins company and name with " / ", skipping empty parts; for example company "ACME" and name
	 * "Mr John Doe" give "ACME / Mr John Doe", a person without company gives "Mr John Doe".
	 */
	public static String getDisplayName(final ResourceBundle bundle, final Salutation salutation, final String prefix, final String firstName, final String lastName, final String company) {
		// company persons may have no salutation
		var name = Stream.of(
			salutation == null ? "" : salutation.getDisplayName(bundle),
			prefix,
			firstName,
			lastName)
		.filter(s -> !s.isEmpty())
		.collect(Collectors.joining(" "));

		// Prefix, names and company must not be null: the isEmpty filter would throw. With every
		// part empty the result is "".
		return Stream.of(
			company,
			name)
		.filter(s -> !s.isEmpty())
		.collect(Collectors.joining(" / "));
	}

	/**
	 * A person needs salutation, first and last name; a company may omit the salutation but then
	 * needs a company name.
	 */
	public void validate() throws Exception {
		// A prefix or name without a salutation is rejected with no message key.
		if(getSalutation() == null && (!getPrefix().isEmpty() || !getFirstName().isEmpty() || !getLastName().isEmpty())) {
			throw new ValidationException();
		}

		// With a salutation, both names are required even if a company is given.
		if(getSalutation() != null && (getFirstName().isEmpty() || getLastName().isEmpty())) {
			throw new ValidationException("Address.errors.name_empty");
		}

		// Reached only when prefix and names are all empty.
		if(getSalutation() == null && getCompany().isEmpty()) {
			throw new ValidationException("Address.errors.salutation_or_company_required");
		}
	}
}
