/*
 * Builds a Report that sums amounts per record category over an optional date range, either from
 * records (net, per tax rate and total) or from bank statement items joined to their records. The
 * categories are loaded first and indexed by id, so that each amount can be added to its category
 * and to every ancestor up the parent chain. The null key stands for the root and collects the
 * grand total. Rows are streamed through lazy cursors inside one transaction. Rows without a
 * category, or without a linked record, are only counted as unassigned.
 */
package de.fentemex.dav.requests;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.type.TypeReference;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.jooq.tables.records.BankStatementItemRecord;
import de.fentemex.dav.jooq.tables.records.RecordRecord;
import de.fentemex.dav.models.BankStatementItem;
import de.fentemex.dav.models.RecordCategory;
import de.fentemex.dav.models.types.RecordTaxEntry;
import de.fentemex.dav.models.types.Report;
import de.fentemex.dav.models.types.ReportMethod;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jooq.Condition;
import org.jooq.Cursor;
import org.jooq.TableField;
import org.jooq.impl.DSL;

public class GenerateReport extends ClientRequest<Report> {

	/**
	 * Inclusive lower bound on the chosen date column; null leaves that side open.
	 */
	private LocalDate from;
	/**
	 * Inclusive upper bound; null leaves that side open.
	 */
	private LocalDate until;
	/**
	 * Selects the data source and, for bank statements, which date column the range applies to.
	 */
	private ReportMethod method;
	
	private GenerateReport() {}
	
	public GenerateReport(LocalDate from, LocalDate until, ReportMethod method) {
		this.from = from;
		this.until = until;
		this.method = method;
	}
	
	@Override
	@JsonIgnore
	public TypeReference<Report> getType() {
		return new TypeReference<Report>() {};
	}

