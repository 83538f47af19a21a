/*
 * Posts a fixed batch of stored records. The batch is converted into the request body and sent
 * through the subclass's HTTP client with this object as the callback. On success the records' ids
 * go to an abstract hook; the failure and finish callbacks do nothing unless overridden.
 */
package com.daldaro.aspectlibrary.sync.common.net;

import com.daldaro.aspectlibrary.db.action.DataBaseContext;
import com.daldaro.aspectlibrary.sync.common.converts.RecorderConverter;
import com.daldaro.aspectlibrary.util.ObjectsCompat;

import java.util.LinkedList;
import java.util.List;

public abstract class AbsRecordPostExecutor<ValueObject, PersistenceObject extends DataBaseContext.BasePersistBean>
        extends HttpExecutor<ValueObject>
        implements OnPostCallback {

    private final List<PersistenceObject> pos;
    private final RecorderConverter<List<PersistenceObject>, ValueObject> converter;

    public AbsRecordPostExecutor(List<PersistenceObject> pos, RecorderConverter<List<PersistenceObject>, ValueObject> converter) {
        this.pos = ObjectsCompat.requireNonNull(pos);
        this.converter = ObjectsCompat.requireNonNull(converter);
    }

    /**
     * Collects every record's id in list order, duplicates included.
     */
    private List<Long> filter() {
        List<Long> ids = new LinkedList<>();
        for (PersistenceObject po : pos) {
            ids.add(po.getId());
        }
        return ids;
    }

    @Override
    protected ValueObject createParams() {
        ValueObject valueObject = null;
        // A conversion error yields null, which HttpExecutor.sync then rejects, so nothing is
        // posted.
        try {
            valueObject = converter.convert(pos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return valueObject;
    }

    @Override
    public void onPostFailure(Exception e) {}

    @Override
    public void onPostFinish() {}

    @Override
    public void onPostSuccess() {
        onPostSuccess(filter());
    }

    protected abstract void onPostSuccess(List<Long> ids);

    public void sync() {
        sync(this);
    }
}
