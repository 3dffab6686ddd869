/*
 * Describes the user_auth_cloudserver table to jOOQ: three non-null BIGINT columns, a primary key,
 * one index and two foreign keys, all taken from the shared Keys and Indexes holders. The static
 * USER_AUTH_CLOUDSERVER instance is the base table. as() and the alias constructors wrap a table
 * under another name, and rename() builds a fresh base table. user() and cloudserverInstance()
 * start implicit join paths to the tables the foreign keys point at. The column fields are
 * instance fields, so every alias, rename or join path carries its own copies bound to that table
 * object.
 */
package de.fentemex.dav.jooq.tables;

import de.fentemex.dav.jooq.DefaultSchema;
import de.fentemex.dav.jooq.Indexes;
import de.fentemex.dav.jooq.Keys;
import de.fentemex.dav.jooq.tables.records.UserAuthCloudserverRecord;

import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.ForeignKey;
import org.jooq.Function3;
import org.jooq.Index;
import org.jooq.Name;
import org.jooq.Records;
import org.jooq.Row3;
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
public class UserAuthCloudserver extends TableImpl<UserAuthCloudserverRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>user_auth_cloudserver</code>
     */
    public static final UserAuthCloudserver USER_AUTH_CLOUDSERVER = new UserAuthCloudserver();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<UserAuthCloudserverRecord> getRecordType() {
        return UserAuthCloudserverRecord.class;
    }

    /**
     * The column <code>user_auth_cloudserver.user_id</code>.
     */
    public final TableField<UserAuthCloudserverRecord, Long> USER_ID = createField(DSL.name("user_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>user_auth_cloudserver.instance_id</code>.
     */
    public final TableField<UserAuthCloudserverRecord, Long> INSTANCE_ID = createField(DSL.name("instance_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>user_auth_cloudserver.instance_user_id</code>.
     */
    public final TableField<UserAuthCloudserverRecord, Long> INSTANCE_USER_ID = createField(DSL.name("instance_user_id"), SQLDataType.BIGINT.nullable(false), this, "");

    // Alias constructor without table-valued parameters; as() and both public alias constructors
    // end up here.
    private UserAuthCloudserver(Name alias, Table<UserAuthCloudserverRecord> aliased) {
        this(alias, aliased, null);
    }

    // Passes no schema, an empty comment and plain table options. A null aliased argument makes
    // the result a base table named by alias; a non-null one makes it an alias of that table.
    private UserAuthCloudserver(Name alias, Table<UserAuthCloudserverRecord> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>user_auth_cloudserver</code> table reference
     */
    public UserAuthCloudserver(String alias) {
        // Aliases the static reference instance, so new UserAuthCloudserver("a") gives the same
        // three columns rendered under the name a.
        this(DSL.name(alias), USER_AUTH_CLOUDSERVER);
    }

    /**
     * Create an aliased <code>user_auth_cloudserver</code> table reference
     */
    public UserAuthCloudserver(Name alias) {
        this(alias, USER_AUTH_CLOUDSERVER);
    }

    /**
     * Create a <code>user_auth_cloudserver</code> table reference
     */
    public UserAuthCloudserver() {
        // USER_AUTH_CLOUDSERVER is built with this constructor; each further call gives a separate
        // but equivalent unaliased table, not the shared instance.
        this(DSL.name("user_auth_cloudserver"), null);
    }

    // Implicit join path: child is the table holding the foreign key and key leads from it to this
    // table, with USER_AUTH_CLOUDSERVER as the table reached.
    public <O extends org.jooq.Record> UserAuthCloudserver(Table<O> child, ForeignKey<O, UserAuthCloudserverRecord> key) {
        super(child, key, USER_AUTH_CLOUDSERVER);
    }

    @Override
    public Schema getSchema() {
        // Aliased references report no schema, so only unaliased tables are placed in the default
        // schema.
        return aliased() ? null : DefaultSchema.DEFAULT_SCHEMA;
    }

    @Override
    public List<Index> getIndexes() {
        // Builds a new one-element list on each call around the shared index constant.
        return Arrays.asList(Indexes.USER_AUTH_CLOUDSERVER_INSTANCE_ID);
    }

    @Override
    public UniqueKey<UserAuthCloudserverRecord> getPrimaryKey() {
        return Keys.KEY_USER_AUTH_CLOUDSERVER_PRIMARY;
    }

    @Override
    public List<ForeignKey<UserAuthCloudserverRecord, ?>> getReferences() {
        // USER_AUTH_CLOUDSERVER_IBFK_1 is the key user() follows and USER_AUTH_CLOUDSERVER_IBFK_2
        // the one cloudserverInstance() follows.
        return Arrays.asList(Keys.USER_AUTH_CLOUDSERVER_IBFK_1, Keys.USER_AUTH_CLOUDSERVER_IBFK_2);
    }

    // Join paths are created on first use and cached per table object; being transient, they are
    // null after deserialization and rebuilt on the next call.
    private transient User _user;
    private transient CloudserverInstance _cloudserverInstance;

    /**
     * Get the implicit join path to the <code>user</code>
     * table.
     */
    public User user() {
        if (_user == null)
            _user = new User(this, Keys.USER_AUTH_CLOUDSERVER_IBFK_1);

        return _user;
    }

    /**
     * Get the implicit join path to the <code>cloudserver_instance</code>
     * table.
     */
    public CloudserverInstance cloudserverInstance() {
        if (_cloudserverInstance == null)
            _cloudserverInstance = new CloudserverInstance(this, Keys.USER_AUTH_CLOUDSERVER_IBFK_2);

        return _cloudserverInstance;
    }

    @Override
    public UserAuthCloudserver as(String alias) {
        // Passes this rather than the static instance, so aliasing an already aliased or renamed
        // table wraps that table.
        return new UserAuthCloudserver(DSL.name(alias), this);
    }

    @Override
    public UserAuthCloudserver as(Name alias) {
        return new UserAuthCloudserver(alias, this);
    }

    @Override
    public UserAuthCloudserver as(Table<?> alias) {
        return new UserAuthCloudserver(alias.getQualifiedName(), this);
    }

    /**
     * Rename this table
     */
    @Override
    public UserAuthCloudserver rename(String name) {
        // Passes null as aliased, so the result is a new base table with the given name and the
        // same columns, not an alias.
        return new UserAuthCloudserver(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public UserAuthCloudserver rename(Name name) {
        return new UserAuthCloudserver(name, null);
    }

    /**
     * Rename this table
     */
    @Override
    public UserAuthCloudserver rename(Table<?> name) {
        return new UserAuthCloudserver(name.getQualifiedName(), null);
    }

    // -------------------------------------------------------------------------
    // Row3 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row3<Long, Long, Long> fieldsRow() {
        // The row lists user_id, instance_id and instance_user_id in declaration order, the order
        // the mapping functions below receive them.
        return (Row3) super.fieldsRow();
    }

    /**
     * Convenience mapping calling {@link SelectField#convertFrom(Function)}.
     */
    public <U> SelectField<U> mapping(Function3<? super Long, ? super Long, ? super Long, ? extends U> from) {
        // Records.mapping spreads each record's three values over from; for example,
        // mapping((userId, instanceId, instanceUserId) -> ...) turns the table into a select field
        // of the lambda's result type.
        return convertFrom(Records.mapping(from));
    }

    /**
     * Convenience mapping calling {@link SelectField#convertFrom(Class,
     * Function)}.
     */
    public <U> SelectField<U> mapping(Class<U> toType, Function3<? super Long, ? super Long, ? super Long, ? extends U> from) {
        // Same as the one-argument mapping, but also tells jOOQ the result class toType.
        return convertFrom(toType, Records.mapping(from));
    }
}
