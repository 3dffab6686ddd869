/*
 * Creates the attachment table. Each row is tied to any object by the pair object_type and
 * object_id instead of a foreign key. As a result, the database neither checks that the object
 * exists nor removes attachments when the object is deleted.
 */
package de.fentemex.dav.migrations;

import de.fentemex.edvj.sql.Migration;

import org.jooq.DSLContext;
import org.jooq.impl.SQLDataType;

/**
 * Creates attachment table.
 */
public class M000010CreateAttachment extends Migration
{
    @Override
    public void run(final DSLContext dsl)
    {
        dsl.createTable( "attachment" )
                .column( "id", SQLDataType.BIGINT.identity( true ) )
                .column( "object_type", SQLDataType.VARCHAR( 64 ).notNull() )
                .column( "object_id", SQLDataType.BIGINT.notNull() )
                .column( "type", SQLDataType.VARCHAR( 64 ).notNull() )
                .column( "subtype", SQLDataType.VARCHAR( 255 ) )
                .column( "hidden", SQLDataType.TINYINT.length( 1 ).notNull() )
                .column( "ref_count", SQLDataType.BIGINT.notNull() )
                .column( "lock_count", SQLDataType.BIGINT.notNull() )
                .column( "title", SQLDataType.VARCHAR( 255 ).notNull() )
                .column( "text", SQLDataType.CLOB.notNull() )
                .column( "filename", SQLDataType.VARCHAR( 255 ) )
                .column( "filesize", SQLDataType.BIGINT )
                .primaryKey( "id" )
                .execute();

        // The composite index serves fetching all attachments of one object. It also serves
        // lookups by object_type alone, because that is its leading column.
        dsl.createIndex( "attachment-object_type-object_id" )
                .on( "attachment", "object_type", "object_id" )
                .execute();
    }
}
