/*
 * Base for log tasks: it routes the LogTask lifecycle calls to hooks that subclasses can override,
 * and gives subclasses read and write access to a LogStore.
 */
package net.ralrador.social.media.util.log.task;

public abstract class BaseLogTask<T> implements LogTask {

    private LogStore<T> callback;

    public BaseLogTask(LogStore<T> callback) {
        this.callback = callback;
    }

    @Override
    public void execute() {
        doExecute();
    }

    /**
     * Subclasses put their work here; execute adds nothing around it.
     */
    protected abstract void doExecute();

    protected void write(T t){
        callback.write(t);
    }

    protected T read(){
        return callback.read();
    }

    @Override
    public void prepare() {
        onPrepare();
    }

    @Override
    public void cleanup() {
        onCleanup();
    }

    protected void onPrepare(){}

    protected void onCleanup(){}



}
