/*
 * Maps one vendor record to an object built on Person. None of the referenced accessors are
 * declared here, so they come from Person. MODEL binds the VENDOR columns to those accessors, and
 * GUARD, built over MODEL, lists the updatable columns. The two patterns describe an address
 * written with the house number last or first.
 */
package de.fentemex.dav.models;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.models.types.Salutation;
import de.fentemex.edvj.data.ColumnFlag;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.data.model.DataQueryGuard;
import de.fentemex.edvj.sql.SQLColumn;
import de.fentemex.edvj.sql.SQLConvertColumn;

import java.util.regex.Pattern;

import org.jooq.JSON;

public class Vendor extends Person {

	/**
	 * Matches some text, a space, then digits at the end, such as "abc 12". REGEX_ADDRESS2 takes
	 * the reverse order, digits first, as in "12 abc".
	 */
	public static final Pattern REGEX_ADDRESS1 = Pattern.compile(".+ [0-9]+");
	public static final Pattern REGEX_ADDRESS2 = Pattern.compile("[0-9]+ .+");

	public static final SQLColumn<Long> COL_ID = new SQLColumn<>(Tables.VENDOR.ID, ColumnFlag.PRIMARY);
	public static final SQLColumn<String> COL_NUMBER = new SQLColumn<>(Tables.VENDOR.NUMBER);
	/**
	 * The salutation is a Salutation value in the object but a String in the column.
	 */
	public static final SQLConvertColumn<Salutation, String> COL_SALUTATION = new SQLConvertColumn<>(Salutation.class,
			Tables.VENDOR.SALUTATION);
	public static final SQLColumn<String> COL_PREFIX = new SQLColumn<>(Tables.VENDOR.PREFIX);
	public static final SQLColumn<String> COL_FIRST_NAME = new SQLColumn<>(Tables.VENDOR.FIRST_NAME);
	public static final SQLColumn<String> COL_LAST_NAME = new SQLColumn<>(Tables.VENDOR.LAST_NAME);
	public static final SQLColumn<String> COL_COMPANY = new SQLColumn<>(Tables.VENDOR.COMPANY);
	/**
	 * The object holds contact data as a String, while the column stores it as jOOQ JSON.
	 */
	public static final SQLConvertColumn<String, JSON> COL_CONTACT = new SQLConvertColumn<>(String.class, Tables.VENDOR.CONTACT);

	public static final DataModel<Vendor> MODEL = new DataModel<>(Vendor.class)
			.with(COL_ID, Vendor::getId, Vendor::setId)
			.with(COL_NUMBER, Vendor::getNumber, Vendor::setNumber)
			.with(COL_SALUTATION, Vendor::getSalutation, Vendor::setSalutation)
			.with(COL_PREFIX, Vendor::getPrefix, Vendor::setPrefix)
			.with(COL_FIRST_NAME, Vendor::getFirstName, Vendor::setFirstName)
			.with(COL_LAST_NAME, Vendor::getLastName, Vendor::setLastName)
			.with(COL_COMPANY, Vendor::getCompany, Vendor::setCompany)
			.with(COL_CONTACT, Vendor::getContact, Vendor::setContact);

	/**
	 * The id and the number are left out, so an update changes only the name parts, the company
	 * and the contact data.
	 */
	public static final DataQueryGuard GUARD = new DataQueryGuard(MODEL)
			.withUpdatableColumns(COL_SALUTATION, COL_PREFIX, COL_FIRST_NAME, COL_LAST_NAME, COL_COMPANY, COL_CONTACT);

	public Vendor() {

	}

	public Vendor(Vendor obj) {

		copyFrom(obj);

	}

	@Override
	protected DataModel<?> getModel() {
		return MODEL;
	}

}
