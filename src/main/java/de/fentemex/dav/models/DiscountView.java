/*
 * Holds one row of the discount view as a mutable object, with one static column constant per view
 * column and a MODEL that binds each column to a getter and setter pair. The first eight columns
 * reuse the accessors inherited from Discount, so the discount's own values are stored in the
 * superclass fields. The customer and article columns fill the extra fields declared in this
 * class. getModel returns MODEL, so code inherited from the superclass works with the view's full
 * column set.
 */
package de.fentemex.dav.models;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.models.types.Salutation;
import de.fentemex.edvj.data.ColumnFlag;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.sql.SQLColumn;
import de.fentemex.edvj.sql.SQLConvertColumn;

import java.math.BigDecimal;
import java.time.LocalDate;

public class DiscountView extends Discount
{

    /**
     * Flagged PRIMARY, which makes the view's ID column the key of this model; MODEL binds it to
     * the inherited getId and setId.
     */
    public static final SQLColumn<Long> COL_ID = new SQLColumn<>(
            Tables.DISCOUNT_VIEW.ID, ColumnFlag.PRIMARY);
    /**
     * BEGIN and END are bound in MODEL to getFrom/setFrom and getUntil/setUntil, so the column
     * names here do not match the accessor names.
     */
    public static final SQLColumn<LocalDate> COL_BEGIN = new SQLColumn<>(
            Tables.DISCOUNT_VIEW.BEGIN);
    public static final SQLColumn<LocalDate> COL_END = new SQLColumn<>(
            Tables.DISCOUNT_VIEW.END);
    public static final SQLColumn<Long> COL_CUSTOMER_ID = new SQLColumn<>(
            Tables.DISCOUNT_VIEW.CUSTOMER_ID);
    public static final SQLColumn<Long> COL_ARTICLE_GROUP_ID = new SQLColumn<>(
            Tables.DISCOUNT_VIEW.ARTICLE_GROUP_ID);
    public static final SQLColumn<Long> COL_ARTICLE_ID = new SQLColumn<>(
            Tables.DISCOUNT_VIEW.ARTICLE_ID);
    public static final SQLColumn<BigDecimal> COL_DISCOUNT = new SQLColumn<>(
            Tables.DISCOUNT_VIEW.DISCOUNT);
    public static final SQLColumn<String> COL_DESCRIPTION = new SQLColumn<>(
            Tables.DISCOUNT_VIEW.DESCRIPTION);
    public static final SQLColumn<String> COL_CUSTOMER_NUMBER = new SQLColumn<>(
            Tables.DISCOUNT_VIEW.CUSTOMER_NUMBER);
    /**
     * A convert column rather than a plain one: it pairs the Salutation enum used in Java with the
     * String value held by the view's column.
     */
    public static final SQLConvertColumn<Salutation, String> COL_CUSTOMER_SALUTATION = new SQLConvertColumn<>(
            Salutation.class, Tables.DISCOUNT_VIEW.CUSTOMER_SALUTATION);
    public static final SQLColumn<String> COL_CUSTOMER_PREFIX = new SQLColumn<>(
            Tables.DISCOUNT_VIEW.CUSTOMER_PREFIX);
    public static final SQLColumn<String> COL_CUSTOMER_FIRST_NAME = new SQLColumn<>(
            Tables.DISCOUNT_VIEW.CUSTOMER_FIRST_NAME);
    public static final SQLColumn<String> COL_CUSTOMER_LAST_NAME = new SQLColumn<>(
            Tables.DISCOUNT_VIEW.CUSTOMER_LAST_NAME);
    public static final SQLColumn<String> COL_CUSTOMER_COMPANY = new SQLColumn<>(
            Tables.DISCOUNT_VIEW.CUSTOMER_COMPANY);
    public static final SQLColumn<String> COL_ARTICLE_NUMBER = new SQLColumn<>(
            Tables.DISCOUNT_VIEW.ARTICLE_NUMBER);
    public static final SQLColumn<String> COL_ARTICLE_TITLE = new SQLColumn<>(
            Tables.DISCOUNT_VIEW.ARTICLE_TITLE);

