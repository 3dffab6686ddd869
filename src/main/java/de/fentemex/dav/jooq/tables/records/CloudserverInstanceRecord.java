/*
 * Holds one row of the cloudserver_instance table as a mutable jOOQ record: a Long id plus four
 * String columns for the instance id, token, internal URL and www URL. Named getters and setters
 * address fixed slots 0 to 4. The Record5 positional methods (fieldN, valueN, componentN) delegate
 * to those named accessors, so slot N-1, fieldN and valueN always agree. The UpdatableRecordImpl
 * base records each change made through a setter, and store() or update() writes those changes
 * under the single Long key. New instances are detached until attached to a configuration.
 */
package de.fentemex.dav.jooq.tables.records;

import de.fentemex.dav.jooq.tables.CloudserverInstance;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record5;
import org.jooq.Row5;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The broad suppression hides the raw casts to Record1 and Row5, which rely on a single-column key
 * and five columns.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class CloudserverInstanceRecord extends UpdatableRecordImpl<CloudserverInstanceRecord> implements Record5<Long, String, String, String, String> {

	private static final long serialVersionUID = 1L;

	/**
	 * Setter for <code>cloudserver_instance.id</code>.
	 */
	public void setId(Long value) {
		set(0, value);
	}

	/**
	 * Getter for <code>cloudserver_instance.id</code>.
	 */
	public Long getId() {
		return (Long) get(0);
	}

	/**
	 * Setter for <code>cloudserver_instance.instanceID</code>.
	 */
	public void setInstanceId(String value) {
		set(1, value);
	}

	/**
	 * Getter for <code>cloudserver_instance.instanceID</code>.
	 */
	public String getInstanceId() {
		// The table spells this column instanceID, with mixed case; only the Java accessor is
		// named InstanceId.
		return (String) get(1);
	}

	/**
	 * Setter for <code>cloudserver_instance.instanceToken</code>.
	 */
	public void setInstanceToken(String value) {
		set(2, value);
	}

	/**
	 * Getter for <code>cloudserver_instance.instanceToken</code>.
	 */
	public String getInstanceToken() {
		// Stored and returned as a plain String; an unset value is null.
		return (String) get(2);
	}

	/**
	 * Setter for <code>cloudserver_instance.internalURL</code>.
	 */
	public void setInternalUrl(String value) {
		set(3, value);
	}

	/**
	 * Getter for <code>cloudserver_instance.internalURL</code>.
	 */
	public String getInternalUrl() {
		// Column internalURL; unlike wwwURL in slot 4, it sits in slot 3.
		return (String) get(3);
	}

	/**
	 * Setter for <code>cloudserver_instance.wwwURL</code>.
	 */
	public void setWwwUrl(String value) {
		set(4, value);
	}

	/**
	 * Getter for <code>cloudserver_instance.wwwURL</code>.
	 */
	public String getWwwUrl() {
		return (String) get(4);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	@Override
	public Record1<Long> key() {
		// Casts the base key to one Long column; the row that update() and delete() address is
		// chosen by this value.
		return (Record1) super.key();
	}

	// -------------------------------------------------------------------------
	// Record5 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row5<Long, String, String, String, String> fieldsRow() {
		// Column references in slot order, with no values read.
		return (Row5) super.fieldsRow();
	}

	@Override
	public Row5<Long, String, String, String, String> valuesRow() {
		// Current values of the five slots in order; unset slots appear as null.
		return (Row5) super.valuesRow();
	}

	@Override
	public Field<Long> field1() {
		return CloudserverInstance.CLOUDSERVER_INSTANCE.ID;
	}

	@Override
	public Field<String> field2() {
		// fieldN() must name the column in slot N-1 so that value2() and field2() describe the
		// same data.
		return CloudserverInstance.CLOUDSERVER_INSTANCE.INSTANCE_ID;
	}

	@Override
	public Field<String> field3() {
		return CloudserverInstance.CLOUDSERVER_INSTANCE.INSTANCE_TOKEN;
	}

	@Override
	public Field<String> field4() {
		return CloudserverInstance.CLOUDSERVER_INSTANCE.INTERNAL_URL;
	}

	@Override
	public Field<String> field5() {
		return CloudserverInstance.CLOUDSERVER_INSTANCE.WWW_URL;
	}

	@Override
	public Long component1() {
		// Returns the same value as getId(); the componentN methods exist for positional
		// destructuring.
		return getId();
	}

	@Override
	public String component2() {
		return getInstanceId();
	}

	@Override
	public String component3() {
		return getInstanceToken();
	}

	@Override
	public String component4() {
		return getInternalUrl();
	}

	@Override
	public String component5() {
		return getWwwUrl();
	}

	@Override
	public Long value1() {
		return getId();
	}

	@Override
	public String value2() {
		return getInstanceId();
	}

	@Override
	public String value3() {
		return getInstanceToken();
	}

	@Override
	public String value4() {
		return getInternalUrl();
	}

	@Override
	public String value5() {
		return getWwwUrl();
	}

	@Override
	public CloudserverInstanceRecord value1(Long value) {
		// Chainable setter: returns this after storing the value through the named setter.
		setId(value);
		return this;
	}

	@Override
	public CloudserverInstanceRecord value2(String value) {
		setInstanceId(value);
		return this;
	}

	@Override
	public CloudserverInstanceRecord value3(String value) {
		setInstanceToken(value);
		return this;
	}

	@Override
	public CloudserverInstanceRecord value4(String value) {
		setInternalUrl(value);
		return this;
	}

	@Override
	public CloudserverInstanceRecord value5(String value) {
		setWwwUrl(value);
		return this;
	}

	@Override
	public CloudserverInstanceRecord values(Long value1, String value2, String value3, String value4, String value5) {
		// Writes all five slots in order, so any null argument clears that column.
		value1(value1);
		value2(value2);
		value3(value3);
		value4(value4);
		value5(value5);
		return this;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached CloudserverInstanceRecord
	 */
	public CloudserverInstanceRecord() {
		// Ties the record to the CLOUDSERVER_INSTANCE table; all five values start as null.
		super(CloudserverInstance.CLOUDSERVER_INSTANCE);
	}

	/**
	 * Create a detached, initialised CloudserverInstanceRecord
	 */
	public CloudserverInstanceRecord(Long id, String instanceId, String instanceToken, String internalUrl, String wwwUrl) {
		super(CloudserverInstance.CLOUDSERVER_INSTANCE);

		// All five setters run, nulls included, so every column counts as assigned when the record
		// is stored.
		setId(id);
		setInstanceId(instanceId);
		setInstanceToken(instanceToken);
		setInternalUrl(internalUrl);
		setWwwUrl(wwwUrl);
	}
}
