/*
 * Holds report sums computed elsewhere, split by record-category id. In the incoming maps, the
 * null key carries the sum over all categories. Each constructor moves that entry into netSum,
 * taxSum or totalSum and removes it from its own copies of the per-category maps. The total-only
 * constructor leaves the net and tax fields null, while the full one also keeps a table from
 * category to tax rate to amount. Getters look entries up by the id of the given category or tax
 * rate.
 */
package de.fentemex.dav.models.types;

import de.fentemex.dav.models.RecordCategory;
import de.fentemex.dav.models.TaxRate;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class Report {

    private long unassigned;

    private BigDecimal netSum;
    private HashMap<Long, BigDecimal> net;

    private HashMap<Long, BigDecimal> taxSum;
    private HashMap<Long, HashMap<Long, BigDecimal>> taxes;

    private BigDecimal totalSum;
    private HashMap<Long, BigDecimal> total;

    private Report() {
    }

    public Report(long unassigned, Map<Long, BigDecimal> total) {
        this.unassigned = unassigned;

        this.netSum = null;
        this.net = null;


        this.taxSum = null;
        this.taxes = null;

        // E.g. total {null: 150, 3: 100, 7: 50} gives totalSum 150 and total {3: 100, 7: 50};
        // removing the null key from the copy leaves the caller's map unchanged.
        this.totalSum = total.get(null);
        this.total = new HashMap<>(total);
        this.total.remove(null);
    }

    public Report(long unassigned, Map<Long, BigDecimal> net, Map<Long, Map<Long, BigDecimal>> taxes, Map<Long, BigDecimal> total) {
        this.unassigned = unassigned;

        this.netSum = net.get(null);
        this.net = new HashMap<>(net);
        this.net.remove(null);

        // The null-key entry of taxes is itself a map from tax-rate id to the amount across all
        // categories; it must be present, since new HashMap of null throws.
        this.taxSum = new HashMap<>(taxes.get(null));
        this.taxes = new HashMap<>();
        // Copies each inner map, the null-key one included, before dropping that outer entry, so
        // later changes to the caller's maps do not reach the report.
        for (Map.Entry<Long, Map<Long, BigDecimal>> entry : taxes.entrySet()) {
            this.taxes.put(entry.getKey(), new HashMap<>(entry.getValue()));
        }
        this.taxes.remove(null);

        this.totalSum = total.get(null);
        this.total = new HashMap<>(total);
        this.total.remove(null);
    }

    public long getUnassigned() {
        return unassigned;
    }

    public BigDecimal getNetSum() {
        return netSum;
    }

    public BigDecimal getNetOf(RecordCategory category) {
        return net.get(category.getId());
    }

    public BigDecimal getTaxSum(TaxRate taxRate) {
        return taxSum.get(taxRate.getId());
    }

    public BigDecimal getTaxOf(RecordCategory category, TaxRate taxRate) {
        return taxes.get(category.getId()).get(taxRate.getId());
    }

    public BigDecimal getTotalSum() {
        return totalSum;
    }

    public BigDecimal getTotalOf(RecordCategory category) {
        return total.get(category.getId());
    }
}