    /**
     * Each with call registers one column together with the getter that reads it from the object
     * and the setter that writes it back. A COL_ constant that gets no with entry here has no
     * accessor pair in this model.
     */
    public static final DataModel<DiscountView> MODEL = new DataModel<>(DiscountView.class, "DiscountView", "Discount")
            .with(COL_ID, Discount::getId, Discount::setId)
            .with(COL_BEGIN, Discount::getFrom, Discount::setFrom)
            .with(COL_END, Discount::getUntil, Discount::setUntil)
            .with(COL_CUSTOMER_ID, Discount::getCustomerId, Discount::setCustomerId)
            .with(COL_ARTICLE_GROUP_ID, Discount::getArticleGroupId, Discount::setArticleGroupId)
            .with(COL_ARTICLE_ID, Discount::getArticleId, Discount::setArticleId)
            .with(COL_DISCOUNT, Discount::getDiscount, Discount::setDiscount)
            .with(COL_DESCRIPTION, Discount::getDescription, Discount::setDescription)
            .with(COL_CUSTOMER_NUMBER, DiscountView::getCustomerNumber, DiscountView::setCustomerNumber)
            .with(COL_CUSTOMER_SALUTATION, DiscountView::getCustomerSalutation, DiscountView::setCustomerSalutation)
            .with(COL_CUSTOMER_PREFIX, DiscountView::getCustomerPrefix, DiscountView::setCustomerPrefix)
            .with(COL_CUSTOMER_FIRST_NAME, DiscountView::getCustomerFirstName, DiscountView::setCustomerFirstName)
            .with(COL_CUSTOMER_LAST_NAME, DiscountView::getCustomerLastName, DiscountView::setCustomerLastName)
            .with(COL_CUSTOMER_COMPANY, DiscountView::getCustomerCompany, DiscountView::setCustomerCompany)
            .with(COL_ARTICLE_NUMBER, DiscountView::getArticleNumber, DiscountView::setArticleNumber)
            .with(COL_ARTICLE_TITLE, DiscountView::getArticleTitle, DiscountView::setArticleTitle);

    /**
     * Each view-only field stays null until it is set, either through its setter or through MODEL.
     */
    private Salutation customerSalutation;
    private String customerNumber;
    private String customerPrefix;
    private String customerLastName;
    private String customerFirstName;
    private String customerCompany;
    private String articleNumber;
    private String articleTitle;

    public DiscountView()
    {
        // nothing here.
    }

    /**
     * Copy constructor: hands the source view to the inherited copyFrom.
     */
    @SuppressWarnings("unused")
    public DiscountView(DiscountView obj)
    {
        copyFrom(obj);
    }

    /**
     * Returns the view model, which lists the eight discount columns plus the customer and article
     * columns.
     */
    @Override
    protected DataModel<?> getModel()
    {
        return MODEL;
    }

    public String getCustomerNumber()
    {
        return customerNumber;
    }

    public void setCustomerNumber(String customerNumber)
    {
        this.customerNumber = customerNumber;
    }

    public Salutation getCustomerSalutation()
    {
        return customerSalutation;
    }

    public void setCustomerSalutation(Salutation customerSalutation)
    {
        this.customerSalutation = customerSalutation;
    }

    public String getCustomerPrefix()
    {
        return customerPrefix;
    }

    public void setCustomerPrefix(String customerPrefix)
    {
        this.customerPrefix = customerPrefix;
    }

    public String getCustomerFirstName()
    {
        return customerFirstName;
    }

    public void setCustomerFirstName(String customerFirstName)
    {
        this.customerFirstName = customerFirstName;
    }

    public String getCustomerLastName()
    {
        return customerLastName;
    }

    public void setCustomerLastName(String customerLastName)
    {
        this.customerLastName = customerLastName;
    }

    public String getCustomerCompany()
    {
        return customerCompany;
    }

    public void setCustomerCompany(String customerCompany)
    {
        this.customerCompany = customerCompany;
    }

    public String getArticleNumber()
    {
        return articleNumber;
    }

    public void setArticleNumber(String articleNumber)
    {
        this.articleNumber = articleNumber;
    }

    public String getArticleTitle()
    {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle)
    {
        this.articleTitle = articleTitle;
    }
}
