/*
 * Holds the database schema setup, the registry of data controllers and a shared JSON mapper, plus
 * static routines that work on a database and a storage directory together. reset and migrate hand
 * the schema to the migration manager; initialize then seeds default settings, an admin account,
 * number counters, tax rates and texts, inserting only rows that are missing. exportBackup writes
 * one zip stream: a "database/" marker entry, then one entry per value the migration manager
 * emits, then the storage tree under "storage/". importBackup reads that same layout back in the
 * same order, so both methods must agree on entry names and sequence.
 */
package de.fentemex.dav.models;

import static de.fentemex.dav.jooq.Tables.*;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonFactoryBuilder;
import com.fasterxml.jackson.core.StreamReadFeature;
import com.fasterxml.jackson.core.StreamWriteFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import de.fentemex.dav.Hashing;
import de.fentemex.dav.jooq.tables.records.UserAuthPasswordRecord;
import de.fentemex.dav.jooq.tables.records.UserRoleRecord;
import de.fentemex.dav.migrations.M000001CreateSetting;
import de.fentemex.dav.migrations.M000002CreateCloudServerInstance;
import de.fentemex.dav.migrations.M000003CreateUser;
import de.fentemex.dav.migrations.M000004CreateRole;
import de.fentemex.dav.migrations.M000005CreateSession;
import de.fentemex.dav.migrations.M000006CreateCounter;
import de.fentemex.dav.migrations.M000007CreateText;
import de.fentemex.dav.migrations.M000008CreateCustomerVendorAddress;
import de.fentemex.dav.migrations.M000009CreateTaxRate;
import de.fentemex.dav.migrations.M000010CreateAttachment;
import de.fentemex.dav.migrations.M000011CreateArticleGroup;
import de.fentemex.dav.migrations.M000012CreateArticle;
import de.fentemex.dav.migrations.M000013CreateArticleVendor;
import de.fentemex.dav.migrations.M000014CreateDiscount;
import de.fentemex.dav.migrations.M000015CreateOrder;
import de.fentemex.dav.migrations.M000016CreateDocument;
import de.fentemex.dav.migrations.M000017CreateNotice;
import de.fentemex.dav.migrations.M000018CreateRecordCategory;
import de.fentemex.dav.migrations.M000019CreateRecord;
import de.fentemex.dav.migrations.M000020CreateBankStatement;
import de.fentemex.dav.migrations.M000021CreateTask;
import de.fentemex.dav.models.controllers.AddressController;
import de.fentemex.dav.models.controllers.ArticleController;
import de.fentemex.dav.models.controllers.ArticleGroupController;
import de.fentemex.dav.models.controllers.ArticleVendorController;
import de.fentemex.dav.models.controllers.ArticleVendorViewController;
import de.fentemex.dav.models.controllers.AttachmentController;
import de.fentemex.dav.models.controllers.BankStatementController;
import de.fentemex.dav.models.controllers.BankStatementFullController;
import de.fentemex.dav.models.controllers.BankStatementItemController;
import de.fentemex.dav.models.controllers.CloudserverInstanceViewController;
import de.fentemex.dav.models.controllers.CounterController;
import de.fentemex.dav.models.controllers.CustomerController;
import de.fentemex.dav.models.controllers.DeductionController;
import de.fentemex.dav.models.controllers.DiscountController;
import de.fentemex.dav.models.controllers.DiscountViewController;
import de.fentemex.dav.models.controllers.DocumentController;
import de.fentemex.dav.models.controllers.DocumentFullController;
import de.fentemex.dav.models.controllers.DocumentViewController;
import de.fentemex.dav.models.controllers.LineItemController;
import de.fentemex.dav.models.controllers.NoticeController;
import de.fentemex.dav.models.controllers.OrderController;
import de.fentemex.dav.models.controllers.OrderDocumentViewController;
import de.fentemex.dav.models.controllers.OrderViewController;
import de.fentemex.dav.models.controllers.PendingNoticeController;
import de.fentemex.dav.models.controllers.RecordCategoryController;
import de.fentemex.dav.models.controllers.RecordController;
import de.fentemex.dav.models.controllers.RoleController;
import de.fentemex.dav.models.controllers.SettingController;
import de.fentemex.dav.models.controllers.TaskController;
import de.fentemex.dav.models.controllers.TaxRateController;
import de.fentemex.dav.models.controllers.TextController;
import de.fentemex.dav.models.controllers.UserAuthCloudserverController;
import de.fentemex.dav.models.controllers.UserController;
import de.fentemex.dav.models.controllers.UserRoleController;
import de.fentemex.dav.models.controllers.VendorController;
import de.fentemex.dav.models.types.DocumentType;
import de.fentemex.dav.models.types.Salutation;
import de.fentemex.dav.requests.ClientRequestContext;
import de.fentemex.edvj.I18N;
import de.fentemex.edvj.data.model.DataModelMap;
import de.fentemex.edvj.sql.ArchiveReader;
import de.fentemex.edvj.sql.ArchiveWriter;
import de.fentemex.edvj.sql.MigrationManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import org.apache.commons.compress.archivers.zip.Zip64Mode;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.function.FailableFunction;
import org.jooq.DSLContext;

