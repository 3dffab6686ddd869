/*
 * Turns a document or a notice into a PDF by filling a FreeMarker template with a model map,
 * writing the output as LaTeX into a fresh temporary directory and running pdflatex there.
 * initModel adds the shared data, insertDocument adds the document and its related records, and
 * each render method adds its own entries before processing. All data comes from the abstract
 * query hooks, so a subclass decides where it is read from. The PDF bytes are loaded into memory
 * before the temporary directory is deleted, so the returned document does not depend on those
 * files.
 */
package de.fentemex.dav;

import de.fentemex.dav.models.Customer;
import de.fentemex.dav.models.DocumentFull;
import de.fentemex.dav.models.Notice;
import de.fentemex.dav.models.Order;
import de.fentemex.dav.models.TaxRate;
import de.fentemex.dav.models.Text;
import de.fentemex.dav.models.User;
import de.fentemex.dav.models.Vendor;
import de.fentemex.dav.models.types.TotalPrice;
import de.fentemex.edvj.VersionInfo;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateExceptionHandler;

import java.io.PrintWriter;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.stream.Collectors;

import no.api.freemarker.java8.Java8ObjectWrapper;

import org.apache.commons.io.FileUtils;
import org.apache.pdfbox.pdmodel.PDDocument;

public abstract class DocumentRenderer {

    private ResourceBundle bundle;
    private Configuration config;
    /**
     * Copied into every model as "debug" for the templates.
     */
    private boolean debug = false;

    public DocumentRenderer(ResourceBundle bundle) {
        super();
        this.bundle = bundle;

        this.config = new Configuration(Configuration.VERSION_2_3_31);
        this.config.setIncompatibleImprovements(Configuration.VERSION_2_3_31);
        this.config.setObjectWrapper(new Java8ObjectWrapper(freemarker.template.Configuration.VERSION_2_3_31));
        // Registering the LaTeX format lets templates escape inserted values with
        // LaTeXUtils.escape.
        this.config.setRegisteredCustomOutputFormats(List.of(LaTeXOutputFormat.INSTANCE));
        // Template errors are rethrown, so they surface as exceptions from renderDocument and
        // renderNotice instead of being written into the output.
        this.config.setTemplateExceptionHandler(TemplateExceptionHandler.RETHROW_HANDLER);
        this.config.setLogTemplateExceptions(false);
        this.config.setWrapUncheckedExceptions(true);
        this.config.setFallbackOnNullLoopVariable(false);
        this.config.setAPIBuiltinEnabled(true);
        this.config.setDefaultEncoding("UTF-8");
        // Templates are loaded from the classpath under this package path, resolved through the
        // runtime class.
        this.config.setClassForTemplateLoading(this.getClass(), "/de/fentemex/dav/templates");
    }

