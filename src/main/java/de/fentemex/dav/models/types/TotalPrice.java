/*
 * Holds a document's price totals, optionally split by tax-rate id, together with a complete flag
 * and net deduction figures. The flat-sum constructors record one sum as both net and total, with
 * zero tax and empty maps. The per-rate constructors take net amounts keyed by tax-rate id,
 * compute each rate's tax and total, and add all three into the sums. The shorter form of each
 * pair sets netSumBeforeDeductions to the resulting net sum and netRestDeduction to zero.
 */
package de.fentemex.dav.models.types;

import de.fentemex.dav.models.TaxRate;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TotalPrice {

    private boolean complete;

    private BigDecimal netSumBeforeDeductions;
    private BigDecimal netRestDeduction;

    private List<Long> taxRates;

    private Map<Long, BigDecimal> net;
    private Map<Long, BigDecimal> taxes;
    private Map<Long, BigDecimal> total;

    private BigDecimal netSum;
    private BigDecimal taxSum;
    private BigDecimal totalSum;

    private TotalPrice() {

    }

    public TotalPrice(boolean complete, BigDecimal sum) {
        // Delegates with null deduction fields and fills them in afterwards, so
        // netSumBeforeDeductions ends up equal to the given sum.
        this(complete, null, null, sum);
        this.netSumBeforeDeductions = netSum;
        this.netRestDeduction = BigDecimal.ZERO;
    }

    public TotalPrice(boolean complete, BigDecimal netSumBeforeDeductions, BigDecimal netRestDeduction, BigDecimal sum) {
        this.complete = complete;
        this.netSumBeforeDeductions = netSumBeforeDeductions;
        this.netRestDeduction = netRestDeduction;

        // A flat sum has no per-rate breakdown, so the rate list is empty and tax is zero.
        this.taxRates = List.of();
        this.net = new HashMap<>();
        this.taxes = new HashMap<>();
        this.total = new HashMap<>();

        this.netSum = sum;
        this.taxSum = BigDecimal.ZERO;
        this.totalSum = sum;
    }

    public TotalPrice(boolean complete, List<TaxRate> taxRates, Map<Long, BigDecimal> net) {
        // Same pattern as the flat form: netSumBeforeDeductions is known only after the loop has
        // computed netSum.
        this(complete, null, null, taxRates, net);
        this.netSumBeforeDeductions = netSum;
        this.netRestDeduction = BigDecimal.ZERO;
    }

    public TotalPrice(boolean complete, BigDecimal netSumBeforeDeductions, BigDecimal netRestDeduction, List<TaxRate> taxRates, Map<Long, BigDecimal> net) {
        this.complete = complete;
        this.netSumBeforeDeductions = netSumBeforeDeductions;
        this.netRestDeduction = netRestDeduction;

        // The rate list comes from net's keys, not from the taxRates argument, which is used only
        // to look up rates; each id in net needs a matching TaxRate there.
        this.taxRates = new ArrayList<>(net.keySet());
        this.net = net;
        this.taxes = new HashMap<>();
        this.total = new HashMap<>();

        this.netSum = BigDecimal.ZERO;
        this.taxSum = BigDecimal.ZERO;
        this.totalSum = BigDecimal.ZERO;

        HashMap<Long, TaxRate> taxRatesById = new HashMap<>();
        for(TaxRate next : taxRates) {
            taxRatesById.put(next.getId(), next);
        }

        for(Long id : net.keySet()) {
            BigDecimal next_net = net.get(id);
            // Tax is rounded half-up to cents for each rate before summing. Net 100.00 at rate 19
            // gives 100.00 × 0.19 = 19.0000, stored as 19.00, total 119.00; net 10.05 at 7 gives
            // 0.7035, stored as 0.70.
            BigDecimal next_tax = next_net.multiply(taxRatesById.get(id).getRate().divide(new BigDecimal(100))).setScale(2, RoundingMode.HALF_UP);
            BigDecimal next_total = next_net.add(next_tax);
            this.taxes.put(id, next_tax);
            this.total.put(id, next_total);
            // The sums add the already rounded per-rate values, so taxSum always equals the sum of
            // the entries in taxes.
            this.netSum = this.netSum.add(next_net);
            this.taxSum = this.taxSum.add(next_tax);
            this.totalSum = this.totalSum.add(next_total);
        }
    }

    public boolean isComplete() {
        return complete;
    }

    public BigDecimal getNetSumBeforeDeductions() {
        return netSumBeforeDeductions;
    }

    public BigDecimal getNetRestDeduction() {
        return netRestDeduction;
    }

    public List<Long> getTaxRates() {
        return taxRates;
    }

    public Map<Long, BigDecimal> getNet() {
        return net;
    }

    public Map<Long, BigDecimal> getTaxes() {
        return taxes;
    }

    public Map<Long, BigDecimal> getTotal() {
        return total;
    }

    public BigDecimal getNetSum() {
        return netSum;
    }

    public BigDecimal getTaxSum() {
        return taxSum;
    }

    public BigDecimal getTotalSum() {
        return totalSum;
    }
}
