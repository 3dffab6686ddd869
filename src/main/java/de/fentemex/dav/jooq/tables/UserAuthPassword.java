/*
 * Describes the user_auth_password table to jOOQ: a non-null BIGINT user_id, plus
 * password_algorithm (VARCHAR up to 64) and password_hash (VARBINARY up to 255), both nullable and
 * defaulting to SQL NULL. The static USER_AUTH_PASSWORD instance is the base table. as() wraps an
 * existing table under an alias, rename() builds a new base table, and user() opens the single
 * implicit join path, over Keys.USER_AUTH_USER_ID. Columns are instance fields, so each alias or
 * path has its own copies.
 */
package de.fentemex.dav.jooq.tables;

import de.fentemex.dav.jooq.DefaultSchema;
import de.fentemex.dav.jooq.Keys;
import de.fentemex.dav.jooq.tables.records.UserAuthPasswordRecord;

import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.ForeignKey;
import org.jooq.Function3;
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
public class UserAuthPassword extends TableImpl<UserAuthPasswordRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>user_auth_password</code>
     */
    public static final UserAuthPassword USER_AUTH_PASSWORD = new UserAuthPassword();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<UserAuthPasswordRecord> getRecordType() {
        return UserAuthPasswordRecord.class;
    }

    /**
     * The column <code>user_auth_password.user_id</code>.
     */
    public final TableField<UserAuthPasswordRecord, Long> USER_ID = createField(DSL.name("user_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>user_auth_password.password_algorithm</code>.
     */
    public final TableField<UserAuthPasswordRecord, String> PASSWORD_ALGORITHM = createField(DSL.name("password_algorithm"), SQLDataType.VARCHAR(64).defaultValue(DSL.field("NULL", SQLDataType.VARCHAR)), this, "");

    /**
     * The column <code>user_auth_password.password_hash</code>.
     */
    public final TableField<UserAuthPasswordRecord, byte[]> PASSWORD_HASH = createField(DSL.name("password_hash"), SQLDataType.VARBINARY(255).defaultValue(DSL.field("NULL", SQLDataType.VARBINARY)), this, "");

    // Alias constructor without parameters; as() and both public alias constructors delegate here.
    private UserAuthPassword(Name alias, Table<UserAuthPasswordRecord> aliased) {
        this(alias, aliased, null);
    }

    // A null aliased argument yields a base table named by alias; a non-null one yields an alias
    // of that table.
    private UserAuthPassword(Name alias, Table<UserAuthPasswordRecord> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>user_auth_password</code> table reference
     */
    public UserAuthPassword(String alias) {
        // Wraps the static instance, so the alias keeps all three columns under the new name.
        this(DSL.name(alias), USER_AUTH_PASSWORD);
    }

    /**
     * Create an aliased <code>user_auth_password</code> table reference
     */
    public UserAuthPassword(Name alias) {
        this(alias, USER_AUTH_PASSWORD);
    }

    /**
     * Create a <code>user_auth_password</code> table reference
     */
    public UserAuthPassword() {
        // The static USER_AUTH_PASSWORD is built this way; each further call creates another
        // equivalent unaliased table.
        this(DSL.name("user_auth_password"), null);
    }

    // Join path from child over key to this table, with USER_AUTH_PASSWORD as the target
    // definition.
    public <O extends org.jooq.Record> UserAuthPassword(Table<O> child, ForeignKey<O, UserAuthPasswordRecord> key) {
        super(child, key, USER_AUTH_PASSWORD);
    }

    @Override
    public Schema getSchema() {
        // An aliased reference reports no schema; only the unaliased table belongs to the default
        // schema.
        return aliased() ? null : DefaultSchema.DEFAULT_SCHEMA;
    }

    @Override
    public UniqueKey<UserAuthPasswordRecord> getPrimaryKey() {
        // Returns the shared constant from Keys, so every alias and rename reports the same key
        // object.
        return Keys.KEY_USER_AUTH_PASSWORD_PRIMARY;
    }

    @Override
    public List<ForeignKey<UserAuthPasswordRecord, ?>> getReferences() {
        // The only outgoing foreign key, the same one user() follows.
        return Arrays.asList(Keys.USER_AUTH_USER_ID);
    }

    // Cached join path, transient so it is rebuilt lazily after deserialization.
    private transient User _user;

    /**
     * Get the implicit join path to the <code>user</code>
     * table.
     */
    public User user() {
        // Created on the first call and reused afterwards by this table object.
        if (_user == null)
            _user = new User(this, Keys.USER_AUTH_USER_ID);

        return _user;
    }

    @Override
    public UserAuthPassword as(String alias) {
        // Wraps this, not the static instance, so an alias of a renamed table stays based on the
        // renamed one.
        return new UserAuthPassword(DSL.name(alias), this);
    }

    @Override
    public UserAuthPassword as(Name alias) {
        return new UserAuthPassword(alias, this);
    }

    @Override
    public UserAuthPassword as(Table<?> alias) {
        return new UserAuthPassword(alias.getQualifiedName(), this);
    }

    /**
     * Rename this table
     */
    @Override
    public UserAuthPassword rename(String name) {
        // Null aliased means a fresh base table with the new name, not an alias.
        return new UserAuthPassword(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public UserAuthPassword rename(Name name) {
        return new UserAuthPassword(name, null);
    }

    /**
     * Rename this table
     */
    @Override
    public UserAuthPassword rename(Table<?> name) {
        return new UserAuthPassword(name.getQualifiedName(), null);
    }

    // -------------------------------------------------------------------------
    // Row3 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row3<Long, String, byte[]> fieldsRow() {
        // Row order is user_id, password_algorithm, password_hash, matching the mapping parameters
        // below.
        return (Row3) super.fieldsRow();
    }

    /**
     * Convenience mapping calling {@link SelectField#convertFrom(Function)}.
     */
    public <U> SelectField<U> mapping(Function3<? super Long, ? super String, ? super byte[], ? extends U> from) {
        // from receives the three values in row order; the algorithm and the byte[] hash can be
        // null because both columns are nullable.
        return convertFrom(Records.mapping(from));
    }

    /**
     * Convenience mapping calling {@link SelectField#convertFrom(Class,
     * Function)}.
     */
    public <U> SelectField<U> mapping(Class<U> toType, Function3<? super Long, ? super String, ? super byte[], ? extends U> from) {
        // Same as the one-argument mapping, with toType naming the result class for jOOQ.
        return convertFrom(toType, Records.mapping(from));
    }
}
