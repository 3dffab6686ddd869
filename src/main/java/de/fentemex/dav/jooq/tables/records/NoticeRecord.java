/*
 * Holds one row of the notice table as an updatable jOOQ record with twenty typed columns
 * addressed by position. Named setters write slots 0 to 19 through set(index, value), and getters
 * read them back with a cast to the column's Java type. The Record20 methods fieldN, valueN and
 * componentN map numbers 1 to 20 onto those slots through the accessors. Both constructors bind
 * the record to Notice.NOTICE, which supplies columns and key. The full constructor writes all
 * twenty slots in column order. The name and address columns are plain strings on the notice row
 * itself, alongside the customer id.
 */
package de.fentemex.dav.jooq.tables.records;

import de.fentemex.dav.jooq.tables.Notice;

import java.math.BigDecimal;
import java.time.LocalDate;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record20;
import org.jooq.Row20;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * Notice record.
 *
 */
@SuppressWarnings({"all", "unchecked", "rawtypes"})
public class NoticeRecord extends UpdatableRecordImpl<NoticeRecord> implements Record20<Long, String, LocalDate, LocalDate, Long, String, Long, BigDecimal, Long, String, String, String, String, String, String, String, String, Long, Long, Long> {

    // Fixed serialization id; altering it breaks reading notice records serialized earlier under
    // this class.
    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>notice.id</code>.
     */
    public void setId(Long value) {
        set(0, value);
    }

    /**
     * Getter for <code>notice.id</code>.
     */
    public Long getId() {
        // The cast assumes slot 0 holds a Long, and every index must match the column's position
        // in NOTICE. A mismatch reads the wrong column or throws ClassCastException. Returns null
        // while unset.
        return (Long) get(0);
    }

    /**
     * Setter for <code>notice.state</code>.
     */
    public void setState(String value) {
        set(1, value);
    }

    /**
     * Getter for <code>notice.state</code>.
     */
    public String getState() {
        // Any string is accepted as the state; this record performs no value check.
        return (String) get(1);
    }

    /**
     * Setter for <code>notice.date</code>.
     */
    public void setDate(LocalDate value) {
        set(2, value);
    }

    /**
     * Getter for <code>notice.date</code>.
     */
    public LocalDate getDate() {
        // A LocalDate with no time or zone, so no zone conversion happens here. Returns null when
        // unset.
        return (LocalDate) get(2);
    }

    /**
     * Setter for <code>notice.payment_date</code>.
     */
    public void setPaymentDate(LocalDate value) {
        set(3, value);
    }

    /**
     * Getter for <code>notice.payment_date</code>.
     */
    public LocalDate getPaymentDate() {
        // payment_date is a separate slot from date. Nothing here orders the two, so a payment
        // date before the notice date is stored without complaint.
        return (LocalDate) get(3);
    }

    /**
     * Setter for <code>notice.document_id</code>.
     */
    public void setDocumentId(Long value) {
        set(4, value);
    }

    /**
     * Getter for <code>notice.document_id</code>.
     */
    public Long getDocumentId() {
        // Slot 4. Getter and setter must share the index, and field5, value5 and component5 refer
        // to it under a number one higher.
        return (Long) get(4);
    }


    /**
     * Setter for <code>notice.document_number</code>.
     */
    public void setDocumentNumber(String value) {
        set(5, value);
    }

    /**
     * Getter for <code>notice.document_number</code>.
     */
    public String getDocumentNumber() {
        // document_number is held independently of document_id. Setting one does not update the
        // other, so callers keep them matching.
        return (String) get(5);
    }

    /**
     * Setter for <code>notice.count</code>.
     */
    public void setCount(Long value) {
        set(6, value);
    }

    /**
     * Getter for <code>notice.count</code>.
     */
    public Long getCount() {
        // Returned boxed, so unboxing a null count to long throws NullPointerException.
        return (Long) get(6);
    }

    /**
     * Setter for <code>notice.remaining_price</code>.
     */
    public void setRemainingPrice(BigDecimal value) {
        set(7, value);
    }

    /**
     * Getter for <code>notice.remaining_price</code>.
     */
    public BigDecimal getRemainingPrice() {
        // Keep the stored scale in mind. new BigDecimal("5.0").equals(new BigDecimal("5.00")) is
        // false, while compareTo returns 0, so compare remaining prices with compareTo.
        return (BigDecimal) get(7);
    }

    /**
     * Setter for <code>notice.customer_id</code>.
     */
    public void setCustomerId(Long value) {
        set(8, value);
    }

    /**
     * Getter for <code>notice.customer_id</code>.
     */
    public Long getCustomerId() {
        // customer_id (slot 8) and the name and address strings in slots 9 to 16 are separate
        // columns. Setting the customer id does not fill or change them.
        return (Long) get(8);
    }

