/*
 * Maps one row of ARTICLE_VENDOR_VIEW onto an ArticleVendor that also carries the article's number
 * and title and the vendor's name, salutation and company. The static columns name the view's
 * columns, and MODEL pairs all thirteen of them with a getter and a setter. The first five use
 * methods inherited from ArticleVendor and the other eight use the fields declared here. getModel
 * hands MODEL to the inherited code, so any column added to the class needs its field, its
 * accessors and its own .with entry.
 */
package de.fentemex.dav.models;

import static de.fentemex.dav.jooq.Tables.ARTICLE;
import static de.fentemex.dav.jooq.Tables.ARTICLE_VENDOR_VIEW;

import de.fentemex.dav.models.types.Salutation;
import de.fentemex.edvj.data.ColumnFlag;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.sql.SQLColumn;
import de.fentemex.edvj.sql.SQLConvertColumn;

import org.jooq.JSON;

public class ArticleVendorView extends ArticleVendor {
    
    /**
     * Together with COL_VENDOR_ID, this is one of only two columns here flagged PRIMARY, so a row
     * is keyed by the article and vendor pair rather than by either id alone.
     */
    public static final SQLColumn<Long> COL_ARTICLE_ID 
            = new SQLColumn<>(ARTICLE_VENDOR_VIEW.ARTICLE_ID, ColumnFlag.PRIMARY);
    public static final SQLColumn<Long> COL_VENDOR_ID 
            = new SQLColumn<>(ARTICLE_VENDOR_VIEW.VENDOR_ID, ColumnFlag.PRIMARY);
    public static final SQLColumn<String> COL_VENDORS_ARTICLE_NUMBER 
            = new SQLColumn<>(ARTICLE_VENDOR_VIEW.VENDORS_ARTICLE_NUMBER);
    /**
     * Like the other columns, this one is bound to a column of ARTICLE_VENDOR_VIEW. The JSON
     * value is converted to and from the String the getter and setter use.
     */
    public static final SQLConvertColumn<String, JSON> COL_PRICES 
            = new SQLConvertColumn<>(String.class, ARTICLE_VENDOR_VIEW.PRICES);
    public static final SQLColumn<String> COL_COMMENT = new SQLColumn<>(ARTICLE_VENDOR_VIEW.COMMENT);
    
    public static final SQLColumn<String> COL_ARTICLE_NUMBER
            = new SQLColumn<>(ARTICLE_VENDOR_VIEW.ARTICLE_NUMBER);
    public static final SQLColumn<String> COL_ARTICLE_TITLE 
            = new SQLColumn<>(ARTICLE_VENDOR_VIEW.ARTICLE_TITLE);
    
    public static final SQLColumn<String> COL_VENDOR_NUMBER = new SQLColumn<>(ARTICLE_VENDOR_VIEW.VENDOR_NUMBER);
    /**
     * Converts between the Salutation type held in vendorSalutation and the String stored in the
     * view's VENDOR_SALUTATION column.
     */
    public static final SQLConvertColumn<Salutation, String> COL_VENDOR_SALUTATION
            = new SQLConvertColumn<>(Salutation.class, ARTICLE_VENDOR_VIEW.VENDOR_SALUTATION);
    public static final SQLColumn<String> COL_VENDOR_PREFIX = new SQLColumn<>(ARTICLE_VENDOR_VIEW.VENDOR_PREFIX);
    public static final SQLColumn<String> COL_VENDOR_FIRST_NAME = new SQLColumn<>(ARTICLE_VENDOR_VIEW.VENDOR_FIRST_NAME);
    public static final SQLColumn<String> COL_VENDOR_LAST_NAME = new SQLColumn<>(ARTICLE_VENDOR_VIEW.VENDOR_LAST_NAME);
    public static final SQLColumn<String> COL_VENDOR_COMPANY = new SQLColumn<>(ARTICLE_VENDOR_VIEW.VENDOR_COMPANY);
    
