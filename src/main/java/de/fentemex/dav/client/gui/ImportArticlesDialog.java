/*
 * Sets up the CSV import for articles on top of ImportDialog. Article groups and enabled tax rates
 * are loaded once into lookup maps. Column types are then registered that either locate the
 * article a row belongs to, by ID or by number, or copy one cell into it. The super constructor
 * has already read the CSV, and a type whose name equals a CSV header is preselected for that
 * column.
 */
package de.fentemex.dav.client.gui;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.Article;
import de.fentemex.dav.models.ArticleGroup;
import de.fentemex.dav.models.TaxRate;
import de.fentemex.dav.models.types.ArticlePrice;
import de.fentemex.edvj.I18N;
import de.fentemex.edvj.gui.EUtils;
import de.fentemex.edvj.query.Select;
import de.fentemex.edvj.query.SelectAll;

import java.awt.Component;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

public class ImportArticlesDialog extends ImportDialog<Article>
{
    private static final long serialVersionUID = 1;
    private final ResourceBundle BUNDLE = ClientContext.getBundle();

    /**
     * Holds only enabled tax rates, keyed by name; a later rate with the same name replaces an
     * earlier one.
     */
    private Map<String, TaxRate> taxRate_by_name;
    /**
     * Keyed by parent id and title, so the same title can occur under different parents.
     */
    private Map<Pair<Long, String>, ArticleGroup> group_map;

    public ImportArticlesDialog(
            Component parent,
            ClientContext ctx,
            Path csv,
            CSVFormat csv_format)
            throws Exception
    {
        super(ctx, Article.MODEL, csv, csv_format);
        EUtils.blocking(parent, blocking -> {
            List<ArticleGroup> groups = ctx.query(new SelectAll<>(ArticleGroup.MODEL));
            group_map = new HashMap<>();
            for (ArticleGroup group : groups)
            {
                group_map.put(
                        new ImmutablePair<>(group.getParentId(), group.getTitle()),
                        group);
            }
            List<TaxRate> rates = ctx.query(new SelectAll<>(TaxRate.MODEL));
            taxRate_by_name = new HashMap<>();
            for (TaxRate next : rates)
            {
                if (next.isEnabled())
                {
                    taxRate_by_name.put(next.getName(), next);
                }
            }
        });
        // Primary column: a non-numeric cell makes Long.parseLong throw and aborts the import. An
        // existing article is returned for the other columns to modify, while the copy passed to
        // doUpdate keeps its old state for the later diff. An unknown id creates a new article
        // with that id and queues it for insert.
        addPrimaryColumnType(BUNDLE.getString("Article.ID"), field -> {
            long id = Long.parseLong(field);
            Article obj = ctx.query(
                    new Select<>(
                            Article.MODEL,
                            Article.COL_ID.with(id)));
            if (obj != null)
            {
                doUpdate(new Article(obj), obj);
                return obj;
            }
            else
            {
                obj = new Article();
                obj.setId(id);
                doInsert(obj);
                return obj;
            }
        });
        // Works like the ID column but matches on article number; a new article gets the cell text
        // as its number.
        addPrimaryColumnType(BUNDLE.getString("Article.NUMBER"), field -> {
            Article obj = ctx.query(
                    new Select<>(
                            Article.MODEL,
                            Article.COL_NUMBER.with(field)));
            if (obj != null)
            {
                doUpdate(new Article(obj), obj);
                return obj;
            }
            else
            {
                obj = new Article();
                obj.setNumber(field);
                doInsert(obj);
                return obj;
            }
        });
        // The path is resolved from the top, e.g. "Tools / Hammers" looks up (null, "Tools")
        // and then (thatId, "Hammers"); any missing step fails.
        addColumnType(BUNDLE.getString("Article.GROUP"), (obj, field) -> {
            Long id = null;
            // An empty cell splits into one empty segment, so it fails unless a top-level group
            // with an empty title exists.
            for (String next : field.split("/"))
            {
                next = next.trim();
                ImmutablePair<Long, String> key = new ImmutablePair<>(id, next);
                if (!group_map.containsKey(key))
                {
                    throw new RuntimeException("invalid group");
                }
                // Each step's id becomes the parent for the next segment, so after the loop id is
                // that of the innermost group.
                id = group_map.get(key).getId();
            }
            obj.setArticleGroupId(id);
        });
        addColumnType(BUNDLE.getString("Article.TITLE"), (obj, field) -> {
            obj.setTitle(field);
        });
        // Replaces the whole price list. Segments are separated by ";", and each splits at its
        // first space into amount and comment. For example, "A x y; B" gives amount A with comment
        // "x y" and amount B with an empty comment.
        addColumnType(BUNDLE.getString("Article.PRICES"), (obj, field) -> {
            List<ArticlePrice> prices = new ArrayList<>();
            for (String next : field.split(";"))
            {
                String[] split = next.trim().split(" ", 2);
                ArticlePrice price = new ArticlePrice(
                        I18N.parseDecimal(split[0]),
                        "");
                if (split.length > 1)
                {
                    price.comment = split[1];
                }
                prices.add(price);
            }
            obj.setPriceList(prices);
        });
        addColumnType(BUNDLE.getString("Article.UNIT"), (obj, field) -> {
            obj.setUnit(field);
        });
        addColumnType(BUNDLE.getString("Article.TAXRATE"), (obj, field) -> {
            if (!taxRate_by_name.containsKey(field))
            {
                throw new RuntimeException("invalid taxrate");
            }
            obj.setTaxRate(taxRate_by_name.get(field).getId());
        });
        addColumnType(BUNDLE.getString("Article.DESCRIPTION"), (obj, field) -> {
            obj.setDescription(field);
        });
    }

    /**
     * Rows with no usable primary key become new articles with neither id nor number set, queued
     * for insert.
     */
    @Override
    protected Article initDefault() throws Exception
    {
        Article obj = new Article();
        doInsert(obj);
        return obj;
    }

}
