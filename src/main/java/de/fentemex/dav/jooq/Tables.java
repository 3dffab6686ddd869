package de.fentemex.dav.jooq;

import de.fentemex.dav.jooq.tables.Address;
import de.fentemex.dav.jooq.tables.Article;
import de.fentemex.dav.jooq.tables.ArticleGroup;
import de.fentemex.dav.jooq.tables.ArticleVendor;
import de.fentemex.dav.jooq.tables.ArticleVendorView;
import de.fentemex.dav.jooq.tables.Attachment;
import de.fentemex.dav.jooq.tables.BankStatement;
import de.fentemex.dav.jooq.tables.BankStatementItem;
import de.fentemex.dav.jooq.tables.CloudserverInstance;
import de.fentemex.dav.jooq.tables.Counter;
import de.fentemex.dav.jooq.tables.Customer;
import de.fentemex.dav.jooq.tables.Deduction;
import de.fentemex.dav.jooq.tables.Discount;
import de.fentemex.dav.jooq.tables.DiscountView;
import de.fentemex.dav.jooq.tables.Document;
import de.fentemex.dav.jooq.tables.DocumentDocument;
import de.fentemex.dav.jooq.tables.DocumentView;
import de.fentemex.dav.jooq.tables.LineItem;
import de.fentemex.dav.jooq.tables.Notice;
import de.fentemex.dav.jooq.tables.Order;
import de.fentemex.dav.jooq.tables.OrderDocument;
import de.fentemex.dav.jooq.tables.OrderDocumentView;
import de.fentemex.dav.jooq.tables.OrderView;
import de.fentemex.dav.jooq.tables.PendingNotice;
import de.fentemex.dav.jooq.tables.RecordCategory;
import de.fentemex.dav.jooq.tables.Role;
import de.fentemex.dav.jooq.tables.Session;
import de.fentemex.dav.jooq.tables.Setting;
import de.fentemex.dav.jooq.tables.Task;
import de.fentemex.dav.jooq.tables.TaxRate;
import de.fentemex.dav.jooq.tables.Text;
import de.fentemex.dav.jooq.tables.User;
import de.fentemex.dav.jooq.tables.UserAuthCloudserver;
import de.fentemex.dav.jooq.tables.UserAuthPassword;
import de.fentemex.dav.jooq.tables.UserRole;
import de.fentemex.dav.jooq.tables.Vendor;

