/*
 * Declares the schema's primary keys, unique keys and foreign keys as static jOOQ metadata
 * constants, which are built once when the class is first initialized. Each unique key pairs a
 * table with the column or columns whose values may not repeat. Each foreign key pairs referencing
 * columns in one table with a unique key, and its columns, in another table. Every foreign key
 * reads a unique-key constant of this same class, and static fields initialize in textual order,
 * so the unique keys must stay declared above the foreign keys or those would capture null. Raw
 * TableField arrays are used because Java cannot create arrays of a concretely parameterized type,
 * which is why unchecked and rawtypes warnings are suppressed.
 */
package de.fentemex.dav.jooq;

import de.fentemex.dav.jooq.tables.Address;
import de.fentemex.dav.jooq.tables.Article;
import de.fentemex.dav.jooq.tables.ArticleGroup;
import de.fentemex.dav.jooq.tables.ArticleVendor;
import de.fentemex.dav.jooq.tables.Attachment;
import de.fentemex.dav.jooq.tables.BankStatement;
import de.fentemex.dav.jooq.tables.BankStatementItem;
import de.fentemex.dav.jooq.tables.CloudserverInstance;
import de.fentemex.dav.jooq.tables.Counter;
import de.fentemex.dav.jooq.tables.Customer;
import de.fentemex.dav.jooq.tables.Deduction;
import de.fentemex.dav.jooq.tables.Discount;
import de.fentemex.dav.jooq.tables.Document;
import de.fentemex.dav.jooq.tables.DocumentDocument;
import de.fentemex.dav.jooq.tables.LineItem;
import de.fentemex.dav.jooq.tables.Notice;
import de.fentemex.dav.jooq.tables.Order;
import de.fentemex.dav.jooq.tables.OrderDocument;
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
import de.fentemex.dav.jooq.tables.records.AddressRecord;
import de.fentemex.dav.jooq.tables.records.ArticleGroupRecord;
import de.fentemex.dav.jooq.tables.records.ArticleRecord;
import de.fentemex.dav.jooq.tables.records.ArticleVendorRecord;
import de.fentemex.dav.jooq.tables.records.AttachmentRecord;
import de.fentemex.dav.jooq.tables.records.BankStatementItemRecord;
import de.fentemex.dav.jooq.tables.records.BankStatementRecord;
import de.fentemex.dav.jooq.tables.records.CloudserverInstanceRecord;
import de.fentemex.dav.jooq.tables.records.CounterRecord;
import de.fentemex.dav.jooq.tables.records.CustomerRecord;
import de.fentemex.dav.jooq.tables.records.DeductionRecord;
import de.fentemex.dav.jooq.tables.records.DiscountRecord;
import de.fentemex.dav.jooq.tables.records.DocumentDocumentRecord;
import de.fentemex.dav.jooq.tables.records.DocumentRecord;
import de.fentemex.dav.jooq.tables.records.LineItemRecord;
import de.fentemex.dav.jooq.tables.records.NoticeRecord;
import de.fentemex.dav.jooq.tables.records.OrderDocumentRecord;
import de.fentemex.dav.jooq.tables.records.OrderRecord;
import de.fentemex.dav.jooq.tables.records.PendingNoticeRecord;
import de.fentemex.dav.jooq.tables.records.RecordCategoryRecord;
import de.fentemex.dav.jooq.tables.records.RecordRecord;
import de.fentemex.dav.jooq.tables.records.RoleRecord;
import de.fentemex.dav.jooq.tables.records.SessionRecord;
import de.fentemex.dav.jooq.tables.records.SettingRecord;
import de.fentemex.dav.jooq.tables.records.TaskRecord;
import de.fentemex.dav.jooq.tables.records.TaxRateRecord;
import de.fentemex.dav.jooq.tables.records.TextRecord;
import de.fentemex.dav.jooq.tables.records.UserAuthCloudserverRecord;
import de.fentemex.dav.jooq.tables.records.UserAuthPasswordRecord;
import de.fentemex.dav.jooq.tables.records.UserRecord;
import de.fentemex.dav.jooq.tables.records.UserRoleRecord;
import de.fentemex.dav.jooq.tables.records.VendorRecord;

import org.jooq.ForeignKey;
import org.jooq.TableField;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.Internal;

