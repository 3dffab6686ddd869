/*
 * Carries what a client request needs while it runs: version info, resource bundle, storage root,
 * database context and the current session. It answers login and permission questions from the
 * session's login id. Permissions are recomputed from the database on every call by loading the
 * user and collecting the paths of all their roles. Subclasses decide how sessions are created.
 */
package de.fentemex.dav.requests;

import de.fentemex.dav.DocumentRenderer;
import de.fentemex.dav.Session;
import static de.fentemex.dav.jooq.Tables.*;
import de.fentemex.dav.models.Role;
import de.fentemex.dav.models.User;
import de.fentemex.edvj.VersionInfo;
import de.fentemex.edvj.data.AttributeSet;
import de.fentemex.edvj.query.QueryContext;
import de.fentemex.edvj.request.PermissionContext;

import java.nio.file.Path;
import java.util.List;
import java.util.ResourceBundle;

import org.apache.commons.lang3.RandomStringUtils;
import org.jooq.DSLContext;

public abstract class ClientRequestContext
implements QueryContext, PermissionContext {
    private VersionInfo version;
    private ResourceBundle bundle;
    private Path storagePath;
    private DSLContext dsl;
    private Session session;

    public ClientRequestContext(VersionInfo version, ResourceBundle bundle, Path storagePath, DSLContext dsl, Session session) {
        this.version = version;
        this.bundle = bundle;
        this.storagePath = storagePath;
        this.dsl = dsl;
        this.session = session;
    }

    public  VersionInfo getVersion() {
        return version;
    }

    public Path getStoragePath() {
        return storagePath;
    }

    public ResourceBundle getBundle() {
        return bundle;
    }

    public Session getSession() {
        return session;
    }

    /**
     * Creates a session only on the first call; later calls return the same one until setSession
     * replaces it.
     */
    public Session getOrCreateSession() throws Exception {
        if (session == null)
            session = createSession();
        return session;
    }

    public Session setSession(String token) throws Exception {

        session = createSession(token);
        return session;
    }

    /**
     * Returns null when there is no session or no login id. Otherwise it returns the USER row with
     * that id, which is also null if the row is gone.
     */
    public User getLogin() throws Exception {
        if ((session == null) || (session.getLogin() == null))
            return null;

        return getDSLContext().selectFrom(USER)
                .where(USER.ID.eq(session.getLogin()))
                .fetchAnyInto(User.class);
    }

    /**
     * Requires a session; with none, session.setLogin throws NullPointerException. Passing null
     * logs out by storing a null id.
     */
    public void setLogin(User login) throws Exception {
        session.setLogin(login == null ? null : login.getId());
    }

    @Override
    public DSLContext getDSLContext() {
        return dsl;
    }

    /**
     * Costs two queries per call, one for the user and one for the roles; a guest gets an empty
     * set.
     */
    public AttributeSet getPermissions() throws Exception {
        DSLContext dsl = getDSLContext();
        User login = getLogin();
        if (login == null)
            return new AttributeSet();

        List<Role> roles = dsl.select(ROLE.fields())
                .from(USER_ROLE)
                .join(ROLE).on(USER_ROLE.ROLE_ID.eq(ROLE.ID))
                .where(USER_ROLE.USER_ID.eq(login.getId()))
                .fetchInto(Role.class);

        AttributeSet permissions = new AttributeSet();
        for (Role g : roles) {
            for (String path : g.getPermissions().getAllPaths()) {
                permissions.insert(path);
            }
        }

        return permissions;
    }

    @Override
    public boolean hasPermission(String name) throws Exception {
        return getPermissions().contains(name);
    }

    public Path tempFile() throws Exception {
        return tempFile(RandomStringUtils.randomAlphanumeric(32));
    }

    /**
     * With session token abc and suffix x.pdf, the result is <storage>/temp/abc-x.pdf; without a
     * session it is <storage>/temp/x.pdf.
     */
    public Path tempFile(String suffix) throws Exception {
        if (this.session != null) {
            return this.storagePath.resolve("temp/" + session.getToken() + "-" + suffix);
        } else {
            return this.storagePath.resolve("temp/" + suffix);
        }
    }

    public abstract Session createSession() throws Exception;
    public abstract Session createSession(String token) throws Exception;

    public abstract DocumentRenderer createDocumentRenderer();
}
