/*
 * Represents a stored attachment linked to another object by an object type and an object id, and
 * maps it onto the ATTACHMENT table. MODEL binds all twelve columns to getters and setters. GUARD
 * builds on MODEL with an insert limit of one and six updatable columns. The constructors chain
 * down to the six-argument form, filling in defaults for the arguments left out. getPath derives a
 * relative storage path from the id alone.
 */
package de.fentemex.dav.models;

import static de.fentemex.dav.jooq.Tables.ATTACHMENT;

import de.fentemex.dav.models.types.AttachmentObjectType;
import de.fentemex.dav.models.types.AttachmentType;
import de.fentemex.edvj.data.ColumnFlag;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.data.model.DataObject;
import de.fentemex.edvj.data.model.DataQueryGuard;
import de.fentemex.edvj.sql.SQLColumn;
import de.fentemex.edvj.sql.SQLConvertColumn;

import java.nio.file.Path;

public class Attachment extends DataObject {
  
  /**
   * The only column flagged PRIMARY. It is null on a new object until set, and getPath needs it to
   * be set.
   */
  public static final SQLColumn<Long> COL_ID = new SQLColumn<>(ATTACHMENT.ID, ColumnFlag.PRIMARY);
  public static final SQLConvertColumn<AttachmentObjectType, String> COL_OBJECT_TYPE 
          = new SQLConvertColumn<>(AttachmentObjectType.class, ATTACHMENT.OBJECT_TYPE);
  public static final SQLColumn<Long> COL_OBJECT_ID = new SQLColumn<>(ATTACHMENT.OBJECT_ID);
  public static final SQLConvertColumn<AttachmentType, String> COL_TYPE 
          = new SQLConvertColumn<>(AttachmentType.class, ATTACHMENT.TYPE);
  public static final SQLColumn<String> COL_SUBTYPE = new SQLColumn<>(ATTACHMENT.SUBTYPE);
  /**
   * The field is a Boolean while the column stores a Byte, and this converter maps between the
   * two. Because isHidden returns the boxed Boolean, it yields null if setHidden(null) was called.
   */
  public static final SQLConvertColumn<Boolean, Byte> COL_HIDDEN
          = new SQLConvertColumn<>(Boolean.class, ATTACHMENT.HIDDEN);
  public static final SQLColumn<Long> COL_REF_COUNT = new SQLColumn<>(ATTACHMENT.REF_COUNT);
  public static final SQLColumn<Long> COL_LOCK_COUNT = new SQLColumn<>(ATTACHMENT.LOCK_COUNT);
  public static final SQLColumn<String> COL_TITLE = new SQLColumn<>(ATTACHMENT.TITLE);
  public static final SQLColumn<String> COL_TEXT = new SQLColumn<>(ATTACHMENT.TEXT);
  public static final SQLColumn<String> COL_FILENAME = new SQLColumn<>(ATTACHMENT.FILENAME);
  public static final SQLColumn<Long> COL_FILESIZE = new SQLColumn<>(ATTACHMENT.FILESIZE);
  
  public static final DataModel<Attachment> MODEL = new DataModel<>(Attachment.class)
          .with(COL_ID, Attachment::getId, Attachment::setId)
          .with(COL_OBJECT_TYPE, Attachment::getObjectType, Attachment::setObjectType)
          .with(COL_OBJECT_ID, Attachment::getObjectId, Attachment::setObjectId)
          .with(COL_TYPE, Attachment::getType, Attachment::setType)
          .with(COL_SUBTYPE, Attachment::getSubtype, Attachment::setSubtype)
          .with(COL_HIDDEN, Attachment::isHidden, Attachment::setHidden)
          .with(COL_REF_COUNT, Attachment::getRefCount, Attachment::setRefCount)
          .with(COL_LOCK_COUNT, Attachment::getLockCount, Attachment::setLockCount)
          .with(COL_TITLE, Attachment::getTitle, Attachment::setTitle)
          .with(COL_TEXT, Attachment::getText, Attachment::setText)
          .with(COL_FILENAME, Attachment::getFilename, Attachment::setFilename)
          .with(COL_FILESIZE, Attachment::getFilesize, Attachment::setFilesize);
  
  /**
   * Only subtype, hidden, title, text, filename and filesize are passed to withUpdatableColumns.
   * Id, object type, object id, type, ref count and lock count are not in that list.
   */
  public static final DataQueryGuard GUARD = new DataQueryGuard(MODEL)
          .withInsertLimit(1)
          .withUpdatableColumns(
                  COL_SUBTYPE, COL_HIDDEN, COL_TITLE, COL_TEXT,
                  COL_FILENAME, COL_FILESIZE);
  
