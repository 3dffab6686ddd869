/*
 * Binds the CUSTOMER table to the fields inherited from Person and declares no fields of its own.
 * MODEL refers only to Person's getters and setters, and getModel returns it as this type's
 * mapping. GUARD lets six columns be updated, leaving out ID and NUMBER.
 */
package de.fentemex.dav.models;

import static de.fentemex.dav.jooq.Tables.CUSTOMER;
import de.fentemex.dav.models.types.Salutation;
import de.fentemex.edvj.data.ColumnFlag;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.data.model.DataQueryGuard;
import de.fentemex.edvj.sql.SQLColumn;
import de.fentemex.edvj.sql.SQLConvertColumn;

import java.util.regex.Pattern;

import org.jooq.JSON;

public class Customer extends de.fentemex.dav.models.Person {

    /**
     * As full matches, REGEX_ADDRESS1 fits text, a space, then trailing digits, such as "Main
     * Street 12". REGEX_ADDRESS2 fits the reverse, such as "12 Main Street". Both need at least
     * one character on each side of the space.
     */
    public static final Pattern REGEX_ADDRESS1 = Pattern.compile(".+ [0-9]+");
    public static final Pattern REGEX_ADDRESS2 = Pattern.compile("[0-9]+ .+");

    public static final SQLColumn<Long> COL_ID = new SQLColumn<>(CUSTOMER.ID, ColumnFlag.PRIMARY);
    public static final SQLColumn<String> COL_NUMBER = new SQLColumn<>(CUSTOMER.NUMBER);
    /**
     * Salutation is held as a String in the column. Contact is JSON in the table but a String on
     * the object.
     */
    public static final SQLConvertColumn<Salutation, String> COL_SALUTATION = new SQLConvertColumn<>(Salutation.class, CUSTOMER.SALUTATION);
    public static final SQLColumn<String> COL_PREFIX = new SQLColumn<>(CUSTOMER.PREFIX);
    public static final SQLColumn<String> COL_FIRST_NAME = new SQLColumn<>(CUSTOMER.FIRST_NAME);
    public static final SQLColumn<String> COL_LAST_NAME = new SQLColumn<>(CUSTOMER.LAST_NAME);
    public static final SQLColumn<String> COL_COMPANY = new SQLColumn<>(CUSTOMER.COMPANY);
    public static final SQLConvertColumn<String, JSON> COL_CONTACT = new SQLConvertColumn<>(String.class, CUSTOMER.CONTACT);
    /**
     * All accessors are Person's, so this mapping depends on Person keeping those getters and
     * setters.
     */
    public static final DataModel<Customer> MODEL = new DataModel<>(Customer.class)
            .with(COL_ID, Person::getId, Person::setId)
            .with(COL_NUMBER, Person::getNumber, Person::setNumber)
            .with(COL_SALUTATION, Person::getSalutation, Person::setSalutation)
            .with(COL_PREFIX, Person::getPrefix, Person::setPrefix)
            .with(COL_FIRST_NAME, Person::getFirstName, Person::setFirstName)
            .with(COL_LAST_NAME, Person::getLastName, Person::setLastName)
            .with(COL_COMPANY, Person::getCompany, Person::setCompany)
            .with(COL_CONTACT, Person::getContact, Person::setContact);
    public static final DataQueryGuard GUARD = new DataQueryGuard(MODEL)
            .withUpdatableColumns(COL_SALUTATION, COL_PREFIX, COL_FIRST_NAME, COL_LAST_NAME, COL_COMPANY, COL_CONTACT);

    public Customer() {
        // empty
    }

    public Customer(Customer obj) {
        this.copyFrom(obj);
    }

    @Override
    protected DataModel<?> getModel() {
        return MODEL;
    }

}
