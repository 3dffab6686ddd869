/*
 * Maps one tax rate record to a Java object with a link to a previous rate's id, an enabled flag,
 * a name, a comment and a BigDecimal percentage. MODEL binds each TAX_RATE column to the
 * accessors, and GUARD, built over MODEL, lists the updatable columns. validate rejects rates
 * outside 0 to 100, and getDisplayName joins the fields into one label for display.
 */
package de.fentemex.dav.models;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.edvj.I18N;
import de.fentemex.edvj.data.ColumnFlag;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.data.model.DataObject;
import de.fentemex.edvj.data.model.DataQueryGuard;
import de.fentemex.edvj.data.model.ValidationException;
import de.fentemex.edvj.sql.SQLColumn;
import de.fentemex.edvj.sql.SQLConvertColumn;

import java.math.BigDecimal;

import org.apache.commons.lang3.compare.ComparableUtils;

public class TaxRate extends DataObject {

	public static final SQLColumn<Long> COL_ID = new SQLColumn<>(Tables.TAX_RATE.ID, ColumnFlag.PRIMARY);
	public static final SQLColumn<Long> COL_PREV_TAX_RATE_ID = new SQLColumn<>(Tables.TAX_RATE.PREV_TAX_RATE_ID);
	/**
	 * The enabled flag is a Boolean in the object but a Byte in the column; this column type
	 * converts between them.
	 */
	public static final SQLConvertColumn<Boolean, Byte> COL_ENABLED = new SQLConvertColumn<>(Boolean.class, Tables.TAX_RATE.ENABLED);
	public static final SQLColumn<String> COL_NAME = new SQLColumn<>(Tables.TAX_RATE.NAME);
	public static final SQLColumn<String> COL_COMMENT = new SQLColumn<>(Tables.TAX_RATE.COMMENT);
	public static final SQLColumn<BigDecimal> COL_RATE = new SQLColumn<>(Tables.TAX_RATE.RATE);

	public static final DataModel<TaxRate> MODEL = new DataModel<>(TaxRate.class)
			.with(COL_ID, TaxRate::getId, TaxRate::setId)
			.with(COL_PREV_TAX_RATE_ID, TaxRate::getPrevTaxRateId, TaxRate::setPrevTaxRateId)
			.with(COL_ENABLED, TaxRate::isEnabled, TaxRate::setEnabled)
			.with(COL_NAME, TaxRate::getName, TaxRate::setName)
			.with(COL_COMMENT, TaxRate::getComment, TaxRate::setComment)
			.with(COL_RATE, TaxRate::getRate, TaxRate::setRate);

	/**
	 * Only name and comment may be updated. The rate, the enabled flag and the previous-rate id
	 * are not listed.
	 */
	public static final DataQueryGuard GUARD = new DataQueryGuard(MODEL)
			.withUpdatableColumns(COL_NAME, COL_COMMENT);

	private Long id;
	private Long prevTaxRateId;
	private Boolean enabled;
	private String name;
	private String comment;
	private BigDecimal rate;

	public TaxRate() {

	}

	public TaxRate(TaxRate obj) {

		copyFrom(obj);

	}

	@Override
	protected DataModel<?> getModel() {
		return MODEL;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getPrevTaxRateId() {
		return prevTaxRateId;
	}

	public void setPrevTaxRateId(Long prevTaxRateId) {
		this.prevTaxRateId = prevTaxRateId;
	}

	public Boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public BigDecimal getRate() {
		return rate;
	}

	public void setRate(BigDecimal rate) {
		this.rate = rate;
	}

	public void validate() throws Exception {

		// Accepts 0 through 100 inclusive, compared by BigDecimal value, so 100.00 passes just as
		// 100 does. 19 passes, while 100.5 and -1 fail. A null rate fails at the first test,
		// before the range predicate is built.
		if(rate == null || !ComparableUtils.between(BigDecimal.ZERO, new BigDecimal(100)).test(rate)) {
			throw new ValidationException("TaxRate.errors.invalid_tax");
		}

	}

	public String getDisplayName() {

		// Builds the name, then the comment in parentheses, then the rate as I18N formats it,
		// followed by a percent sign, also in parentheses. A null name or comment appears as the
		// text null, by the rules of string concatenation.
		return name + " (" + comment + ") (" + I18N.formatDecimal(rate) + "%)";

	}

}