/**
 * Convenience access to all tables in the default schema.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes", "this-escape" })
public class Tables {

    /**
     * The table <code>address</code>.
     */
    public static final Address ADDRESS = Address.ADDRESS;

    /**
     * The table <code>article</code>.
     */
    public static final Article ARTICLE = Article.ARTICLE;

    /**
     * The table <code>article_group</code>.
     */
    public static final ArticleGroup ARTICLE_GROUP = ArticleGroup.ARTICLE_GROUP;

    /**
     * The table <code>article_vendor</code>.
     */
    public static final ArticleVendor ARTICLE_VENDOR = ArticleVendor.ARTICLE_VENDOR;

    /**
     * The table <code>article_vendor_view</code>.
     */
    public static final ArticleVendorView ARTICLE_VENDOR_VIEW = ArticleVendorView.ARTICLE_VENDOR_VIEW;

    /**
     * The table <code>attachment</code>.
     */
    public static final Attachment ATTACHMENT = Attachment.ATTACHMENT;

    /**
     * The table <code>bank_statement</code>.
     */
    public static final BankStatement BANK_STATEMENT = BankStatement.BANK_STATEMENT;

    /**
     * The table <code>bank_statement_item</code>.
     */
    public static final BankStatementItem BANK_STATEMENT_ITEM = BankStatementItem.BANK_STATEMENT_ITEM;

    /**
     * The table <code>cloudserver_instance</code>.
     */
    public static final CloudserverInstance CLOUDSERVER_INSTANCE = CloudserverInstance.CLOUDSERVER_INSTANCE;

    /**
     * The table <code>counter</code>.
     */
    public static final Counter COUNTER = Counter.COUNTER;

    /**
     * The table <code>customer</code>.
     */
    public static final Customer CUSTOMER = Customer.CUSTOMER;

    /**
     * The table <code>deduction</code>.
     */
    public static final Deduction DEDUCTION = Deduction.DEDUCTION;

    /**
     * The table <code>discount</code>.
     */
    public static final Discount DISCOUNT = Discount.DISCOUNT;

    /**
     * The table <code>discount_view</code>.
     */
    public static final DiscountView DISCOUNT_VIEW = DiscountView.DISCOUNT_VIEW;

    /**
     * The table <code>document</code>.
     */
    public static final Document DOCUMENT = Document.DOCUMENT;

    /**
     * The table <code>document_document</code>.
     */
    public static final DocumentDocument DOCUMENT_DOCUMENT = DocumentDocument.DOCUMENT_DOCUMENT;

    /**
     * The table <code>document_view</code>.
     */
    public static final DocumentView DOCUMENT_VIEW = DocumentView.DOCUMENT_VIEW;

    /**
     * The table <code>line_item</code>.
     */
    public static final LineItem LINE_ITEM = LineItem.LINE_ITEM;

    /**
     * The table <code>notice</code>.
     */
    public static final Notice NOTICE = Notice.NOTICE;

    /**
     * The table <code>order</code>.
     */
    public static final Order ORDER = Order.ORDER;

    /**
     * The table <code>order_document</code>.
     */
    public static final OrderDocument ORDER_DOCUMENT = OrderDocument.ORDER_DOCUMENT;

    /**
     * The table <code>order_document_view</code>.
     */
    public static final OrderDocumentView ORDER_DOCUMENT_VIEW = OrderDocumentView.ORDER_DOCUMENT_VIEW;

    /**
     * The table <code>order_view</code>.
     */
    public static final OrderView ORDER_VIEW = OrderView.ORDER_VIEW;

    /**
     * The table <code>pending_notice</code>.
     */
    public static final PendingNotice PENDING_NOTICE = PendingNotice.PENDING_NOTICE;

    /**
     * The table <code>record</code>.
     */
    public static final de.fentemex.dav.jooq.tables.Record RECORD = de.fentemex.dav.jooq.tables.Record.RECORD;

    /**
     * The table <code>record_category</code>.
     */
    public static final RecordCategory RECORD_CATEGORY = RecordCategory.RECORD_CATEGORY;

    /**
     * The table <code>role</code>.
     */
    public static final Role ROLE = Role.ROLE;

    /**
     * The table <code>session</code>.
     */
    public static final Session SESSION = Session.SESSION;

    /**
     * The table <code>setting</code>.
     */
    public static final Setting SETTING = Setting.SETTING;

    /**
     * The table <code>task</code>.
     */
    public static final Task TASK = Task.TASK;

    /**
     * The table <code>tax_rate</code>.
     */
    public static final TaxRate TAX_RATE = TaxRate.TAX_RATE;

    /**
     * The table <code>text</code>.
     */
    public static final Text TEXT = Text.TEXT;

    /**
     * The table <code>user</code>.
     */
    public static final User USER = User.USER;

    /**
     * The table <code>user_auth_cloudserver</code>.
     */
    public static final UserAuthCloudserver USER_AUTH_CLOUDSERVER = UserAuthCloudserver.USER_AUTH_CLOUDSERVER;

    /**
     * The table <code>user_auth_password</code>.
     */
    public static final UserAuthPassword USER_AUTH_PASSWORD = UserAuthPassword.USER_AUTH_PASSWORD;

    /**
     * The table <code>user_role</code>.
     */
    public static final UserRole USER_ROLE = UserRole.USER_ROLE;

    /**
     * The table <code>vendor</code>.
     */
    public static final Vendor VENDOR = Vendor.VENDOR;
}