public class Models {

  /**
   * Migrations are passed in the order they are to be applied, followed by the set of tables the
   * manager uses for reset and backup; a new migration or table must be added here too, or the
   * manager will not know about it.
   */
  private static final MigrationManager MIGRATIONS = new MigrationManager()
      .with(
          new M000001CreateSetting(),
          new M000002CreateCloudServerInstance(),
          new M000003CreateUser(),
          new M000004CreateRole(),
          new M000005CreateSession(),
          new M000006CreateCounter(),
          new M000007CreateText(),
          new M000008CreateCustomerVendorAddress(),
          new M000009CreateTaxRate(),
          new M000010CreateAttachment(),
          new M000011CreateArticleGroup(),
          new M000012CreateArticle(),
          new M000013CreateArticleVendor(),
          new M000014CreateDiscount(),
          new M000015CreateOrder(),
          new M000016CreateDocument(),
          new M000017CreateNotice(),
          new M000018CreateRecordCategory(),
          new M000019CreateRecord(),
          new M000020CreateBankStatement(),
          new M000021CreateTask())
      .with(
          ADDRESS,
          ARTICLE,
          ARTICLE_GROUP,
          ARTICLE_VENDOR,
          ATTACHMENT,
          BANK_STATEMENT,
          BANK_STATEMENT_ITEM,
          CLOUDSERVER_INSTANCE,
          COUNTER,
          CUSTOMER,
          DEDUCTION,
          DISCOUNT,
          DOCUMENT,
          DOCUMENT_DOCUMENT,
          LINE_ITEM,
          NOTICE,
          ORDER,
          ORDER_DOCUMENT,
          PENDING_NOTICE,
          RECORD,
          RECORD_CATEGORY,
          ROLE,
          SESSION,
          SETTING,
          TASK,
          TAX_RATE,
          TEXT,
          USER,
          USER_AUTH_CLOUDSERVER,
          USER_AUTH_PASSWORD,
          USER_ROLE,
          VENDOR);

  /**
   * One controller instance per model, registered into a map keyed by the request context type; a
   * controller left out here is simply not part of the map.
   */
  public static final DataModelMap<ClientRequestContext> MODELS = new DataModelMap<ClientRequestContext>()
      .with(new AddressController())
      .with(new ArticleController())
      .with(new ArticleGroupController())
      .with(new ArticleVendorController())
      .with(new ArticleVendorViewController())
      .with(new AttachmentController())
      .with(new BankStatementController())
      .with(new BankStatementFullController())
      .with(new BankStatementItemController())
      .with(new CloudserverInstanceViewController())
      .with(new CounterController())
      .with(new CustomerController())
      .with(new DeductionController())
      .with(new DiscountController())
      .with(new DiscountViewController())
      .with(new DocumentController())
      .with(new DocumentFullController())
      .with(new DocumentViewController())
      .with(new LineItemController())
      .with(new NoticeController())
      .with(new OrderController())
      .with(new OrderDocumentViewController())
      .with(new OrderViewController())
      .with(new PendingNoticeController())
      .with(new RecordController())
      .with(new RecordCategoryController())
      .with(new RoleController())
      .with(new SettingController())
      .with(new TaskController())
      .with(new TaxRateController())
      .with(new TextController())
      .with(new UserController())
      .with(new UserAuthCloudserverController())
      .with(new UserRoleController())
      .with(new VendorController());

