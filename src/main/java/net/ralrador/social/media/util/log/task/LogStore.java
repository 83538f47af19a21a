/*
 * Storage that log tasks write values to and read values back from.
 */
package net.ralrador.social.media.util.log.task;

public interface LogStore<T> {

    void write(T t);

    T read();

}
