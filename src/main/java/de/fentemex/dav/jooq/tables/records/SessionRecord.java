/*
 * Holds one row of the SESSION table as a typed jOOQ updatable record: id, token string, JSON
 * data, integer ttl and three LocalDateTime stamps for creation, update and expiry. Named
 * accessors map each column to a fixed position 0 to 6 in jOOQ's value array, and each Record7
 * value and component accessor delegates to them. Nothing here derives one column from another.
 * The ttl and the expiry time agree only if callers keep them consistent.
 */
package de.fentemex.dav.jooq.tables.records;

import de.fentemex.dav.jooq.tables.Session;

import java.time.LocalDateTime;

import org.jooq.Field;
import org.jooq.JSON;
import org.jooq.Record1;
import org.jooq.Record7;
import org.jooq.Row7;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The three LocalDateTime columns sit at positions 4, 5 and 6. Because they share a type, mixing
 * up their indexes would compile without error.
 */
public class SessionRecord extends UpdatableRecordImpl<SessionRecord> implements Record7<Long, String, JSON, Integer, LocalDateTime, LocalDateTime, LocalDateTime> {

    private static final long serialVersionUID = 1L;

    public void setId(Long value) {
        set(0, value);
    }

    public Long getId() {
        return (Long) get(0);
    }

    public void setToken(String value) {
        set(1, value);
    }

    public String getToken() {
        return (String) get(1);
    }

    /**
     * The data column holds the JSON wrapper exactly as given; no parsing or schema check happens
     * here.
     */
    public void setData(JSON value) {
        set(2, value);
    }

    public JSON getData() {
        return (JSON) get(2);
    }

    /**
     * The ttl is an Integer rather than an int, so an unset ttl reads back as null. Unboxing it in
     * a caller would then throw NullPointerException.
     */
    public void setTtl(Integer value) {
        set(3, value);
    }

    public Integer getTtl() {
        return (Integer) get(3);
    }

    /**
     * LocalDateTime carries no zone or offset. The stored times are comparable only if every
     * writer uses the same zone.
     */
    public void setTimeCreate(LocalDateTime value) {
        set(4, value);
    }

    public LocalDateTime getTimeCreate() {
        return (LocalDateTime) get(4);
    }

    public void setTimeUpdate(LocalDateTime value) {
        set(5, value);
    }

    public LocalDateTime getTimeUpdate() {
        return (LocalDateTime) get(5);
    }

    public void setTimeExpire(LocalDateTime value) {
        set(6, value);
    }

    public LocalDateTime getTimeExpire() {
        return (LocalDateTime) get(6);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record1<Long> key() {
        // The raw cast assumes a single-column Long primary key, the id.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record7 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row7<Long, String, JSON, Integer, LocalDateTime, LocalDateTime, LocalDateTime> fieldsRow() {
        // Only re-types the inherited row; the column definitions come from Session.SESSION.
        return (Row7) super.fieldsRow();
    }

    @Override
    public Row7<Long, String, JSON, Integer, LocalDateTime, LocalDateTime, LocalDateTime> valuesRow() {
        return (Row7) super.valuesRow();
    }

    @Override
    public Field<Long> field1() {
        // field1() to field7() return the static columns of Session.SESSION, in the same order as
        // the get/set indexes.
        return Session.SESSION.ID;
    }

    @Override
    public Field<String> field2() {
        return Session.SESSION.TOKEN;
    }

    @Override
    public Field<JSON> field3() {
        return Session.SESSION.DATA;
    }

    @Override
    public Field<Integer> field4() {
        return Session.SESSION.TTL;
    }

    @Override
    public Field<LocalDateTime> field5() {
        return Session.SESSION.TIME_CREATE;
    }

    @Override
    public Field<LocalDateTime> field6() {
        return Session.SESSION.TIME_UPDATE;
    }

    @Override
    public Field<LocalDateTime> field7() {
        return Session.SESSION.TIME_EXPIRE;
    }

    @Override
    public Long component1() {
        return getId();
    }

    @Override
    public String component2() {
        return getToken();
    }

    @Override
    public JSON component3() {
        return getData();
    }

    @Override
    public Integer component4() {
        return getTtl();
    }

    @Override
    public LocalDateTime component5() {
        return getTimeCreate();
    }

    @Override
    public LocalDateTime component6() {
        return getTimeUpdate();
    }

    @Override
    public LocalDateTime component7() {
        return getTimeExpire();
    }

    @Override
    public Long value1() {
        return getId();
    }

    @Override
    public String value2() {
        return getToken();
    }

    @Override
    public JSON value3() {
        return getData();
    }

    @Override
    public Integer value4() {
        return getTtl();
    }

    @Override
    public LocalDateTime value5() {
        return getTimeCreate();
    }

    @Override
    public LocalDateTime value6() {
        return getTimeUpdate();
    }

    @Override
    public LocalDateTime value7() {
        return getTimeExpire();
    }

    /**
     * Each single-value setter returns this so calls can be chained.
     */
    @Override
    public SessionRecord value1(Long value) {
        setId(value);
        return this;
    }

    @Override
    public SessionRecord value2(String value) {
        setToken(value);
        return this;
    }

    @Override
    public SessionRecord value3(JSON value) {
        setData(value);
        return this;
    }

    @Override
    public SessionRecord value4(Integer value) {
        setTtl(value);
        return this;
    }

    @Override
    public SessionRecord value5(LocalDateTime value) {
        setTimeCreate(value);
        return this;
    }

    @Override
    public SessionRecord value6(LocalDateTime value) {
        setTimeUpdate(value);
        return this;
    }

    @Override
    public SessionRecord value7(LocalDateTime value) {
        setTimeExpire(value);
        return this;
    }

    @Override
    public SessionRecord values(Long value1, String value2, JSON value3, Integer value4, LocalDateTime value5, LocalDateTime value6, LocalDateTime value7) {
        // Assigns all seven values in column order through the single-value setters.
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        value5(value5);
        value6(value6);
        value7(value7);
        return this;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached SessionRecord
     */
    public SessionRecord() {
        // Detached: no Configuration is attached, so persisting the record needs attach() or a
        // DSLContext first.
        super(Session.SESSION);
    }

    /**
     * Create a detached, initialised SessionRecord
     */
    public SessionRecord(Long id, String token, JSON data, Integer ttl, LocalDateTime timeCreate, LocalDateTime timeUpdate, LocalDateTime timeExpire) {
        super(Session.SESSION);

        // Sets every column, nulls included, through the named setters in position order.
        setId(id);
        setToken(token);
        setData(data);
        setTtl(ttl);
        setTimeCreate(timeCreate);
        setTimeUpdate(timeUpdate);
        setTimeExpire(timeExpire);
    }
}
