package com.daldaro.downloader;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Turns a {@link DownloadCallback} into the listener type that the download library takes.
 */
interface CallbackConverter<F, T> {

    T convert(DownloadCallback<F> callback);

    /**
     * Picks the converter for a listener type.
     */
    abstract class Factory {

        abstract CallbackConverter<?, ?> downloadCallbackConverter(Type callbackType);

        static Class<?> getRawType(Type type) {
            if (type instanceof Class<?>) {
                return (Class<?>) type;
            }
            if (type instanceof ParameterizedType) {
                return (Class<?>) ((ParameterizedType) type).getRawType();
            }
            throw new IllegalArgumentException("Unexpected type " + type);
        }
    }
}
