/*
 * Holds shared persistence types: a base bean with a nullable Long id, the DBAction contract that
 * GreenDAOAction implements, and an abstract callback that receives either a query result list or
 * the exception that ended the query.
 */
package com.daldaro.aspectlibrary.db.action;

import java.util.List;

public class DataBaseContext {

    public static class BasePersistBean {

        /**
         * Stays null until a value is set.
         */
        protected Long id;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }
    }


    /**
     * Storage operations keyed by Key. GreenDAOAction implements them over a greenDAO DAO.
     */
    public interface DBAction<PersistenceObject, Key> {

        void insert(List<PersistenceObject> args);

        void insert(PersistenceObject args);

        void delete(Key value);

        void delete(Key... args);

        List<PersistenceObject> get(int count);

    }


    /**
     * A query reports through exactly one of the two methods: the rows on success, or the
     * exception on failure.
     */
    public static abstract class OnQueryInterface<T> {
        public abstract void onQuerySuccess(List<T> list);

        public abstract void onQueryFailure(Exception e);
    }



}
