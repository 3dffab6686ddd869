/*
 * Article record mapped onto its table through MODEL, with GUARD naming the updatable columns.
 * Prices are kept as JSON text in one column; getPriceList parses that text into ArticlePrice
 * objects with the shared Models.MAPPER, and setPriceList writes a list back. validate requires a
 * title and a price text that parses. getDisplayName combines article number and title for
 * display.
 */
package de.fentemex.dav.models;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.models.types.ArticlePrice;
import de.fentemex.edvj.data.ColumnFlag;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.data.model.DataObject;
import de.fentemex.edvj.data.model.DataQueryGuard;
import de.fentemex.edvj.data.model.ValidationException;
import de.fentemex.edvj.sql.SQLColumn;
import de.fentemex.edvj.sql.SQLConvertColumn;

import java.util.ArrayList;
import java.util.List;

import org.jooq.JSON;

public class Article extends DataObject {
	public static final SQLColumn<Long> COL_ID = new SQLColumn<>(Tables.ARTICLE.ID, ColumnFlag.PRIMARY);
	public static final SQLColumn<String> COL_NUMBER = new SQLColumn<>(Tables.ARTICLE.NUMBER);
	public static final SQLColumn<Long> COL_ARTICLE_GROUP_ID = new SQLColumn<>(Tables.ARTICLE.ARTICLE_GROUP_ID);
	public static final SQLColumn<String> COL_TITLE = new SQLColumn<>(Tables.ARTICLE.TITLE);
	/**
	 * Stored as a JSON column but held in the object as a String; parsing into price objects
	 * happens only in getPriceList.
	 */
	public static final SQLConvertColumn<String, JSON> COL_PRICES = new SQLConvertColumn<>(String.class, Tables.ARTICLE.PRICES);
	public static final SQLColumn<String> COL_UNIT = new SQLColumn<>(Tables.ARTICLE.UNIT);
	public static final SQLColumn<Long> COL_TAX_RATE_ID = new SQLColumn<>(Tables.ARTICLE.TAX_RATE_ID);
	public static final SQLColumn<String> COL_DESCRIPTION = new SQLColumn<>(Tables.ARTICLE.DESCRIPTION);

	/**
	 * The tax rate column is written through setTaxRate, not a setter named after the field, so
	 * renaming either method means changing this entry.
	 */
	public static final DataModel<Article> MODEL = new DataModel<Article>(Article.class)
			.with(Article.COL_ID, Article::getId, Article::setId)
			.with(Article.COL_NUMBER, Article::getNumber, Article::setNumber)
			.with(Article.COL_ARTICLE_GROUP_ID, Article::getArticleGroupId, Article::setArticleGroupId)
			.with(Article.COL_TITLE, Article::getTitle, Article::setTitle)
			.with(Article.COL_PRICES, Article::getPrices, Article::setPrices)
			.with(Article.COL_UNIT, Article::getUnit, Article::setUnit)
			.with(Article.COL_TAX_RATE_ID, Article::getTaxRateId, Article::setTaxRate)
			.with(Article.COL_DESCRIPTION, Article::getDescription, Article::setDescription);

	/**
	 * The id is not in the updatable list, so everything but the key is named as changeable.
	 */
	public static final DataQueryGuard GUARD = new DataQueryGuard(MODEL)
			.withUpdatableColumns(
					Article.COL_NUMBER,
					Article.COL_ARTICLE_GROUP_ID,
					Article.COL_TITLE,
					Article.COL_PRICES,
					Article.COL_UNIT,
					Article.COL_TAX_RATE_ID,
					Article.COL_DESCRIPTION);

	private Long id;
	private String number;
	private Long articleGroupId;
	private String title;
	/**
	 * Starts as an empty JSON array so a new article parses to an empty price list and passes
	 * validate.
	 */
	private String prices = "[]";
	/**
	 * Unit and description start empty, as the article dialog stores them when left empty, so a
	 * new article (an import without these columns) meets their NOT NULL columns.
	 */
	private String unit = "";
	private Long taxRateId;
	private String description = "";

	public Article() {
	}

	public Article(final Article obj) {
		copyFrom(obj);
	}

	@Override
	protected DataModel<?> getModel() {
		return MODEL;
	}

	public Long getId() {
		return id;
	}

	public void setId(final Long id) {
		this.id = id;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(final String number) {
		this.number = number;
	}

	public Long getArticleGroupId() {
		return articleGroupId;
	}

	public void setArticleGroupId(Long group) {
		this.articleGroupId = group;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	/**
	 * Raw JSON accessors stay protected; MODEL reaches them through method references, while other
	 * callers use getPriceList and setPriceList.
	 */
	protected String getPrices() {
		return prices;
	}

	protected void setPrices(final String prices) {
		this.prices = prices;
	}

	/**
	 * Parses the stored JSON into a fresh list on every call, so edits to the returned list are
	 * only kept after passing it to setPriceList; malformed JSON logs the stack trace and returns
	 * null.
	 */
	public ArrayList<ArticlePrice> getPriceList() {
		try {
			return Models.MAPPER.readValue(prices, new TypeReference<ArrayList<ArticlePrice>>() {
			});
		} catch (JsonProcessingException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Serialises the given list to JSON; when serialisation fails, prices becomes null, and
	 * validate then rejects the article.
	 */
	public void setPriceList(final List<ArticlePrice> contact) {
		try {
			this.prices = Models.MAPPER.writeValueAsString(contact);
		} catch (JsonProcessingException e) {
			e.printStackTrace();
			this.prices = null;
		}
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(final String unit) {
		this.unit = unit;
	}

	public Long getTaxRateId() {
		return taxRateId;
	}

	public void setTaxRate(final Long taxRateId) {
		this.taxRateId = taxRateId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	/**
	 * An article with number A-100 and title Drill shows as "A-100 - Drill"; with a null or empty
	 * number only the title is returned.
	 */
	public String getDisplayName() {
		if(getNumber() == null || getNumber().isEmpty()) {
			return getTitle();
		} else {
			return getNumber() + " - " + getTitle();
		}
	}

	/**
	 * Title check comes first, so an article with an empty title reports title_empty even when its
	 * prices are also unreadable.
	 */
	public void validate() throws Exception {
		if(getTitle().isEmpty()) {
			throw new ValidationException("Article.errors.title_empty");
		}

		// Malformed JSON yields null from getPriceList, which is rejected here; other
		// exceptions are turned into ValidationException as well.
		try {
			if (getPriceList() == null) {
				throw new ValidationException();
			}
		} catch(Exception ex) {
			throw new ValidationException();
		}
	}
}
