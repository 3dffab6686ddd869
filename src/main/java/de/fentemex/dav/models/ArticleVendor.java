/*
 * Link between an article and one of its vendors, keyed by both ids together, holding the vendor's
 * own article number, a comment and the vendor's prices. Prices are kept as JSON text like the
 * article's, converted to and from ArticlePrice lists with the shared Models.MAPPER. The two plain
 * constructors start with an empty price list, and validate rejects price text that cannot be
 * parsed.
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

public class ArticleVendor extends DataObject {
	/**
	 * Article id and vendor id both carry the PRIMARY flag, forming a composite key, so one
	 * article has at most one row per vendor.
	 */
	public static final SQLColumn<Long> COL_ARTICLE_ID = new SQLColumn<>(Tables.ARTICLE_VENDOR.ARTICLE_ID, ColumnFlag.PRIMARY);
	public static final SQLColumn<Long> COL_VENDOR_ID = new SQLColumn<>(Tables.ARTICLE_VENDOR.VENDOR_ID, ColumnFlag.PRIMARY);
	public static final SQLColumn<String> COL_VENDORS_ARTICLE_NUMBER = new SQLColumn<>(Tables.ARTICLE_VENDOR.VENDORS_ARTICLE_NUMBER);
	/**
	 * Refers to the prices column of the article vendor table.
	 */
	public static final SQLConvertColumn<String, JSON> COL_PRICES = new SQLConvertColumn<>(String.class, Tables.ARTICLE_VENDOR.PRICES);
	public static final SQLColumn<String> COL_COMMENT = new SQLColumn<>(Tables.ARTICLE_VENDOR.COMMENT);

	public static final DataModel<ArticleVendor> MODEL = new DataModel<ArticleVendor>(ArticleVendor.class)
			.with(ArticleVendor.COL_ARTICLE_ID, ArticleVendor::getArticleId, ArticleVendor::setArticleId)
			.with(ArticleVendor.COL_VENDOR_ID, ArticleVendor::getVendorId, ArticleVendor::setVendorId)
			.with(ArticleVendor.COL_VENDORS_ARTICLE_NUMBER, ArticleVendor::getVendorsArticleNumber, ArticleVendor::setVendorsArticleNumber)
			.with(ArticleVendor.COL_PRICES, ArticleVendor::getPrices, ArticleVendor::setPrices)
			.with(ArticleVendor.COL_COMMENT, ArticleVendor::getComment, ArticleVendor::setComment);

	/**
	 * Neither key column is listed as updatable; changing the article or vendor of a link means a
	 * different row.
	 */
	public static final DataQueryGuard GUARD = new DataQueryGuard(MODEL)
			.withUpdatableColumns(
					ArticleVendor.COL_VENDORS_ARTICLE_NUMBER,
					ArticleVendor.COL_PRICES,
					ArticleVendor.COL_COMMENT);

	private Long articleId;
	private Long vendorId;
	private String vendorsArticleNumber;
	/**
	 * Defaults to an empty JSON array, which the two plain constructors then overwrite with the
	 * serialised empty list.
	 */
	private String prices = "[]";
	private String comment;

	/**
	 * Sets prices through setPriceList so the stored text comes from the same mapper used for
	 * reading.
	 */
	public ArticleVendor() {
		this.setPriceList(List.of());
	}

	public ArticleVendor(Long articleId, Long vendorId) {
		this.setArticleId(articleId);
		this.setVendorId(vendorId);
		this.setPriceList(List.of());
	}

	/**
	 * The copy constructor does not reset prices; copyFrom carries over the source's price text
	 * through the model.
	 */
	public ArticleVendor(final ArticleVendor obj) {
		this.copyFrom(obj);
	}

	@Override
	protected DataModel<?> getModel() {
		return ArticleVendor.MODEL;
	}

	public Long getArticleId() {
		return articleId;
	}

	public void setArticleId(final Long articleId) {
		this.articleId = articleId;
	}

	public Long getVendorId() {
		return vendorId;
	}

	public void setVendorId(final Long vendorId) {
		this.vendorId = vendorId;
	}

	public String getVendorsArticleNumber() {
		return vendorsArticleNumber;
	}

	public void setVendorsArticleNumber(final String vendorsArticleNumber) {
		this.vendorsArticleNumber = vendorsArticleNumber;
	}

	protected String getPrices() {
		return prices;
	}

	protected void setPrices(final String prices) {
		this.prices = prices;
	}

	/**
	 * Returns a newly parsed list on each call; changes must be written back with setPriceList,
	 * and malformed JSON yields null after logging the stack trace.
	 */
	public ArrayList<ArticlePrice> getPriceList() {
		try {
			return Models.MAPPER.readValue(prices, new TypeReference<ArrayList<ArticlePrice>>() {
			});
		} catch (final JsonProcessingException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * A failed serialisation leaves prices null, which makes getPriceList fail and validate throw.
	 */
	public void setPriceList(final List<ArticlePrice> contact) {
		try {
			this.prices = Models.MAPPER.writeValueAsString(contact);
		} catch (final JsonProcessingException e) {
			e.printStackTrace();
			this.prices = null;
		}
	}

	public String getComment() {
		return comment;
	}

	public void setComment(final String comment) {
		this.comment = comment;
	}

	/**
	 * Only the price text is checked; vendor article number and comment may stay null.
	 */
	public void validate() throws Exception {
		// Malformed JSON yields null from getPriceList, which is rejected here; other
		// exceptions are turned into ValidationException as well.
		try {
			if (this.getPriceList() == null) {
				throw new ValidationException();
			}
		} catch (final Exception ex) {
			throw new ValidationException();
		}
	}
}
