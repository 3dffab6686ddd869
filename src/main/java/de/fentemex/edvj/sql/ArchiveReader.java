/*
 * Reads named archive entries: each call passes the entry's stream to a callback. next adapts a
 * callback that returns nothing onto nextValue by returning null.
 */
package de.fentemex.edvj.sql;

import java.io.InputStream;

import org.apache.commons.lang3.function.FailableConsumer;
import org.apache.commons.lang3.function.FailableFunction;

public interface ArchiveReader
{
    <T> T nextValue(String name, FailableFunction<InputStream, T, Exception> fn) throws Exception;
    
    default void next(String name, FailableConsumer<InputStream, Exception> fn) throws Exception
    {
        nextValue(name, input ->
        {
            fn.accept(input);
            return null;
        });
    }
}