  private Long id;
  private AttachmentObjectType objectType;
  private Long objectId;
  private AttachmentType type;
  private String subtype;
  /**
   * Defaults for a fresh object: not hidden, both counts zero, and empty title and text. Id,
   * object type, object id, type, subtype, filename and filesize start as null.
   */
  private Boolean hidden = false;
  private Long refCount = 0l;
  private Long lockCount = 0l;
  private String title = "";
  private String text = "";
  private String filename;
  private Long filesize;
  
  public Attachment() {}
  
  /**
   * Shortest form of the chain. It passes a null subtype, which the next constructor fills with
   * hidden false, and then with an empty title.
   */
  public Attachment(AttachmentObjectType objectType, Long objectId, AttachmentType type) {
    this(objectType, objectId, type, null);
  }
  
  public Attachment(AttachmentObjectType objectType, Long objectId, AttachmentType type, String subtype) {
    this(objectType, objectId, type, subtype, false);
  }
  
  /**
   * Takes a primitive boolean, so hidden can never be null through this path. It is boxed when it
   * reaches setHidden.
   */
  public Attachment(AttachmentObjectType objectType, Long objectId, AttachmentType type, String subtype, boolean hidden) {
    this(objectType, objectId, type, subtype, hidden, "");
  }
  
  /**
   * Every constructor that sets the link ends here. Each value goes through its setter, so any
   * logic later added to a setter also applies on construction.
   */
  public Attachment(AttachmentObjectType objectType, Long objectId, AttachmentType type, String subtype, boolean hidden, String title) {
    this();
    setObjectType(objectType);
    setObjectId(objectId);
    setType(type);
    setSubtype(subtype);
    setHidden(hidden);
    setTitle(title);
  }
  
  /**
   * Delegates to the inherited copyFrom, which decides which fields are taken from obj.
   */
  public Attachment(Attachment obj) {
    copyFrom(obj);
  }

  @Override
  protected DataModel<?> getModel() { return MODEL; }

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public AttachmentObjectType getObjectType() {
    return objectType;
  }

  public void setObjectType(AttachmentObjectType objectType) {
    this.objectType = objectType;
  }

  public Long getObjectId() {
    return objectId;
  }

  public void setObjectId(Long objectId) {
    this.objectId = objectId;
  }

  public AttachmentType getType() {
    return type;
  }

  public void setType(AttachmentType type) {
    this.type = type;
  }

  public String getSubtype() {
    return subtype;
  }

  public void setSubtype(String subtype) {
    this.subtype = subtype;
  }

  public Boolean isHidden() {
    return hidden;
  }

  public void setHidden(Boolean hidden) {
    this.hidden = hidden;
  }

  public Long getRefCount() {
    return refCount;
  }

  public void setRefCount(Long refCount) {
    this.refCount = refCount;
  }

  public Long getLockCount() {
    return lockCount;
  }

  public void setLockCount(Long lockCount) {
    this.lockCount = lockCount;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public String getFilename() {
    return filename;
  }

  public void setFilename(String filename) {
    this.filename = filename;
  }

  public Long getFilesize() {
    return filesize;
  }

  public void setFilesize(Long filesize) {
    this.filesize = filesize;
  }
  
  // Storage path: attachments/<2 digits>/<5 levels of 3 digits>/<20-digit id>
  public Path getPath() {
    // The id must be set: unboxing a null id throws a NullPointerException. For example, id
    // 1234567 becomes the file name 00000000000001234567.
    long id = getId();
    Path path = Path.of(String.format("%020d", id));
    // The lowest three digits are dropped before the directories are built, so up to 1000
    // consecutive ids share one leaf directory. For example, id 1234567 leaves rest 1234.
    long rest = id / 1000;
    for (int i = 0; i < 5; ++i) {
      // Each pass prepends a directory, building the path from the leaf upward. With rest 1234 the
      // passes give 234, then 001, then 000 three times, yielding
      // 000/000/000/001/234/00000000000001234567.
      path = Path.of(String.format("%03d", rest % 1000)).resolve(path);
      rest /= 1000;
    }
    // What remains after dividing by 1000 six times is at most 9 for the largest long, so two
    // digits always fit. For id 1234567 the result is
    // attachments/00/000/000/000/001/234/00000000000001234567.
    path = Path.of(String.format("%02d", rest)).resolve(path);
    return Path.of("attachments").resolve(path);
  }
  
}
