/*
 * Serves article rows through the generic SQL controller behind the article guard. Deletes also
 * remove the attachments linked to the deleted article. Inside one transaction a matching article
 * is read first, the rows are deleted, and then the attachments of type article with that id are
 * removed.
 */
package de.fentemex.dav.models.controllers;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.jooq.tables.records.ArticleRecord;
import de.fentemex.dav.models.Article;
import de.fentemex.dav.models.types.AttachmentObjectType;
import de.fentemex.dav.requests.AttachmentUtils;
import de.fentemex.dav.requests.ClientRequestContext;
import de.fentemex.edvj.data.DataField;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.query.filter.Filter;
import de.fentemex.edvj.sql.SQLDataController;

import java.util.List;

import org.jooq.Condition;
import org.jooq.Table;

public class ArticleController
    extends SQLDataController<Article, ArticleRecord, ClientRequestContext>
{

    @Override
    public DataModel<Article> getModel() {
        return Article.MODEL;
    }

    @Override
    public Table<ArticleRecord> getTable() {
        return Tables.ARTICLE;
    }

    @Override
    public List<Article> onSelectAll(ClientRequestContext ctx, Filter filter, int offset, int limit)
        throws Exception
    {
        // The guard runs first; if it throws, the query is never issued.
        Article.GUARD.onSelectAll(ctx, filter, offset, limit);
        return super.selectAll(ctx, filter, offset, limit);
    }

    @Override
    public List<Article> onInsertAll(ClientRequestContext ctx, List<Article> objs)
        throws Exception
    {
        Article.GUARD.onInsertAll(ctx, objs);
        return super.insertAll(ctx, objs);
    }

    @Override
    public void onUpdate(ClientRequestContext ctx, List<DataField<?>> fields, Filter filter)
        throws Exception
    {
        // A plain guarded update, with no attachment handling.
        Article.GUARD.onUpdate(ctx, fields, filter);
        super.update(ctx, fields, filter);
    }

    @Override
    public void onDelete(ClientRequestContext ctx, Filter filter)
        throws Exception
    {
        Article.GUARD.onDelete(ctx, filter);
        
        ctx.transaction(dsl -> {
            Condition cond = buildCondition(dsl, filter);
            
            // Read before the delete because its id is needed afterwards; when nothing matches,
            // nothing is deleted. Only this one row's id is passed on, so when the filter matches
            // several articles, only that article's attachments are removed.
            Article obj = dsl.selectFrom(Tables.ARTICLE)
                .where(cond)
                .fetchAnyInto(Article.class);
            if (obj == null) {
                return;
            }
            
            super.delete(dsl, cond);
            
            AttachmentUtils.delete(ctx, dsl, AttachmentObjectType.ARTICLE, obj.getId());
        });
    }
    
}
