/*
 * Maps four columns of the CLOUDSERVER_INSTANCE table, a numeric primary key and three strings,
 * onto fields of a mutable object. MODEL ties each column to its getter and setter, and getModel
 * returns it to the DataObject base class. GUARD is the only guard among these models built with
 * neither a scope nor an updatable-column list.
 */
package de.fentemex.dav.models;

import static de.fentemex.dav.jooq.Tables.CLOUDSERVER_INSTANCE;
import de.fentemex.edvj.data.ColumnFlag;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.data.model.DataObject;
import de.fentemex.edvj.data.model.DataQueryGuard;
import de.fentemex.edvj.sql.SQLColumn;

public class CloudserverInstanceView extends DataObject {

    /**
     * ID is the primary key; INSTANCE_ID is a separate string column and carries no PRIMARY flag.
     */
    public static final SQLColumn<Long> COL_ID = new SQLColumn<>(CLOUDSERVER_INSTANCE.ID, ColumnFlag.PRIMARY);
    public static final SQLColumn<String> COL_INSTANCE_ID = new SQLColumn<>(CLOUDSERVER_INSTANCE.INSTANCE_ID);
    public static final SQLColumn<String> COL_INTERNAL_URL = new SQLColumn<>(CLOUDSERVER_INSTANCE.INTERNAL_URL);
    public static final SQLColumn<String> COL_WWW_URL = new SQLColumn<>(CLOUDSERVER_INSTANCE.WWW_URL);
    public static final DataModel<CloudserverInstanceView> MODEL = new DataModel<>(CloudserverInstanceView.class)
            .with(COL_ID, CloudserverInstanceView::getId, CloudserverInstanceView::setId)
            .with(COL_INSTANCE_ID, CloudserverInstanceView::getInstanceId, CloudserverInstanceView::setInstanceId)
            .with(COL_INTERNAL_URL, CloudserverInstanceView::getInternalUrl, CloudserverInstanceView::setInternalUrl)
            .with(COL_WWW_URL, CloudserverInstanceView::getWwwUrl, CloudserverInstanceView::setWwwUrl);
    public static final DataQueryGuard GUARD = new DataQueryGuard(MODEL);


    /**
     * All four fields start null; the no-argument constructor sets nothing.
     */
    private Long id;
    private String instanceId;
    private String internalUrl;
    private String wwwUrl;

    public CloudserverInstanceView() {
        // empty
    }

    /**
     * Copying goes through the inherited copyFrom; this class adds no copy logic of its own.
     */
    public CloudserverInstanceView(CloudserverInstanceView obj) {
        this.copyFrom(obj);
    }

    @Override
    protected DataModel<?> getModel() {
        return MODEL;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public String getInternalUrl() {
        return internalUrl;
    }

    public void setInternalUrl(String internalUrl) {
        this.internalUrl = internalUrl;
    }

    public String getWwwUrl() {
        return wwwUrl;
    }

    public void setWwwUrl(String wwwUrl) {
        this.wwwUrl = wwwUrl;
    }
}
