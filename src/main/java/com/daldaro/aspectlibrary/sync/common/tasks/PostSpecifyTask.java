/*
 * Uploads a batch of stored records for one database table and deletes them locally once the post
 * succeeds. execute marks the table busy in a static pool, then queries with max as the limit,
 * converts the records and posts them. The mark is cleared on query failure, on an empty result,
 * or when the post finishes or fails. While the mark is present isEnabled returns false, so
 * checkAndExecute skips overlapping runs for the same table across all instances.
 */
package com.daldaro.aspectlibrary.sync.common.tasks;

import com.daldaro.aspectlibrary.db.action.DataBaseContext;
import com.daldaro.aspectlibrary.sync.common.client.HttpClient;
import com.daldaro.aspectlibrary.sync.common.converts.RecorderConverter;
import com.daldaro.aspectlibrary.sync.common.dao.Provider;
import com.daldaro.aspectlibrary.sync.common.net.AbsRecordPostExecutor;
import com.daldaro.aspectlibrary.util.ObjectsCompat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostSpecifyTask<ValueObject, PersistenceObject extends DataBaseContext.BasePersistBean, Key> extends AbsTask {

    /**
     * Keyed by database and table name and shared by every instance; an entry means a run for that
     * table is in progress.
     */
    private static Map<String, PostSpecifyTask> pool = new HashMap<>();
    private final Provider<PersistenceObject, Key> provider;
    private final RecorderConverter<List<PersistenceObject>, ValueObject> converter;
    private final HttpClient<ValueObject> httpClient;
    /**
     * Stays 0 until setMax is called; Scheduler.create sets it before returning the task.
     */
    private int max;

    PostSpecifyTask(Provider<PersistenceObject, Key> provider,
                    RecorderConverter<List<PersistenceObject>, ValueObject> converter,
                    HttpClient<ValueObject> httpClient) {
        this.provider = ObjectsCompat.requireNonNull(provider);
        this.converter = ObjectsCompat.requireNonNull(converter);
        this.httpClient = ObjectsCompat.requireNonNull(httpClient);
    }

    private void action() {
        provider.query(max, new DataBaseContext.OnQueryInterface<PersistenceObject>() {
            @Override
            public void onQueryFailure(Exception e) {
                PostSpecifyTask.pool.remove(key());
            }

            @Override
            public void onQuerySuccess(List<PersistenceObject> t) {
                // A null or empty result ends the run without posting.
                if (ObjectsCompat.isEmptyOrNull(t)) {
                    PostSpecifyTask.pool.remove(key());
                } else {
                    new AbsRecordPostExecutor<ValueObject, PersistenceObject>(t, converter) {
                        @Override
                        protected HttpClient<ValueObject> getHttpClient() {
                            return httpClient;
                        }

                        @Override
                        public void onPostFinish() {
                            pool.remove(key());
                        }

                        // A client may end a failed post without onPostFinish (Rx reports
                        // onError instead of onCompleted), so a failure also frees the task.
                        @Override
                        public void onPostFailure(Exception e) {
                            pool.remove(key());
                        }

                        // Deletes the posted records by their ids; a failed delete is only
                        // printed, and those records stay stored. The busy mark is cleared by
                        // onPostFinish, not here.
                        @Override
                        protected void onPostSuccess(List<Long> ids) {
                            try {
                                Long[] array = ids.toArray(new Long[ids.size()]);
                                provider.delete((Key[]) array);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.sync();
                }
            }
        });
    }

    /**
     * Example: database name "app" and table "record" give the key "app_record".
     */
    private String key() {
        return provider.getDatabaseName() + "_" + provider.getTableName();
    }

    @Override
    public void execute(Object... args) {
        // The key is added before the query starts, so checkAndExecute refuses a second run for
        // the same table while this one is still waiting on the database or network.
        pool.put(key(), this);
        action();
    }

    @Override
    public boolean isEnabled() {
        return !pool.containsKey(key());
    }

    public void setMax(int max) {
        this.max = ObjectsCompat.requireNonNegativeNumber(max, "max == " + max);
    }
}
