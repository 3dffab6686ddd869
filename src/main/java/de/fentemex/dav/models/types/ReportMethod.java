/*
 * Report methods: RECORD, BANK_STATEMENT and BANK_STATEMENT_VALUE.
 */
package de.fentemex.dav.models.types;

public enum ReportMethod {
    RECORD,
    BANK_STATEMENT,
    BANK_STATEMENT_VALUE;

}
