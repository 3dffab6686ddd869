/*
 * Holds one row of the DISCOUNT table: a date range, customer, article-group and article ids, a
 * BigDecimal discount and a description. MODEL binds the eight columns to accessors, reaching
 * BEGIN and END through getFrom/setFrom and getUntil/setUntil over the fields begin and end. GUARD
 * lets every column except ID be updated. validate checks the date order and then the discount
 * range. It throws a ValidationException carrying a message key on the first failure, and it runs
 * only when called.
 */
package de.fentemex.dav.models;

import static de.fentemex.dav.jooq.Tables.DISCOUNT;
import de.fentemex.edvj.data.ColumnFlag;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.data.model.DataObject;
import de.fentemex.edvj.data.model.DataQueryGuard;
import de.fentemex.edvj.data.model.ValidationException;
import de.fentemex.edvj.sql.SQLColumn;

import java.math.BigDecimal;
import java.time.LocalDate;

import org.apache.commons.lang3.compare.ComparableUtils;

public class Discount extends DataObject {

    public static final SQLColumn<Long> COL_ID = new SQLColumn<>(DISCOUNT.ID, ColumnFlag.PRIMARY);
    public static final SQLColumn<LocalDate> COL_BEGIN = new SQLColumn<>(DISCOUNT.BEGIN);
    public static final SQLColumn<LocalDate> COL_END = new SQLColumn<>(DISCOUNT.END);
    public static final SQLColumn<Long> COL_CUSTOMER_ID = new SQLColumn<>(DISCOUNT.CUSTOMER_ID);
    public static final SQLColumn<Long> COL_ARTICLE_GROUP_ID = new SQLColumn<>(DISCOUNT.ARTICLE_GROUP_ID);
    public static final SQLColumn<Long> COL_ARTICLE_ID = new SQLColumn<>(DISCOUNT.ARTICLE_ID);
    /**
     * The jOOQ field is DISCOUNT_, with a trailing underscore, while the Java constant is
     * COL_DISCOUNT.
     */
    public static final SQLColumn<BigDecimal> COL_DISCOUNT = new SQLColumn<>(DISCOUNT.DISCOUNT_);
    public static final SQLColumn<String> COL_DESCRIPTION = new SQLColumn<>(DISCOUNT.DESCRIPTION);
    /**
     * Accessors from and until map to BEGIN and END; the fields carry the column names, as jOOQ
     * maps records to objects by field name.
     */
    public static final DataModel<Discount> MODEL = new DataModel<>(Discount.class)
            .with(COL_ID, Discount::getId, Discount::setId)
            .with(COL_BEGIN, Discount::getFrom, Discount::setFrom)
            .with(COL_END, Discount::getUntil, Discount::setUntil)
            .with(COL_CUSTOMER_ID, Discount::getCustomerId, Discount::setCustomerId)
            .with(COL_ARTICLE_GROUP_ID, Discount::getArticleGroupId, Discount::setArticleGroupId)
            .with(COL_ARTICLE_ID, Discount::getArticleId, Discount::setArticleId)
            .with(COL_DISCOUNT, Discount::getDiscount, Discount::setDiscount)
            .with(COL_DESCRIPTION, Discount::getDescription, Discount::setDescription);
    /**
     * Every column except the primary key ID is listed as updatable.
     */
    public static final DataQueryGuard GUARD = new DataQueryGuard(MODEL)
            .withUpdatableColumns(COL_BEGIN, COL_END, COL_CUSTOMER_ID, COL_ARTICLE_GROUP_ID, COL_ARTICLE_ID, COL_DISCOUNT, COL_DESCRIPTION);


    private Long id;
    /**
     * begin and end hold the range behind getFrom and getUntil. Either may be null, which makes
     * validate skip the order check.
     */
    private LocalDate begin;
    private LocalDate end;
    private Long customerId;
    private Long articleGroupId;
    private Long articleId;
    private BigDecimal discount;
    private String description;

    public Discount() {
        // empty
    }

    public Discount(Discount obj) {
        this.copyFrom(obj);
    }

    @Override
    protected DataModel<?> getModel() {
        return MODEL;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public LocalDate getFrom() {
        return begin;
    }

    public void setFrom(LocalDate from) {
        this.begin = from;
    }

    public LocalDate getUntil() {
        return end;
    }

    public void setUntil(LocalDate until) {
        this.end = until;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public Long getArticleGroupId() {
        return articleGroupId;
    }

    public void setArticleGroupId(Long articleGroupId) {
        this.articleGroupId = articleGroupId;
    }

    public Long getArticleId() {
        return articleId;
    }

    public void setArticleId(Long articleId) {
        this.articleId = articleId;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Declared to throw Exception, though both checks throw ValidationException. The order only
     * decides which error is reported when both rules fail: the date range comes first.
     */
    public void validate() throws Exception {
        // Only a start strictly after the end fails. A start equal to the end passes, as does a
        // start one day earlier.
        if (getFrom() != null && getUntil() != null && getFrom().isAfter(getUntil())) {
            throw new ValidationException("Discount.errors.from_after_until");
        }
        // between is inclusive at both ends and compares with compareTo, so 0, 100 and 100.00 pass
        // while -0.01 and 100.5 fail. A null discount skips the check.
        if (getDiscount() != null && !ComparableUtils.between(BigDecimal.ZERO, new BigDecimal(100)).test(getDiscount())) {
            throw new ValidationException("Discount.errors.invalid_discount");
        }
    }
}
