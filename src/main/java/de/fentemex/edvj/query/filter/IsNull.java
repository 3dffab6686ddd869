package de.fentemex.edvj.query.filter;

import com.fasterxml.jackson.databind.ObjectMapper;

import de.fentemex.edvj.data.DataColumn;

import java.util.Set;

import org.jooq.Condition;
import org.jooq.DSLContext;

/**
 * A condition on a column on whether this is null (or not)
 *
 */
public class IsNull implements Filter {
	/** The tested column */
	private DataColumn<?> col;
	
	/** Whether the column is tested positively or negatively */
	private boolean isNull;
	
	/** Create a test for IS NULL */
	public IsNull(DataColumn<?> col) {
		this(col, true);
	}
	
	/** Create a test for IS NULL, or IS NOT NULL */
	public IsNull(DataColumn<?> col, boolean isNull) {
		this.col = col;
		this.isNull = isNull;
	}
	
	/** Get the column to be tested */
	public DataColumn<?> getCol() { return col; }
	
	@Override
	public SerializedIsNull serialize(ObjectMapper mapper) {
		return new SerializedIsNull(col.getName(), isNull);
	}
	
	@Override
	public Condition buildCondition(DSLContext dsl) {
		if(isNull) {
			return col.getField().isNull();
		}
		else {
			// The negated form uses IS NOT NULL directly rather than wrapping the test in a Not.
			return col.getField().isNotNull();
		}
	}

	@Override
	public void getUniqueColumns(Set<DataColumn<?>> set) {
		// A column tested with IS NULL or IS NOT NULL is reported as unique to this filter.
		set.add(col);
	}
}
