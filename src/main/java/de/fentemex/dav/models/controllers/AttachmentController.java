/*
 * Manages attachment rows together with the files they point to under the storage root. Inserting
 * or updating a file attachment consumes the file the client uploaded earlier in the session. Its
 * size must equal the recorded file size, and it is moved to the row's path, which inStorage
 * confines below the root. Updates require every matched attachment to be unlocked and of one
 * type. Deletes remove the row and then pass it to the shared attachment helper.
 */
package de.fentemex.dav.models.controllers;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.jooq.tables.records.AttachmentRecord;
import de.fentemex.dav.models.Attachment;
import de.fentemex.dav.requests.AttachmentUtils;
import de.fentemex.dav.requests.ClientRequestContext;
import de.fentemex.edvj.data.DataField;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.query.filter.Filter;
import de.fentemex.edvj.request.RequestException;
import de.fentemex.edvj.sql.SQLDataController;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.jooq.Condition;
import org.jooq.Table;

public class AttachmentController
    extends SQLDataController<Attachment, AttachmentRecord, ClientRequestContext>
{

    @Override
    public DataModel<Attachment> getModel() {
        return Attachment.MODEL;
    }

    @Override
    public Table<AttachmentRecord> getTable() {
        return Tables.ATTACHMENT;
    }

    @Override
    public List<Attachment> onSelectAll(ClientRequestContext ctx, Filter filter, int offset, int limit)
        throws Exception
    {
        Attachment.GUARD.onSelectAll(ctx, filter, offset, limit);
        return super.selectAll(ctx, filter, offset, limit);
    }

    @Override
    public List<Attachment> onInsertAll(ClientRequestContext ctx, List<Attachment> objs)
        throws Exception
    {
        Attachment.GUARD.onInsertAll(ctx, objs);
        // An empty batch returns an empty list without opening a transaction or touching the
        // session upload.
        if (objs.size() == 0) {
            return List.of();
        }
        
        return ctx.transactionResult(dsl -> {
            // Only the first object's counters are reset to zero, and only the first inserted
            // row's type is examined below, so the file handling covers one attachment per call.
            objs.get(0).setRefCount(0L);
            objs.get(0).setLockCount(0L);
            
            List<Attachment> res = super.insertAll(dsl, objs);
            
            Attachment att = res.get(0);
            
            switch (att.getType()) {
                
                case FILE:
                    // move the file uploaded in this session into the storage
                    Path tempFile = ctx.getSession().getUploadedFile();
                    if (tempFile == null) {
                        throw new RequestException();
                    }
                    // The upload is taken out of the session before the checks, so it can be used
                    // at most once, even when the size check fails.
                    ctx.getSession().setUploadedFile(null);
                    try {
                        // Example: a row recorded with file size 2048 and an upload of 2000 bytes
                        // is refused, and the catch block deletes the upload.
                        if (att.getFilesize() != Files.size(tempFile)) {
                            throw new RequestException();
                        }
                        
                        Path dest = inStorage(ctx, ctx.getStoragePath().resolve(att.getPath()));
                        Files.createDirectories(dest.getParent());
                        Files.move(tempFile, dest);
                    } catch (Exception ex) {
                        Files.deleteIfExists(tempFile);
                        throw ex;
                    }
                    break;
                    
            }
            
            return res;
        });
    }

    @Override
    public void onUpdate(ClientRequestContext ctx, List<DataField<?>> fields, Filter filter)
        throws Exception
    {
        Attachment.GUARD.onUpdate(ctx, fields, filter);
        ctx.transaction(dsl -> {
            Condition cond = buildCondition(dsl, filter);
            
            List<Attachment> attachments = dsl.selectFrom(Tables.ATTACHMENT)
                .where(cond)
                .fetchInto(Attachment.class);
            if (attachments.isEmpty()) {
                throw new RequestException();
            }
            Attachment attachment = attachments.get(0);
            for (Attachment a : attachments) {
                // A single locked row, or rows of mixed types, rejects the whole update.
                if ((a.getLockCount() != 0) || (a.getType() != attachment.getType())) {
                    throw new RequestException();
                }
            }
           
            switch (attachment.getType()) {
                
                case TEXT:
                case OTHER:
                    super.update(dsl, fields, cond);
                    break;
                case FILE:
                    Path tempFile = ctx.getSession().getUploadedFile();
                    if (tempFile == null) {
                        // Without a pending upload, a file attachment gets a plain field update
                        // and its stored file is left as it is.
                        super.update(dsl, fields, cond);
                        break;
                    }
                    try {
                        ctx.getSession().setUploadedFile(null);
                        // The old location is resolved before the fields are applied, because
                        // attachment.update may change the path.
                        Path oldPath = inStorage(ctx, ctx.getStoragePath().resolve(attachment.getPath()));
                        attachment.update(fields);
                        super.update(dsl, fields, attachment, cond);
                        if (attachment.getFilesize() != Files.size(tempFile)) {
                            throw new RequestException();
                        }
                        
                        Path dest = inStorage(ctx, ctx.getStoragePath().resolve(attachment.getPath()));
                        Files.createDirectories(dest.getParent());
                        Files.move(tempFile, dest, StandardCopyOption.REPLACE_EXISTING);
                        // When the new path equals the old one, the move has already replaced the
                        // file; otherwise the old file is removed after the new one is in place.
                        if (!dest.equals(oldPath)) {
                            oldPath.toFile().delete();
                        }
                    } catch (Exception ex) {
                        Files.deleteIfExists(tempFile);
                        throw ex;
                    }
                    break;
                    
            }
        });
    }

    /**
     * Resolves a path to its absolute, normalized form and accepts it only when it lies strictly
     * below the storage root. Example: with root /srv/store, a path resolving to
     * /srv/store/a/b.pdf passes, while /srv/store/../x normalizes to /srv/x and throws, as does a
     * path equal to the root itself.
     */
    private static Path inStorage(ClientRequestContext ctx, Path path)
        throws RequestException
    {
        Path base = ctx.getStoragePath().toAbsolutePath().normalize();
        Path res = path.toAbsolutePath().normalize();
        if (!res.startsWith(base) || res.equals(base)) {
            throw new RequestException();
        }
        return res;
    }

    @Override
    public void onDelete(ClientRequestContext ctx, Filter filter)
        throws Exception
    {
        Attachment.GUARD.onDelete(ctx, filter);
        
        ctx.transaction(dsl -> {
            Condition cond = buildCondition(dsl, filter);
            
            // Read before the delete so the helper still gets the row's data; when nothing
            // matches, nothing happens.
            Attachment att = dsl.selectFrom(Tables.ATTACHMENT)
                .where(cond)
                .fetchAnyInto(Attachment.class);
            if (att == null) {
                return;
            }
            
            super.delete(dsl, cond);
            
            AttachmentUtils.delete(ctx, dsl, att);
        });
    }
    
}
