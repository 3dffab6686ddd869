/*
 * Holds one row of the DocumentView.DOCUMENT_VIEW relation as a jOOQ record with 41 positional
 * values. Slots 0 to 28 carry the same names, types and order as DocumentRecord. Slots 29 to 40
 * add number, salutation, prefix, first name, last name and company, six for the customer and then
 * six for the vendor. Each getter and setter maps one name to one fixed index through get and set,
 * and the all-argument constructor fills every slot in that same order. The base is
 * TableRecordImpl, not UpdatableRecordImpl, so this record has no primary key and offers no
 * key-based update or delete the way DocumentRecord does.
 */
package de.fentemex.dav.jooq.tables.records;

import de.fentemex.dav.jooq.tables.DocumentView;

import java.math.BigDecimal;
import java.time.LocalDate;

import org.jooq.impl.TableRecordImpl;

/**
 * Same suppression as in DocumentRecord: each getter casts the untyped result of get(index).
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class DocumentViewRecord extends TableRecordImpl<DocumentViewRecord> {

    // Pins the serialization stream id of this record subclass, like the one in DocumentRecord.
    private static final long serialVersionUID = 1L;

    // Slot 0 holds the id here as it does in DocumentRecord, and the first 29 positions line up
    // one for one between the two record types.
    public void setId(Long value) {
        set(0, value);
    }

    public Long getId() {
        // The cast depends on position 0 of DocumentView.DOCUMENT_VIEW being a Long column; any
        // other type fails at runtime with ClassCastException.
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

    // customerId (slot 10) and vendorId (slot 11) are plain Long values; the customer and vendor
    // name fields further down have their own slots and are not derived from these ids by this
    // class.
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

    public void setPrinted(Long value) {
        set(28, value);
    }

    // Slot 28 closes the block shared with DocumentRecord; everything after it exists only in this
    // view record.
    public Long getPrinted() {
        return (Long) get(28);
    }

    // Slot 29 opens the customer block, which runs to 34 in the order number, salutation, prefix,
    // first name, last name, company.
    public void setCustomerNumber(String value) {
        set(29, value);
    }

    public String getCustomerNumber() {
        return (String) get(29);
    }

    public void setCustomerSalutation(String value) {
        set(30, value);
    }

    public String getCustomerSalutation() {
        return (String) get(30);
    }

    public void setCustomerPrefix(String value) {
        set(31, value);
    }

    public String getCustomerPrefix() {
        return (String) get(31);
    }

    public void setCustomerFirstName(String value) {
        set(32, value);
    }

    public String getCustomerFirstName() {
        return (String) get(32);
    }

    public void setCustomerLastName(String value) {
        set(33, value);
    }

    // Customer last name is slot 33, offset 4 from the start of its block; the vendor block uses
    // the same offset, giving slot 39.
    public String getCustomerLastName() {
        return (String) get(33);
    }

    public void setCustomerCompany(String value) {
        set(34, value);
    }

    public String getCustomerCompany() {
        return (String) get(34);
    }

    // Slot 35 opens the vendor block (35 to 40), which mirrors the customer block field for field
    // at an offset of 6, for example customer company 34 and vendor company 40.
    public void setVendorNumber(String value) {
        set(35, value);
    }

    public String getVendorNumber() {
        return (String) get(35);
    }

    public void setVendorSalutation(String value) {
        set(36, value);
    }

    public String getVendorSalutation() {
        return (String) get(36);
    }

    public void setVendorPrefix(String value) {
        set(37, value);
    }

    public String getVendorPrefix() {
        return (String) get(37);
    }

    public void setVendorFirstName(String value) {
        set(38, value);
    }

    public String getVendorFirstName() {
        return (String) get(38);
    }

    public void setVendorLastName(String value) {
        set(39, value);
    }

    public String getVendorLastName() {
        return (String) get(39);
    }

    public void setVendorCompany(String value) {
        set(40, value);
    }

    public String getVendorCompany() {
        // Slot 40 is the last one; a new column in DocumentView would need a getter and setter
        // pair at index 41 and one more constructor argument in the same position.
        return (String) get(40);
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached DocumentViewRecord
     */
    public DocumentViewRecord() {
        // Detached means no configuration is attached; the record must be attached, for example
        // through a DSLContext, before it can run queries.
        super(DocumentView.DOCUMENT_VIEW);
    }

    /**
     * Create a detached, initialised DocumentViewRecord
     */
    public DocumentViewRecord(Long id, String number, String type, String state, LocalDate date, LocalDate dueDate, String serviceType, LocalDate serviceDate1, LocalDate serviceDate2, Long userId, Long customerId, Long vendorId, String salutation, String prefix, String firstName, String lastName, String company, String address1, String address2, String country, String referenceNumber, String text, String taxation, BigDecimal partialPrice, BigDecimal totalPrice, BigDecimal remainingPrice, Long attachmentId, Long headlessAttachmentId, Long printed, String customerNumber, String customerSalutation, String customerPrefix, String customerFirstName, String customerLastName, String customerCompany, String vendorNumber, String vendorSalutation, String vendorPrefix, String vendorFirstName, String vendorLastName, String vendorCompany) {
        // The relation is bound before any setter runs, because set(index, value) resolves each
        // index against its fields.
        super(DocumentView.DOCUMENT_VIEW);

        // Arguments are applied in slot order 0 to 40, so callers must pass all 41 values in
        // exactly that order; each setter also flags its field as changed.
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
        // The six customer values go into slots 29 to 34, after the 29 values shared with
        // DocumentRecord.
        setCustomerNumber(customerNumber);
        setCustomerSalutation(customerSalutation);
        setCustomerPrefix(customerPrefix);
        setCustomerFirstName(customerFirstName);
        setCustomerLastName(customerLastName);
        setCustomerCompany(customerCompany);
        // The six vendor values fill slots 35 to 40 and finish the record; no slot is left unset
        // by this constructor.
        setVendorNumber(vendorNumber);
        setVendorSalutation(vendorSalutation);
        setVendorPrefix(vendorPrefix);
        setVendorFirstName(vendorFirstName);
        setVendorLastName(vendorLastName);
        setVendorCompany(vendorCompany);
    }
}