    public boolean isDebug() {
        return this.debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * Builds the model, adds item and price flags, renders document.tex.ftl and returns the loaded
     * PDF; headless is only passed to the template. The caller owns the returned PDDocument and is
     * responsible for closing it.
     */
    public PDDocument renderDocument(DocumentFull document, boolean headless) throws Exception {
        // Create a temporary directory
        Path tmp = Files.createTempDirectory("fentemex-dav-latex-");
        Path tmp_tex = tmp.resolve("doc.tex");

        // Initialize model
        Map<String, Object> root = this.initModel(tmp, headless);
        this.insertDocument(root, document);

        // Whether to show unit column, there is no point in showing it if no items have an unit
        boolean showUnits = document.getItems().stream()
                .anyMatch(entry -> entry.getUnit() != null && !entry.getUnit().isEmpty());
        root.put("showUnits", showUnits);

        // Whether to display prices
        boolean showPrices = document.getType().getDisplayPrices();
        root.put("showPrices", showPrices);

        // Whether to show discount column, there is no point in showing it if no items have an discount
        boolean showDiscount = document.getItems().stream()
                .anyMatch(entry -> entry.getDiscount().compareTo(BigDecimal.ZERO) != 0);
        root.put("showDiscount", showDiscount);

        // Compute total price
        List<TaxRate> taxRates = this.queryTaxRates();
        root.put("taxRates", taxRates);
        TotalPrice price = document.computeTotalPrice(taxRates);
        // The tax rates are queried once and used both for the total and by the template; the
        // per-rate tax breakdown is shown only when the total holds more than one tax entry.
        root.put("price", price);

        // Whether to show individual VAT (more than one)
        root.put("showTaxes", price.getTaxes().size() > 1);

        // Render template
        Template template = this.config.getTemplate("document.tex.ftl");
        // The writer uses UTF-8 like the template configuration, and closing it here flushes the
        // .tex file before pdflatex reads it.
        try (PrintWriter output = new PrintWriter(tmp_tex.toFile(), "UTF-8")) {
            template.process(root, output);
        }

        // Render with LaTeX
        Path output = LaTeXUtils.render(findLatex(), tmp_tex);
        // render returns the PDF path inside the temporary directory; reading it fully into memory
        // lets that directory be deleted right after.
        byte[] pdf = FileUtils.readFileToByteArray(output.toFile());
        PDDocument res = PDDocument.load(pdf);

        // Cleanup temporary directory
        FileUtils.deleteDirectory(tmp.toFile());

        // Return
        return res;
    }

    /**
     * Renders notice.tex.ftl for a notice. Unlike renderDocument, no unit, price, discount or tax
     * entries are added to the model.
     */
    public PDDocument renderNotice(Notice notice, boolean headless) throws Exception {
        // Create a temporary directory
        Path tmp = Files.createTempDirectory("fentemex-dav-latex-");
        Path tmp_tex = tmp.resolve("doc.tex");

        // Initialize model
        Map<String, Object> root = this.initModel(tmp, headless);
        root.put("notice", notice);

        // Query document and related data
        DocumentFull document = this.queryDocument(notice.getDocumentId());
        // The notice's document is fetched by its id so the notice template gets the same
        // document, user, customer, vendor, order and parent entries as a document render.
        this.insertDocument(root, document);

        // Render template
        Template template = this.config.getTemplate("notice.tex.ftl");
        try (PrintWriter output = new PrintWriter(tmp_tex.toFile(), "UTF-8")) {
            template.process(root, output);
        }

        // Render with LaTeX
        Path output = LaTeXUtils.render(findLatex(), tmp_tex);
        byte[] pdf = FileUtils.readFileToByteArray(output.toFile());
        PDDocument res = PDDocument.load(pdf);

        // Cleanup temporary directory
        FileUtils.deleteDirectory(tmp.toFile());

        // Return
        return res;
    }

    /**
     * Builds the entries shared by both templates; path is the render directory into which the
     * logo is moved.
     */
    private Map<String, Object> initModel(Path path, boolean headless) throws Exception {
        // Initialize map
        HashMap<String, Object> root = new HashMap<>();

        // Basic info
        root.put("demo", this.getVersion() == Info.DEMO.getVersion());
        root.put("debug", this.debug);
        root.put("bundle", this.bundle);
        // Maps each two-letter ISO country code to its upper-case English name, for example "DE"
        // to "GERMANY".
        root.put("countries", Locale.getISOCountries(Locale.IsoCountryCode.PART1_ALPHA2).stream()
                .collect(Collectors.toMap(
                        c -> c,
                        c -> new Locale("", c).getDisplayCountry(Locale.ENGLISH).toUpperCase(Locale.ENGLISH))));

        // Query settings
        root.put("settings", this.querySettings());

        // Query logo
        Path logo = this.queryLogo();
        // The logo is moved rather than copied so it is deleted together with the render
        // directory; the template refers to it by the relative name, which resolves because
        // pdflatex runs inside that directory.
        if (logo != null) {
            Files.move(logo, path.resolve("logo.png"));
            root.put("logo", "logo.png");
        }

        // Query texts
        Map<String, String> texts = this.queryTexts().stream()
                .collect(Collectors.toMap(
                        text -> text.getName(),
                        text -> text.getText()));
        // Texts are keyed by name; Collectors.toMap throws IllegalStateException if two texts
        // share a name.
        root.put("texts", texts);
        root.put("headless", headless);
        // The current local date at render time.
        root.put("today", LocalDate.now());
        return root;
    }

    /**
     * Adds the document and its linked records; user, customer and vendor keys are only present
     * when the document has the matching id, so templates must cope with their absence.
     */
    private void insertDocument(Map<String, Object> root, DocumentFull document) throws Exception {
        // Basic info
        root.put("document", document);

        // Whether document uses vendor
        root.put("documentUsesVendor", document.getType().usesVendor());

        // Query user
        if (document.getUserId() != null) {
            User user = this.queryUser(document.getUserId());
            root.put("user", user);
        }

        // Query customer
        if (document.getCustomerId() != null) {
            Customer customer = this.queryCustomer(document.getCustomerId());
            root.put("customer", customer);
        }

        // Query vendor
        if (document.getVendorId() != null) {
            Vendor vendor = this.queryVendor(document.getVendorId());
            root.put("vendor", vendor);
        }

        // Query order
        if (document.getOrders().size() == 1) {
            // An order is added only when exactly one is linked; with none or several the "order"
            // key stays absent.
            Order order = this.queryOrder(document.getOrders().get(0));
            root.put("order", order);
        }

        // Query parent documents
        ArrayList<DocumentFull> parents = new ArrayList<>();
        // One queryDocument call per parent id, kept in the order getParents returns them.
        for (Long id : document.getParents()) {
            parents.add(this.queryDocument(id));
        }
        root.put("parents", parents);
    }

    /**
     * Tries ../texlive/bin/win32 relative to the working directory first, then the PATH; fails
     * with a RuntimeException if neither holds pdflatex.
     */
    private static Path findLatex() {
        Path latex = LaTeXUtils.findLatex(
                Path.of(System.getProperty("user.dir")).resolve("../texlive/bin/win32"));
        if (latex == null) {
            throw new RuntimeException("latex not found");
        }
        return latex;
    }

    /**
     * The "demo" flag is true only when this returns the very same VersionInfo object as
     * Info.DEMO, since it is compared with ==.
     */
    protected abstract VersionInfo getVersion();

    protected abstract Properties querySettings() throws Exception;

    protected abstract Path queryLogo() throws Exception;

    protected abstract List<Text> queryTexts() throws Exception;

    protected abstract List<TaxRate> queryTaxRates() throws Exception;

    protected abstract User queryUser(Long id) throws Exception;

    protected abstract Customer queryCustomer(Long id) throws Exception;

    protected abstract Vendor queryVendor(Long id) throws Exception;

    protected abstract Order queryOrder(Long id) throws Exception;

    /**
     * Used both by renderNotice and for every parent document in insertDocument.
     */
    protected abstract DocumentFull queryDocument(Long id) throws Exception;
}
