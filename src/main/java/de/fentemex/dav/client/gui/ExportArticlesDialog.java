/*
 * Sets up an Article export. It loads article groups and tax rates into lookup maps in one
 * blocking call, then declares the export columns, two of which resolve ids through those maps,
 * and finally registers the search columns. The maps are filled in the constructor before the
 * column functions are registered, and those functions read the fields each time they are called.
 */
package de.fentemex.dav.client.gui;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.Article;
import de.fentemex.dav.models.ArticleGroup;
import de.fentemex.dav.models.TaxRate;
import de.fentemex.edvj.I18N;
import de.fentemex.edvj.gui.EUtils;
import de.fentemex.edvj.query.SelectAll;

import java.awt.Component;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.stream.Collectors;

public class ExportArticlesDialog extends ExportDialog<Article>
{
    private static final long serialVersionUID = 1L;

    private final ResourceBundle BUNDLE = ClientContext.getBundle();

    private Map<Long, ArticleGroup> groups;
    private Map<Long, TaxRate> taxRate_by_id;

    public ExportArticlesDialog(Component parent, ClientContext ctx) throws Exception
    {
        super(ctx, Article.MODEL);
        setSize(1280, 720);

        // load article groups and taxrates
        EUtils.blocking(parent, blocking -> {
            this.groups = ArticleGroup.getArticleGroupMap(ctx);
            List<TaxRate> rates = ctx.query(new SelectAll<>(TaxRate.MODEL));
            this.taxRate_by_id = new HashMap<>();
            // Indexes tax rates by id so each exported row can look up its rate name directly.
            for(TaxRate next : rates) this.taxRate_by_id.put(next.getId(), next);
        });

        //
        // Spalten wählen
        //
        this.addColumnType(Article.COL_ID, false);
        this.addColumnType(Article.COL_NUMBER, true);
        // The group column shows the group path built by ArticleGroup.getArticleGroupPath from the
        // preloaded map, not the raw group id.
        this.addColumnType(Article.COL_ARTICLE_GROUP_ID.getLocalizedString(Article.MODEL, BUNDLE),
            true, obj -> ArticleGroup.getArticleGroupPath(BUNDLE, this.groups, obj.getArticleGroupId()));
        this.addColumnType(Article.COL_TITLE, true);
        // Each price is formatted with I18N.formatDecimal and followed by its comment after a
        // space when the comment is non-empty. The entries are joined with "; ", and an empty
        // price list gives "".
        this.addColumnType(Article.COL_PRICES.getLocalizedString(Article.MODEL, BUNDLE), true,
            obj -> obj.getPriceList().stream().map(p -> I18N.formatDecimal(p.price) +
                (p.comment.isEmpty() ? "" : " " + p.comment)).collect(Collectors.joining("; ")));
        this.addColumnType(Article.COL_UNIT, true);
        // Shows the name of the tax rate whose id matches the article's tax rate id.
        this.addColumnType(Article.COL_TAX_RATE_ID.getLocalizedString(Article.MODEL, BUNDLE),
            true, obj -> this.taxRate_by_id.get(obj.getTaxRateId()).getName());
        this.addColumnType(Article.COL_DESCRIPTION, true);

        //
        // Suchspalten
        //
        this.getTablePanel().addSearchColumnLong(Article.COL_ID);
        this.getTablePanel().addSearchColumnString(Article.COL_NUMBER);
        this.getTablePanel().addSearchColumnString(Article.COL_TITLE);
        this.getTablePanel().addSearchColumnString(Article.COL_UNIT);
        this.getTablePanel().addSearchColumnString(Article.COL_DESCRIPTION);
    }
}
