/*
 * Describes the cloudserver_instance table to jOOQ so that queries can use typed column
 * references. The static CLOUDSERVER_INSTANCE is the plain reference, and as(...) and rename(...)
 * each return a new object while the one they are called on stays unchanged. Five non-null columns
 * are declared: an identity BIGINT id and four VARCHAR(255) strings. Their order fixes the Row5
 * types used by fieldsRow and the mapping helpers. The primary key and one unique key come from
 * Keys.
 */
package de.fentemex.dav.jooq.tables;

import de.fentemex.dav.jooq.DefaultSchema;
import de.fentemex.dav.jooq.Keys;
import de.fentemex.dav.jooq.tables.records.CloudserverInstanceRecord;

import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.ForeignKey;
import org.jooq.Function5;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Records;
import org.jooq.Row5;
import org.jooq.Schema;
import org.jooq.SelectField;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class CloudserverInstance extends TableImpl<CloudserverInstanceRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>cloudserver_instance</code>
     */
    public static final CloudserverInstance CLOUDSERVER_INSTANCE = new CloudserverInstance();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<CloudserverInstanceRecord> getRecordType() {
        return CloudserverInstanceRecord.class;
    }

    /**
     * The column <code>cloudserver_instance.id</code>.
     */
    public final TableField<CloudserverInstanceRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>cloudserver_instance.instance_id</code>.
     */
    public final TableField<CloudserverInstanceRecord, String> INSTANCE_ID = createField(DSL.name("instance_id"), SQLDataType.VARCHAR(255).nullable(false), this, "");

    /**
     * The column <code>cloudserver_instance.instance_token</code>.
     */
    public final TableField<CloudserverInstanceRecord, String> INSTANCE_TOKEN = createField(DSL.name("instance_token"), SQLDataType.VARCHAR(255).nullable(false), this, "");

    /**
     * The column <code>cloudserver_instance.internal_url</code>.
     */
    public final TableField<CloudserverInstanceRecord, String> INTERNAL_URL = createField(DSL.name("internal_url"), SQLDataType.VARCHAR(255).nullable(false), this, "");

    /**
     * The column <code>cloudserver_instance.www_url</code>.
     */
    public final TableField<CloudserverInstanceRecord, String> WWW_URL = createField(DSL.name("www_url"), SQLDataType.VARCHAR(255).nullable(false), this, "");

    private CloudserverInstance(Name alias, Table<CloudserverInstanceRecord> aliased) {
        this(alias, aliased, null);
    }

    private CloudserverInstance(Name alias, Table<CloudserverInstanceRecord> aliased, Field<?>[] parameters) {
        // No schema is passed to the superclass because getSchema supplies it, and
        // TableOptions.table() marks this as a plain table rather than a view.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>cloudserver_instance</code> table reference
     */
    public CloudserverInstance(String alias) {
        // Aliased references wrap the shared CLOUDSERVER_INSTANCE, so new CloudserverInstance("c")
        // has the same five columns but refers to them through the alias c.
        this(DSL.name(alias), CLOUDSERVER_INSTANCE);
    }

    /**
     * Create an aliased <code>cloudserver_instance</code> table reference
     */
    public CloudserverInstance(Name alias) {
        this(alias, CLOUDSERVER_INSTANCE);
    }

    /**
     * Create a <code>cloudserver_instance</code> table reference
     */
    public CloudserverInstance() {
        // A null aliased table makes this object the table itself under its own name, which is how
        // the static instance is built.
        this(DSL.name("cloudserver_instance"), null);
    }

    public <O extends org.jooq.Record> CloudserverInstance(Table<O> child, ForeignKey<O, CloudserverInstanceRecord> key) {
        // Path constructor: it starts from a child table and follows the given foreign key to this
        // table.
        super(child, key, CLOUDSERVER_INSTANCE);
    }

    @Override
    public Schema getSchema() {
        // Only the unaliased table is qualified with the default schema, while an alias reports no
        // schema and is referenced by its alias name alone.
        return aliased() ? null : DefaultSchema.DEFAULT_SCHEMA;
    }

    @Override
    public Identity<CloudserverInstanceRecord, Long> getIdentity() {
        // The superclass finds the identity from the id column's identity(true) flag, and the
        // unchecked cast only narrows its type to Long.
        return (Identity<CloudserverInstanceRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<CloudserverInstanceRecord> getPrimaryKey() {
        return Keys.KEY_CLOUDSERVER_INSTANCE_PRIMARY;
    }

    @Override
    public List<UniqueKey<CloudserverInstanceRecord>> getUniqueKeys() {
        // Reports the one extra unique key from Keys, named for instance_id, and builds a new list
        // on each call.
        return Arrays.<UniqueKey<CloudserverInstanceRecord>>asList(Keys.KEY_CLOUDSERVER_INSTANCE_CLOUDSERVER_INSTANCE_INSTANCE_ID);
    }

    @Override
    public CloudserverInstance as(String alias) {
        // Wraps the current object as the aliased table and returns a new reference.
        return new CloudserverInstance(DSL.name(alias), this);
    }

    @Override
    public CloudserverInstance as(Name alias) {
        return new CloudserverInstance(alias, this);
    }

    @Override
    public CloudserverInstance as(Table<?> alias) {
        return new CloudserverInstance(alias.getQualifiedName(), this);
    }

    /**
     * Rename this table
     */
    @Override
    public CloudserverInstance rename(String name) {
        // Passing null for the aliased table gives a plain table under the new name with these
        // columns and keys, so getSchema returns the default schema for it.
        return new CloudserverInstance(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public CloudserverInstance rename(Name name) {
        return new CloudserverInstance(name, null);
    }

    /**
     * Rename this table
     */
    @Override
    public CloudserverInstance rename(Table<?> name) {
        return new CloudserverInstance(name.getQualifiedName(), null);
    }

    // -------------------------------------------------------------------------
    // Row5 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row5<Long, String, String, String, String> fieldsRow() {
        // The raw cast holds because the columns were declared as id, instance_id, instance_token,
        // internal_url, www_url, which gives Long followed by four String values.
        return (Row5) super.fieldsRow();
    }

    /**
     * Convenience mapping calling {@link SelectField#convertFrom(Function)}.
     */
    public <U> SelectField<U> mapping(Function5<? super Long, ? super String, ? super String, ? super String, ? super String, ? extends U> from) {
        // Records.mapping spreads each row's five values into the function in column order, so a
        // constructor taking (Long, String, String, String, String) builds one object per row.
        return convertFrom(Records.mapping(from));
    }

    /**
     * Convenience mapping calling {@link SelectField#convertFrom(Class,
     * Function)}.
     */
    public <U> SelectField<U> mapping(Class<U> toType, Function5<? super Long, ? super String, ? super String, ? super String, ? super String, ? extends U> from) {
        return convertFrom(toType, Records.mapping(from));
    }
}
