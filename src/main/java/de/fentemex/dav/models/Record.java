/*
 * Holds one RECORD row: a date, a category id, net and total amounts, a description and optional
 * document and attachment ids. The tax breakdown is kept as one JSON text in the taxes field;
 * COL_TAXES pairs that String with the jOOQ JSON column, and getTaxEntries and setTaxEntries
 * convert it to and from a list of RecordTaxEntry using the shared MAPPER from Models. getTaxes
 * and setTaxes are protected, so outside code works through the entry list while MODEL reads and
 * writes the raw text. GUARD names every column except the id as updatable.
 */
package de.fentemex.dav.models;

import static de.fentemex.dav.jooq.Tables.RECORD;
import static de.fentemex.dav.models.Models.MAPPER;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;

import de.fentemex.dav.models.types.RecordTaxEntry;
import de.fentemex.edvj.I18N;
import de.fentemex.edvj.data.ColumnFlag;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.data.model.DataObject;
import de.fentemex.edvj.data.model.DataQueryGuard;
import de.fentemex.edvj.sql.SQLColumn;
import de.fentemex.edvj.sql.SQLConvertColumn;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.jooq.JSON;

/**
 * Single financial record.
 */
public class Record extends DataObject {
    public static final SQLColumn<Long> COL_ID = new SQLColumn<>(RECORD.ID, ColumnFlag.PRIMARY);
    public static final SQLColumn<LocalDate> COL_DATE = new SQLColumn<>(RECORD.DATE);
    public static final SQLColumn<Long> COL_CATEGORY_ID = new SQLColumn<>(RECORD.CATEGORY_ID);
    public static final SQLColumn<BigDecimal> COL_NET_AMOUNT = new SQLColumn<>(RECORD.NET_AMOUNT);
    public static final SQLColumn<BigDecimal> COL_TOTAL_AMOUNT = new SQLColumn<>(RECORD.TOTAL_AMOUNT);
    /**
     * Java side is the raw JSON text as a String, stored side is the jOOQ JSON type.
     */
    public static final SQLConvertColumn<String, JSON> COL_TAXES = new SQLConvertColumn<>(String.class, RECORD.TAXES);
    public static final SQLColumn<String> COL_DESCRIPTION = new SQLColumn<>(RECORD.DESCRIPTION);
    public static final SQLColumn<Long> COL_DOCUMENT_ID = new SQLColumn<>(RECORD.DOCUMENT_ID);
    public static final SQLColumn<Long> COL_ATTACHMENT_ID = new SQLColumn<>(RECORD.ATTACHMENT_ID);

    public static final DataModel<Record> MODEL = new DataModel<>(Record.class)
        .with(COL_ID, Record::getId, Record::setId)
        .with(COL_DATE, Record::getDate, Record::setDate)
        .with(COL_CATEGORY_ID, Record::getCategoryId, Record::setCategoryId)
        .with(COL_NET_AMOUNT, Record::getNetAmount, Record::setNetAmount)
        .with(COL_TOTAL_AMOUNT, Record::getTotalAmount, Record::setTotalAmount)
        .with(COL_TAXES, Record::getTaxes, Record::setTaxes)
        .with(COL_DESCRIPTION, Record::getDescription, Record::setDescription)
        .with(COL_DOCUMENT_ID, Record::getDocumentId, Record::setDocumentId)
        .with(COL_ATTACHMENT_ID, Record::getAttachmentId, Record::setAttachmentId);

    /**
     * Lists all eight non-key columns; COL_ID is the one column left out.
     */
    public static final DataQueryGuard GUARD = new DataQueryGuard(MODEL)
        .withUpdatableColumns(COL_DATE, COL_CATEGORY_ID, COL_NET_AMOUNT, COL_TOTAL_AMOUNT, COL_TAXES, COL_DESCRIPTION, COL_DOCUMENT_ID, COL_ATTACHMENT_ID);

    @Override
    protected DataModel<?> getModel() {
        return MODEL;
    }

    public Record() {}

    public Record(Record obj) {
        copyFrom(obj);
    }

    private Long id;
    private LocalDate date;
    private Long categoryId;
    private BigDecimal netAmount;
    private BigDecimal totalAmount;
    /**
     * Starts as an empty JSON array, so getTaxEntries on a new Record parses it to an empty list
     * instead of failing.
     */
    private String taxes = "[]";
    private String description;
    private Long documentId;
    private Long attachmentId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public LocalDate getDate() {
        return date;
    }

    public void setDate(LocalDate date) {
        this.date = date;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public BigDecimal getNetAmount() {
        return netAmount;
    }

    public void setNetAmount(BigDecimal netAmount) {
        this.netAmount = netAmount;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    protected String getTaxes() {
        return taxes;
    }

    protected void setTaxes(String taxes) {
        this.taxes = taxes;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getDocumentId() {
        return documentId;
    }

    public void setDocumentId(Long documentId) {
        this.documentId = documentId;
    }

    public Long getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(Long attachmentId) {
        this.attachmentId = attachmentId;
    }

    public void validate() throws Exception {
    }

    /**
     * Parses the stored text on each call, so the list returned is a new object and edits to it
     * are kept only after passing it to setTaxEntries. If the text is not valid JSON for the list,
     * it prints the stack trace and returns null, so callers must handle a null result.
     */
    public ArrayList<RecordTaxEntry> getTaxEntries() {
        try {
            return MAPPER.readValue(taxes, new TypeReference<ArrayList<RecordTaxEntry>>() {
            });
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Replaces the stored text with the JSON of the given list. Example: an empty list stores
     * "[]", and a null list stores "null", which getTaxEntries then reads back as null. If
     * serialising fails, the stored text becomes null.
     */
    public void setTaxEntries(List<RecordTaxEntry> taxes) {
        try {
            this.taxes = MAPPER.writeValueAsString(taxes);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            this.taxes = null;
        }
    }

    /**
     * Example: id 7, total 12.5 and description Paper give "#7: [<date>] <12.5 formatted>; Paper",
     * with date and amount formatted by I18N; a null id or description appears as the text null.
     */
    public String getDisplayName() {
        return "#" + getId() + ": [" + I18N.formatDate(getDate()) + "] " + I18N.formatDecimal(getTotalAmount()) + "; " + getDescription();
    }
}
