/*
 * Wraps one row of the table described by Document.DOCUMENT as a mutable jOOQ record with 29
 * values, reached by position 0 through 28. Each typed setter writes its slot through set(index,
 * value). Each getter reads the same slot back through get(index) and casts it, so these index
 * pairs must stay in step with the column order of Document.DOCUMENT. Because the base class is
 * UpdatableRecordImpl, a record attached to a configuration can be stored, refreshed or deleted by
 * its primary key, which key() exposes as a one-value record.
 */
package de.fentemex.dav.jooq.tables.records;

import de.fentemex.dav.jooq.tables.Document;

import java.math.BigDecimal;
import java.time.LocalDate;

import org.jooq.Record1;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * Warnings are suppressed for the whole class because every getter casts the untyped result of
 * get(index) and key() uses a raw Record1.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class DocumentRecord extends UpdatableRecordImpl<DocumentRecord> {

    // jOOQ records are serializable through their base classes, and this pins the stream version
    // id of this subclass.
    private static final long serialVersionUID = 1L;

    // Slot 0; in jOOQ, set also flags the value as changed, so a later store includes it, even
    // when the value is null.
    public void setId(Long value) {
        set(0, value);
    }

    public Long getId() {
        // The cast holds only while position 0 of the table is typed as Long; a mismatch fails
        // here at runtime with ClassCastException, not at compile time.
        return (Long) get(0);
    }

    public void setNumber(String value) {
        set(1, value);
    }

    public String getNumber() {
        return (String) get(1);
    }

    public void setType(String value) {
        set(2, value);
    }

    public String getType() {
        return (String) get(2);
    }

    public void setState(String value) {
        set(3, value);
    }

    public String getState() {
        return (String) get(3);
    }

    public void setDate(LocalDate value) {
        set(4, value);
    }

    public LocalDate getDate() {
        return (LocalDate) get(4);
    }

    // The due date sits right after the document date (slot 4), both as LocalDate, so no time of
    // day or zone is kept.
    public void setDueDate(LocalDate value) {
        set(5, value);
    }

    public LocalDate getDueDate() {
        return (LocalDate) get(5);
    }

    public void setServiceType(String value) {
        set(6, value);
    }

    public String getServiceType() {
        return (String) get(6);
    }

    public void setServiceDate1(LocalDate value) {
        set(7, value);
    }

    public LocalDate getServiceDate1() {
        return (LocalDate) get(7);
    }

    public void setServiceDate2(LocalDate value) {
        set(8, value);
    }

    public LocalDate getServiceDate2() {
        return (LocalDate) get(8);
    }

    public void setUserId(Long value) {
        set(9, value);
    }

    public Long getUserId() {
        return (Long) get(9);
    }

    public void setCustomerId(Long value) {
        set(10, value);
    }

    public Long getCustomerId() {
        return (Long) get(10);
    }

    public void setVendorId(Long value) {
        set(11, value);
    }

    public Long getVendorId() {
        return (Long) get(11);
    }

    public void setSalutation(String value) {
        set(12, value);
    }

    public String getSalutation() {
        return (String) get(12);
    }

    public void setPrefix(String value) {
        set(13, value);
    }

    public String getPrefix() {
        return (String) get(13);
    }

    public void setFirstName(String value) {
        set(14, value);
    }

    public String getFirstName() {
        return (String) get(14);
    }

    public void setLastName(String value) {
        set(15, value);
    }

    public String getLastName() {
        return (String) get(15);
    }

    public void setCompany(String value) {
        set(16, value);
    }

    public String getCompany() {
        return (String) get(16);
    }

    public void setAddress1(String value) {
        set(17, value);
    }

    public String getAddress1() {
        return (String) get(17);
    }

    public void setAddress2(String value) {
        set(18, value);
    }

    public String getAddress2() {
        return (String) get(18);
    }

    public void setCountry(String value) {
        set(19, value);
    }

    public String getCountry() {
        return (String) get(19);
    }

    public void setReferenceNumber(String value) {
        set(20, value);
    }

    public String getReferenceNumber() {
        return (String) get(20);
    }

    public void setText(String value) {
        set(21, value);
    }

    public String getText() {
        return (String) get(21);
    }

    public void setTaxation(String value) {
        set(22, value);
    }

    public String getTaxation() {
        return (String) get(22);
    }

    // The three price slots 23 to 25 use BigDecimal, so amounts keep the scale they were given
    // instead of going through binary floating point.
    public void setPartialPrice(BigDecimal value) {
        set(23, value);
    }

    public BigDecimal getPartialPrice() {
        return (BigDecimal) get(23);
    }

    public void setTotalPrice(BigDecimal value) {
        set(24, value);
    }

    public BigDecimal getTotalPrice() {
        return (BigDecimal) get(24);
    }

    public void setRemainingPrice(BigDecimal value) {
        set(25, value);
    }

    public BigDecimal getRemainingPrice() {
        return (BigDecimal) get(25);
    }

    public void setAttachmentId(Long value) {
        set(26, value);
    }

    public Long getAttachmentId() {
        return (Long) get(26);
    }

    public void setHeadlessAttachmentId(Long value) {
        set(27, value);
    }

    public Long getHeadlessAttachmentId() {
        return (Long) get(27);
    }

    // Printed is held as a Long in slot 28, not as a boolean, so callers get whatever number is
    // stored, or null.
    public void setPrinted(Long value) {
        set(28, value);
    }

    public Long getPrinted() {
        return (Long) get(28);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record1<Long> key() {
        // The raw cast narrows the generic key to Record1<Long>, which is correct only while the
        // table's primary key is exactly one Long column.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached DocumentRecord
     */
    public DocumentRecord() {
        // Detached means no configuration is attached, so store, update or delete need the record
        // to be attached first, for example by creating it through a DSLContext.
        super(Document.DOCUMENT);
    }

    /**
     * Create a detached, initialised DocumentRecord
     */
    public DocumentRecord(Long id, String number, String type, String state, LocalDate date, LocalDate dueDate, String serviceType, LocalDate serviceDate1, LocalDate serviceDate2, Long userId, Long customerId, Long vendorId, String salutation, String prefix, String firstName, String lastName, String company, String address1, String address2, String country, String referenceNumber, String text, String taxation, BigDecimal partialPrice, BigDecimal totalPrice, BigDecimal remainingPrice, Long attachmentId, Long headlessAttachmentId, Long printed) {
        // The table is bound before any setter runs, because set(index, value) resolves each index
        // against that table's fields.
        super(Document.DOCUMENT);

        // Setters run in slot order 0 to 28; since each one flags its field as changed, an insert
        // from this record writes all 29 columns, nulls included, rather than leaving any to
        // database defaults.
        setId(id);
        setNumber(number);
        setType(type);
        setState(state);
        setDate(date);
        setDueDate(dueDate);
        setServiceType(serviceType);
        setServiceDate1(serviceDate1);
        setServiceDate2(serviceDate2);
        setUserId(userId);
        setCustomerId(customerId);
        setVendorId(vendorId);
        setSalutation(salutation);
        setPrefix(prefix);
        setFirstName(firstName);
        setLastName(lastName);
        setCompany(company);
        setAddress1(address1);
        setAddress2(address2);
        setCountry(country);
        setReferenceNumber(referenceNumber);
        setText(text);
        setTaxation(taxation);
        setPartialPrice(partialPrice);
        setTotalPrice(totalPrice);
        setRemainingPrice(remainingPrice);
        setAttachmentId(attachmentId);
        setHeadlessAttachmentId(headlessAttachmentId);
        setPrinted(printed);
    }
}