/**
 * A class modelling foreign key relationships and constraints of tables.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Keys {

    // -------------------------------------------------------------------------
    // UNIQUE and PRIMARY KEY definitions
    // -------------------------------------------------------------------------

    public static final UniqueKey<AddressRecord> KEY_ADDRESS_PRIMARY = Internal.createUniqueKey(Address.ADDRESS, DSL.name("KEY_address_PRIMARY"), new TableField[] { Address.ADDRESS.ID }, true);
    // The trailing true marks the key as enforced in jOOQ's model. Foreign keys below from
    // article_vendor, discount and line_item reference this article key, so it has to stay above
    // them.
    public static final UniqueKey<ArticleRecord> KEY_ARTICLE_PRIMARY = Internal.createUniqueKey(Article.ARTICLE, DSL.name("KEY_article_PRIMARY"), new TableField[] { Article.ARTICLE.ID }, true);
    // Article groups are referenced by article and discount, and by article_group itself through
    // PARENT_ID, so this key is also the target of a self-referencing foreign key further down.
    public static final UniqueKey<ArticleGroupRecord> KEY_ARTICLE_GROUP_PRIMARY = Internal.createUniqueKey(ArticleGroup.ARTICLE_GROUP, DSL.name("KEY_article_group_PRIMARY"), new TableField[] { ArticleGroup.ARTICLE_GROUP.ID }, true);
    // Composite key: only the pair (ARTICLE_ID, VENDOR_ID) must be unique, not either column
    // alone. For example, article 3 linked to vendors 7 and 8 gives rows (3,7) and (3,8), and a
    // second (3,7) row violates the key. Each of the two columns also carries its own foreign key
    // below.
    public static final UniqueKey<ArticleVendorRecord> KEY_ARTICLE_VENDOR_PRIMARY = Internal.createUniqueKey(ArticleVendor.ARTICLE_VENDOR, DSL.name("KEY_article_vendor_PRIMARY"), new TableField[] { ArticleVendor.ARTICLE_VENDOR.ARTICLE_ID, ArticleVendor.ARTICLE_VENDOR.VENDOR_ID }, true);
    // Six foreign keys below target attachment ids: one each from bank_statement and record, and
    // two each from document and notice.
    public static final UniqueKey<AttachmentRecord> KEY_ATTACHMENT_PRIMARY = Internal.createUniqueKey(Attachment.ATTACHMENT, DSL.name("KEY_attachment_PRIMARY"), new TableField[] { Attachment.ATTACHMENT.ID }, true);
    // Target of bank_statement_item's BANK_STATEMENT_ID foreign key.
    public static final UniqueKey<BankStatementRecord> KEY_BANK_STATEMENT_PRIMARY = Internal.createUniqueKey(BankStatement.BANK_STATEMENT, DSL.name("KEY_bank_statement_PRIMARY"), new TableField[] { BankStatement.BANK_STATEMENT.ID }, true);
    // Target of no foreign key in this class; bank_statement_item rows are identified only by ID.
    public static final UniqueKey<BankStatementItemRecord> KEY_BANK_STATEMENT_ITEM_PRIMARY = Internal.createUniqueKey(BankStatementItem.BANK_STATEMENT_ITEM, DSL.name("KEY_bank_statement_item_PRIMARY"), new TableField[] { BankStatementItem.BANK_STATEMENT_ITEM.ID }, true);
    // cloudserver_instance has two unique keys, this one on INSTANCE_ID besides the primary key on
    // ID. The user_auth_cloudserver foreign key below targets the ID primary key, not this one.
    public static final UniqueKey<CloudserverInstanceRecord> KEY_CLOUDSERVER_INSTANCE_CLOUDSERVER_INSTANCE_INSTANCE_ID = Internal.createUniqueKey(CloudserverInstance.CLOUDSERVER_INSTANCE, DSL.name("KEY_cloudserver_instance_cloudserver_instance-instance_id"), new TableField[] { CloudserverInstance.CLOUDSERVER_INSTANCE.INSTANCE_ID }, true);
    public static final UniqueKey<CloudserverInstanceRecord> KEY_CLOUDSERVER_INSTANCE_PRIMARY = Internal.createUniqueKey(CloudserverInstance.CLOUDSERVER_INSTANCE, DSL.name("KEY_cloudserver_instance_PRIMARY"), new TableField[] { CloudserverInstance.CLOUDSERVER_INSTANCE.ID }, true);
    // counter is keyed by its NAME column rather than a numeric id, so each name has at most one
    // row; setting and text below follow the same pattern.
    public static final UniqueKey<CounterRecord> KEY_COUNTER_PRIMARY = Internal.createUniqueKey(Counter.COUNTER, DSL.name("KEY_counter_PRIMARY"), new TableField[] { Counter.COUNTER.NAME }, true);
    // The DSL.name string is the constraint name jOOQ reports, while the Java constant is a
    // separate identifier: "KEY_customer_customer-number" becomes KEY_CUSTOMER_CUSTOMER_NUMBER,
    // with the hyphen turned into an underscore. Customer NUMBER must be unique on its own,
    // independent of ID.
    public static final UniqueKey<CustomerRecord> KEY_CUSTOMER_CUSTOMER_NUMBER = Internal.createUniqueKey(Customer.CUSTOMER, DSL.name("KEY_customer_customer-number"), new TableField[] { Customer.CUSTOMER.NUMBER }, true);
    // Target of four foreign keys below, from address, discount, document and order.
    public static final UniqueKey<CustomerRecord> KEY_CUSTOMER_PRIMARY = Internal.createUniqueKey(Customer.CUSTOMER, DSL.name("KEY_customer_PRIMARY"), new TableField[] { Customer.CUSTOMER.ID }, true);
    // Target of no foreign key in this class.
    public static final UniqueKey<DeductionRecord> KEY_DEDUCTION_PRIMARY = Internal.createUniqueKey(Deduction.DEDUCTION, DSL.name("KEY_deduction_PRIMARY"), new TableField[] { Deduction.DEDUCTION.ID }, true);
    // Target of no foreign key in this class; discount rows point outward to article group,
    // article and customer instead.
    public static final UniqueKey<DiscountRecord> KEY_DISCOUNT_PRIMARY = Internal.createUniqueKey(Discount.DISCOUNT, DSL.name("KEY_discount_PRIMARY"), new TableField[] { Discount.DISCOUNT.ID }, true);
    // Document NUMBER must be unique by itself, apart from the ID primary key below.
    public static final UniqueKey<DocumentRecord> KEY_DOCUMENT_DOCUMENT_NUMBER = Internal.createUniqueKey(Document.DOCUMENT, DSL.name("KEY_document_document-number"), new TableField[] { Document.DOCUMENT.NUMBER }, true);
    // Eleven foreign keys below point at this key, more than at any other key in the class, from
    // deduction, document_document, line_item, notice, order_document, pending_notice and record.
    public static final UniqueKey<DocumentRecord> KEY_DOCUMENT_PRIMARY = Internal.createUniqueKey(Document.DOCUMENT, DSL.name("KEY_document_PRIMARY"), new TableField[] { Document.DOCUMENT.ID }, true);
    // Composite key on (PARENT_DOCUMENT_ID, CHILD_DOCUMENT_ID): a given pair may appear once, but
    // one document may sit under several parents. Rows (10,11) and (12,11) may coexist, while a
    // second (10,11) row is rejected.
    public static final UniqueKey<DocumentDocumentRecord> KEY_DOCUMENT_DOCUMENT_PRIMARY = Internal.createUniqueKey(DocumentDocument.DOCUMENT_DOCUMENT, DSL.name("KEY_document_document_PRIMARY"), new TableField[] { DocumentDocument.DOCUMENT_DOCUMENT.PARENT_DOCUMENT_ID, DocumentDocument.DOCUMENT_DOCUMENT.CHILD_DOCUMENT_ID }, true);
    // Target of line_item's own NEXT_LINE_ITEM_ID and PREV_LINE_ITEM_ID foreign keys, which are
    // self-references.
    public static final UniqueKey<LineItemRecord> KEY_LINE_ITEM_PRIMARY = Internal.createUniqueKey(LineItem.LINE_ITEM, DSL.name("KEY_line_item_PRIMARY"), new TableField[] { LineItem.LINE_ITEM.ID }, true);
    // Target of no foreign key in this class; notice rows only point outward to attachment and
    // document.
    public static final UniqueKey<NoticeRecord> KEY_NOTICE_PRIMARY = Internal.createUniqueKey(Notice.NOTICE, DSL.name("KEY_notice_PRIMARY"), new TableField[] { Notice.NOTICE.ID }, true);
    // Order NUMBER must be unique independently of the ID primary key.
    public static final UniqueKey<OrderRecord> KEY_ORDER_ORDER_NUMBER = Internal.createUniqueKey(Order.ORDER, DSL.name("KEY_order_order-number"), new TableField[] { Order.ORDER.NUMBER }, true);
    // Target of order_document's ORDER_ID foreign key.
    public static final UniqueKey<OrderRecord> KEY_ORDER_PRIMARY = Internal.createUniqueKey(Order.ORDER, DSL.name("KEY_order_PRIMARY"), new TableField[] { Order.ORDER.ID }, true);
    // Composite key on (ORDER_ID, DOCUMENT_ID): each order-document pair may be stored once, while
    // an order may link to many documents and a document to many orders.
    public static final UniqueKey<OrderDocumentRecord> KEY_ORDER_DOCUMENT_PRIMARY = Internal.createUniqueKey(OrderDocument.ORDER_DOCUMENT, DSL.name("KEY_order_document_PRIMARY"), new TableField[] { OrderDocument.ORDER_DOCUMENT.ORDER_ID, OrderDocument.ORDER_DOCUMENT.DOCUMENT_ID }, true);
    public static final UniqueKey<PendingNoticeRecord> KEY_PENDING_NOTICE_PRIMARY = Internal.createUniqueKey(PendingNotice.PENDING_NOTICE, DSL.name("KEY_pending_notice_PRIMARY"), new TableField[] { PendingNotice.PENDING_NOTICE.ID }, true);
    // The record table class is written with its full package name because a plain Record here
    // would resolve to a different type of that name, such as java.lang.Record. Its ID is the
    // target of foreign keys from bank_statement_item.
    public static final UniqueKey<RecordRecord> KEY_RECORD_PRIMARY = Internal.createUniqueKey(de.fentemex.dav.jooq.tables.Record.RECORD, DSL.name("KEY_record_PRIMARY"), new TableField[] { de.fentemex.dav.jooq.tables.Record.RECORD.ID }, true);
    // Target of record's CATEGORY_ID and of record_category's own PARENT_ID, a self-reference.
    public static final UniqueKey<RecordCategoryRecord> KEY_RECORD_CATEGORY_PRIMARY = Internal.createUniqueKey(RecordCategory.RECORD_CATEGORY, DSL.name("KEY_record_category_PRIMARY"), new TableField[] { RecordCategory.RECORD_CATEGORY.ID }, true);
    // Target of user_role's ROLE_ID foreign key.
    public static final UniqueKey<RoleRecord> KEY_ROLE_PRIMARY = Internal.createUniqueKey(Role.ROLE, DSL.name("KEY_role_PRIMARY"), new TableField[] { Role.ROLE.ID }, true);
    // Session rows carry two unique keys, this one on ID and the next on TOKEN.
    public static final UniqueKey<SessionRecord> KEY_SESSION_PRIMARY = Internal.createUniqueKey(Session.SESSION, DSL.name("KEY_session_PRIMARY"), new TableField[] { Session.SESSION.ID }, true);
    // Because TOKEN is unique, a lookup by token matches at most one session row.
    public static final UniqueKey<SessionRecord> KEY_SESSION_SESSION_TOKEN = Internal.createUniqueKey(Session.SESSION, DSL.name("KEY_session_session-token"), new TableField[] { Session.SESSION.TOKEN }, true);
    // Setting rows are keyed by NAME, so each setting name has at most one row.
    public static final UniqueKey<SettingRecord> KEY_SETTING_PRIMARY = Internal.createUniqueKey(Setting.SETTING, DSL.name("KEY_setting_PRIMARY"), new TableField[] { Setting.SETTING.NAME }, true);
    public static final UniqueKey<TaskRecord> KEY_TASK_PRIMARY = Internal.createUniqueKey(Task.TASK, DSL.name("KEY_task_PRIMARY"), new TableField[] { Task.TASK.ID }, true);
    // Target of the TAX_RATE_ID foreign keys from article, deduction and line_item.
    public static final UniqueKey<TaxRateRecord> KEY_TAX_RATE_PRIMARY = Internal.createUniqueKey(TaxRate.TAX_RATE, DSL.name("KEY_tax_rate_PRIMARY"), new TableField[] { TaxRate.TAX_RATE.ID }, true);
    // At most one tax_rate row may hold a given PREV_TAX_RATE_ID value. For example, once a row
    // stores 4 there, no second row may also store 4. Only uniqueness is declared for this column
    // here, and none of the foreign keys below uses it.
    public static final UniqueKey<TaxRateRecord> KEY_TAX_RATE_TAX_RATE_PREV_TAX_RATE_ID = Internal.createUniqueKey(TaxRate.TAX_RATE, DSL.name("KEY_tax_rate_tax_rate-prev_tax_rate_id"), new TableField[] { TaxRate.TAX_RATE.PREV_TAX_RATE_ID }, true);
    // Text rows are keyed by NAME, just as counter and setting are.
    public static final UniqueKey<TextRecord> KEY_TEXT_PRIMARY = Internal.createUniqueKey(Text.TEXT, DSL.name("KEY_text_PRIMARY"), new TableField[] { Text.TEXT.NAME }, true);
    // Six foreign keys below target the user id, from document, order, task, user_role and both
    // user_auth tables.
    public static final UniqueKey<UserRecord> KEY_USER_PRIMARY = Internal.createUniqueKey(User.USER, DSL.name("KEY_user_PRIMARY"), new TableField[] { User.USER.ID }, true);
    // USERNAME must be unique, so a lookup by username matches at most one user row.
    public static final UniqueKey<UserRecord> KEY_USER_USER_USERNAME = Internal.createUniqueKey(User.USER, DSL.name("KEY_user_user-username"), new TableField[] { User.USER.USERNAME }, true);
    // The primary key is USER_ID alone, and the same column is a foreign key to user below.
    // Together these allow each user at most one user_auth_cloudserver row.
    public static final UniqueKey<UserAuthCloudserverRecord> KEY_USER_AUTH_CLOUDSERVER_PRIMARY = Internal.createUniqueKey(UserAuthCloudserver.USER_AUTH_CLOUDSERVER, DSL.name("KEY_user_auth_cloudserver_PRIMARY"), new TableField[] { UserAuthCloudserver.USER_AUTH_CLOUDSERVER.USER_ID }, true);
    // Same shape as the cloudserver table: USER_ID is both the whole primary key and a foreign key
    // to user, so each user has at most one password row.
    public static final UniqueKey<UserAuthPasswordRecord> KEY_USER_AUTH_PASSWORD_PRIMARY = Internal.createUniqueKey(UserAuthPassword.USER_AUTH_PASSWORD, DSL.name("KEY_user_auth_password_PRIMARY"), new TableField[] { UserAuthPassword.USER_AUTH_PASSWORD.USER_ID }, true);
    // Composite key on (USER_ID, ROLE_ID): a user may hold many roles, but each user-role pair is
    // stored once.
    public static final UniqueKey<UserRoleRecord> KEY_USER_ROLE_PRIMARY = Internal.createUniqueKey(UserRole.USER_ROLE, DSL.name("KEY_user_role_PRIMARY"), new TableField[] { UserRole.USER_ROLE.USER_ID, UserRole.USER_ROLE.ROLE_ID }, true);
    // Target of four foreign keys below, from address, article_vendor, document and order.
    public static final UniqueKey<VendorRecord> KEY_VENDOR_PRIMARY = Internal.createUniqueKey(Vendor.VENDOR, DSL.name("KEY_vendor_PRIMARY"), new TableField[] { Vendor.VENDOR.ID }, true);
    // Vendor NUMBER must be unique on its own, as customer and order numbers are.
    public static final UniqueKey<VendorRecord> KEY_VENDOR_VENDOR_NUMBER = Internal.createUniqueKey(Vendor.VENDOR, DSL.name("KEY_vendor_vendor-number"), new TableField[] { Vendor.VENDOR.NUMBER }, true);

    // -------------------------------------------------------------------------
    // FOREIGN KEY definitions
    // -------------------------------------------------------------------------

    public static final ForeignKey<AddressRecord, CustomerRecord> ADDRESS_CUSTOMER_ID = Internal.createForeignKey(Address.ADDRESS, DSL.name("address-customer_id"), new TableField[] { Address.ADDRESS.CUSTOMER_ID }, Keys.KEY_CUSTOMER_PRIMARY, new TableField[] { Customer.CUSTOMER.ID }, true);
    // Arguments run: referencing table, constraint name, referencing columns, referenced unique
    // key, referenced columns, enforced flag. The two column arrays must match in length and
    // order. Address holds this vendor reference and a separate customer reference, each checked
    // on its own column.
    public static final ForeignKey<AddressRecord, VendorRecord> ADDRESS_VENDOR_ID = Internal.createForeignKey(Address.ADDRESS, DSL.name("address-vendor_id"), new TableField[] { Address.ADDRESS.VENDOR_ID }, Keys.KEY_VENDOR_PRIMARY, new TableField[] { Vendor.VENDOR.ID }, true);
    // Every non-null ARTICLE_GROUP_ID of an article must match an existing ARTICLE_GROUP.ID.
    public static final ForeignKey<ArticleRecord, ArticleGroupRecord> ARTICLE_ARTICLE_GROUP_ID = Internal.createForeignKey(Article.ARTICLE, DSL.name("article-article_group_id"), new TableField[] { Article.ARTICLE.ARTICLE_GROUP_ID }, Keys.KEY_ARTICLE_GROUP_PRIMARY, new TableField[] { ArticleGroup.ARTICLE_GROUP.ID }, true);
    // Article, deduction and line_item each reference tax_rate through their own TAX_RATE_ID
    // column.
    public static final ForeignKey<ArticleRecord, TaxRateRecord> ARTICLE_TAX_RATE_ID = Internal.createForeignKey(Article.ARTICLE, DSL.name("article-tax_rate_id"), new TableField[] { Article.ARTICLE.TAX_RATE_ID }, Keys.KEY_TAX_RATE_PRIMARY, new TableField[] { TaxRate.TAX_RATE.ID }, true);
    // Self-reference, so both type parameters are ArticleGroupRecord. The referencing column is
    // PARENT_ID even though the constant's name says PARENT_ARTICLE_GROUP_ID; jOOQ follows the
    // TableField array, not the constant name.
    public static final ForeignKey<ArticleGroupRecord, ArticleGroupRecord> ARTICLE_GROUP_PARENT_ARTICLE_GROUP_ID = Internal.createForeignKey(ArticleGroup.ARTICLE_GROUP, DSL.name("article_group-parent_article_group_id"), new TableField[] { ArticleGroup.ARTICLE_GROUP.PARENT_ID }, Keys.KEY_ARTICLE_GROUP_PRIMARY, new TableField[] { ArticleGroup.ARTICLE_GROUP.ID }, true);
    // Although ARTICLE_ID is one half of article_vendor's composite primary key, it has its own
    // single-column foreign key to article.
    public static final ForeignKey<ArticleVendorRecord, ArticleRecord> ARTICLE_VENDOR_ARTICLE_ID = Internal.createForeignKey(ArticleVendor.ARTICLE_VENDOR, DSL.name("article_vendor-article_id"), new TableField[] { ArticleVendor.ARTICLE_VENDOR.ARTICLE_ID }, Keys.KEY_ARTICLE_PRIMARY, new TableField[] { Article.ARTICLE.ID }, true);
    // The other half of the composite key references vendor the same way.
    public static final ForeignKey<ArticleVendorRecord, VendorRecord> ARTICLE_VENDOR_VENDOR_ID = Internal.createForeignKey(ArticleVendor.ARTICLE_VENDOR, DSL.name("article_vendor-vendor_id"), new TableField[] { ArticleVendor.ARTICLE_VENDOR.VENDOR_ID }, Keys.KEY_VENDOR_PRIMARY, new TableField[] { Vendor.VENDOR.ID }, true);
    // Links a bank statement to an attachment row by ID.
    public static final ForeignKey<BankStatementRecord, AttachmentRecord> BANK_STATEMENT_ATTACHMENT_ID = Internal.createForeignKey(BankStatement.BANK_STATEMENT, DSL.name("bank_statement-attachment_id"), new TableField[] { BankStatement.BANK_STATEMENT.ATTACHMENT_ID }, Keys.KEY_ATTACHMENT_PRIMARY, new TableField[] { Attachment.ATTACHMENT.ID }, true);
    // Each bank statement item references its statement through BANK_STATEMENT_ID.
    public static final ForeignKey<BankStatementItemRecord, BankStatementRecord> BANK_STATEMENT_ITEM_BANK_STATEMENT_ID = Internal.createForeignKey(BankStatementItem.BANK_STATEMENT_ITEM, DSL.name("bank_statement_item-bank_statement_id"), new TableField[] { BankStatementItem.BANK_STATEMENT_ITEM.BANK_STATEMENT_ID }, Keys.KEY_BANK_STATEMENT_PRIMARY, new TableField[] { BankStatement.BANK_STATEMENT.ID }, true);
    // A second outgoing key from the same item table, to the record table named by its full
    // package.
    public static final ForeignKey<BankStatementItemRecord, RecordRecord> BANK_STATEMENT_ITEM_RECORD_ID = Internal.createForeignKey(BankStatementItem.BANK_STATEMENT_ITEM, DSL.name("bank_statement_item-record_id"), new TableField[] { BankStatementItem.BANK_STATEMENT_ITEM.RECORD_ID }, Keys.KEY_RECORD_PRIMARY, new TableField[] { de.fentemex.dav.jooq.tables.Record.RECORD.ID }, true);
    // Deduction references document twice, here and on PARTIAL_DOCUMENT_ID below. A key-based join
    // between the two tables therefore has two candidates, so it should name the one meant, such
    // as onKey(Keys.DEDUCTION_DOCUMENT_ID).
    public static final ForeignKey<DeductionRecord, DocumentRecord> DEDUCTION_DOCUMENT_ID = Internal.createForeignKey(Deduction.DEDUCTION, DSL.name("deduction-document_id"), new TableField[] { Deduction.DEDUCTION.DOCUMENT_ID }, Keys.KEY_DOCUMENT_PRIMARY, new TableField[] { Document.DOCUMENT.ID }, true);
    // Same target key as the line above, reached through a different column.
    public static final ForeignKey<DeductionRecord, DocumentRecord> DEDUCTION_PARTIAL_DOCUMENT_ID = Internal.createForeignKey(Deduction.DEDUCTION, DSL.name("deduction-partial_document_id"), new TableField[] { Deduction.DEDUCTION.PARTIAL_DOCUMENT_ID }, Keys.KEY_DOCUMENT_PRIMARY, new TableField[] { Document.DOCUMENT.ID }, true);
    // Deduction's tax-rate reference, parallel to article's and line_item's.
    public static final ForeignKey<DeductionRecord, TaxRateRecord> DEDUCTION_TAX_RATE_ID = Internal.createForeignKey(Deduction.DEDUCTION, DSL.name("deduction-tax_rate_id"), new TableField[] { Deduction.DEDUCTION.TAX_RATE_ID }, Keys.KEY_TAX_RATE_PRIMARY, new TableField[] { TaxRate.TAX_RATE.ID }, true);
    // Discount has three independent outgoing keys, to article group, article and customer, each
    // enforced only on its own column.
    public static final ForeignKey<DiscountRecord, ArticleGroupRecord> DISCOUNT_ARTICLE_GROUP_ID = Internal.createForeignKey(Discount.DISCOUNT, DSL.name("discount-article_group_id"), new TableField[] { Discount.DISCOUNT.ARTICLE_GROUP_ID }, Keys.KEY_ARTICLE_GROUP_PRIMARY, new TableField[] { ArticleGroup.ARTICLE_GROUP.ID }, true);
    // Targets the article primary key declared above.
    public static final ForeignKey<DiscountRecord, ArticleRecord> DISCOUNT_ARTICLE_ID = Internal.createForeignKey(Discount.DISCOUNT, DSL.name("discount-article_id"), new TableField[] { Discount.DISCOUNT.ARTICLE_ID }, Keys.KEY_ARTICLE_PRIMARY, new TableField[] { Article.ARTICLE.ID }, true);
    // Targets the customer primary key declared above.
    public static final ForeignKey<DiscountRecord, CustomerRecord> DISCOUNT_CUSTOMER_ID = Internal.createForeignKey(Discount.DISCOUNT, DSL.name("discount-customer_id"), new TableField[] { Discount.DISCOUNT.CUSTOMER_ID }, Keys.KEY_CUSTOMER_PRIMARY, new TableField[] { Customer.CUSTOMER.ID }, true);
    // Document holds two separate attachment references, ATTACHMENT_ID here and
    // HEADLESS_ATTACHMENT_ID below, so joins to attachment have two candidate keys.
    public static final ForeignKey<DocumentRecord, AttachmentRecord> DOCUMENT_ATTACHMENT_ID = Internal.createForeignKey(Document.DOCUMENT, DSL.name("document-attachment_id"), new TableField[] { Document.DOCUMENT.ATTACHMENT_ID }, Keys.KEY_ATTACHMENT_PRIMARY, new TableField[] { Attachment.ATTACHMENT.ID }, true);
    // Document to customer, on CUSTOMER_ID.
    public static final ForeignKey<DocumentRecord, CustomerRecord> DOCUMENT_CUSTOMER_ID = Internal.createForeignKey(Document.DOCUMENT, DSL.name("document-customer_id"), new TableField[] { Document.DOCUMENT.CUSTOMER_ID }, Keys.KEY_CUSTOMER_PRIMARY, new TableField[] { Customer.CUSTOMER.ID }, true);
    // Same target as ATTACHMENT_ID above, reached through another column.
    public static final ForeignKey<DocumentRecord, AttachmentRecord> DOCUMENT_HEADLESS_ATTACHMENT_ID = Internal.createForeignKey(Document.DOCUMENT, DSL.name("document-headless_attachment_id"), new TableField[] { Document.DOCUMENT.HEADLESS_ATTACHMENT_ID }, Keys.KEY_ATTACHMENT_PRIMARY, new TableField[] { Attachment.ATTACHMENT.ID }, true);
    // Document to user, on USER_ID.
    public static final ForeignKey<DocumentRecord, UserRecord> DOCUMENT_USER_ID = Internal.createForeignKey(Document.DOCUMENT, DSL.name("document-user_id"), new TableField[] { Document.DOCUMENT.USER_ID }, Keys.KEY_USER_PRIMARY, new TableField[] { User.USER.ID }, true);
    // Document to vendor, on VENDOR_ID; document carries both this and the customer reference.
    public static final ForeignKey<DocumentRecord, VendorRecord> DOCUMENT_VENDOR_ID = Internal.createForeignKey(Document.DOCUMENT, DSL.name("document-vendor_id"), new TableField[] { Document.DOCUMENT.VENDOR_ID }, Keys.KEY_VENDOR_PRIMARY, new TableField[] { Vendor.VENDOR.ID }, true);
    // Both columns of document_document's composite primary key reference document, this one
    // through CHILD_DOCUMENT_ID and the next through PARENT_DOCUMENT_ID.
    public static final ForeignKey<DocumentDocumentRecord, DocumentRecord> DOCUMENT_DOCUMENT_CHILD_DOCUMENT_ID = Internal.createForeignKey(DocumentDocument.DOCUMENT_DOCUMENT, DSL.name("document_document-child_document_id"), new TableField[] { DocumentDocument.DOCUMENT_DOCUMENT.CHILD_DOCUMENT_ID }, Keys.KEY_DOCUMENT_PRIMARY, new TableField[] { Document.DOCUMENT.ID }, true);
    // Together with the previous key, each link row must name two existing documents.
    public static final ForeignKey<DocumentDocumentRecord, DocumentRecord> DOCUMENT_DOCUMENT_PARENT_DOCUMENT_ID = Internal.createForeignKey(DocumentDocument.DOCUMENT_DOCUMENT, DSL.name("document_document-parent_document_id"), new TableField[] { DocumentDocument.DOCUMENT_DOCUMENT.PARENT_DOCUMENT_ID }, Keys.KEY_DOCUMENT_PRIMARY, new TableField[] { Document.DOCUMENT.ID }, true);
    // line_item carries seven outgoing keys, here to article and below to document three times, to
    // line_item twice and to tax_rate.
    public static final ForeignKey<LineItemRecord, ArticleRecord> LINE_ITEM_ARTICLE_ID = Internal.createForeignKey(LineItem.LINE_ITEM, DSL.name("line_item-article_id"), new TableField[] { LineItem.LINE_ITEM.ARTICLE_ID }, Keys.KEY_ARTICLE_PRIMARY, new TableField[] { Article.ARTICLE.ID }, true);
    // The main document reference of a line item; NEXT_DOCUMENT_ID and PREV_DOCUMENT_ID below
    // target the same document key.
    public static final ForeignKey<LineItemRecord, DocumentRecord> LINE_ITEM_DOCUMENT_ID = Internal.createForeignKey(LineItem.LINE_ITEM, DSL.name("line_item-document_id"), new TableField[] { LineItem.LINE_ITEM.DOCUMENT_ID }, Keys.KEY_DOCUMENT_PRIMARY, new TableField[] { Document.DOCUMENT.ID }, true);
    // A third reference from line_item into document, on NEXT_DOCUMENT_ID.
    public static final ForeignKey<LineItemRecord, DocumentRecord> LINE_ITEM_NEXT_DOCUMENT_ID = Internal.createForeignKey(LineItem.LINE_ITEM, DSL.name("line_item-next_document_id"), new TableField[] { LineItem.LINE_ITEM.NEXT_DOCUMENT_ID }, Keys.KEY_DOCUMENT_PRIMARY, new TableField[] { Document.DOCUMENT.ID }, true);
    // Self-reference: NEXT_LINE_ITEM_ID must hold an existing LINE_ITEM.ID, so a row can point at
    // another row of the same table.
    public static final ForeignKey<LineItemRecord, LineItemRecord> LINE_ITEM_NEXT_LINE_ITEM_ID = Internal.createForeignKey(LineItem.LINE_ITEM, DSL.name("line_item-next_line_item_id"), new TableField[] { LineItem.LINE_ITEM.NEXT_LINE_ITEM_ID }, Keys.KEY_LINE_ITEM_PRIMARY, new TableField[] { LineItem.LINE_ITEM.ID }, true);
    // Reverse counterpart of NEXT_DOCUMENT_ID, on PREV_DOCUMENT_ID.
    public static final ForeignKey<LineItemRecord, DocumentRecord> LINE_ITEM_PREV_DOCUMENT_ID = Internal.createForeignKey(LineItem.LINE_ITEM, DSL.name("line_item-prev_document_id"), new TableField[] { LineItem.LINE_ITEM.PREV_DOCUMENT_ID }, Keys.KEY_DOCUMENT_PRIMARY, new TableField[] { Document.DOCUMENT.ID }, true);
    // Reverse counterpart of NEXT_LINE_ITEM_ID, also a self-reference into line_item.
    public static final ForeignKey<LineItemRecord, LineItemRecord> LINE_ITEM_PREV_LINE_ITEM_ID = Internal.createForeignKey(LineItem.LINE_ITEM, DSL.name("line_item-prev_line_item_id"), new TableField[] { LineItem.LINE_ITEM.PREV_LINE_ITEM_ID }, Keys.KEY_LINE_ITEM_PRIMARY, new TableField[] { LineItem.LINE_ITEM.ID }, true);
    // Line item to tax rate, on TAX_RATE_ID.
    public static final ForeignKey<LineItemRecord, TaxRateRecord> LINE_ITEM_TAX_RATE_ID = Internal.createForeignKey(LineItem.LINE_ITEM, DSL.name("line_item-tax_rate_id"), new TableField[] { LineItem.LINE_ITEM.TAX_RATE_ID }, Keys.KEY_TAX_RATE_PRIMARY, new TableField[] { TaxRate.TAX_RATE.ID }, true);
    // Notice mirrors document's pair of attachment references: ATTACHMENT_ID here,
    // HEADLESS_ATTACHMENT_ID two keys down.
    public static final ForeignKey<NoticeRecord, AttachmentRecord> NOTICE_ATTACHMENT_ID = Internal.createForeignKey(Notice.NOTICE, DSL.name("notice-attachment_id"), new TableField[] { Notice.NOTICE.ATTACHMENT_ID }, Keys.KEY_ATTACHMENT_PRIMARY, new TableField[] { Attachment.ATTACHMENT.ID }, true);
    // Notice to document, on DOCUMENT_ID.
    public static final ForeignKey<NoticeRecord, DocumentRecord> NOTICE_DOCUMENT_ID = Internal.createForeignKey(Notice.NOTICE, DSL.name("notice-document_id"), new TableField[] { Notice.NOTICE.DOCUMENT_ID }, Keys.KEY_DOCUMENT_PRIMARY, new TableField[] { Document.DOCUMENT.ID }, true);
    // Second attachment reference of notice.
    public static final ForeignKey<NoticeRecord, AttachmentRecord> NOTICE_HEADLESS_ATTACHMENT_ID = Internal.createForeignKey(Notice.NOTICE, DSL.name("notice-headless_attachment_id"), new TableField[] { Notice.NOTICE.HEADLESS_ATTACHMENT_ID }, Keys.KEY_ATTACHMENT_PRIMARY, new TableField[] { Attachment.ATTACHMENT.ID }, true);
    // Order has three outgoing keys, to customer, user and vendor, like document.
    public static final ForeignKey<OrderRecord, CustomerRecord> ORDER_CUSTOMER_ID = Internal.createForeignKey(Order.ORDER, DSL.name("order-customer_id"), new TableField[] { Order.ORDER.CUSTOMER_ID }, Keys.KEY_CUSTOMER_PRIMARY, new TableField[] { Customer.CUSTOMER.ID }, true);
    // Order to user, on USER_ID.
    public static final ForeignKey<OrderRecord, UserRecord> ORDER_USER_ID = Internal.createForeignKey(Order.ORDER, DSL.name("order-user_id"), new TableField[] { Order.ORDER.USER_ID }, Keys.KEY_USER_PRIMARY, new TableField[] { User.USER.ID }, true);
    // Order to vendor, on VENDOR_ID.
    public static final ForeignKey<OrderRecord, VendorRecord> ORDER_VENDOR_ID = Internal.createForeignKey(Order.ORDER, DSL.name("order-vendor_id"), new TableField[] { Order.ORDER.VENDOR_ID }, Keys.KEY_VENDOR_PRIMARY, new TableField[] { Vendor.VENDOR.ID }, true);
    // Both columns of order_document's composite primary key are foreign keys, this one to
    // document.
    public static final ForeignKey<OrderDocumentRecord, DocumentRecord> ORDER_DOCUMENT_DOCUMENT_ID = Internal.createForeignKey(OrderDocument.ORDER_DOCUMENT, DSL.name("order_document-document_id"), new TableField[] { OrderDocument.ORDER_DOCUMENT.DOCUMENT_ID }, Keys.KEY_DOCUMENT_PRIMARY, new TableField[] { Document.DOCUMENT.ID }, true);
    // The other half of the pair, to order.
    public static final ForeignKey<OrderDocumentRecord, OrderRecord> ORDER_DOCUMENT_ORDER_ID = Internal.createForeignKey(OrderDocument.ORDER_DOCUMENT, DSL.name("order_document-order_id"), new TableField[] { OrderDocument.ORDER_DOCUMENT.ORDER_ID }, Keys.KEY_ORDER_PRIMARY, new TableField[] { Order.ORDER.ID }, true);
    // Pending notice to document, on DOCUMENT_ID.
    public static final ForeignKey<PendingNoticeRecord, DocumentRecord> PENDING_NOTICE_DOCUMENT_ID = Internal.createForeignKey(PendingNotice.PENDING_NOTICE, DSL.name("pending_notice-document_id"), new TableField[] { PendingNotice.PENDING_NOTICE.DOCUMENT_ID }, Keys.KEY_DOCUMENT_PRIMARY, new TableField[] { Document.DOCUMENT.ID }, true);
    // The record table is again written with its full package name; these three keys run from
    // record to attachment, record_category and document.
    public static final ForeignKey<RecordRecord, AttachmentRecord> RECORD_ATTACHMENT_ID = Internal.createForeignKey(de.fentemex.dav.jooq.tables.Record.RECORD, DSL.name("record-attachment_id"), new TableField[] { de.fentemex.dav.jooq.tables.Record.RECORD.ATTACHMENT_ID }, Keys.KEY_ATTACHMENT_PRIMARY, new TableField[] { Attachment.ATTACHMENT.ID }, true);
    // References record_category, which also references itself through PARENT_ID.
    public static final ForeignKey<RecordRecord, RecordCategoryRecord> RECORD_CATEGORY_ID = Internal.createForeignKey(de.fentemex.dav.jooq.tables.Record.RECORD, DSL.name("record-category_id"), new TableField[] { de.fentemex.dav.jooq.tables.Record.RECORD.CATEGORY_ID }, Keys.KEY_RECORD_CATEGORY_PRIMARY, new TableField[] { RecordCategory.RECORD_CATEGORY.ID }, true);
    // Record to document, on DOCUMENT_ID.
    public static final ForeignKey<RecordRecord, DocumentRecord> RECORD_DOCUMENT_ID = Internal.createForeignKey(de.fentemex.dav.jooq.tables.Record.RECORD, DSL.name("record-document_id"), new TableField[] { de.fentemex.dav.jooq.tables.Record.RECORD.DOCUMENT_ID }, Keys.KEY_DOCUMENT_PRIMARY, new TableField[] { Document.DOCUMENT.ID }, true);
    // Self-reference on record_category: PARENT_ID must hold an existing RECORD_CATEGORY.ID.
    public static final ForeignKey<RecordCategoryRecord, RecordCategoryRecord> RECORD_CATEGORY_PARENT_ID = Internal.createForeignKey(RecordCategory.RECORD_CATEGORY, DSL.name("record_category-parent_id"), new TableField[] { RecordCategory.RECORD_CATEGORY.PARENT_ID }, Keys.KEY_RECORD_CATEGORY_PRIMARY, new TableField[] { RecordCategory.RECORD_CATEGORY.ID }, true);
    // Task to user, on USER_ID.
    public static final ForeignKey<TaskRecord, UserRecord> TASK_USER_ID = Internal.createForeignKey(Task.TASK, DSL.name("task-user_id"), new TableField[] { Task.TASK.USER_ID }, Keys.KEY_USER_PRIMARY, new TableField[] { User.USER.ID }, true);
    // The constant name mirrors the constraint name "user_auth_cloudserver_ibfk_1". Its USER_ID
    // column is also the whole primary key, which yields at most one row per user.
    public static final ForeignKey<UserAuthCloudserverRecord, UserRecord> USER_AUTH_CLOUDSERVER_IBFK_1 = Internal.createForeignKey(UserAuthCloudserver.USER_AUTH_CLOUDSERVER, DSL.name("user_auth_cloudserver_ibfk_1"), new TableField[] { UserAuthCloudserver.USER_AUTH_CLOUDSERVER.USER_ID }, Keys.KEY_USER_PRIMARY, new TableField[] { User.USER.ID }, true);
    // INSTANCE_ID here targets CLOUDSERVER_INSTANCE.ID through the primary key, not the
    // INSTANCE_ID unique key. A row holding 5 must match the instance whose ID is 5.
    public static final ForeignKey<UserAuthCloudserverRecord, CloudserverInstanceRecord> USER_AUTH_CLOUDSERVER_IBFK_2 = Internal.createForeignKey(UserAuthCloudserver.USER_AUTH_CLOUDSERVER, DSL.name("user_auth_cloudserver_ibfk_2"), new TableField[] { UserAuthCloudserver.USER_AUTH_CLOUDSERVER.INSTANCE_ID }, Keys.KEY_CLOUDSERVER_INSTANCE_PRIMARY, new TableField[] { CloudserverInstance.CLOUDSERVER_INSTANCE.ID }, true);
    // Despite the constant name, the referencing table is user_auth_password, as its first
    // argument and TableField show. USER_ID is also that table's primary key.
    public static final ForeignKey<UserAuthPasswordRecord, UserRecord> USER_AUTH_USER_ID = Internal.createForeignKey(UserAuthPassword.USER_AUTH_PASSWORD, DSL.name("user_auth-user_id"), new TableField[] { UserAuthPassword.USER_AUTH_PASSWORD.USER_ID }, Keys.KEY_USER_PRIMARY, new TableField[] { User.USER.ID }, true);
    // Both columns of user_role's composite key are foreign keys, this one to role.
    public static final ForeignKey<UserRoleRecord, RoleRecord> USER_ROLE_ROLE_ID = Internal.createForeignKey(UserRole.USER_ROLE, DSL.name("user_role-role_id"), new TableField[] { UserRole.USER_ROLE.ROLE_ID }, Keys.KEY_ROLE_PRIMARY, new TableField[] { Role.ROLE.ID }, true);
    // The other half of the pair, to user; a user-role row needs an existing user and an existing
    // role.
    public static final ForeignKey<UserRoleRecord, UserRecord> USER_ROLE_USER_ID = Internal.createForeignKey(UserRole.USER_ROLE, DSL.name("user_role-user_id"), new TableField[] { UserRole.USER_ROLE.USER_ID }, Keys.KEY_USER_PRIMARY, new TableField[] { User.USER.ID }, true);
}
