/*
 * Keeps the registered migrations and the tables to back up for one schema, and applies them
 * through jOOQ. migrate creates a tracking table on first use, then runs each unapplied migration
 * in ascending id order and records its id, batch and time. exportBackup writes a JSON header,
 * then one newline-delimited JSON entry per registered table. importBackup reads that header,
 * brings the schema to the recorded migrations and reinserts the rows with foreign-key checks off.
 * Toggling the checks, and therefore reset and importBackup, works only on MySQL, MariaDB and
 * SQLite.
 */
package de.fentemex.edvj.sql;

import com.fasterxml.jackson.core.JsonFactoryBuilder;
import com.fasterxml.jackson.core.StreamReadFeature;
import com.fasterxml.jackson.core.StreamWriteFeature;
import com.fasterxml.jackson.databind.MappingIterator;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import java.sql.Timestamp;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.jooq.Cursor;
import org.jooq.DSLContext;
import org.jooq.Field;
import org.jooq.JSON;
import org.jooq.Record;
import org.jooq.Result;
import org.jooq.SQLDialect;
import org.jooq.Table;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;

public class MigrationManager
{
    /**
     * Shared mapper for backup entries. It never closes the entry streams it writes to or reads
     * from, leaving that to the archive, so several values can go into one entry. BigDecimals are
     * written without exponent notation, and JavaTimeModule handles java.time values.
     */
    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper(new JsonFactoryBuilder()
            .disable(StreamWriteFeature.AUTO_CLOSE_TARGET)
            .enable(StreamWriteFeature.WRITE_BIGDECIMAL_AS_PLAIN)
            .disable(StreamReadFeature.AUTO_CLOSE_SOURCE)
            .build())
                .registerModule(new JavaTimeModule());
    
    /**
     * Columns of the tracking table: the migration id as primary key, a batch number shared by all
     * migrations applied in one migrate call, and the execution time.
     */
    private static final Field<Long> ID = DSL.field(DSL.name("id"), Long.class);
    private static final Field<Long> BATCH = DSL.field(DSL.name("batch"), Long.class);
    private static final Field<Timestamp> EXECUTED_AT = DSL.field(DSL.name("executed_at"), Timestamp.class);
    
    /**
     * The tracking table, named at construction; the no-argument constructor names it migration.
     */
    private final Table<Record> MIGRATION;
    
    /**
     * Registration order does not matter here, because migrate sorts by id before running.
     */
    private List<Migration> migrations;
    /**
     * Tables covered by backups, exported and reimported in this order.
     */
    private List<Table<? extends Record>> tables;
    
    public MigrationManager()
    {
        this("migration");
    }
    
    public MigrationManager(String tableName)
    {
        MIGRATION = DSL.table(DSL.name(tableName));
        migrations = new ArrayList<>();
        tables = new ArrayList<>();
    }
    
    public Table<Record> getTable()
    {
        return MIGRATION;
    }
    
    public void add(Migration ... migrations)
    {
        for (Migration migration : migrations)
        {
            this.migrations.add(migration);
        }
    }
    
    public MigrationManager with(Migration ... migrations)
    {
        this.add(migrations);
        return this;
    }
    
    /**
     * Returns the live list, so changes the caller makes affect later migrate calls.
     */
    public List<Migration> getMigrations()
    {
        return migrations;
    }
    
    public void add(Table<?> ... tables)
    {
        for (Table<?> table : tables)
        {
            this.tables.add(table);
        }
    }
    
    public MigrationManager with(Table<?> ... tables)
    {
        this.add(tables);
        return this;
    }
    
    public List<Table<? extends Record>> getTables()
    {
        return tables;
    }
    
    /**
     * Drops every table and view in the current schema with foreign-key checks off, so the drop
     * order does not matter; checks are switched on again even if a drop fails.
     */
    public void reset(DSLContext dsl) throws Exception
    {
        String currentSchema = dsl.select(DSL.currentSchema()).fetchAny().value1();
        
        try
        {
            disableChecks(dsl);
            
            for (Table<?> table: dsl.meta().getTables())
            {
                // Metadata may list objects of other schemas; only those of the current schema are
                // dropped.
                if (table.getSchema().getName().equals(currentSchema))
                {
                    // Both drop forms are issued for each name, so that a table or a view of that
                    // name is removed.
                    dsl.dropTableIfExists(table).execute();
                    dsl.dropViewIfExists(table).execute();
                }
            }
        }
        finally
        {
            enableChecks(dsl);
        }
    }
    
    public void migrate(DSLContext dsl)
    {
        migrate(dsl, null);
    }
    
