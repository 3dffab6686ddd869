/*
 * Start window that builds a menu tree once and shows the entries the logged-in user may use. The
 * constructor registers groups and entries on rootItem; most carry a condition that looks up a
 * "<model name>.<action>" string in the context's permissions, and each action opens a show,
 * import, export or edit dialog. refresh clears the item panel and, only when a user is logged in,
 * renders rootItem.filtered() into it. initialize must create the panel before refresh runs.
 */
package de.fentemex.dav.client.gui;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.Article;
import de.fentemex.dav.models.BankStatement;
import de.fentemex.dav.models.Customer;
import de.fentemex.dav.models.Document;
import de.fentemex.dav.models.Notice;
import de.fentemex.dav.models.Order;
import de.fentemex.dav.models.PendingNotice;
import de.fentemex.dav.models.Record;
import de.fentemex.dav.models.RecordCategory;
import de.fentemex.dav.models.Role;
import de.fentemex.dav.models.Setting;
import de.fentemex.dav.models.Task;
import de.fentemex.dav.models.Text;
import de.fentemex.dav.models.User;
import de.fentemex.dav.models.Vendor;
import de.fentemex.dav.models.types.DocumentType;
import de.fentemex.dav.models.types.OrderState;
import de.fentemex.dav.requests.GetSettings;
import de.fentemex.edvj.gui.EFileChooser;
import de.fentemex.edvj.gui.EFrame;
import de.fentemex.edvj.gui.EUtils;
import de.fentemex.edvj.gui.MainMenuItem;
import de.fentemex.edvj.query.filter.And;

import java.awt.FlowLayout;
import java.nio.file.Path;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.csv.CSVFormat;

public class MainRoot extends EFrame {
    private static final long serialVersionUID = 1L;

    private final ResourceBundle BUNDLE = ClientContext.getBundle();

    private ClientContext ctx;

    /**
     * Root of the menu tree, built once in the constructor; refresh renders its filtered form
     * again and never rebuilds it.
     */
    private MainMenuItem rootItem;

    /**
     * FlowLayout container that holds the rendered items; refresh empties it before each render.
     */
    private JPanel panel_items;

