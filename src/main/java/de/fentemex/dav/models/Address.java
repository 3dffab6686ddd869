/*
 * Address row of a customer or vendor, mapped column by column onto fields through MODEL, with
 * GUARD naming which columns may be updated. Two kinds of entry are possible: a person with a
 * salutation, first and last name, or a company entry without salutation or name parts. validate
 * enforces that split, and getDisplayString joins the non-empty parts into one line. The string
 * fields start empty rather than null because both methods call isEmpty on them directly.
 */
package de.fentemex.dav.models;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.models.types.Salutation;
import de.fentemex.edvj.data.ColumnFlag;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.data.model.DataObject;
import de.fentemex.edvj.data.model.DataQueryGuard;
import de.fentemex.edvj.data.model.ValidationException;
import de.fentemex.edvj.sql.SQLColumn;
import de.fentemex.edvj.sql.SQLConvertColumn;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class Address extends DataObject {
	/**
	 * Only the id column carries the PRIMARY flag, so rows are keyed by id alone; customer and
	 * vendor ids are plain columns.
	 */
	public static final SQLColumn<Long> COL_ID = new SQLColumn<>(Tables.ADDRESS.ID, ColumnFlag.PRIMARY);
	public static final SQLColumn<Long> COL_CUSTOMER_ID = new SQLColumn<>(Tables.ADDRESS.CUSTOMER_ID);
	public static final SQLColumn<Long> COL_VENDOR_ID = new SQLColumn<>(Tables.ADDRESS.VENDOR_ID);
	/**
	 * These columns convert between the Java type named first and the stored type named second,
	 * such as Boolean stored as Byte and the Salutation enum stored as String.
	 */
	public static final SQLConvertColumn<Boolean, Byte> COL_DEFAULT_ADDRESS = new SQLConvertColumn<>(Boolean.class, Tables.ADDRESS.DEFAULT_ADDRESS);
	public static final SQLConvertColumn<Boolean, Byte> COL_DEFAULT_SHIPPING_ADDRESS = new SQLConvertColumn<>(Boolean.class, Tables.ADDRESS.DEFAULT_SHIPPING_ADDRESS);
	public static final SQLConvertColumn<Salutation, String> COL_SALUTATION = new SQLConvertColumn<>(Salutation.class, Tables.ADDRESS.SALUTATION);
	public static final SQLColumn<String> COL_PREFIX = new SQLColumn<>(Tables.ADDRESS.PREFIX);
	public static final SQLColumn<String> COL_FIRST_NAME = new SQLColumn<>(Tables.ADDRESS.FIRST_NAME);
	public static final SQLColumn<String> COL_LAST_NAME = new SQLColumn<>(Tables.ADDRESS.LAST_NAME);
	public static final SQLColumn<String> COL_COMPANY = new SQLColumn<>(Tables.ADDRESS.COMPANY);
	public static final SQLColumn<String> COL_COUNTRY = new SQLColumn<>(Tables.ADDRESS.COUNTRY);
	public static final SQLColumn<String> COL_ADDRESS1 = new SQLColumn<>(Tables.ADDRESS.ADDRESS1);
	public static final SQLColumn<String> COL_ADDRESS2 = new SQLColumn<>(Tables.ADDRESS.ADDRESS2);

	/**
	 * Binds each column to its getter and setter; the inherited copyFrom and the persistence layer
	 * reach the fields only through these pairs, so a new field needs an entry here.
	 */
	public static final DataModel<Address> MODEL = new DataModel<Address>(Address.class)
		.with(Address.COL_ID, Address::getId, Address::setId)
		.with(Address.COL_CUSTOMER_ID, Address::getCustomerId, Address::setCustomerId)
		.with(Address.COL_VENDOR_ID, Address::getVendorId, Address::setVendorId)
		.with(Address.COL_DEFAULT_ADDRESS, Address::isDefaultAddress, Address::setDefaultAddress)
		.with(Address.COL_DEFAULT_SHIPPING_ADDRESS, Address::isDefaultShippingAddress, Address::setDefaultShippingAddress)
		.with(Address.COL_SALUTATION, Address::getSalutation, Address::setSalutation)
		.with(Address.COL_PREFIX, Address::getPrefix, Address::setPrefix)
		.with(Address.COL_FIRST_NAME, Address::getFirstName, Address::setFirstName)
		.with(Address.COL_LAST_NAME, Address::getLastName, Address::setLastName)
		.with(Address.COL_COMPANY, Address::getCompany, Address::setCompany)
		.with(Address.COL_COUNTRY, Address::getCountry, Address::setCountry)
		.with(Address.COL_ADDRESS1, Address::getAddress1, Address::setAddress1)
		.with(Address.COL_ADDRESS2, Address::getAddress2, Address::setAddress2);

	/**
	 * The id and owner ids are left out of the updatable list, so only the flags, name parts,
	 * company and address lines are named as changeable.
	 */
	public static final DataQueryGuard GUARD = new DataQueryGuard(Address.MODEL)
		.withScope(Address.MODEL.getName())
		.withUpdatableColumns(
			Address.COL_DEFAULT_ADDRESS,
			Address.COL_DEFAULT_SHIPPING_ADDRESS,
			Address.COL_SALUTATION,
			Address.COL_PREFIX,
			Address.COL_FIRST_NAME,
			Address.COL_LAST_NAME,
			Address.COL_COMPANY,
			Address.COL_COUNTRY,
			Address.COL_ADDRESS1,
			Address.COL_ADDRESS2);

	private Long id;
	private Long customerId;
	private Long vendorId;
	/**
	 * Both flags start false rather than null, so a new address is neither the default address nor
	 * the default shipping address until set.
	 */
	private Boolean defaultAddress = false;
	private Boolean defaultShippingAddress = false;
	private Salutation salutation;
	/**
	 * Name, company and address strings start empty because validate and getDisplayString call
	 * isEmpty on them and expect non-null values.
	 */
	private String prefix = "";
	private String firstName = "";
	private String lastName = "";
	private String company = "";
	/**
	 * Country defaults to the country code of the JVM's default locale, which is an empty string
	 * when that locale has no country; the display string then leaves it out.
	 */
	private String country = Locale.getDefault().getCountry();
	private String address1 = "";
	private String address2 = "";

	public Address() {}

	/**
	 * Copies another address through the inherited copyFrom, which works from the model returned
	 * by getModel.
	 */
	public Address(final Address obj) {
		copyFrom(obj);
	}

	/**
	 * Hands the base class this class's column mapping, used for copying and persistence.
	 */
	@Override
	protected DataModel<?> getModel() {
		return MODEL;
	}

	public Long getId() {
		return id;
	}

	public void setId(final Long id) {
		this.id = id;
	}

	public Long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(final Long customerId) {
		this.customerId = customerId;
	}

	public Long getVendorId() {
		return vendorId;
	}

	public void setVendorId(final Long vendorId) {
		this.vendorId = vendorId;
	}

	public Boolean isDefaultAddress() {
		return defaultAddress;
	}

	public void setDefaultAddress(final Boolean defaultAddress) {
		this.defaultAddress = defaultAddress;
	}

	public Boolean isDefaultShippingAddress() {
		return defaultShippingAddress;
	}

	public void setDefaultShippingAddress(final Boolean defaultShippingAddress) {
		this.defaultShippingAddress = defaultShippingAddress;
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

	public String getCountry() {
		return country;
	}

	public void setCountry(final String country) {
		this.country = country;
	}

	public String getAddress1() {
		return address1;
	}

	public void setAddress1(final String address1) {
		this.address1 = address1;
	}

	public String getAddress2() {
		return address2;
	}

	public void setAddress2(final String address2) {
		this.address2 = address2;
	}

	/**
	 * Accepts exactly two shapes: salutation with first and last name (prefix and company
	 * optional), or no salutation, no name parts and a non-empty company; any other combination
	 * throws ValidationException.
	 */
	public void validate() throws Exception {
		// A name part without a salutation fails first, with no message key.
		if(getSalutation() == null && (!getPrefix().isEmpty() || !getFirstName().isEmpty() || !getLastName().isEmpty())) {
			throw new ValidationException();
		}

		// With a salutation, both first and last name are required; the prefix may stay empty.
		if(getSalutation() != null && (getFirstName().isEmpty() || getLastName().isEmpty())) {
			throw new ValidationException("Address.errors.name_empty");
		}

		// Reached with no salutation only once all name parts are empty, so the company is then
		// the only identifying value.
		if(getSalutation() == null && getCompany().isEmpty()) {
			throw new ValidationException("Address.errors.salutation_or_company_required");
		}
	}

	/**
	 * Builds the name from the salutation's display name, prefix, first and last name, each
	 * skipped when empty.
	 */
	public String getDisplayString(final ResourceBundle bundle) {
		// company addresses may have no salutation
		var name = Stream.of(
			salutation == null ? "" : salutation.getDisplayName(bundle),
			prefix,
			firstName,
			lastName)
		.filter(s -> !s.isEmpty())
		.collect(Collectors.joining(" "));

		// Example: with salutation display name S, first name Anna, last name Berg, empty company,
		// address1 Main St 1, empty address2 and country DE, the result is "S Anna Berg / Main St
		// 1 / DE".
		return Stream.of(
			company,
			name,
			address1,
			address2,
			country)
		.filter(s -> !s.isEmpty())
		.collect(Collectors.joining(" / "));
	}
}
