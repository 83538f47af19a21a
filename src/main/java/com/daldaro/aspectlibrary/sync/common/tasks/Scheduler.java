/*
 * Builds one of three task types from values a subclass supplies by overriding the protected
 * getters. Each getter defaults to null or 0. create checks only the getters that the requested
 * task needs and throws RequiredMethodNotOverrideException, naming the missing method, when one
 * was not overridden. A new task is built on every call.
 */
package com.daldaro.aspectlibrary.sync.common.tasks;

import com.daldaro.aspectlibrary.db.action.DataBaseContext;
import com.daldaro.aspectlibrary.sync.common.client.HttpClient;
import com.daldaro.aspectlibrary.sync.common.converts.RecorderConverter;
import com.daldaro.aspectlibrary.sync.common.dao.Provider;
import com.daldaro.aspectlibrary.util.ObjectsCompat;

import java.util.List;
import java.util.Map;

public class Scheduler<ValueObject, PersistenceObject extends DataBaseContext.BasePersistBean, Key> {

    private static final class RequiredMethodNotOverrideException extends RuntimeException {
        RequiredMethodNotOverrideException(String message) {
            super(message);
        }
    }

    /**
     * The class must be exactly one of the three task classes, since equals is used; a subclass of
     * them, or null, falls through to IllegalArgumentException.
     */
    public AbsTask create(Class<? extends AbsTask> clazz) {
        AbsTask absTask;
        if (CreateRecordTask.class.equals(clazz)) {
            // CreateRecordTask needs only a provider and a persistence object.
            CreateRecordTask<PersistenceObject, Key> task = new CreateRecordTask<>(
                    requireToOverride(getProvider(), "need to override method - getProvider()")
            );
            task.setPersistenceObject(requireToOverride(getPersistenceObject(),
                    "need to override method - getPersistenceObject()"));

            absTask = task;
        } else if (CreateRecordByMapTask.class.equals(clazz)) {
            // The map param, provider and converter are all checked before the constructor runs.
            absTask = new CreateRecordByMapTask<>(
                    requireToOverride(getParam(), "need to override method - getParam()"),
                    requireToOverride(getProvider(), "need to override method - getProvider()"),
                    requireToOverride(getConverter(), "need to override method - getConverter()")
            );
        } else if (PostSpecifyTask.class.equals(clazz)) {
            PostSpecifyTask<ValueObject, PersistenceObject, Key> task = new PostSpecifyTask<>(
                    requireToOverride(getProvider(), "need to override method - getProvider()"),
                    requireToOverride(getValueObjectConverter(), "need to override method - getValueObjectConverter()"),
                    requireToOverride(getHttpClient(), "need to override method - getHttpClient()")
            );
            // getMaxLimit must return a positive number: the default 0 throws ArithmeticException,
            // as does any negative value.
            task.setMax(ObjectsCompat.requireNonNegativeNumber(getMaxLimit(), "need to override method - getMaxLimit()"));
            absTask = task;
        } else {
            throw new IllegalArgumentException("args class must extend AbsTask");
        }
        return absTask;
    }

    protected RecorderConverter<Map, PersistenceObject> getConverter() {
        return null;
    }

    protected RecorderConverter<List<PersistenceObject>, ValueObject> getValueObjectConverter() {
        return null;
    }

    protected HttpClient<ValueObject> getHttpClient() {
        return null;
    }

    protected int getMaxLimit() {
        return 0;
    }

    protected Map<String, Object> getParam() {
        return null;
    }

    protected PersistenceObject getPersistenceObject() {
        return null;
    }

    protected Provider<PersistenceObject, Key> getProvider() {
        return null;
    }

    /**
     * Returns t unchanged when it is non-null; the exception is unchecked, so create does not
     * declare it.
     */
    protected <T>T requireToOverride(T t, String message) {
        if (t == null) throw new RequiredMethodNotOverrideException(message);
        return t;
    }
}
