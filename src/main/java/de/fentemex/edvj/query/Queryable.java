package de.fentemex.edvj.query;

/**
 * An object EDVJ queries can be performed on.
 */
public interface Queryable {

    /**
     * Executes a query.
     * 
     * @param <T> The type of resulting object.
     * @param query The query.
     * @return The result.
     * @throws Exception
     */
    public <T> T query(Query<T> query) throws Exception;

}