    /**
     * A non-null state restricts which ids may run: a migration runs only if it is registered, not
     * yet recorded, and listed in state. Ids in state with no registered migration are ignored.
     */
    public void migrate(DSLContext dsl, List<Long> state)
    {
        if (migrations.isEmpty())
        {
            // With nothing registered, not even the tracking table is created.
            return;
        }
        
        String currentSchema = dsl.select(DSL.currentSchema()).fetchAny().value1();
        
        // create migration table if missing
        if (dsl.meta().getTables(DSL.name(currentSchema, MIGRATION.getName())).isEmpty())
        {
            dsl.createTable(MIGRATION)
            .column(ID, SQLDataType.BIGINT.notNull())
            .column(BATCH, SQLDataType.BIGINT.notNull())
            .column(EXECUTED_AT, SQLDataType.TIMESTAMP)
            .primaryKey(ID)
            .execute();
        }
        
        // query current migrations
        Result<Record> res = dsl.fetch(dsl.selectFrom(MIGRATION));
        Set<Long> migrations_done = res.stream()
                .map(r -> r.get(ID))
                .collect(Collectors.toSet());
        // The new batch is one more than the highest recorded one. For example, recorded batches
        // 1, 1, 2 give batch 3 for every migration this call runs; an empty table gives 1.
        Long next_batch_id = res.stream()
                .map(r -> r.get(BATCH))
                .max(Comparator.naturalOrder())
                .map(b -> b + 1)
                .orElse(1L);
        
        // null means no restriction, while an empty list lets nothing run.
        HashSet<Long> state_set = (state == null ? null : new HashSet<>(state));
        
        // run each migration, starting from lowest
        List<Migration> migrations = this.migrations.stream()
                .sorted(Comparator.comparing(m -> m.getId()))
                .collect(Collectors.toList());
        for (Migration m : migrations)
        {
            long id = m.getId();
            // migrations_done is read once before the loop, so ids recorded during this call are
            // not in it.
            if (migrations_done.contains(id))
            {
                continue;
            }
            
            if (state_set != null && !state_set.contains(id))
            {
                continue;
            }
            
            // Each migration is recorded right after it runs, and no transaction is opened here.
            // If a later one throws, the earlier ones stay recorded and are skipped next time.
            m.run(dsl);
            dsl.insertInto(MIGRATION, ID, BATCH, EXECUTED_AT)
                    .values(id, next_batch_id, Timestamp.from(Instant.now()))
                    .execute();
        }
    }
    
    /**
     * Returns the recorded ids in the order the database yields them. The result is empty when
     * nothing is registered or when the tracking table does not exist yet, and this method never
     * creates that table.
     */
    public List<Long> queryMigrations(DSLContext dsl) throws Exception
    {
        if (migrations.isEmpty())
        {
            return List.of();
        }
        
        String db = dsl.select(DSL.currentSchema()).fetchAny().value1();
        if (dsl.meta().getTables(DSL.name(db, MIGRATION.getName())).isEmpty())
        {
            return List.of();
        }
        
        return dsl.selectFrom(MIGRATION).fetch().stream()
                .map(r -> r.get(ID))
                .collect(Collectors.toList());
    }
    
    public void exportBackup(DSLContext dsl, ArchiveWriter ofs) throws Exception
    {
        // The header records the applied migration ids and the table names, so that import can
        // rebuild the schema to the same state before loading rows.
        BackupInfo info = new BackupInfo();
        info.migrations = new ArrayList<>(queryMigrations(dsl));
        info.tables = tables.stream()
                .map(t -> t.getName())
                .collect(Collectors.toCollection(() -> new ArrayList<>()));
        // The header entry is written before any table entry, and importBackup asks for it first.
        ofs.next(".backup.json", output -> OBJECT_MAPPER.writeValue(output, info));
        
        // All tables are read inside one transaction.
        dsl.transaction(config ->
        {
            DSLContext dsl2 = DSL.using(config);
            
            for (Table<? extends Record> table: tables)
            {
                // Each table becomes one entry named after it, with one JSON object per row, keyed
                // by column name.
                ofs.next(table.getName() +".json.txt", output ->
                {
                    // fetchLazy streams the rows through a cursor instead of loading the whole
                    // table, and the cursor is closed once the entry is written.
                    try (Cursor<?> lazy = dsl2.selectFrom(table).fetchLazy())
                    {
                        for (Record rec : lazy)
                        {
                            ObjectNode node = OBJECT_MAPPER.createObjectNode();
                            for (Field<?> f : table.fields())
                            {
                                Object value = rec.get(f);
                                // A JSON column is stored as its raw text, a JSON string, which
                                // importBackup reads back as a String and rewraps.
                                if (value instanceof JSON)
                                {
                                    JSON json = (JSON)value;
                                    node.putPOJO(f.getName(), json.data());
                                }
                                else
                                {
                                    node.putPOJO(f.getName(), value);
                                }
                            }
                            OBJECT_MAPPER.writeValue(output, node);
                            // The newline separates records; the reader's readValues picks up
                            // consecutive objects.
                            output.write(new byte[] {'\n'});
                        }
                    }
                });
            }
        });
    }
    