    /**
     * Setter for <code>notice.company</code>.
     */
    public void setCompany(String value) {
        set(9, value);
    }

    /**
     * Getter for <code>notice.company</code>.
     */
    public String getCompany() {
        return (String) get(9);
    }

    /**
     * Setter for <code>notice.salutation</code>.
     */
    public void setSalutation(String value) {
        set(10, value);
    }

    /**
     * Getter for <code>notice.salutation</code>.
     */
    public String getSalutation() {
        // Salutation (slot 10) and prefix (slot 11) are separate string slots with no derived
        // relation between them.
        return (String) get(10);
    }

    /**
     * Setter for <code>notice.prefix</code>.
     */
    public void setPrefix(String value) {
        set(11, value);
    }

    /**
     * Getter for <code>notice.prefix</code>.
     */
    public String getPrefix() {
        return (String) get(11);
    }

    /**
     * Setter for <code>notice.first_name</code>.
     */
    public void setFirstName(String value) {
        set(12, value);
    }

    /**
     * Getter for <code>notice.first_name</code>.
     */
    public String getFirstName() {
        return (String) get(12);
    }

    /**
     * Setter for <code>notice.last_name</code>.
     */
    public void setLastName(String value) {
        set(13, value);
    }

    /**
     * Getter for <code>notice.last_name</code>.
     */
    public String getLastName() {
        // Slot 13. first_name and last_name are both String, so mixing them up passes the compiler
        // unnoticed.
        return (String) get(13);
    }

    /**
     * Setter for <code>notice.address1</code>.
     */
    public void setAddress1(String value) {
        set(14, value);
    }

    /**
     * Getter for <code>notice.address1</code>.
     */
    public String getAddress1() {
        // address1 (slot 14) and address2 (slot 15) are stored independently. A null address2
        // stays null and is not replaced by an empty string here.
        return (String) get(14);
    }

    /**
     * Setter for <code>notice.address2</code>.
     */
    public void setAddress2(String value) {
        set(15, value);
    }

    /**
     * Getter for <code>notice.address2</code>.
     */
    public String getAddress2() {
        return (String) get(15);
    }

    /**
     * Setter for <code>notice.country</code>.
     */
    public void setCountry(String value) {
        set(16, value);
    }

    /**
     * Getter for <code>notice.country</code>.
     */
    public String getCountry() {
        // The country string is stored exactly as given; no format is enforced by this record.
        return (String) get(16);
    }

    /**
     * Setter for <code>notice.attachment_id</code>.
     */
    public void setAttachmentId(Long value) {
        set(17, value);
    }

    /**
     * Getter for <code>notice.attachment_id</code>.
     */
    public Long getAttachmentId() {
        // Slot 17 holds the attachment id as a Long reference value. The attachment row itself is
        // not loaded by this getter.
        return (Long) get(17);
    }

    /**
     * Setter for <code>notice.headless_attachment_id</code>.
     */
    public void setHeadlessAttachmentId(Long value) {
        set(18, value);
    }

    /**
     * Getter for <code>notice.headless_attachment_id</code>.
     */
    public Long getHeadlessAttachmentId() {
        // headless_attachment_id (slot 18) is independent of attachment_id. Either may be null
        // while the other is set.
        return (Long) get(18);
    }

    /**
     * Setter for <code>notice.printed</code>.
     */
    public void setPrinted(Long value) {
        set(19, value);
    }

