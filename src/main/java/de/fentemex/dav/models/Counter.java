/*
 * Produces sequential numbers built from a prefix, a zero-padded count and a suffix, keeping the
 * count in a field so numbering continues across calls. generateNext reads the prefix through
 * renderPrefix and resets the count to 1 when resetting is on and the prefix differs from the last
 * one used. It then formats the string, records the prefix and advances the count. MODEL maps the
 * seven fields keyed by NAME, and GUARD limits which columns may be updated.
 */
package de.fentemex.dav.models;

import static de.fentemex.dav.jooq.Tables.COUNTER;
import de.fentemex.edvj.data.ColumnFlag;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.data.model.DataObject;
import de.fentemex.edvj.data.model.DataQueryGuard;
import de.fentemex.edvj.sql.SQLColumn;
import de.fentemex.edvj.sql.SQLConvertColumn;

public class Counter extends DataObject {

    public static final SQLColumn<String> COL_NAME = new SQLColumn<>(COUNTER.NAME, ColumnFlag.PRIMARY);
    public static final SQLColumn<String> COL_PREFIX = new SQLColumn<>(COUNTER.PREFIX);
    /**
     * A Byte that sets the minimum digit width of the count in generateNext.
     */
    public static final SQLColumn<Byte> COL_LENGTH = new SQLColumn<>(COUNTER.LENGTH);
    public static final SQLColumn<String> COL_SUFFIX = new SQLColumn<>(COUNTER.SUFFIX);
    /**
     * The object holds a Boolean while the column holds a Byte; SQLConvertColumn is given
     * Boolean.class for that pairing.
     */
    public static final SQLConvertColumn<Boolean, Byte> COL_RESET_ON_PREFIX_CHANGE = new SQLConvertColumn<>(Boolean.class, COUNTER.RESET_ON_PREFIX_CHANGE);
    public static final SQLColumn<String> COL_LAST_PREFIX = new SQLColumn<>(COUNTER.LAST_PREFIX);
    public static final SQLColumn<Long> COL_COUNT = new SQLColumn<>(COUNTER.COUNT);
    public static final DataModel<Counter> MODEL = new DataModel<>(Counter.class)
            .with(COL_NAME, Counter::getName, Counter::setName)
            .with(COL_PREFIX, Counter::getPrefix, Counter::setPrefix)
            .with(COL_LENGTH, Counter::getLength, Counter::setLength)
            .with(COL_SUFFIX, Counter::getSuffix, Counter::setSuffix)
            .with(COL_RESET_ON_PREFIX_CHANGE, Counter::getResetOnPrefixChange, Counter::setResetOnPrefixChange)
            .with(COL_LAST_PREFIX, Counter::getLastPrefix, Counter::setLastPrefix)
            .with(COL_COUNT, Counter::getCount, Counter::setCount);
    /**
     * NAME, the primary key, and LAST_PREFIX are not in the updatable list, while COUNT is.
     */
    public static final DataQueryGuard GUARD = new DataQueryGuard(MODEL)
            .withUpdatableColumns(Counter.COL_PREFIX, Counter.COL_LENGTH, Counter.COL_SUFFIX, Counter.COL_RESET_ON_PREFIX_CHANGE, Counter.COL_COUNT);

    private String name;
    private String prefix;
    private Byte length;
    /**
     * Defaults are an empty suffix, resetting on and a count of 1, so only prefix and length must
     * be set before the first generateNext.
     */
    private String suffix = "";
    private Boolean resetOnPrefixChange = true;
    private String lastPrefix;
    private Long count = 1L;

    public Counter() {
        // empty
    }

    public Counter(Counter obj) {
        this.copyFrom(obj);
    }

    @Override
    protected DataModel<?> getModel() {
        return MODEL;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public Byte getLength() {
        return length;
    }

    public void setLength(Byte length) {
        this.length = length;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public Boolean getResetOnPrefixChange() {
        return resetOnPrefixChange;
    }

    public void setResetOnPrefixChange(Boolean resetOnPrefixChange) {
        this.resetOnPrefixChange = resetOnPrefixChange;
    }

    public String getLastPrefix() {
        return lastPrefix;
    }

    public void setLastPrefix(String lastPrefix) {
        this.lastPrefix = lastPrefix;
    }

    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
    }

    /**
     * Returns the stored prefix unchanged; generateNext takes its prefix only through this method.
     */
    public String renderPrefix() {
        return prefix;
    }

    public String generateNext() {
        String nextPrefix = renderPrefix();
        // Unboxes resetOnPrefixChange, so it must not be null. No reset happens on the first call,
        // while lastPrefix is still null, or while the prefix stays the same.
        if (resetOnPrefixChange && lastPrefix != null && !lastPrefix.equals(nextPrefix)) {
            count = 1L;
        }
        // With prefix "RE", length 5, count 7 and suffix "", the pattern is "%s%05d%s" and the
        // result is "RE00007". The width is only a minimum, so count 123456 prints all six digits.
        // length must be set, since it is spliced into the pattern text.
        String res = ("%s%0" + length + "d%s").formatted(nextPrefix, count, suffix);
        // Recording the prefix lets the next call detect a change. The count then advances, so
        // this object never returns the same number twice in a row.
        lastPrefix = nextPrefix;
        ++count;
        return res;
    }

}
