/*
 * Supplies DocumentRenderer with its data by reading settings, texts, tax rates and single records
 * from the database through the jOOQ context, and the logo from a storage directory. Each query
 * hook runs one select on a generated table and maps the rows into the matching model class. The
 * base class calls these hooks while it builds the template model for a render.
 */
package de.fentemex.dav;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.models.Customer;
import de.fentemex.dav.models.DocumentFull;
import de.fentemex.dav.models.Order;
import de.fentemex.dav.models.Setting;
import de.fentemex.dav.models.TaxRate;
import de.fentemex.dav.models.Text;
import de.fentemex.dav.models.User;
import de.fentemex.dav.models.Vendor;
import de.fentemex.edvj.VersionInfo;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;

import org.jooq.DSLContext;

public class DefaultDocumentRenderer extends DocumentRenderer {

    private VersionInfo version;
    /**
     * Directory expected to hold logo.png; only queryLogo reads it.
     */
    private Path storagePath;
    private DSLContext dsl;

    public DefaultDocumentRenderer(VersionInfo version, ResourceBundle bundle, Path storagePath, DSLContext dsl) {
        super(bundle);
        this.version = version;
        this.storagePath = storagePath;
        this.dsl = dsl;
    }

    @Override
    protected VersionInfo getVersion() {
        return this.version;
    }

    @Override
    protected Properties querySettings() throws Exception {
        Properties res = new Properties();
        // Each setting row becomes one name-to-value entry, so a later row with the same name
        // overwrites an earlier one.
        for (Setting s : this.dsl.selectFrom(Tables.SETTING).fetchInto(Setting.class)) {
            res.put(s.getName(), s.getValue());
        }
        return res;
    }

    @Override
    protected Path queryLogo() throws Exception {
        Path logo = this.storagePath.resolve("logo.png");
        // A missing logo file yields null, which the renderer treats as no logo and leaves the
        // "logo" key out of the model.
        if (!Files.exists(logo)) {
            return null;
        }

        // A temporary copy is handed out because the renderer moves the returned file into its
        // render directory and deletes that directory afterwards; returning the stored file would
        // remove it from storage.
        Path tmp = Files.createTempFile("fentemex-dav-logo-", ".png");
        Files.copy(logo, tmp, StandardCopyOption.REPLACE_EXISTING);
        return tmp;
    }

    @Override
    protected List<Text> queryTexts() throws Exception {
        return this.dsl.selectFrom(Tables.TEXT).fetchInto(Text.class);
    }

    @Override
    protected List<TaxRate> queryTaxRates() throws Exception {
        return this.dsl.selectFrom(Tables.TAX_RATE).fetchInto(TaxRate.class);
    }

    @Override
    protected User queryUser(Long id) throws Exception {
        // fetchAnyInto maps the first matching row, or gives null when no row has this id; the
        // same pattern serves customers, vendors and orders below.
        return this.dsl.selectFrom(Tables.USER).where(User.COL_ID.eq(this.dsl, id)).fetchAnyInto(User.class);
    }

    @Override
    protected Customer queryCustomer(Long id) throws Exception {
        return this.dsl.selectFrom(Tables.CUSTOMER).where(Customer.COL_ID.eq(this.dsl, id)).fetchAnyInto(Customer.class);
    }

    @Override
    protected Vendor queryVendor(Long id) throws Exception {
        return this.dsl.selectFrom(Tables.VENDOR).where(Vendor.COL_ID.eq(this.dsl, id)).fetchAnyInto(Vendor.class);
    }

    @Override
    protected Order queryOrder(Long id) throws Exception {
        return this.dsl.selectFrom(Tables.ORDER).where(Order.COL_ID.eq(this.dsl, id)).fetchAnyInto(Order.class);
    }

    @Override
    protected DocumentFull queryDocument(Long id) throws Exception {
        DocumentFull document = this.dsl.selectFrom(Tables.DOCUMENT)
                .where(DocumentFull.COL_ID.eq(this.dsl, id))
                .fetchAnyInto(DocumentFull.class);
        // The fetched row and the DSL context are both passed to a new DocumentFull, so callers
        // get that wrapper rather than the bare fetched object.
        return new DocumentFull(document, this.dsl);
    }
}
