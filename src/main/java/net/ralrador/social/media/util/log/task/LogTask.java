/*
 * A unit of log work with prepare, execute and cleanup steps.
 */
package net.ralrador.social.media.util.log.task;

public interface LogTask {

    void execute();

    void prepare();

    void cleanup();

}
