package de.fentemex.edvj.query.filter;

import com.fasterxml.jackson.databind.ObjectMapper;

import de.fentemex.edvj.data.DataColumn;

import java.util.Set;

import org.jooq.Condition;
import org.jooq.DSLContext;

/**
 * A like condition on a string column
 *
 */
public class Like implements Filter {
	/** The tested column */
	private DataColumn<String> col;
	
	/** The pattern to test for */
	private String pattern;
	
	/** Create a test for LIKE */
	public Like(DataColumn<String> col, String pattern) {
		this.col = col;
		this.pattern = pattern;
	}
	
	/** Get the column that is tested */
	public DataColumn<String> getColumn() { return col; }
	
	/** Get the pattern that is tested for */
	public String getPattern() { return pattern; }
	
	@Override
	public SerializedLike serialize(ObjectMapper mapper) {
		return new SerializedLike(col.getName(), pattern);
	}
	
	@Override
	public Condition buildCondition(DSLContext dsl) {
		// The pattern goes to SQL LIKE unchanged, so % and _ in it act as wildcards.
		return col.getField().like(pattern);
	}

	@Override
	public void getUniqueColumns(Set<DataColumn<?>> set) {
	}
}
