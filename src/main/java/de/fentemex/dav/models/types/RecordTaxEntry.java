/*
 * Mutable pair of an optional tax rate id and an amount. It has a getter and a setter for each
 * field.
 */
package de.fentemex.dav.models.types;

import java.math.BigDecimal;

public class RecordTaxEntry {
    private Long taxRateId;
    private BigDecimal amount;

    /**
     * Starts with no tax rate and a zero amount, so getAmount returns ZERO rather than null until
     * it is set.
     */
    public RecordTaxEntry() {
        this(null, BigDecimal.ZERO);
    }

    public RecordTaxEntry(Long taxRateId, BigDecimal amount) {
        this.taxRateId = taxRateId;
        this.amount = amount;
    }

    public Long getTaxRateId() {
        return taxRateId;
    }

    public void setTaxRateId(Long taxId) {
        this.taxRateId = taxId;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }
}
