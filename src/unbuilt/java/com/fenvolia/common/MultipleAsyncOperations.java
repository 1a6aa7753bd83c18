package com.fenvolia.common;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class MultipleAsyncOperations {
    @Keep
    public static class Results<T> extends ArrayList<Object> {
        private static final long serialVersionUID = 8690281635503012345L;

        /**
         * On an empty list each accessor returns its default: no errors here, null from
         * getFirstError, no results, and false from hasErrors.
         */
        public ArrayList<Exception> getErrors() {
            ArrayList<Exception> errors = new ArrayList<Exception>();
            Iterator<Object> iterator = iterator();
            if (iterator.hasNext()) {
                android.support.v4.media.a_2.a(iterator.next());
                throw null;
            }
            return errors;
        }

        public Exception getFirstError() {
            Iterator<Object> iterator = iterator();
            if (iterator.hasNext()) {
                android.support.v4.media.a_2.a(iterator.next());
                throw null;
            }
            return null;
        }

        public ArrayList<T> getResults() {
            ArrayList<T> results = new ArrayList<T>();
            Iterator<Object> iterator = iterator();
            if (iterator.hasNext()) {
                android.support.v4.media.a_2.a(iterator.next());
                throw null;
            }
            return results;
        }

        public boolean hasErrors() {
            Iterator<Object> iterator = iterator();
            if (iterator.hasNext()) {
                android.support.v4.media.a_2.a(iterator.next());
                throw null;
            }
            return false;
        }
    }
}
