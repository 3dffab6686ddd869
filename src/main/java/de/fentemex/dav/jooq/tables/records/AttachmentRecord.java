/*
 * Typed record for one row of the ATTACHMENT table, holding twelve values. These are a Long id, an
 * object type and object id pair, a type and subtype, a Byte hidden value, two Long counters, and
 * the title, text, filename and Long filesize. Named setters and getters address fixed indices 0
 * to 11, and the positional field, component and value methods all delegate to them. Extending
 * UpdatableRecordImpl with a one-column key lets jOOQ update and delete an attached record by that
 * key.
 */
package de.fentemex.dav.jooq.tables.records;

import de.fentemex.dav.jooq.tables.Attachment;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record12;
import org.jooq.Row12;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The suppressions cover the raw casts to Record1 and Row12 below, which rely on the superclass
 * returning objects of those shapes.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class AttachmentRecord extends UpdatableRecordImpl<AttachmentRecord> implements Record12<Long, String, Long, String, String, Byte, Long, Long, String, String, String, Long> {

    private static final long serialVersionUID = 1L;

    // Index 0 holds the id. Like every setter here, writing through set() marks the field as
    // changed for the next store.
    public void setId(Long value) {
        set(0, value);
    }

    public Long getId() {
        return (Long) get(0);
    }

    // Indices 1 and 2 hold an object type String and an object id Long side by side. Nothing in
    // this record checks that they refer to an existing row.
    public void setObjectType(String value) {
        set(1, value);
    }

    public String getObjectType() {
        return (String) get(1);
    }

    public void setObjectId(Long value) {
        set(2, value);
    }

    public Long getObjectId() {
        return (Long) get(2);
    }

    // Type and subtype at indices 3 and 4 are independent Strings; setting one leaves the other
    // untouched.
    public void setType(String value) {
        set(3, value);
    }

    public String getType() {
        return (String) get(3);
    }

    public void setSubtype(String value) {
        set(4, value);
    }

    public String getSubtype() {
        return (String) get(4);
    }

    // Hidden is a nullable Byte, not a boolean, so callers see null, zero or any other byte
    // exactly as stored. No mapping to true or false happens here.
    public void setHidden(Byte value) {
        set(5, value);
    }

    public Byte getHidden() {
        return (Byte) get(5);
    }

    // The counters at indices 6 and 7 are plain values. Setting one overwrites the stored number
    // rather than adding to it.
    public void setRefCount(Long value) {
        set(6, value);
    }

    public Long getRefCount() {
        return (Long) get(6);
    }

    public void setLockCount(Long value) {
        set(7, value);
    }

    public Long getLockCount() {
        return (Long) get(7);
    }

    // Title and text at indices 8 and 9 are separate nullable Strings with no length checks in
    // this record.
    public void setTitle(String value) {
        set(8, value);
    }

    public String getTitle() {
        return (String) get(8);
    }

    public void setText(String value) {
        set(9, value);
    }

    public String getText() {
        return (String) get(9);
    }

    // Filename and filesize at indices 10 and 11 are stored independently. Changing one does not
    // update the other.
    public void setFilename(String value) {
        set(10, value);
    }

    public String getFilename() {
        return (String) get(10);
    }

    // Filesize is a Long set directly and not derived from any other field, so it keeps whatever
    // was last set or fetched.
    public void setFilesize(Long value) {
        set(11, value);
    }

    public Long getFilesize() {
        return (Long) get(11);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record1<Long> key() {
        // The cast to Record1 assumes a single Long primary key column. That key is what update
        // and delete use to find the row.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record12 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row12<Long, String, Long, String, String, Byte, Long, Long, String, String, String, Long> fieldsRow() {
        // Returns the twelve column definitions in index order. valuesRow below wraps the current
        // values in the same order.
        return (Row12) super.fieldsRow();
    }

    @Override
    public Row12<Long, String, Long, String, String, Byte, Long, Long, String, String, String, Long> valuesRow() {
        return (Row12) super.valuesRow();
    }

    // field1 to field12 return ATTACHMENT columns in the same order as setter indices 0 to 11. Any
    // reordering must be matched in the setters, components, values and constructor.
    @Override
    public Field<Long> field1() {
        return Attachment.ATTACHMENT.ID;
    }

    @Override
    public Field<String> field2() {
        return Attachment.ATTACHMENT.OBJECT_TYPE;
    }

    @Override
    public Field<Long> field3() {
        return Attachment.ATTACHMENT.OBJECT_ID;
    }

    @Override
    public Field<String> field4() {
        return Attachment.ATTACHMENT.TYPE;
    }

    @Override
    public Field<String> field5() {
        return Attachment.ATTACHMENT.SUBTYPE;
    }

    // field6 is the only Byte column, so its Field<Byte> type must stay in line with the cast in
    // getHidden.
    @Override
    public Field<Byte> field6() {
        return Attachment.ATTACHMENT.HIDDEN;
    }

    @Override
    public Field<Long> field7() {
        return Attachment.ATTACHMENT.REF_COUNT;
    }

    @Override
    public Field<Long> field8() {
        return Attachment.ATTACHMENT.LOCK_COUNT;
    }

    @Override
    public Field<String> field9() {
        return Attachment.ATTACHMENT.TITLE;
    }

    @Override
    public Field<String> field10() {
        return Attachment.ATTACHMENT.TEXT;
    }

    @Override
    public Field<String> field11() {
        return Attachment.ATTACHMENT.FILENAME;
    }

    @Override
    public Field<Long> field12() {
        return Attachment.ATTACHMENT.FILESIZE;
    }

    // componentN methods delegate to the named getters, so they read the same index as valueN for
    // each position.
    @Override
    public Long component1() {
        return getId();
    }

    @Override
    public String component2() {
        return getObjectType();
    }

    @Override
    public Long component3() {
        return getObjectId();
    }

    @Override
    public String component4() {
        return getType();
    }

    @Override
    public String component5() {
        return getSubtype();
    }

    @Override
    public Byte component6() {
        return getHidden();
    }

    @Override
    public Long component7() {
        return getRefCount();
    }

    @Override
    public Long component8() {
        return getLockCount();
    }

    @Override
    public String component9() {
        return getTitle();
    }

    @Override
    public String component10() {
        return getText();
    }

    @Override
    public String component11() {
        return getFilename();
    }

    @Override
    public Long component12() {
        return getFilesize();
    }

    // valueN getters are the Record12 positional accessors and return exactly what the named
    // getter for that index returns.
    @Override
    public Long value1() {
        return getId();
    }

    @Override
    public String value2() {
        return getObjectType();
    }

    @Override
    public Long value3() {
        return getObjectId();
    }

    @Override
    public String value4() {
        return getType();
    }

    @Override
    public String value5() {
        return getSubtype();
    }

    @Override
    public Byte value6() {
        return getHidden();
    }

    @Override
    public Long value7() {
        return getRefCount();
    }

    @Override
    public Long value8() {
        return getLockCount();
    }

    @Override
    public String value9() {
        return getTitle();
    }

    @Override
    public String value10() {
        return getText();
    }

    @Override
    public String value11() {
        return getFilename();
    }

    @Override
    public Long value12() {
        return getFilesize();
    }

    // Each valueN setter writes through the named setter and returns this so calls can be chained.
    @Override
    public AttachmentRecord value1(Long value) {
        setId(value);
        return this;
    }

    @Override
    public AttachmentRecord value2(String value) {
        setObjectType(value);
        return this;
    }

    @Override
    public AttachmentRecord value3(Long value) {
        setObjectId(value);
        return this;
    }

    @Override
    public AttachmentRecord value4(String value) {
        setType(value);
        return this;
    }

    @Override
    public AttachmentRecord value5(String value) {
        setSubtype(value);
        return this;
    }

    // value6 takes a Byte, so an int literal needs an explicit cast, for example value6((byte) 1).
    @Override
    public AttachmentRecord value6(Byte value) {
        setHidden(value);
        return this;
    }

    @Override
    public AttachmentRecord value7(Long value) {
        setRefCount(value);
        return this;
    }

    @Override
    public AttachmentRecord value8(Long value) {
        setLockCount(value);
        return this;
    }

    @Override
    public AttachmentRecord value9(String value) {
        setTitle(value);
        return this;
    }

    @Override
    public AttachmentRecord value10(String value) {
        setText(value);
        return this;
    }

    @Override
    public AttachmentRecord value11(String value) {
        setFilename(value);
        return this;
    }

    @Override
    public AttachmentRecord value12(Long value) {
        setFilesize(value);
        return this;
    }

    // Arguments map one to one to indices 0 to 11. The compiler catches a swapped Long and String,
    // but not two neighbours of the same type such as type and subtype, or the two counters.
    @Override
    public AttachmentRecord values(Long value1, String value2, Long value3, String value4, String value5, Byte value6, Long value7, Long value8, String value9, String value10, String value11, Long value12) {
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
        return this;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached AttachmentRecord
     */
    public AttachmentRecord() {
        // Detached means no configuration is attached, so the record must be attached before
        // store, update or delete can reach the database.
        super(Attachment.ATTACHMENT);
    }

    /**
     * Create a detached, initialised AttachmentRecord
     */
    public AttachmentRecord(Long id, String objectType, Long objectId, String type, String subtype, Byte hidden, Long refCount, Long lockCount, String title, String text, String filename, Long filesize) {
        // The table object goes to the superclass first so the twelve value slots exist before the
        // setters fill them.
        super(Attachment.ATTACHMENT);

        // Using the setters marks all twelve fields as changed, nulls included, the same as
        // assigning them one by one later.
        setId(id);
        setObjectType(objectType);
        setObjectId(objectId);
        setType(type);
        setSubtype(subtype);
        setHidden(hidden);
        setRefCount(refCount);
        setLockCount(lockCount);
        setTitle(title);
        setText(text);
        setFilename(filename);
        setFilesize(filesize);
    }
}