    public MainRoot(ClientContext ctx) {
        this.ctx = ctx;

        setTitle("Start");

        // Must come before the menu is built, because the final refresh call renders into
        // panel_items.
        initialize();
        rootItem = new MainMenuItem();
        MainMenuItem g_persons = rootItem.addGroup(BUNDLE.getString("MainRoot.items.persons"));
        
        // Conditions are lambdas, so ctx.getPermissions() is read whenever MainMenuItem evaluates
        // them, not at construction. Viewing customers needs "<model>.select".
        MainMenuItem g_customers = g_persons.addGroup(BUNDLE.getString("Customers"), () -> ctx.getPermissions().contains(Customer.MODEL.getName() + ".select"));
        g_customers.add(BUNDLE.getString("MainRoot.items.generic.show"), () -> new ShowCustomersDialog(false, ctx).openPage(this));
        g_customers.addSeperator();
        // Import carries its own condition on "<model>.insert" besides the group's select check.
        // If the chooser returns null, nothing opens.
        g_customers.add(BUNDLE.getString("MainRoot.items.generic.import"), () -> ctx.getPermissions().contains(Customer.MODEL.getName() + ".insert"), () -> {
            EFileChooser dialog = new EFileChooser();
            dialog.setDialogTitle(BUNDLE.getString("Customers") + " - " + BUNDLE.getString("MainRoot.items.generic.import"));
            dialog.addDefaultFilter("CSV file", "csv");
            Path path = dialog.open(this);
            if (path == null) {
                return;
            }
            // setHeader() with no names takes the column names from the first record, and
            // setSkipHeaderRecord(true) keeps that record out of the data rows.
            CSVFormat format = CSVFormat.DEFAULT.builder().setHeader().setSkipHeaderRecord(true).build();
            new ImportCustomersDialog(ctx, path, format).openPage(this);
        });
        g_customers.add(BUNDLE.getString("MainRoot.items.generic.export"), () -> new ExportCustomersDialog(ctx).openPage(this));
        
        // Same layout and permission rules as the customer group: select for the group, insert for
        // import.
        MainMenuItem g_vendors = g_persons.addGroup(BUNDLE.getString("Vendors"), () -> ctx.getPermissions().contains(Vendor.MODEL.getName() + ".select"));
        g_vendors.add(BUNDLE.getString("MainRoot.items.generic.show"), () -> new ShowVendorsDialog(false, ctx).openPage(this));
        g_vendors.addSeperator();
        g_vendors.add(BUNDLE.getString("MainRoot.items.generic.import"), () -> ctx.getPermissions().contains(Vendor.MODEL.getName() + ".insert"), () -> {
            EFileChooser dialog = new EFileChooser();
            dialog.setDialogTitle(BUNDLE.getString("Vendors") + " - " + BUNDLE.getString("MainRoot.items.generic.import"));
            dialog.addDefaultFilter("CSV file", "csv");
            Path path = dialog.open(this);
            if (path == null) {
                return;
            }
            CSVFormat format = CSVFormat.DEFAULT.builder().setHeader().setSkipHeaderRecord(true).build();
            new ImportVendorsDialog(ctx, path, format).openPage(this);
        });
        g_vendors.add(BUNDLE.getString("MainRoot.items.generic.export"), () -> new ExportVendorsDialog(ctx).openPage(this));

        // The outer articles group has no condition; its article sub-group checks Article select,
        // and the Discounts entry reuses the Article select permission.
        MainMenuItem g_articles = rootItem.addGroup(BUNDLE.getString("MainRoot.items.articles"));
        MainMenuItem g_articles_items = g_articles.addGroup(BUNDLE.getString("Articles"), () -> ctx.getPermissions().contains(Article.MODEL.getName() + ".select"));
        g_articles_items.add(BUNDLE.getString("MainRoot.items.generic.show"), () -> new ShowArticlesDialog(false, ctx).openPage(this));
        g_articles_items.addSeperator();
        g_articles_items.add(BUNDLE.getString("MainRoot.items.generic.import"), () -> ctx.getPermissions().contains(Article.MODEL.getName() + ".insert"), () -> {
            EFileChooser dialog = new EFileChooser();
            dialog.setDialogTitle(BUNDLE.getString("Articles") + " - " + BUNDLE.getString("MainRoot.items.generic.import"));
            dialog.addDefaultFilter("CSV file", "csv");
            Path path = dialog.open(this);
            if (path == null) {
                return;
            }
            CSVFormat format = CSVFormat.DEFAULT.builder().setHeader().setSkipHeaderRecord(true).build();
            // Article import and export dialogs also get this frame, unlike the customer and
            // vendor ones.
            new ImportArticlesDialog(this, ctx, path, format).openPage(this);
        });
        g_articles_items.add(BUNDLE.getString("MainRoot.items.generic.export"), () -> new ExportArticlesDialog(this, ctx).openPage(this));
        g_articles.add(BUNDLE.getString("Discounts"), () -> ctx.getPermissions().contains(Article.MODEL.getName() + ".select"),
                () -> new ShowDiscountsDialog(this, ctx).openPage(this));

        // The group checks Record select, while each entry inside checks its own model, such as
        // Order, Document, Notice or Task.
        MainMenuItem g_orders = rootItem.addGroup(BUNDLE.getString("MainRoot.items.orders"), () -> ctx.getPermissions().contains(Record.MODEL.getName() + ".select"));
        g_orders.add(BUNDLE.getString("Orders"), () -> ctx.getPermissions().contains(Order.MODEL.getName() + ".select"), () -> new ShowOrdersDialog(ctx).openPage(this));
        MainMenuItem g_documents = g_orders.addGroup(BUNDLE.getString("Documents"), () -> ctx.getPermissions().contains(Document.MODEL.getName() + ".select"));
        g_documents.add(BUNDLE.getString("MainRoot.items.generic.show"), () -> new ShowDocumentsDialog(ctx).openPage(this));
        g_documents.addSeperator();
        // Both invoice exports pass an And filter of type INVOICE and a fixed state, COMPLETED
        // here and ONGOING below, and open as inner modals instead of pages.
        g_documents.add(BUNDLE.getString("MainRoot.items.orders.documents.export_invoices_completed"), () -> new ExportDocumentsDialog(ctx, "completed invoices", new And(Document.COL_TYPE.with(DocumentType.INVOICE), Document.COL_STATE.with(OrderState.COMPLETED))).openInnerModal(this));
        g_documents.add(BUNDLE.getString("MainRoot.items.orders.documents.export_invoices_ongoing"), () -> new ExportDocumentsDialog(ctx, "ongoing invoices", new And(Document.COL_TYPE.with(DocumentType.INVOICE), Document.COL_STATE.with(OrderState.ONGOING))).openInnerModal(this));
        // This group has no condition of its own; each notice entry checks its model's select
        // permission.
        MainMenuItem g_notices = g_orders.addGroup(BUNDLE.getString("Notices"));
        g_notices.add(BUNDLE.getString("Notices"), () -> ctx.getPermissions().contains(Notice.MODEL.getName() + ".select"), () -> new ShowNoticesDialog(ctx).openPage(this));
        g_notices.add(BUNDLE.getString("PendingNotices"), () -> ctx.getPermissions().contains(PendingNotice.MODEL.getName() + ".select"), () -> new ShowPendingNoticesDialog(ctx).openPage(this));
        g_orders.add(BUNDLE.getString("Tasks"), () -> ctx.getPermissions().contains(Task.MODEL.getName() + ".select"), () -> new ShowTasksDialog(ctx).openPage(this));

        // The Report entry reuses Record select and opens as an inner modal, like the record
        // categories.
        MainMenuItem g_records = rootItem.addGroup(BUNDLE.getString("MainRoot.items.records"), () -> ctx.getPermissions().contains(Record.MODEL.getName() + ".select"));
        g_records.add(BUNDLE.getString("BankStatements"), () -> ctx.getPermissions().contains(BankStatement.MODEL.getName() + ".select"), () -> new ShowBankStatementsDialog(ctx).openPage(this));
        g_records.add(BUNDLE.getString("Records"), () -> ctx.getPermissions().contains(Record.MODEL.getName() + ".select"), () -> new ShowRecordsDialog(this, ctx).openPage(this));
        g_records.add(BUNDLE.getString("RecordCategories"), () -> ctx.getPermissions().contains(RecordCategory.MODEL.getName() + ".select"), () -> new ShowRecordCategoriesDialog(ctx).openInnerModal(this));
        g_records.add(BUNDLE.getString("Report"), () -> ctx.getPermissions().contains(Record.MODEL.getName() + ".select"), () -> new ExportReportDialog(this, ctx).openInnerModal(this));

        // The admin group has no condition; its entries require "<model>.update" instead of
        // select.
        MainMenuItem g_admin = rootItem.addGroup(BUNDLE.getString("MainRoot.items.admin"));
        g_admin.add(BUNDLE.getString("Settings"), () -> ctx.getPermissions().contains(Setting.MODEL.getName() + ".update"), () -> {
            // Settings are fetched with a GetSettings query inside EUtils.blocking and cast to
            // Properties before the editor opens with them.
            Properties settings = EUtils.blocking(this, (blocking) -> (Properties) ctx.query(new GetSettings()));
            new EditSettingsDialog(ctx, settings).openPage(this);
        });
        g_admin.add(BUNDLE.getString("Users"), () -> ctx.getPermissions().contains(User.MODEL.getName() + ".update"), () -> new ShowUsersDialog(this, ctx).openPage(this));
        g_admin.add(BUNDLE.getString("Roles"), () -> ctx.getPermissions().contains(Role.MODEL.getName() + ".update"), () -> new ShowRolesDialog(ctx).openPage(this));
        g_admin.add(BUNDLE.getString("Texts"), () -> ctx.getPermissions().contains(Text.MODEL.getName() + ".update"), () -> new ShowTextsDialog(ctx).openPage(this));
        // Renders the menu for whatever login the context holds now.
        refresh();
    }

    public void refresh() {
        // Clearing first keeps repeated calls from stacking copies of the items; revalidate and
        // repaint then refresh layout and display after the children change.
        panel_items.removeAll();
        User login = ctx.getLogin();
        // Without a login the panel stays empty, and it also stays empty when filtered() returns
        // null.
        if (login != null) {
            MainMenuItem filtered = rootItem.filtered();
            if (filtered != null) {
                filtered.renderIntoPanel(panel_items);
            }
        }
        revalidate();
        repaint();
    }

    private void initialize() {
        // The two growing outer columns take the spare width, which keeps the middle column
        // holding the item panel centred.
        setLayout(new MigLayout("", "[grow][][grow]", "[grow]"));

        panel_items = new JPanel();
        // A new JPanel uses FlowLayout by default, so the cast holds; items get 15px gaps and
        // align on their baselines.
        FlowLayout fl_panel_items = (FlowLayout) panel_items.getLayout();
        fl_panel_items.setAlignOnBaseline(true);
        fl_panel_items.setVgap(15);
        fl_panel_items.setHgap(15);
        add(panel_items, "cell 1 0,grow");
    }
}
