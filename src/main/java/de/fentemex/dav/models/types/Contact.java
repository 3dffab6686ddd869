package de.fentemex.dav.models.types;

/**
 * One way to reach a person, e.g. a phone number or an e-mail address.
 */
public class Contact {
    public ContactType type;

    public String value;

    public Contact(ContactType type, String value) {
        this.type = type;
        this.value = value;
    }

    /**
     * With the public fields, this no-argument constructor lets Jackson fill contacts from the
     * JSON list.
     */
    public Contact() {
    }
}