  /**
   * Serializes fields of any visibility and ignores getters, setters and is-getters, so JSON
   * mirrors the declared fields only. Auto-close is off for both reading and writing, so the
   * mapper never closes a stream it was handed and the caller keeps ownership. BigDecimal is
   * written in plain form, for example 1000 rather than 1E+3; beans with no fields produce "{}"
   * instead of failing, and java.time values go through JavaTimeModule.
   */
  public static final ObjectMapper MAPPER = new ObjectMapper(
      new JsonFactoryBuilder()
          .disable(StreamWriteFeature.AUTO_CLOSE_TARGET)
          .enable(StreamWriteFeature.WRITE_BIGDECIMAL_AS_PLAIN)
          .disable(StreamReadFeature.AUTO_CLOSE_SOURCE)
          .build()
  )
      .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
      .setVisibility(PropertyAccessor.SETTER, JsonAutoDetect.Visibility.NONE)
      .setVisibility(PropertyAccessor.GETTER, JsonAutoDetect.Visibility.NONE)
      .setVisibility(PropertyAccessor.IS_GETTER, JsonAutoDetect.Visibility.NONE)
      .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false)
      .registerModule(new JavaTimeModule());

  /**
   * Resets the schema first, then deletes every direct child of the storage directory while
   * keeping the directory itself; a missing directory is not an error.
   */
  public static void reset(DSLContext dsl, Path storagePath) throws Exception {
    MIGRATIONS.reset(dsl);
    if (Files.exists(storagePath)) {
      // The listing stream holds an open directory handle, so it is closed by try-with-resources;
      // deleteQuietly removes whole subtrees and does not throw when a deletion fails.
      try (Stream<Path> lazy = Files.list(storagePath)) {
        for (Path p : (Iterable<Path>) lazy::iterator) {
          FileUtils.deleteQuietly(p.toFile());
        }
      }
    }
  }

  /**
   * Brings the database up to the latest registered migration; initialize expects the tables this
   * creates.
   */
  public static void migrate(DSLContext dsl) throws Exception {
    MIGRATIONS.migrate(dsl);
  }

  /**
   * Each section checks for existing rows before inserting, so calling this again after a
   * migration only fills in what is missing and never overwrites values a user has edited. When
   * singleUser is true the admin account gets no password row. Any exception stops the method
   * partway, and rows already inserted remain unless the caller runs it inside a transaction.
   */
  public static void initialize(DSLContext dsl, Path storagePath, boolean singleUser) throws Exception {
    ResourceBundle BUNDLE = I18N.getBundle();
    //
    // Setting
    //
    {
      // Default values for the company settings; a setting is inserted only when no row with that
      // name exists yet.
      final Setting[] settings = {
          new Setting("company.name", "Firmenname"),
          new Setting("company.salutation", ""),
          new Setting("company.prefix", ""),
          new Setting("company.firstName", ""),
          new Setting("company.lastName", ""),
          new Setting("company.address1", ""),
          new Setting("company.address2", ""),
          new Setting("company.country", "DE"),
          new Setting("company.phone", ""),
          new Setting("company.fax", ""),
          new Setting("company.email", ""),
          new Setting("company.internet", ""),
          new Setting("company.steuernummer", ""),
          new Setting("company.vat_number", ""),
          new Setting("company.iban", ""),
          new Setting("company.bic", ""),
          new Setting("company.kleinunternehmer", "false"),
      };
      for (Setting setting : settings) {
        // Existence is checked by name, so a renamed key here creates a new row and leaves the old
        // one in place.
        if (!dsl.fetchExists(dsl.selectFrom(SETTING).where(SETTING.NAME.eq(setting.getName())))) {
          dsl.newRecord(SETTING, setting).insert();
        }
      }
    }
    //
    // Nutzerkonto:
    //
    if (!dsl.fetchExists(USER) && !dsl.fetchExists(ROLE)) {
      //
      // Gruppe "root":
      //
      Role rootGroup = new Role();
      // Role and user both get the fixed id 1 so that the membership row below can link them
      // directly; this block runs only when both the user and role tables are empty.
      rootGroup.setId(1l);
      rootGroup.setName("root");
      // The single permission "*" is the only permission given to this role.
      rootGroup.getPermissions().insert("*");
      dsl.newRecord(ROLE, rootGroup).insert();
      //
      // Benutzerkonto "admin":
      //
      User root = new User();
      root.setId(1l);
      root.setLocked(false);
      root.setUsername("admin");
      root.setName("Administrator");
      dsl.newRecord(USER, root).insert();
      //
      // Mitgliedschaft in der Gruppe "root":
      //
      UserRoleRecord userGroup = dsl.newRecord(USER_ROLE);
      // The membership reads the ids back from the objects, so it always points at the two rows
      // just inserted.
      userGroup.setUserId(root.getId());
      userGroup.setRoleId(rootGroup.getId());
      userGroup.insert();
      //
      // Password:
      //
      if (!singleUser) {
        // The algorithm name is stored next to the hash, so a stored entry keeps saying which
        // algorithm produced it; the initial password equals the username.
        String algorithm = Hashing.getDefault();
        byte[] hash = Hashing.generatePasswordHashEntry(algorithm, "admin".toCharArray());
        // Eintragen:
        UserAuthPasswordRecord auth = dsl.newRecord(USER_AUTH_PASSWORD);
        auth.setUserId(root.getId());
        auth.setPasswordAlgorithm(algorithm);
        auth.setPasswordHash(hash);
        auth.insert();
      }
    }
    //
    // Counter:
    //
    if (!dsl.fetchExists(dsl.selectFrom(COUNTER).where(COUNTER.NAME.eq("Customer")))) {
      // Customer, vendor, order and draft counters use length 1 with an empty suffix; each one is
      // created only if no counter with that exact name exists.
      Counter counter = new Counter();
      counter.setName("Customer");
      counter.setPrefix("C");
      counter.setLength((byte) 1);
      counter.setSuffix("");
      counter.setResetOnPrefixChange(false);
      dsl.newRecord(COUNTER, counter).insert();
    }
    if (!dsl.fetchExists(dsl.selectFrom(COUNTER).where(COUNTER.NAME.eq("Vendor")))) {
      Counter counter = new Counter();
      counter.setName("Vendor");
      counter.setPrefix("V");
      counter.setLength((byte) 1);
      counter.setSuffix("");
      counter.setResetOnPrefixChange(false);
      dsl.newRecord(COUNTER, counter).insert();
    }
    if (!dsl.fetchExists(dsl.selectFrom(COUNTER).where(COUNTER.NAME.eq("Order")))) {
      Counter counter = new Counter();
      counter.setName("Order");
      counter.setPrefix("O");
      counter.setLength((byte) 1);
      counter.setSuffix("");
      counter.setResetOnPrefixChange(false);
      dsl.newRecord(COUNTER, counter).insert();
    }
    if (!dsl.fetchExists(dsl.selectFrom(COUNTER).where(COUNTER.NAME.eq("Document.DRAFT")))) {
      Counter counter = new Counter();
      counter.setName("Document.DRAFT");
      counter.setPrefix("draft#");
      counter.setLength((byte) 1);
      counter.setSuffix("");
      counter.setResetOnPrefixChange(false);
      dsl.newRecord(COUNTER, counter).insert();
    }
    // Only document types whose number type is the type itself get a counter of their own; a type
    // that maps to a different number type gets no counter in this loop.
    for (DocumentType type : DocumentType.values()) {
      if (type.getNumberType() == type) {
        // The counter name is built from the type's toString, so it must match whatever name the
        // code that later looks up these counters builds.
        final String name = "Document." + type.toString();
        if (!dsl.fetchExists(dsl.selectFrom(COUNTER).where(COUNTER.NAME.eq(name)))) {
          Counter counter = new Counter();
          counter.setName(name);
          switch (type) {
            case OFFER:
              counter.setPrefix("OF");
              break;
            case CONFIRM:
              counter.setPrefix("CF");
              break;
            case RECEIPT:
              counter.setPrefix("RC");
              break;
            case INVOICE:
              counter.setPrefix("IV");
              break;
            case CANCELINVOICE:
              counter.setPrefix("CI");
              break;
            case REQUEST:
              counter.setPrefix("RQ");
              break;
            case PURCHASE:
              counter.setPrefix("PR");
              break;
            case PAYMENT:
              counter.setPrefix("PY");
              break;
            case CANCEL:
              counter.setPrefix("CN");
              break;
            default:
              new RuntimeException("unreachable");
              break;
          }
          // Document counters use length 8, while the customer, vendor, order and draft counters
          // above use length 1.
          counter.setLength((byte) 8);
          counter.setSuffix("");
          counter.setResetOnPrefixChange(false);
          dsl.newRecord(COUNTER, counter).insert();
        }
      }
    }
    //
    // Steuersätze:
    //
    if (!dsl.fetchExists(TAX_RATE)) {
      {
        // Both default rates are inserted only when the tax rate table is completely empty;
        // deleting one of them later does not bring it back while the other still exists.
        TaxRate t_ust = new TaxRate();
        t_ust.setEnabled(true);
        t_ust.setName("Umsatzsteuer");
        t_ust.setComment("2021");
        t_ust.setRate(new BigDecimal(19));
        dsl.newRecord(TAX_RATE, t_ust).insert();
      }
      {
        TaxRate t_ust = new TaxRate();
        t_ust.setEnabled(true);
        t_ust.setName("Umsatzsteuer vermindert");
        t_ust.setComment("2021");
        t_ust.setRate(new BigDecimal(7));
        dsl.newRecord(TAX_RATE, t_ust).insert();
      }
    }
    //
    // Standard-Texte:
    //
    {
      // Collects the text keys: one opening per salutation, a company opening, a closing, a head
      // and a foot per document type, the small-business note and three notice texts. With 3
      // salutations and 10 document types that gives 3 + 2 + 20 + 1 + 3 = 29 names.
      final ArrayList<String> texts = new ArrayList<>();
      for (Salutation s : Salutation.values()) {
        texts.add("Letter.opening." + s);
      }
      texts.add("Letter.opening.company");
      texts.add("Letter.closing");
      for (DocumentType type : DocumentType.values()) {
        texts.add("Document." + type + ".head");
        texts.add("Document." + type + ".foot");
      }
      texts.add("Kleinunternehmerregelung");
      // Notice.number_1 to Notice.number_3; the bound is inclusive.
      for (int i = 1; i <= 3; ++i) {
        texts.add("Notice.number_" + i);
      }
      for (String name : texts) {
        if (!dsl.fetchExists(dsl.selectFrom(TEXT).where(TEXT.NAME.eq(name)))) {
          Text text = new Text();
          text.setName(name);
          // The default text comes from the resource bundle under "Texts.<name>.text"; a missing
          // key makes getString throw MissingResourceException and aborts the rest of the loop.
          text.setText(BUNDLE.getString("Texts." + name + ".text"));
          dsl.newRecord(TEXT, text).insert();
        }
      }
    }
  }

  /**
   * Writes the complete backup to output. The zip stream is finished but not closed, so the caller
   * keeps ownership of output and must close it.
   */
  public static void exportBackup(DSLContext dsl, Path storagePath, OutputStream output) throws Exception {
    final ZipArchiveOutputStream zipOut = new ZipArchiveOutputStream(output);
    // Zip64 is forced for every entry, so archives with large files or many entries need no size
    // known in advance.
    zipOut.setUseZip64(Zip64Mode.Always);
    // An empty "database/" directory entry comes first, and importBackup rejects any archive that
    // does not start with it.
    zipOut.putArchiveEntry(new ZipArchiveEntry("database/"));
    zipOut.closeArchiveEntry();
    // Each value the migration manager writes becomes its own "database/<name>" entry; the
    // callback writes straight into the zip stream, which is why MAPPER must not close its target.
    MIGRATIONS.exportBackup(dsl, new ArchiveWriter() {
      @Override
      public <T> T nextValue(String name, FailableFunction<OutputStream, T, Exception> fn) throws Exception {
        // The entry is closed in finally, so a failing writer does not leave an open entry behind
        // before the exception propagates.
        zipOut.putArchiveEntry(new ZipArchiveEntry("database/" + name));
        try {
          return fn.apply(zipOut);
        } finally {
          zipOut.closeArchiveEntry();
        }
      }
    });
    // Files.walk also yields the storage root itself and visits each directory before its
    // contents, so directory entries precede the files inside them, which import relies on when it
    // creates parent directories.
    try (Stream<Path> stream = Files.walk(storagePath)) {
      for (Path p : (Iterable<Path>) stream::iterator) {
        Path rel = storagePath.relativize(p);
        // Path parts are joined with "/" whatever the platform separator is, so a\b on Windows is
        // stored as a/b; the root relativizes to an empty path and so to an empty name.
        final String name = StreamSupport.stream(rel.spliterator(), false)
            .map(Path::toString)
            .collect(Collectors.joining("/"));
        if (Files.isDirectory(p)) {
          // Directory entries end with "/" so zip readers see them as directories; the root itself
          // becomes the bare "storage/" entry.
          ZipArchiveEntry entry = new ZipArchiveEntry("storage/" + ((name.isEmpty()) ? "" : name + "/"));
          zipOut.putArchiveEntry(entry);
          zipOut.closeArchiveEntry();
        } else {
          zipOut.putArchiveEntry(new ZipArchiveEntry("storage/" + name));
          // Files.copy writes the file bytes into the current entry without closing the zip
          // stream.
          Files.copy(p, zipOut);
          zipOut.closeArchiveEntry();
        }
      }
    }
    // finish writes the central directory that makes the archive readable; nothing may be written
    // to zipOut after this call.
    zipOut.finish();
  }

  /**
   * Reads an archive laid out as exportBackup writes it. Storage files are copied without a
   * replace option, so restoring onto a directory that already holds the same files fails with
   * FileAlreadyExistsException; reset beforehand gives an empty directory. The input stream is not
   * closed here.
   */
  public static void importBackup(DSLContext dsl, Path storagePath, InputStream input) throws Exception {
    final ZipArchiveInputStream zipIn = new ZipArchiveInputStream(input);
    // The first entry must be the "database/" marker; anything else stops the import before the
    // database is touched.
    ZipArchiveEntry entry = zipIn.getNextZipEntry();
    if (!entry.getName().equals("database/")) {
      throw new RuntimeException("format error");
    }
    // The migration manager asks for values by name, and each request must match the very next
    // entry in the archive, so the order here must equal the order used during export.
    MIGRATIONS.importBackup(dsl, new ArchiveReader() {
      @Override
      public <T> T nextValue(String name, FailableFunction<InputStream, T, Exception> fn) throws Exception {
        // Reading advances to the next entry, and the zip stream then reports end of data at that
        // entry's end, so fn cannot read past its own value.
        ZipArchiveEntry entry = zipIn.getNextZipEntry();
        if (!entry.getName().equals("database/" + name)) {
          throw new RuntimeException("format error");
        }
        return fn.apply(zipIn);
      }
    });
    // After the database values, only entries under "storage/" are restored and any other entry is
    // skipped.
    while ((entry = zipIn.getNextZipEntry()) != null) {
      if (entry.getName().startsWith("storage/")) {
        final String name = entry.getName().substring("storage/".length());
        // The bare "storage/" entry leaves an empty name, which resolves to the storage directory
        // itself and is simply created if it is missing.
        final Path dest = storagePath.resolve(name);
        // skip entries that would end up outside the storage directory
        if (!dest.toAbsolutePath().normalize().startsWith(storagePath.toAbsolutePath().normalize())) {
          continue;
        }
        if (entry.isDirectory()) {
          Files.createDirectories(dest);
        } else {
          // Copies the bytes of the current entry only, because the zip stream ends there; the
          // target's parent directory has to exist already, which the directory entries written
          // first ensure.
          Files.copy(zipIn, dest);
        }
      }
    }
  }

}
