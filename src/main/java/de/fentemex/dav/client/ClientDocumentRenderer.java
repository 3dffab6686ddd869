/*
 * Feeds the shared document renderer with data fetched through a client context, so rendering
 * works the same over a local database or a remote server. Each hook maps to one request or model
 * query, and single records are selected by their id column.
 */
package de.fentemex.dav.client;

import de.fentemex.dav.DocumentRenderer;
import de.fentemex.dav.models.Customer;
import de.fentemex.dav.models.DocumentFull;
import de.fentemex.dav.models.Order;
import de.fentemex.dav.models.TaxRate;
import de.fentemex.dav.models.Text;
import de.fentemex.dav.models.User;
import de.fentemex.dav.models.Vendor;
import de.fentemex.dav.requests.GetSettings;
import de.fentemex.dav.requests.LogoDownload;
import de.fentemex.edvj.VersionInfo;
import de.fentemex.edvj.query.Select;
import de.fentemex.edvj.query.SelectAll;

import java.nio.file.Path;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;

public class ClientDocumentRenderer extends DocumentRenderer {
  private ClientContext ctx;

  public ClientDocumentRenderer(ResourceBundle bundle, ClientContext ctx) {
    super(bundle);
    this.ctx = ctx;
  }

  @Override
  protected VersionInfo getVersion() {
    return ctx.getVersion();
  }

  @Override
  protected Properties querySettings() throws Exception {
    return ctx.query(new GetSettings());
  }

  /**
   * The request answers whether a logo is available. Only when it is does download fetch the
   * staged file; otherwise the renderer gets null.
   */
  @Override
  protected Path queryLogo() throws Exception {
    if (!ctx.query(new LogoDownload())) {
      return null;
    }
    return ctx.download();
  }

  @Override
  protected List<Text> queryTexts() throws Exception {
    // Loads every text row; tax rates below are fetched the same way.
    return ctx.query(new SelectAll<>(Text.MODEL));
  }

  @Override
  protected List<TaxRate> queryTaxRates() throws Exception {
    return ctx.query(new SelectAll<>(TaxRate.MODEL));
  }

  @Override
  protected User queryUser(Long id) throws Exception {
    // Selects the User record whose id column matches the given id. The hooks below do the same
    // for customers, vendors, orders and documents.
    return ctx.query(new Select<>(User.MODEL, User.COL_ID.with(id)));
  }

  @Override
  protected Customer queryCustomer(Long id) throws Exception {
    return ctx.query(new Select<>(Customer.MODEL, Customer.COL_ID.with(id)));
  }

  @Override
  protected Vendor queryVendor(Long id) throws Exception {
    return ctx.query(new Select<>(Vendor.MODEL, Vendor.COL_ID.with(id)));
  }

  @Override
  protected Order queryOrder(Long id) throws Exception {
    return ctx.query(new Select<>(Order.MODEL, Order.COL_ID.with(id)));
  }

  @Override
  protected DocumentFull queryDocument(Long id) throws Exception {
    return ctx.query(new Select<>(DocumentFull.MODEL, DocumentFull.COL_ID.with(id)));
  }
}
