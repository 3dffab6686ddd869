/*
 * Holds one row of discount_view as a jOOQ record with sixteen values stored by index. Slots 0 to
 * 7 carry the same names, types and order as the discount record, and slots 8 to 15 add eight
 * String columns: customer number, salutation, prefix, first name, last name, company, article
 * number and article title. Named getters and setters read and write those slots, and the Record16
 * methods fieldN, componentN, valueN, valueN(value) and values all call them, so position n always
 * means slot n-1. The class extends TableRecordImpl and declares no key(), so it has no primary
 * key and lacks the key-based store, update and delete of an updatable record.
 */
package de.fentemex.dav.jooq.tables.records;

import de.fentemex.dav.jooq.tables.DiscountView;

import java.math.BigDecimal;
import java.time.LocalDate;

import org.jooq.Field;
import org.jooq.Record16;
import org.jooq.Row16;
import org.jooq.impl.TableRecordImpl;

/**
 * The raw casts to Row16 below would otherwise raise unchecked and rawtypes warnings; the
 * annotation silences those and every other warning in the class.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class DiscountViewRecord extends TableRecordImpl<DiscountViewRecord> implements Record16<Long, LocalDate, LocalDate, Long, Long, Long, BigDecimal, String, String, String, String, String, String, String, String, String> {

    // Fixed serialization version; a serialized record is read back only by a class declaring the
    // same value.
    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>discount_view.id</code>.
     */
    public void setId(Long value) {
        set(0, value);
    }

    /**
     * Getter for <code>discount_view.id</code>.
     */
    public Long getId() {
        // Slot 0 pairs with field1 and value1; since there is no key() override, jOOQ does not use
        // this id as a key to locate a row, and it is just another value here.
        return (Long) get(0);
    }

    /**
     * Setter for <code>discount_view.begin</code>.
     */
    public void setBegin(LocalDate value) {
        set(1, value);
    }

    /**
     * Getter for <code>discount_view.begin</code>.
     */
    public LocalDate getBegin() {
        // Slot 1 pairs with field2; a record built with the no-argument constructor returns null
        // here until a value is set.
        return (LocalDate) get(1);
    }

    /**
     * Setter for <code>discount_view.end</code>.
     */
    public void setEnd(LocalDate value) {
        set(2, value);
    }

    /**
     * Getter for <code>discount_view.end</code>.
     */
    public LocalDate getEnd() {
        // Slot 2 holds the end date; nothing in this record compares it with begin.
        return (LocalDate) get(2);
    }

    /**
     * Setter for <code>discount_view.customer_id</code>.
     */
    public void setCustomerId(Long value) {
        set(3, value);
    }

    /**
     * Getter for <code>discount_view.customer_id</code>.
     */
    public Long getCustomerId() {
        // Slots 3 to 5 are three Long ids in a row; the compiler cannot tell them apart, so their
        // indexes must match field4, field5 and field6 exactly.
        return (Long) get(3);
    }

    /**
     * Setter for <code>discount_view.article_group_id</code>.
     */
    public void setArticleGroupId(Long value) {
        set(4, value);
    }

    /**
     * Getter for <code>discount_view.article_group_id</code>.
     */
    public Long getArticleGroupId() {
        return (Long) get(4);
    }

    /**
     * Setter for <code>discount_view.article_id</code>.
     */
    public void setArticleId(Long value) {
        set(5, value);
    }

    /**
     * Getter for <code>discount_view.article_id</code>.
     */
    public Long getArticleId() {
        return (Long) get(5);
    }

    /**
     * Setter for <code>discount_view.discount</code>.
     */
    public void setDiscount(BigDecimal value) {
        set(6, value);
    }

    /**
     * Getter for <code>discount_view.discount</code>.
     */
    public BigDecimal getDiscount() {
        // Slot 6 returns the BigDecimal discount at whatever scale it was stored with; no rounding
        // happens here.
        return (BigDecimal) get(6);
    }

    /**
     * Setter for <code>discount_view.description</code>.
     */
    public void setDescription(String value) {
        set(7, value);
    }

    /**
     * Getter for <code>discount_view.description</code>.
     */
    public String getDescription() {
        // Slot 7 is the last slot whose name and type match DiscountRecord; every slot after it
        // belongs only to this record.
        return (String) get(7);
    }

    /**
     * Setter for <code>discount_view.customer_number</code>.
     */
    public void setCustomerNumber(String value) {
        set(8, value);
    }

    /**
     * Getter for <code>discount_view.customer_number</code>.
     */
    public String getCustomerNumber() {
        // Slot 8 starts the block of eight String columns; because they share one type, a wrong
        // index still compiles and only shows up as a value under the wrong name, for example a
        // salutation returned from getCustomerNumber if this read slot 9.
        return (String) get(8);
    }

    /**
     * Setter for <code>discount_view.customer_salutation</code>.
     */
    public void setCustomerSalutation(String value) {
        set(9, value);
    }

    /**
     * Getter for <code>discount_view.customer_salutation</code>.
     */
    public String getCustomerSalutation() {
        return (String) get(9);
    }

    /**
     * Setter for <code>discount_view.customer_prefix</code>.
     */
    public void setCustomerPrefix(String value) {
        set(10, value);
    }

    /**
     * Getter for <code>discount_view.customer_prefix</code>.
     */
    public String getCustomerPrefix() {
        return (String) get(10);
    }

    /**
     * Setter for <code>discount_view.customer_first_name</code>.
     */
    public void setCustomerFirstName(String value) {
        set(11, value);
    }

    /**
     * Getter for <code>discount_view.customer_first_name</code>.
     */
    public String getCustomerFirstName() {
        // Slot 11 pairs with field12, one position higher than the slot, like every column in this
        // class.
        return (String) get(11);
    }

    /**
     * Setter for <code>discount_view.customer_last_name</code>.
     */
    public void setCustomerLastName(String value) {
        set(12, value);
    }

    /**
     * Getter for <code>discount_view.customer_last_name</code>.
     */
    public String getCustomerLastName() {
        return (String) get(12);
    }

    /**
     * Setter for <code>discount_view.customer_company</code>.
     */
    public void setCustomerCompany(String value) {
        set(13, value);
    }

    /**
     * Getter for <code>discount_view.customer_company</code>.
     */
    public String getCustomerCompany() {
        return (String) get(13);
    }

    /**
     * Setter for <code>discount_view.article_number</code>.
     */
    public void setArticleNumber(String value) {
        set(14, value);
    }

    /**
     * Getter for <code>discount_view.article_number</code>.
     */
    public String getArticleNumber() {
        // Slot 14 pairs with field15 and value15.
        return (String) get(14);
    }

    /**
     * Setter for <code>discount_view.article_title</code>.
     */
    public void setArticleTitle(String value) {
        set(15, value);
    }

    /**
     * Getter for <code>discount_view.article_title</code>.
     */
    public String getArticleTitle() {
        // Slot 15 is the highest index; a sixteen-value record has no slot 16.
        return (String) get(15);
    }

    // -------------------------------------------------------------------------
    // Record16 type implementation
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public Row16<Long, LocalDate, LocalDate, Long, Long, Long, BigDecimal, String, String, String, String, String, String, String, String, String> fieldsRow() {
        // The cast to Row16 holds because DiscountView.DISCOUNT_VIEW defines sixteen fields; if
        // that definition gained or lost a column, super.fieldsRow() would return a row of another
        // arity and this cast would throw a ClassCastException.
        return (Row16) super.fieldsRow();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Row16<Long, LocalDate, LocalDate, Long, Long, Long, BigDecimal, String, String, String, String, String, String, String, String, String> valuesRow() {
        // Reflects whatever values the setters last stored, in slot order 0 to 15.
        return (Row16) super.valuesRow();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Field<Long> field1() {
        // fieldN returns the DISCOUNT_VIEW column for slot n-1; field1 therefore names the column
        // behind getId at index 0.
        return DiscountView.DISCOUNT_VIEW.ID;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Field<LocalDate> field2() {
        return DiscountView.DISCOUNT_VIEW.BEGIN;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Field<LocalDate> field3() {
        return DiscountView.DISCOUNT_VIEW.END;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Field<Long> field4() {
        return DiscountView.DISCOUNT_VIEW.CUSTOMER_ID;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Field<Long> field5() {
        return DiscountView.DISCOUNT_VIEW.ARTICLE_GROUP_ID;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Field<Long> field6() {
        return DiscountView.DISCOUNT_VIEW.ARTICLE_ID;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Field<BigDecimal> field7() {
        // Here the column constant is DISCOUNT, while DiscountRecord.field7 uses DISCOUNT_; the
        // two table classes name this column differently.
        return DiscountView.DISCOUNT_VIEW.DISCOUNT;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Field<String> field8() {
        return DiscountView.DISCOUNT_VIEW.DESCRIPTION;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Field<String> field9() {
        // field9 opens the String block: it names the column behind getCustomerNumber at index 8,
        // and each later fieldN up to field16 moves one slot further.
        return DiscountView.DISCOUNT_VIEW.CUSTOMER_NUMBER;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Field<String> field10() {
        return DiscountView.DISCOUNT_VIEW.CUSTOMER_SALUTATION;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Field<String> field11() {
        return DiscountView.DISCOUNT_VIEW.CUSTOMER_PREFIX;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Field<String> field12() {
        return DiscountView.DISCOUNT_VIEW.CUSTOMER_FIRST_NAME;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Field<String> field13() {
        return DiscountView.DISCOUNT_VIEW.CUSTOMER_LAST_NAME;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Field<String> field14() {
        return DiscountView.DISCOUNT_VIEW.CUSTOMER_COMPANY;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Field<String> field15() {
        return DiscountView.DISCOUNT_VIEW.ARTICLE_NUMBER;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Field<String> field16() {
        // field16 names the last column, read by getArticleTitle at index 15.
        return DiscountView.DISCOUNT_VIEW.ARTICLE_TITLE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long component1() {
        // Each componentN and valueN getter delegates to a named getter, which keeps all read
        // paths on one index mapping.
        return getId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public LocalDate component2() {
        return getBegin();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public LocalDate component3() {
        return getEnd();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long component4() {
        return getCustomerId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long component5() {
        return getArticleGroupId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long component6() {
        return getArticleId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BigDecimal component7() {
        return getDiscount();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component8() {
        return getDescription();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component9() {
        // component9 returns slot 8, the first of the String columns.
        return getCustomerNumber();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component10() {
        return getCustomerSalutation();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component11() {
        return getCustomerPrefix();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component12() {
        return getCustomerFirstName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component13() {
        return getCustomerLastName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component14() {
        return getCustomerCompany();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component15() {
        return getArticleNumber();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component16() {
        return getArticleTitle();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long value1() {
        // value1 to value16 return the same values as component1 to component16, read through the
        // same getters.
        return getId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public LocalDate value2() {
        return getBegin();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public LocalDate value3() {
        return getEnd();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long value4() {
        return getCustomerId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long value5() {
        return getArticleGroupId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long value6() {
        return getArticleId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BigDecimal value7() {
        return getDiscount();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value8() {
        return getDescription();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value9() {
        return getCustomerNumber();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value10() {
        return getCustomerSalutation();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value11() {
        return getCustomerPrefix();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value12() {
        return getCustomerFirstName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value13() {
        return getCustomerLastName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value14() {
        return getCustomerCompany();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value15() {
        return getArticleNumber();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value16() {
        return getArticleTitle();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DiscountViewRecord value1(Long value) {
        // Each single-value setter returns this so calls can be chained, for example
        // record.value9(number).value15(articleNumber).
        setId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DiscountViewRecord value2(LocalDate value) {
        setBegin(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DiscountViewRecord value3(LocalDate value) {
        setEnd(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DiscountViewRecord value4(Long value) {
        setCustomerId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DiscountViewRecord value5(Long value) {
        setArticleGroupId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DiscountViewRecord value6(Long value) {
        setArticleId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DiscountViewRecord value7(BigDecimal value) {
        setDiscount(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DiscountViewRecord value8(String value) {
        setDescription(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DiscountViewRecord value9(String value) {
        // value9 writes slot 8 through setCustomerNumber.
        setCustomerNumber(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DiscountViewRecord value10(String value) {
        setCustomerSalutation(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DiscountViewRecord value11(String value) {
        setCustomerPrefix(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DiscountViewRecord value12(String value) {
        setCustomerFirstName(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DiscountViewRecord value13(String value) {
        setCustomerLastName(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DiscountViewRecord value14(String value) {
        setCustomerCompany(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DiscountViewRecord value15(String value) {
        setArticleNumber(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DiscountViewRecord value16(String value) {
        setArticleTitle(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DiscountViewRecord values(Long value1, LocalDate value2, LocalDate value3, Long value4, Long value5, Long value6, BigDecimal value7, String value8, String value9, String value10, String value11, String value12, String value13, String value14, String value15, String value16) {
        // Assigns all sixteen slots in order, 0 to 15; null arguments are stored as null, so a
        // call replaces every value.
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
        return this;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached DiscountViewRecord
     */
    public DiscountViewRecord() {
        // Binds the record to DiscountView.DISCOUNT_VIEW with all sixteen values null and no
        // connection attached.
        super(DiscountView.DISCOUNT_VIEW);
    }

    /**
     * Create a detached, initialised DiscountViewRecord
     */
    public DiscountViewRecord(Long id, LocalDate begin, LocalDate end, Long customerId, Long articleGroupId, Long articleId, BigDecimal discount, String description, String customerNumber, String customerSalutation, String customerPrefix, String customerFirstName, String customerLastName, String customerCompany, String articleNumber, String articleTitle) {
        // The setters below can only run after super(...) has bound the record to the
        // sixteen-column layout of DiscountView.DISCOUNT_VIEW.
        super(DiscountView.DISCOUNT_VIEW);

        // Fills slots 0 to 7 in the same order as DiscountRecord's constructor.
        setId(id);
        setBegin(begin);
        setEnd(end);
        setCustomerId(customerId);
        setArticleGroupId(articleGroupId);
        setArticleId(articleId);
        setDiscount(discount);
        setDescription(description);
        // Then fills slots 8 to 15 with the String columns, one setter per slot.
        setCustomerNumber(customerNumber);
        setCustomerSalutation(customerSalutation);
        setCustomerPrefix(customerPrefix);
        setCustomerFirstName(customerFirstName);
        setCustomerLastName(customerLastName);
        setCustomerCompany(customerCompany);
        setArticleNumber(articleNumber);
        setArticleTitle(articleTitle);
    }
}
