/*
 * Keeps two counters on each attachment row, a reference count and a lock count, and removes
 * attachments together with their stored files. Each id-based method loads the row first, throws
 * RuntimeException when it is absent, and then delegates to the overload that takes an Attachment.
 * All counter changes go through updateCounts, which enforces 0 <= lock <= ref before writing.
 * Deletion works by owner (object type plus id), by attachment id, or on an already loaded
 * Attachment.
 */
package de.fentemex.dav.requests;

import static de.fentemex.dav.jooq.Tables.*;
import de.fentemex.dav.models.Attachment;
import de.fentemex.dav.models.types.AttachmentObjectType;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.jooq.DSLContext;

public class AttachmentUtils {
    public static void incRef(DSLContext dsl, long id) throws Exception {
        Attachment att = dsl.selectFrom(ATTACHMENT)
                .where(Attachment.COL_ID.eq(dsl, id))
                .fetchAnyInto(Attachment.class);

        if (att == null)
            throw new RuntimeException();

        incRef(dsl, att);
    }

    public static void incRef(DSLContext dsl, Attachment att) throws Exception {
        updateCounts(dsl, att, 1, 0);
    }

    public static void incLock(DSLContext dsl, long id) throws Exception {
        Attachment att = dsl.selectFrom(ATTACHMENT)
                .where(Attachment.COL_ID.eq(dsl, id))
                .fetchAnyInto(Attachment.class);

        if (att == null)
            throw new RuntimeException();

        incLock(dsl, att);
    }

    public static void incLock(DSLContext dsl, Attachment att) throws Exception {
        updateCounts(dsl, att, 0, 1);
    }

    public static void incRefLock(DSLContext dsl, long id) throws Exception {
        Attachment att = dsl.selectFrom(ATTACHMENT)
                .where(Attachment.COL_ID.eq(dsl, id))
                .fetchAnyInto(Attachment.class);

        if (att == null)
            throw new RuntimeException();

        incRefLock(dsl, att);
    }

    /**
     * Raises both counters in one step, so a new lock never exceeds the references at the check.
     */
    public static void incRefLock(DSLContext dsl, Attachment att) throws Exception {
        updateCounts(dsl, att, 1, 1);
    }

    public static void decRef(DSLContext dsl, long id) throws Exception {
        Attachment att = dsl.selectFrom(ATTACHMENT)
                .where(Attachment.COL_ID.eq(dsl, id))
                .fetchAnyInto(Attachment.class);

        if (att == null)
            throw new RuntimeException();

        decRef(dsl, att);
    }

    public static void decRef(DSLContext dsl, Attachment att) throws Exception {
        updateCounts(dsl, att, -1, 0);
    }

    public static void decLock(DSLContext dsl, long id) throws Exception {
        Attachment att = dsl.selectFrom(ATTACHMENT)
                .where(Attachment.COL_ID.eq(dsl, id))
                .fetchAnyInto(Attachment.class);

        if (att == null)
            throw new RuntimeException();

        decLock(dsl, att);
    }

    public static void decLock(DSLContext dsl, Attachment att) throws Exception {
        updateCounts(dsl, att, 0, -1);
    }

    public static void decRefLock(DSLContext dsl, long id) throws Exception {
        Attachment att = dsl.selectFrom(ATTACHMENT)
                .where(Attachment.COL_ID.eq(dsl, id))
                .fetchAnyInto(Attachment.class);

        if (att == null)
            throw new RuntimeException();

        decRefLock(dsl, att);
    }

    /**
     * Releasing a locked reference needs this combined form. With ref 1 and lock 1, decRef alone
     * gives ref 0 and lock 1 and fails the check, while decRefLock gives 0 and 0.
     */
    public static void decRefLock(DSLContext dsl, Attachment att) throws Exception {
        updateCounts(dsl, att, -1, -1);
    }

    /**
     * The deltas are applied to the Attachment object first and checked afterwards. So when
     * IllegalStateException is thrown, the passed object already holds the changed counts and
     * nothing has been written.
     */
    private static void updateCounts(DSLContext dsl, Attachment att, long ref, long lock) throws Exception {
        att.setRefCount(att.getRefCount() + ref);
        att.setLockCount(att.getLockCount() + lock);

        if ((att.getRefCount() < 0) ||
                (att.getLockCount() < 0) ||
                (att.getLockCount() > att.getRefCount())) {
            throw new IllegalStateException();
        }

        // Only REF_COUNT and LOCK_COUNT are written; the other columns of the record are left out
        // of the UPDATE.
        dsl.newRecord(ATTACHMENT, att)
                .update(ATTACHMENT.REF_COUNT, ATTACHMENT.LOCK_COUNT);
    }

    /**
     * Deletes every attachment whose owner matches type and id; when none match, the loop does
     * nothing and no exception follows.
     */
    public static void delete(ClientRequestContext ctx, DSLContext dsl, AttachmentObjectType type, long id) throws Exception {
        List<Attachment> atts = dsl.selectFrom(ATTACHMENT)
                .where(Attachment.COL_OBJECT_TYPE.eq(dsl, type))
                .and(Attachment.COL_OBJECT_ID.eq(dsl, id))
                .fetchInto(Attachment.class);

        for (Attachment att : atts)
            delete(ctx, dsl, att);
    }

    public static void delete(ClientRequestContext ctx, DSLContext dsl, long id) throws Exception {
        Attachment att = dsl.selectFrom(ATTACHMENT)
                .where(Attachment.COL_ID.eq(dsl, id))
                .fetchAnyInto(Attachment.class);

        if (att == null)
            throw new RuntimeException();

        delete(ctx, dsl, att);
    }

    public static void delete(ClientRequestContext ctx, DSLContext dsl, Attachment att) throws Exception {
        // The row is removed before the file. If Files.delete then throws, for example because the
        // file is missing, the exception leaves this method after the row delete has already been
        // issued.
        dsl.deleteFrom(ATTACHMENT)
                .where(Attachment.COL_ID.eq(dsl, att.getId()))
                .execute();

        // Only FILE attachments have a stored file to remove; for any other type the row delete is
        // the whole job.
        switch (att.getType()) {
            case FILE: {
                Path path = ctx.getStoragePath()
                        .resolve(att.getPath());
                Files.delete(path);
            }
            break;
        }
    }
}
