/*
 * Describes the article_group table to jOOQ: an identity id, a nullable parent_id defaulting to
 * NULL, and a required title, with a primary key and a foreign key from parent_id back to this
 * same table. The static ARTICLE_GROUP instance is the base table. as() wraps an instance under an
 * alias, rename() builds an unrelated base table, and the child/key constructor builds the path
 * that articleGroup() caches for implicit joins. Each instance creates its own column fields bound
 * to itself, so columns taken from an alias render with that alias.
 */
package de.fentemex.dav.jooq.tables;

import de.fentemex.dav.jooq.DefaultSchema;
import de.fentemex.dav.jooq.Keys;
import de.fentemex.dav.jooq.tables.records.ArticleGroupRecord;

import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.ForeignKey;
import org.jooq.Function3;
import org.jooq.Identity;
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

@SuppressWarnings({"all", "unchecked", "rawtypes", "this-escape"})
public class ArticleGroup extends TableImpl<ArticleGroupRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>article_group</code>
     */
    public static final ArticleGroup ARTICLE_GROUP = new ArticleGroup();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<ArticleGroupRecord> getRecordType() {
        return ArticleGroupRecord.class;
    }

    /**
     * The column <code>article_group.id</code>.
     */
    public final TableField<ArticleGroupRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>article_group.parent_id</code>.
     */
    public final TableField<ArticleGroupRecord, Long> PARENT_ID = createField(DSL.name("parent_id"), SQLDataType.BIGINT.defaultValue(DSL.field("NULL", SQLDataType.BIGINT)), this, "");

    /**
     * The column <code>article_group.title</code>.
     */
    public final TableField<ArticleGroupRecord, String> TITLE = createField(DSL.name("title"), SQLDataType.VARCHAR(255).nullable(false), this, "");

    // Cached join path to the parent group, transient so serialization leaves it out and the next
    // call to articleGroup() builds it again.
    private transient ArticleGroup _articleGroup;

    private ArticleGroup(Name alias, Table<ArticleGroupRecord> aliased) {
        this(alias, aliased, null);
    }

    private ArticleGroup(Name alias, Table<ArticleGroupRecord> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>article_group</code> table reference
     */
    public ArticleGroup(String alias) {
        // Depends on the static ARTICLE_GROUP already existing, because the alias wraps it, so new
        // ArticleGroup("g") refers to article_group under the name g.
        this(DSL.name(alias), ARTICLE_GROUP);
    }

    /**
     * Create an aliased <code>article_group</code> table reference
     */
    public ArticleGroup(Name alias) {
        this(alias, ARTICLE_GROUP);
    }

    /**
     * Create a <code>article_group</code> table reference
     */
    public ArticleGroup() {
        this(DSL.name("article_group"), null);
    }

    // Builds the table as reached from child through key, so using its columns in a query on child
    // joins article_group in implicitly.
    public <O extends org.jooq.Record> ArticleGroup(Table<O> child, ForeignKey<O, ArticleGroupRecord> key) {
        super(child, key, ARTICLE_GROUP);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Schema getSchema() {
        // An alias returns no schema so it is referenced by its alias alone, while the base
        // instance reports the default schema.
        return aliased() ? null : DefaultSchema.DEFAULT_SCHEMA;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Identity<ArticleGroupRecord, Long> getIdentity() {
        // The id column is declared as identity, so the inherited lookup finds it and the cast
        // only narrows the value type to Long.
        return (Identity<ArticleGroupRecord, Long>) super.getIdentity();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UniqueKey<ArticleGroupRecord> getPrimaryKey() {
        return Keys.KEY_ARTICLE_GROUP_PRIMARY;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<ForeignKey<ArticleGroupRecord, ?>> getReferences() {
        // Builds a new fixed-size list on each call, holding only the parent_id key back to this
        // same table.
        return Arrays.asList(Keys.ARTICLE_GROUP_PARENT_ARTICLE_GROUP_ID);
    }

    /**
     * Get the implicit join path to the <code>article_group</code>
     * table.
     */
    public ArticleGroup articleGroup() {
        // Built lazily once per instance with this instance as the child, so an alias g yields the
        // parent path starting from g rather than from the base table.
        if (_articleGroup == null)
            _articleGroup = new ArticleGroup(this, Keys.ARTICLE_GROUP_PARENT_ARTICLE_GROUP_ID);

        return _articleGroup;
    }

    @Override
    public ArticleGroup as(String alias) {
        return new ArticleGroup(DSL.name(alias), this);
    }

    @Override
    public ArticleGroup as(Name alias) {
        return new ArticleGroup(alias, this);
    }

    @Override
    public ArticleGroup as(Table<?> alias) {
        return new ArticleGroup(alias.getQualifiedName(), this);
    }

    /**
     * Rename this table
     */
    @Override
    public ArticleGroup rename(String name) {
        // Unlike as(), passes null as the aliased table, so the result is a new base table of that
        // name with these columns, not an alias of this one.
        return new ArticleGroup(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public ArticleGroup rename(Name name) {
        return new ArticleGroup(name, null);
    }

    /**
     * Rename this table
     */
    @Override
    public ArticleGroup rename(Table<?> name) {
        return new ArticleGroup(name.getQualifiedName(), null);
    }

    // -------------------------------------------------------------------------
    // Row3 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row3<Long, Long, String> fieldsRow() {
        return (Row3) super.fieldsRow();
    }

    /**
     * Convenience mapping calling {@link SelectField#convertFrom(Function)}.
     */
    public <U> SelectField<U> mapping(Function3<? super Long, ? super Long, ? super String, ? extends U> from) {
        // Records.mapping spreads a record of id, parent_id and title over the three arguments in
        // that order, so a row (5, 2, Tools) calls the function with 5L, 2L and "Tools".
        return convertFrom(Records.mapping(from));
    }

    /**
     * Convenience mapping calling {@link SelectField#convertFrom(Class,
     * Function)}.
     */
    public <U> SelectField<U> mapping(Class<U> toType, Function3<? super Long, ? super Long, ? super String, ? extends U> from) {
        return convertFrom(toType, Records.mapping(from));
    }
}
