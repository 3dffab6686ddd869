/*
 * Holds one row of the TASK table as a typed jOOQ updatable record: id, user id, creation time,
 * title, due time, text and completion time. Each named getter and setter addresses a fixed
 * position 0 to 6 in jOOQ's value array. The Record7 value and component accessors delegate to
 * those methods, so only they hold the indexes. Both constructors bind the record to Task.TASK.
 */
package de.fentemex.dav.jooq.tables.records;

import de.fentemex.dav.jooq.tables.Task;

import java.time.LocalDateTime;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record7;
import org.jooq.Row7;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * Title and text are both Strings, at positions 3 and 5, and three LocalDateTime columns sit at 2,
 * 4 and 6. An index swap within either group would compile without error.
 */
public class TaskRecord extends UpdatableRecordImpl<TaskRecord> implements Record7<Long, Long, LocalDateTime, String, LocalDateTime, String, LocalDateTime> {

    private static final long serialVersionUID = 1L;

    public void setId(Long value) {
        set(0, value);
    }

    public Long getId() {
        return (Long) get(0);
    }

    public void setUserId(Long value) {
        set(1, value);
    }

    public Long getUserId() {
        return (Long) get(1);
    }

    public void setCreatedAt(LocalDateTime value) {
        set(2, value);
    }

    public LocalDateTime getCreatedAt() {
        return (LocalDateTime) get(2);
    }

    public void setTitle(String value) {
        set(3, value);
    }

    public String getTitle() {
        return (String) get(3);
    }

    /**
     * No check ties dueAt to createdAt, so a due time earlier than the creation time is stored as
     * given.
     */
    public void setDueAt(LocalDateTime value) {
        set(4, value);
    }

    public LocalDateTime getDueAt() {
        return (LocalDateTime) get(4);
    }

    public void setText(String value) {
        set(5, value);
    }

    public String getText() {
        return (String) get(5);
    }

    /**
     * The record has no status column besides this timestamp, and like every setter here it
     * accepts null.
     */
    public void setCompletedAt(LocalDateTime value) {
        set(6, value);
    }

    public LocalDateTime getCompletedAt() {
        return (LocalDateTime) get(6);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record1<Long> key() {
        // The raw cast assumes the single Long id column is the primary key.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record7 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row7<Long, Long, LocalDateTime, String, LocalDateTime, String, LocalDateTime> fieldsRow() {
        // Only re-types the inherited row; fieldsRow() describes the columns and valuesRow() holds
        // the current values.
        return (Row7) super.fieldsRow();
    }

    @Override
    public Row7<Long, Long, LocalDateTime, String, LocalDateTime, String, LocalDateTime> valuesRow() {
        return (Row7) super.valuesRow();
    }

    @Override
    public Field<Long> field1() {
        // field1() to field7() return the static columns of Task.TASK, in the same order as the
        // get/set indexes.
        return Task.TASK.ID;
    }

    @Override
    public Field<Long> field2() {
        return Task.TASK.USER_ID;
    }

    @Override
    public Field<LocalDateTime> field3() {
        return Task.TASK.CREATED_AT;
    }

    @Override
    public Field<String> field4() {
        return Task.TASK.TITLE;
    }

    @Override
    public Field<LocalDateTime> field5() {
        return Task.TASK.DUE_AT;
    }

    @Override
    public Field<String> field6() {
        return Task.TASK.TEXT;
    }

    @Override
    public Field<LocalDateTime> field7() {
        return Task.TASK.COMPLETED_AT;
    }

    @Override
    public Long component1() {
        return getId();
    }

    @Override
    public Long component2() {
        return getUserId();
    }

    @Override
    public LocalDateTime component3() {
        return getCreatedAt();
    }

    @Override
    public String component4() {
        return getTitle();
    }

    @Override
    public LocalDateTime component5() {
        return getDueAt();
    }

    @Override
    public String component6() {
        return getText();
    }

    @Override
    public LocalDateTime component7() {
        return getCompletedAt();
    }

    @Override
    public Long value1() {
        return getId();
    }

    @Override
    public Long value2() {
        return getUserId();
    }

    @Override
    public LocalDateTime value3() {
        return getCreatedAt();
    }

    @Override
    public String value4() {
        return getTitle();
    }

    @Override
    public LocalDateTime value5() {
        return getDueAt();
    }

    @Override
    public String value6() {
        return getText();
    }

    @Override
    public LocalDateTime value7() {
        return getCompletedAt();
    }

    /**
     * Returns this so the single-value setters can be chained, as values() does.
     */
    @Override
    public TaskRecord value1(Long value) {
        setId(value);
        return this;
    }

    @Override
    public TaskRecord value2(Long value) {
        setUserId(value);
        return this;
    }

    @Override
    public TaskRecord value3(LocalDateTime value) {
        setCreatedAt(value);
        return this;
    }

    @Override
    public TaskRecord value4(String value) {
        setTitle(value);
        return this;
    }

    @Override
    public TaskRecord value5(LocalDateTime value) {
        setDueAt(value);
        return this;
    }

    @Override
    public TaskRecord value6(String value) {
        setText(value);
        return this;
    }

    @Override
    public TaskRecord value7(LocalDateTime value) {
        setCompletedAt(value);
        return this;
    }

    @Override
    public TaskRecord values(Long value1, Long value2, LocalDateTime value3, String value4, LocalDateTime value5, String value6, LocalDateTime value7) {
        // Assigns the seven values in column order through the single-value setters.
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
     * Create a detached TaskRecord
     */
    public TaskRecord() {
        // Detached: without an attached Configuration, store() or delete() need attach() or a
        // DSLContext first.
        super(Task.TASK);
    }

    /**
     * Create a detached, initialised TaskRecord
     */
    public TaskRecord(Long id, Long userId, LocalDateTime createdAt, String title, LocalDateTime dueAt, String text, LocalDateTime completedAt) {
        super(Task.TASK);

        // Sets every column, nulls included, through the named setters in position order.
        setId(id);
        setUserId(userId);
        setCreatedAt(createdAt);
        setTitle(title);
        setDueAt(dueAt);
        setText(text);
        setCompletedAt(completedAt);
    }
}