    public void importBackup(DSLContext dsl, ArchiveReader ifs) throws Exception
    {
        BackupInfo info = ifs.nextValue(".backup.json", input -> OBJECT_MAPPER.readValue(input, BackupInfo.class));
        
        // Only the migrations listed in the backup are applied, those already recorded are
        // skipped, and the schema then matches the exported one.
        migrate(dsl, info.migrations);
        
        String currentSchema = dsl.select(DSL.currentSchema()).fetchAny().value1();
        
        // SQLite only honours the foreign key pragma outside a transaction.
        boolean sqlite = dsl.configuration().family() == SQLDialect.SQLITE;
        if (sqlite)
        {
            disableChecks(dsl);
        }
        
        try
        {
        // The rows of all tables are inserted in one transaction.
        dsl.transaction(config ->
        {
            DSLContext dsl2 = DSL.using(config);
            
            // Checks are switched off on the transaction's own connection too, so a table can load
            // before the tables it refers to.
            disableChecks(dsl2);
            
            try
            {
                for (String tableName : info.tables)
                {
                    // The table comes from live metadata, so its fields reflect the current
                    // schema. A name missing from the schema makes get(0) throw.
                    Table<?> table = (Table<?>)dsl2.meta().getTables(DSL.name(currentSchema, tableName)).get(0);
                    
                    ifs.next(table.getName() +".json.txt", input ->
                    {
                        try (MappingIterator<ObjectNode> it = OBJECT_MAPPER.readerFor(ObjectNode.class).readValues(input))
                        {
                            while (it.hasNextValue())
                            {
                                ObjectNode node = it.nextValue();
                                
                                HashMap<Object, Object> map = new HashMap<>();
                                for (Field<?> f : table.fields())
                                {
                                    // Type choice per column: JSON text is rewrapped as JSON,
                                    // dates and timestamps are read as LocalDate and LocalDateTime
                                    // through JavaTimeModule, and anything else is read as the
                                    // field's Java type.
                                    if (f.getDataType().isJSON())
                                    {
                                        String value = OBJECT_MAPPER.treeToValue(node.get(f.getName()), String.class);
                                        map.put(f, JSON.json(value));
                                    }
                                    else if (f.getDataType().isDate())
                                    {
                                        LocalDate value = OBJECT_MAPPER.treeToValue(node.get(f.getName()), LocalDate.class);
                                        map.put(f, value);
                                    }
                                    else if (f.getDataType().isTimestamp())
                                    {
                                        LocalDateTime value = OBJECT_MAPPER.treeToValue(node.get(f.getName()), LocalDateTime.class);
                                        map.put(f, value);
                                    }
                                    else
                                    {
                                        Object value = OBJECT_MAPPER.treeToValue(node.get(f.getName()), f.getType());
                                        map.put(f, value);
                                    }
                                }
                                // The map keys are jOOQ fields, so set binds each value to its
                                // column.
                                dsl2.insertInto(table)
                                        .set(map)
                                        .execute();
                            }
                        }
                    });
                }
            }
            finally
            {
                // Checks are restored on the transaction's connection even when an insert fails,
                // before the transaction ends.
                enableChecks(dsl2);
            }
        });
        }
        finally
        {
            if (sqlite)
            {
                enableChecks(dsl);
            }
        }
    }
    
    public void disableChecks(DSLContext dsl) throws Exception
    {
        switch (dsl.configuration().family())
        {
            case MARIADB:
            case MYSQL:
            {
                dsl.execute("SET FOREIGN_KEY_CHECKS = 0");
                break;
            }
            
            case SQLITE:
            {
                dsl.execute("PRAGMA foreign_keys = 0");
                break;
            }
            
            default:
            {
                throw new UnsupportedOperationException();
            }
        }
    }
    
    /**
     * Mirror of disableChecks; the callers pair the two in finally blocks.
     */
    public void enableChecks(DSLContext dsl) throws Exception
    {
        switch (dsl.configuration().family())
        {
            case MARIADB:
            case MYSQL:
            {
                dsl.execute("SET FOREIGN_KEY_CHECKS = 1");
                break;
            }
            
            case SQLITE:
            {
                dsl.execute("PRAGMA foreign_keys = 1");
                break;
            }
            
            default:
            {
                throw new UnsupportedOperationException();
            }
        }
    }
    
    /**
     * Header of a backup, stored as .backup.json. Its public fields let the mapper bind them
     * directly. version starts at 1 for new headers and takes the file's value when read.
     */
    static class BackupInfo
    {
        public Long version;
        public ArrayList<Long> migrations;
        public ArrayList<String> tables;
        
        public BackupInfo()
        {
            this.version = 1L;
        }
    }
}
