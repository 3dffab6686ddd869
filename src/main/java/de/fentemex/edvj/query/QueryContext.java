package de.fentemex.edvj.query;

import org.apache.commons.lang3.function.FailableConsumer;
import org.apache.commons.lang3.function.FailableFunction;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;
import org.jooq.impl.DSL;

/**
 * Contains objects needed to answer a request, e.g. a database connection.
 */
public interface QueryContext {

    /**
     * Executes the given consumer in a database transaction.
     * 
     * @param run The consumer that receives the DSL context that should be used for the transaction.
     * @throws Exception
     */
    public default void transaction(FailableConsumer<DSLContext, Throwable> run) throws Exception {
		// jOOQ wraps exceptions thrown inside a transaction in a DataAccessException.
		try {
			this.getDSLContext().transaction((cfg) -> run.accept(DSL.using(cfg)));
		} catch (DataAccessException ex) {
			// The wrapped Exception is rethrown so callers see the original error; a cause that is
			// not an Exception, or no cause, leaves the wrapper.
			if (ex.getCause() instanceof Exception ex2) {
				throw ex2;
			} else {
				throw ex;
			}
		}
    }

    /**
     * Executes the given function in a database transaction.
     * 
     * @param <T> The return type.
     * @param run The function that receives the DSL context that should be used for the transaction.
     * @return The result of the function.
     * @throws Exception
     */
    public default <T> T transactionResult(FailableFunction<DSLContext, T, Throwable> run) throws Exception {
		try {
			// The function gets a DSL context bound to the transaction configuration, so its
			// statements run inside this transaction.
			return this.getDSLContext().transactionResult((cfg) -> run.apply(DSL.using(cfg)));
		} catch (DataAccessException ex) {
			// The unwrapping works the same way as in transaction.
			if (ex.getCause() instanceof Exception ex2) {
				throw ex2;
			} else {
				throw ex;
			}
		}
    }

	/**
	 * Gets the database context.
	 * @return The database context.
	 */
	public DSLContext getDSLContext();
}
