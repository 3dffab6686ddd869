/*
 * Holds one row of the discount table as a jOOQ record whose eight values live in the base class
 * by index, from 0 for id up to 7 for description. The named getters and setters read and write
 * those slots with get and set. The Record8 methods componentN, valueN, valueN(value) and values
 * all call those same accessors, so one index mapping serves every access path. fieldN returns the
 * matching column of Discount.DISCOUNT, which keeps column positions and value positions aligned,
 * and extending UpdatableRecordImpl ties the record to the one-column primary key returned by
 * key().
 */
package de.fentemex.dav.jooq.tables.records;

import de.fentemex.dav.jooq.tables.Discount;

import java.math.BigDecimal;
import java.time.LocalDate;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record8;
import org.jooq.Row8;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The raw casts to Record1 and Row8 below would otherwise raise unchecked and rawtypes warnings;
 * the annotation silences those and every other warning in the class.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class DiscountRecord extends UpdatableRecordImpl<DiscountRecord> implements Record8<Long, LocalDate, LocalDate, Long, Long, Long, BigDecimal, String> {

    // Fixed serialization version; a serialized record is read back only by a class declaring the
    // same value.
    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>discount.id</code>.
     */
    public void setId(Long value) {
        set(0, value);
    }

    /**
     * Getter for <code>discount.id</code>.
     */
    public Long getId() {
        // Slot 0 must stay in step with field1(), which names the id column; a value of another
        // type stored at slot 0 would fail this cast with a ClassCastException.
        return (Long) get(0);
    }

    /**
     * Setter for <code>discount.begin</code>.
     */
    public void setBegin(LocalDate value) {
        set(1, value);
    }

    /**
     * Getter for <code>discount.begin</code>.
     */
    public LocalDate getBegin() {
        // Slot 1 pairs with field2, component2 and value2; a record built with the no-argument
        // constructor returns null here until a value is set.
        return (LocalDate) get(1);
    }

    /**
     * Setter for <code>discount.end</code>.
     */
    public void setEnd(LocalDate value) {
        set(2, value);
    }

    /**
     * Getter for <code>discount.end</code>.
     */
    public LocalDate getEnd() {
        // Slot 2 holds the end date; nothing in this record compares it with begin.
        return (LocalDate) get(2);
    }

    /**
     * Setter for <code>discount.customer_id</code>.
     */
    public void setCustomerId(Long value) {
        set(3, value);
    }

    /**
     * Getter for <code>discount.customer_id</code>.
     */
    public Long getCustomerId() {
        // Slots 3, 4 and 5 all hold Long ids, so swapping their indexes would still compile; the
        // match with field4, field5 and field6 is the only thing that keeps them apart.
        return (Long) get(3);
    }

    /**
     * Setter for <code>discount.article_group_id</code>.
     */
    public void setArticleGroupId(Long value) {
        set(4, value);
    }

    /**
     * Getter for <code>discount.article_group_id</code>.
     */
    public Long getArticleGroupId() {
        return (Long) get(4);
    }

    /**
     * Setter for <code>discount.article_id</code>.
     */
    public void setArticleId(Long value) {
        set(5, value);
    }

    /**
     * Getter for <code>discount.article_id</code>.
     */
    public Long getArticleId() {
        return (Long) get(5);
    }

    /**
     * Setter for <code>discount.discount</code>.
     */
    public void setDiscount(BigDecimal value) {
        set(6, value);
    }

    /**
     * Getter for <code>discount.discount</code>.
     */
    public BigDecimal getDiscount() {
        // Slot 6 returns the BigDecimal exactly as it was stored, with its own scale; this record
        // applies no rounding.
        return (BigDecimal) get(6);
    }

    /**
     * Setter for <code>discount.description</code>.
     */
    public void setDescription(String value) {
        set(7, value);
    }

    /**
     * Getter for <code>discount.description</code>.
     */
    public String getDescription() {
        return (String) get(7);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public Record1<Long> key() {
        // The cast to Record1 holds because the table's primary key is a single column; if the key
        // spanned more columns, super.key() would return a wider record and this cast would throw
        // a ClassCastException.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record8 type implementation
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public Row8<Long, LocalDate, LocalDate, Long, Long, Long, BigDecimal, String> fieldsRow() {
        // The row lists the eight columns in the same order as field1 to field8, so position i of
        // this row matches slot i-1 of the getters.
        return (Row8) super.fieldsRow();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Row8<Long, LocalDate, LocalDate, Long, Long, Long, BigDecimal, String> valuesRow() {
        // Reflects whatever values the setters last stored, in slot order.
        return (Row8) super.valuesRow();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Field<Long> field1() {
        return Discount.DISCOUNT.ID;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Field<LocalDate> field2() {
        return Discount.DISCOUNT.BEGIN;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Field<LocalDate> field3() {
        return Discount.DISCOUNT.END;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Field<Long> field4() {
        return Discount.DISCOUNT.CUSTOMER_ID;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Field<Long> field5() {
        return Discount.DISCOUNT.ARTICLE_GROUP_ID;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Field<Long> field6() {
        return Discount.DISCOUNT.ARTICLE_ID;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Field<BigDecimal> field7() {
        // Position 7 maps to the column constant DISCOUNT_, whose values getDiscount and
        // setDiscount carry at slot 6.
        return Discount.DISCOUNT.DISCOUNT_;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Field<String> field8() {
        return Discount.DISCOUNT.DESCRIPTION;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long component1() {
        // componentN and valueN both delegate to the named getters, so changing a getter's slot
        // changes all three read paths at once.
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
    public Long value1() {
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
    public DiscountRecord value1(Long value) {
        // Each single-value setter returns this so calls can be chained, for example
        // record.value2(from).value3(to).
        setId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DiscountRecord value2(LocalDate value) {
        setBegin(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DiscountRecord value3(LocalDate value) {
        setEnd(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DiscountRecord value4(Long value) {
        setCustomerId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DiscountRecord value5(Long value) {
        setArticleGroupId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DiscountRecord value6(Long value) {
        setArticleId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DiscountRecord value7(BigDecimal value) {
        setDiscount(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DiscountRecord value8(String value) {
        setDescription(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DiscountRecord values(Long value1, LocalDate value2, LocalDate value3, Long value4, Long value5, Long value6, BigDecimal value7, String value8) {
        // Assigns slots 0 to 7 in order through the chained setters; null arguments are stored as
        // null rather than skipped, so a call overwrites every column.
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        value5(value5);
        value6(value6);
        value7(value7);
        value8(value8);
        return this;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached DiscountRecord
     */
    public DiscountRecord() {
        // Binds the record to Discount.DISCOUNT with every value null and no connection attached,
        // so database calls such as store need the record attached first.
        super(Discount.DISCOUNT);
    }

    /**
     * Create a detached, initialised DiscountRecord
     */
    public DiscountRecord(Long id, LocalDate begin, LocalDate end, Long customerId, Long articleGroupId, Long articleId, BigDecimal discount, String description) {
        super(Discount.DISCOUNT);

        // Fills slots 0 to 7 through the public setters in column order, exactly as values(...)
        // does.
        setId(id);
        setBegin(begin);
        setEnd(end);
        setCustomerId(customerId);
        setArticleGroupId(articleGroupId);
        setArticleId(articleId);
        setDiscount(discount);
        setDescription(description);
    }
}
