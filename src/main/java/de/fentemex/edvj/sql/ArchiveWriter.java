/*
 * Writes named archive entries: each call passes the entry's output stream to a callback. next
 * adapts a callback that returns nothing onto nextValue by returning null.
 */
package de.fentemex.edvj.sql;

import java.io.OutputStream;

import org.apache.commons.lang3.function.FailableConsumer;
import org.apache.commons.lang3.function.FailableFunction;

public interface ArchiveWriter
{
    <T> T nextValue(String name, FailableFunction<OutputStream, T, Exception> fn) throws Exception;
    
    default void next(String name, FailableConsumer<OutputStream, Exception> fn) throws Exception
    {
        nextValue(name, output ->
        {
            fn.accept(output);
            return null;
        });
    }
}
