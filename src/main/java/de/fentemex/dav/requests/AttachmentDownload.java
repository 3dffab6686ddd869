/*
 * Looks up one attachment row by id and, if it exists, records its file path under the storage
 * root on the session as the file to download. The request returns no value, and a missing row
 * ends it with a RequestException.
 */
package de.fentemex.dav.requests;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.type.TypeReference;

import static de.fentemex.dav.jooq.Tables.*;
import de.fentemex.dav.models.Attachment;
import de.fentemex.edvj.request.RequestException;

import java.nio.file.Path;

import org.jooq.DSLContext;

public class AttachmentDownload extends ClientRequest<Void> {
    private long id;

    private AttachmentDownload() {
    }

    public AttachmentDownload(long id) {
        this.id = id;
    }

    @Override
    @JsonIgnore
    public TypeReference<Void> getType() {
        return new TypeReference<Void>() {};
    }

    @Override
    public Void execute(ClientRequestContext ctx) throws Exception {
        return ctx.transactionResult((DSLContext dsl) -> {
            Attachment att = dsl.selectFrom(ATTACHMENT)
                    .where(Attachment.COL_ID.eq(dsl, id))
                    .fetchAnyInto(Attachment.class);

            if (att == null)
                throw new RequestException();

            // The stored path is resolved against the storage root, so a/b.pdf becomes
            // <root>/a/b.pdf. getSession must not be null here.
            Path path = ctx.getStoragePath().resolve(att.getPath());
            ctx.getSession().setDownloadFile(path);
            return null;
        });
    }
}