    /**
     * Getter for <code>notice.printed</code>.
     */
    public Long getPrinted() {
        // Stored as a Long, not a boolean. Whatever number was set or loaded is returned
        // unchanged, and null stays null.
        return (Long) get(19);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record1<Long> key() {
        // Narrows the key to Record1<Long>, which is valid only while NOTICE has a single-column
        // Long primary key.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record20 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row20<Long, String, LocalDate, LocalDate, Long, String, Long, BigDecimal, Long, String, String, String, String, String, String, String, String, Long, Long, Long> fieldsRow() {
        // Casts the column list to Row20. This holds while the table declares twenty fields in the
        // order of the type arguments.
        return (Row20) super.fieldsRow();
    }

    @Override
    public Row20<Long, String, LocalDate, LocalDate, Long, String, Long, BigDecimal, Long, String, String, String, String, String, String, String, String, Long, Long, Long> valuesRow() {
        // Returns this record's current values as a typed Row20 built by the superclass.
        return (Row20) super.valuesRow();
    }

    @Override
    public Field<Long> field1() {
        // fieldN yields NOTICE column constants, not data. For example, field8 gives
        // REMAINING_PRICE, while value8 gives this record's remaining price.
        return Notice.NOTICE.ID;
    }

    @Override
    public Field<String> field2() {
        return Notice.NOTICE.STATE;
    }

    @Override
    public Field<LocalDate> field3() {
        return Notice.NOTICE.DATE;
    }

    @Override
    public Field<LocalDate> field4() {
        return Notice.NOTICE.PAYMENT_DATE;
    }

    @Override
    public Field<Long> field5() {
        return Notice.NOTICE.DOCUMENT_ID;
    }

    @Override
    public Field<String> field6() {
        return Notice.NOTICE.DOCUMENT_NUMBER;
    }

    @Override
    public Field<Long> field7() {
        return Notice.NOTICE.COUNT;
    }

    @Override
    public Field<BigDecimal> field8() {
        return Notice.NOTICE.REMAINING_PRICE;
    }

    @Override
    public Field<Long> field9() {
        return Notice.NOTICE.CUSTOMER_ID;
    }

    @Override
    public Field<String> field10() {
        return Notice.NOTICE.COMPANY;
    }

    @Override
    public Field<String> field11() {
        return Notice.NOTICE.SALUTATION;
    }

    @Override
    public Field<String> field12() {
        return Notice.NOTICE.PREFIX;
    }

    @Override
    public Field<String> field13() {
        return Notice.NOTICE.FIRST_NAME;
    }

    @Override
    public Field<String> field14() {
        return Notice.NOTICE.LAST_NAME;
    }

    @Override
    public Field<String> field15() {
        return Notice.NOTICE.ADDRESS1;
    }

    @Override
    public Field<String> field16() {
        return Notice.NOTICE.ADDRESS2;
    }

    @Override
    public Field<String> field17() {
        return Notice.NOTICE.COUNTRY;
    }

    @Override
    public Field<Long> field18() {
        return Notice.NOTICE.ATTACHMENT_ID;
    }

    @Override
    public Field<Long> field19() {
        return Notice.NOTICE.HEADLESS_ATTACHMENT_ID;
    }

    // field20 is the last column and maps to slot 19, the index used by setPrinted and getPrinted.
    @Override
    public Field<Long> field20() {
        return Notice.NOTICE.PRINTED;
    }

    // componentN delegates to the getters, allowing Kotlin destructuring of all twenty values in
    // column order.
    @Override
    public Long component1() {
        return getId();
    }

    @Override
    public String component2() {
        return getState();
    }

    @Override
    public LocalDate component3() {
        return getDate();
    }

    @Override
    public LocalDate component4() {
        return getPaymentDate();
    }

    @Override
    public Long component5() {
        return getDocumentId();
    }

    @Override
    public String component6() {
        return getDocumentNumber();
    }

    @Override
    public Long component7() {
        return getCount();
    }

    @Override
    public BigDecimal component8() {
        return getRemainingPrice();
    }

    @Override
    public Long component9() {
        return getCustomerId();
    }

    @Override
    public String component10() {
        return getCompany();
    }

    @Override
    public String component11() {
        return getSalutation();
    }

    @Override
    public String component12() {
        return getPrefix();
    }

    @Override
    public String component13() {
        return getFirstName();
    }

    @Override
    public String component14() {
        return getLastName();
    }

    @Override
    public String component15() {
        return getAddress1();
    }

    @Override
    public String component16() {
        return getAddress2();
    }

    @Override
    public String component17() {
        return getCountry();
    }

    @Override
    public Long component18() {
        return getAttachmentId();
    }

    @Override
    public Long component19() {
        return getHeadlessAttachmentId();
    }

    @Override
    public Long component20() {
        return getPrinted();
    }

    // valueN reads the same slots as componentN through the named getters.
    @Override
    public Long value1() {
        return getId();
    }

    @Override
    public String value2() {
        return getState();
    }

    @Override
    public LocalDate value3() {
        return getDate();
    }

    @Override
    public LocalDate value4() {
        return getPaymentDate();
    }

    @Override
    public Long value5() {
        return getDocumentId();
    }

    @Override
    public String value6() {
        return getDocumentNumber();
    }

    @Override
    public Long value7() {
        return getCount();
    }

    @Override
    public BigDecimal value8() {
        return getRemainingPrice();
    }

    @Override
    public Long value9() {
        return getCustomerId();
    }

    @Override
    public String value10() {
        return getCompany();
    }

    @Override
    public String value11() {
        return getSalutation();
    }

    @Override
    public String value12() {
        return getPrefix();
    }

    @Override
    public String value13() {
        return getFirstName();
    }

    @Override
    public String value14() {
        return getLastName();
    }

    @Override
    public String value15() {
        return getAddress1();
    }

    @Override
    public String value16() {
        return getAddress2();
    }

    @Override
    public String value17() {
        return getCountry();
    }

    @Override
    public Long value18() {
        return getAttachmentId();
    }

    @Override
    public Long value19() {
        return getHeadlessAttachmentId();
    }

    @Override
    public Long value20() {
        return getPrinted();
    }

    // Each valueN(value) writes through its named setter and returns this for chaining, as in
    // rec.value2("open").value7(1L).
    @Override
    public NoticeRecord value1(Long value) {
        setId(value);
        return this;
    }

    @Override
    public NoticeRecord value2(String value) {
        setState(value);
        return this;
    }

    @Override
    public NoticeRecord value3(LocalDate value) {
        setDate(value);
        return this;
    }

    @Override
    public NoticeRecord value4(LocalDate value) {
        setPaymentDate(value);
        return this;
    }

    @Override
    public NoticeRecord value5(Long value) {
        setDocumentId(value);
        return this;
    }

    @Override
    public NoticeRecord value6(String value) {
        setDocumentNumber(value);
        return this;
    }

    @Override
    public NoticeRecord value7(Long value) {
        setCount(value);
        return this;
    }

    @Override
    public NoticeRecord value8(BigDecimal value) {
        setRemainingPrice(value);
        return this;
    }

    @Override
    public NoticeRecord value9(Long value) {
        setCustomerId(value);
        return this;
    }

    @Override
    public NoticeRecord value10(String value) {
        setCompany(value);
        return this;
    }

    @Override
    public NoticeRecord value11(String value) {
        setSalutation(value);
        return this;
    }

    @Override
    public NoticeRecord value12(String value) {
        setPrefix(value);
        return this;
    }

    @Override
    public NoticeRecord value13(String value) {
        setFirstName(value);
        return this;
    }

    @Override
    public NoticeRecord value14(String value) {
        setLastName(value);
        return this;
    }

    @Override
    public NoticeRecord value15(String value) {
        setAddress1(value);
        return this;
    }

    @Override
    public NoticeRecord value16(String value) {
        setAddress2(value);
        return this;
    }

    @Override
    public NoticeRecord value17(String value) {
        setCountry(value);
        return this;
    }

    @Override
    public NoticeRecord value18(Long value) {
        setAttachmentId(value);
        return this;
    }

    @Override
    public NoticeRecord value19(Long value) {
        setHeadlessAttachmentId(value);
        return this;
    }

    @Override
    public NoticeRecord value20(Long value) {
        setPrinted(value);
        return this;
    }

    // Writes all twenty arguments in index order, and nulls overwrite existing values. Arguments
    // 10 to 17 are all String, so passing last name as value13 and first name as value14 compiles
    // but stores them swapped.
    @Override
    public NoticeRecord values(Long value1, String value2, LocalDate value3, LocalDate value4, Long value5, String value6, Long value7, BigDecimal value8, Long value9, String value10, String value11, String value12, String value13, String value14, String value15, String value16, String value17, Long value18, Long value19, Long value20) {
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        value5(value5);
        value6(value6);
        value7(value7);
        value8(value8);
        value9(value9);
        value10(value10);
        value11(value11);
        value12(value12);
        value13(value13);
        value14(value14);
        value15(value15);
        value16(value16);
        value17(value17);
        value18(value18);
        value19(value19);
        value20(value20);
        return this;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached NoticeRecord
     */
    public NoticeRecord() {
        // Creates a record bound to NOTICE with all slots null and no attached configuration.
        // Attach one before calling store or refresh.
        super(Notice.NOTICE);
    }

    /**
     * Create a detached, initialised NoticeRecord
     */
    public NoticeRecord(Long id, String state, LocalDate date, LocalDate paymentDate, Long documentId, String documentNumber, Long count, BigDecimal remainingPrice, Long customerId, String company, String salutation, String prefix, String firstName, String lastName, String address1, String address2, String country, Long attachmentId, Long headlessAttachmentId, Long printed) {
        // The table must be bound before the setters run, since set(index, ...) resolves each
        // index against the table's fields.
        super(Notice.NOTICE);

        // Every argument, null included, is written through its setter in column order. An id
        // given here is what key() later reports.
        setId(id);
        setState(state);
        setDate(date);
        setPaymentDate(paymentDate);
        setDocumentId(documentId);
        setDocumentNumber(documentNumber);
        setCount(count);
        setRemainingPrice(remainingPrice);
        setCustomerId(customerId);
        setCompany(company);
        setSalutation(salutation);
        setPrefix(prefix);
        setFirstName(firstName);
        setLastName(lastName);
        setAddress1(address1);
        setAddress2(address2);
        setCountry(country);
        setAttachmentId(attachmentId);
        setHeadlessAttachmentId(headlessAttachmentId);
        setPrinted(printed);
    }
}