    /**
     * The first five bindings refer to ArticleVendor's getters and setters because those values
     * live in the parent class. The last eight refer to this class. A column left out of this
     * chain is not bound to any field, even if its SQLColumn constant exists.
     */
    public static final DataModel<ArticleVendorView> MODEL = new DataModel<>(ArticleVendorView.class, 
                "ArticleVendorView", "ArticleVendor")
            .with(COL_ARTICLE_ID, ArticleVendor::getArticleId, ArticleVendor::setArticleId)
            .with(COL_VENDOR_ID, ArticleVendor::getVendorId, ArticleVendor::setVendorId)
            .with(COL_VENDORS_ARTICLE_NUMBER, ArticleVendor::getVendorsArticleNumber, ArticleVendor::setVendorsArticleNumber)
            .with(COL_PRICES, ArticleVendor::getPrices, ArticleVendor::setPrices)
            .with(COL_COMMENT, ArticleVendor::getComment, ArticleVendor::setComment)
            .with(COL_ARTICLE_NUMBER, ArticleVendorView::getArticleNumber, ArticleVendorView::setArticleNumber)
            .with(COL_ARTICLE_TITLE, ArticleVendorView::getArticleTitle, ArticleVendorView::setArticleTitle)
            .with(COL_VENDOR_NUMBER, ArticleVendorView::getVendorNumber, ArticleVendorView::setVendorNumber)
            .with(COL_VENDOR_SALUTATION, ArticleVendorView::getVendorSalutation, ArticleVendorView::setVendorSalutation)
            .with(COL_VENDOR_PREFIX, ArticleVendorView::getVendorPrefix, ArticleVendorView::setVendorPrefix)
            .with(COL_VENDOR_FIRST_NAME, ArticleVendorView::getVendorFirstName, ArticleVendorView::setVendorFirstName)
            .with(COL_VENDOR_LAST_NAME, ArticleVendorView::getVendorLastName, ArticleVendorView::setVendorLastName)
            .with(COL_VENDOR_COMPANY, ArticleVendorView::getVendorCompany, ArticleVendorView::setVendorCompany);

    /**
     * Filled through the MODEL setters from the view's article columns. They stay null on an
     * object built with the no-argument constructor until set.
     */
    private String articleNumber;
    private String articleTitle;
    
    /**
     * Vendor details from the view's vendor columns. The salutation is held in converted form, and
     * the name parts and company are kept as separate strings.
     */
    private String vendorNumber;
    private Salutation vendorSalutation;
    private String vendorPrefix;
    private String vendorFirstName;
    private String vendorLastName;
    private String vendorCompany;
    
    public ArticleVendorView() {}
    /**
     * Delegates to the inherited copyFrom, which decides which values are taken from obj.
     */
    public ArticleVendorView(ArticleVendorView obj) { copyFrom(obj); }

    /**
     * Returns this class's MODEL rather than the parent's, so inherited code that asks for the
     * model sees the eight view-only columns as well.
     */
    @Override
    protected DataModel<?> getModel() { return MODEL; }
    
    public String getArticleNumber() {
        return articleNumber;
    }

    public void setArticleNumber(String articleNumber) {
        this.articleNumber = articleNumber;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public String getVendorNumber() {
        return vendorNumber;
    }

    public void setVendorNumber(String vendorNumber) {
        this.vendorNumber = vendorNumber;
    }

    public Salutation getVendorSalutation() {
        return vendorSalutation;
    }

    public void setVendorSalutation(Salutation vendorSalutation) {
        this.vendorSalutation = vendorSalutation;
    }

    public String getVendorPrefix() {
        return vendorPrefix;
    }

    public void setVendorPrefix(String vendorPrefix) {
        this.vendorPrefix = vendorPrefix;
    }

    public String getVendorFirstName() {
        return vendorFirstName;
    }

    public void setVendorFirstName(String vendorFirstName) {
        this.vendorFirstName = vendorFirstName;
    }

    public String getVendorLastName() {
        return vendorLastName;
    }
    
    /**
     * The setter for the company and the getter for the last name sit out of pairing order. MODEL
     * binds them by method reference, so their position in the class has no effect.
     */
    public void setVendorCompany(String vendorCompany) {
        this.vendorCompany = vendorCompany;
    }
    
    public String getVendorCompany() {
        return vendorCompany;
    }

    public void setVendorLastName(String vendorLastName) {
        this.vendorLastName = vendorLastName;
    }
}