	@Override
	public Report execute(ClientRequestContext ctx) throws Exception {
		return ctx.transactionResult(dsl -> {
			List<RecordCategory> categories = dsl.selectFrom(Tables.RECORD_CATEGORY).fetchInto(RecordCategory.class);
			// Index from id to category, used to walk from a category to its parent.
			HashMap<Long, RecordCategory> categories_map = new HashMap<>();
			for (RecordCategory c : categories) {
				categories_map.put(c.getId(), c);
			}

			switch (method){
				case RECORD:
				{
					final long unassigned;	
					final HashMap<Long, BigDecimal> net;
					final HashMap<Long, Map<Long, BigDecimal>> taxes;
					final HashMap<Long, BigDecimal> total;
					{
						long unassigned_ = 0;
						HashMap<Long, BigDecimal> net_ = new HashMap<>();
						HashMap<Long, Map<Long, BigDecimal>> taxes_ = new HashMap<>();
						HashMap<Long, BigDecimal> total_ = new HashMap<>();
									
						// Every id, plus the null root, is seeded with zero so the roll-up loop
						// can call get() and add without null checks.
						net_.put(null, BigDecimal.ZERO);
						taxes_.put(null, new HashMap<>());
						total_.put(null, BigDecimal.ZERO);
									
						for (RecordCategory c : categories) {
							net_.put(c.getId(), BigDecimal.ZERO);
							taxes_.put(c.getId(), new HashMap<>());
							total_.put(c.getId(), BigDecimal.ZERO);
						}
						
						// A missing bound becomes a true condition, so with both bounds null every
						// record is read.
						Condition c_from = from != null ? Tables.RECORD.DATE.ge(from) : DSL.trueCondition();
						Condition c_until = until != null ? Tables.RECORD.DATE.le(until) : DSL.trueCondition();

						try (Cursor<RecordRecord> cursor = dsl.selectFrom(Tables.RECORD)
							.where(c_from)
							.and(c_until)
							.fetchLazy())
						{
							// fetchLazy pulls rows one at a time from the open cursor, and
							// try-with-resources closes it.
							for (RecordRecord row : cursor) {
								de.fentemex.dav.models.Record record = row.into(de.fentemex.dav.models.Record.class);

								// Records without a category are counted, not summed anywhere, not
								// even in the root.
								if (record.getCategoryId() == null) {
									unassigned_++;
									continue;
								}
								
								Long id = record.getCategoryId();
								
								// add the amounts to the category and all its ancestors up to the root (null)
								while (true) {
									// Example: a record in category 5, whose parent is 2, whose
									// parent is null, is added to 5, then 2, then to the null
									// root.
									net_.put(id, net_.get(id).add(record.getNetAmount()));
									total_.put(id, total_.get(id).add(record.getTotalAmount()));
									
									{
										Map<Long, BigDecimal> c_taxes = taxes_.get(id);
										for (RecordTaxEntry tax : record.getTaxEntries()) {
											// Each tax rate id gets its own running sum, starting
											// from zero the first time that rate appears under
											// this category.
											c_taxes.put(tax.getTaxRateId(), c_taxes.getOrDefault(tax.getTaxRateId(), BigDecimal.ZERO).add(tax.getAmount()));
										}
									}
									
									// The null check comes after the additions, so the root also
									// receives every categorized amount before the loop stops.
									if (id == null)
										break;
									
									// A top-level category has a null parent, so the next pass
									// adds into the root entry.
									id = categories_map.get(id).getParentId();
								}
							}
						}
						
						unassigned = unassigned_;
						net = net_;
						taxes = taxes_;
						total = total_;
					}
					
					// Record reports carry net, tax and total maps keyed by category id, with null
					// for the root.
					return new Report(unassigned, net, taxes, total);
				}
				
				// Both bank statement methods share this code and differ only in the date column
				// used for the range.
				case BANK_STATEMENT_VALUE:
				case BANK_STATEMENT:
					long unassigned = 0;
					HashMap<Long, BigDecimal> total = new HashMap<>();
                    total.put(null, BigDecimal.ZERO);
                    for (RecordCategory c : categories) {
                        total.put(c.getId(), BigDecimal.ZERO);
                    }
                    

					// BANK_STATEMENT filters on the item's DATE column; BANK_STATEMENT_VALUE
					// filters on VALUE_DATE.
					TableField<BankStatementItemRecord, LocalDate> field = method == ReportMethod.BANK_STATEMENT ? 
						Tables.BANK_STATEMENT_ITEM.DATE : Tables.BANK_STATEMENT_ITEM.VALUE_DATE;

                    Condition c_from = from != null ? field.ge(from) : DSL.trueCondition();
                    Condition c_until = until != null ? field.le(until) : DSL.trueCondition();

                    // The left outer join keeps items that have no matching record; their record
                    // columns come back null.
                    try (Cursor<org.jooq.Record> cursor = dsl.select().from(Tables.BANK_STATEMENT_ITEM)
                            .leftOuterJoin(Tables.RECORD).on(Tables.BANK_STATEMENT_ITEM.RECORD_ID.eq(Tables.RECORD.ID))
                            .where(c_from)
							.and(c_until)
							.fetchLazy())
					{
						for (org.jooq.Record row : cursor) {							
							// The joined row is split into its item part and its record part.
							BankStatementItem item = row.into(Tables.BANK_STATEMENT_ITEM).into(BankStatementItem.class);
							// Items not linked to any record count as unassigned.
							if (item.getRecordId() == null) {
								unassigned++;
								continue;
							}

							de.fentemex.dav.models.Record r = row.into(Tables.RECORD).into(de.fentemex.dav.models.Record.class);
							// Linked records without a category also count as unassigned.
							if (r.getCategoryId() == null) {
								unassigned++;
								continue;
							}

							Long id = r.getCategoryId();
                            while (true) {
                                // The item's value, not the record's amounts, is rolled up the
                                // same parent chain as above.
                                total.put(id, total.get(id).add(item.getValue()));
									
								if (id == null)
									break;
							
								id = categories_map.get(id).getParentId();
                            }
						}
					}
					
					// Bank statement reports carry only the unassigned count and the totals map.
					return new Report(unassigned, total);
			}
			
			// Reached only when method matches no case of the switch.
			throw new RuntimeException("unreachable");
		});
	}

}
