/*
 * Runs LogTask objects one at a time on a single background thread, in the order enqueue adds
 * them. enqueue adds each task under a shared LogLock and signals. The worker waits when the queue
 * is empty, then polls a task and calls prepare and cleanup while holding the lock, and execute
 * without it. lock and unlock expose that same lock, so a caller holding it blocks the worker's
 * prepare and cleanup steps and any enqueue call from another thread.
 */
package net.ralrador.social.media.logging;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import net.ralrador.social.media.util.log.task.LogTask;

public class AsyncLogger {
    private final Queue<LogTask> entries = new ConcurrentLinkedQueue<>();
    private final LogLock lock = new LogLock();
    private final Executor executor = Executors.newSingleThreadExecutor();
    private AtomicBoolean stopped = new AtomicBoolean(false);
    private LogTask currentEntry;

    public AsyncLogger() {
        // 单线程循环：队列为空时等待，取出任务后依次执行 prepare / execute / cleanup
        executor.execute(new Runnable() {
            @Override
            public void run() {
                do {
                    lock.lock("LogHandlerThread, " + currentEntry);
                    if (entries.isEmpty()) {
                        try {
                            lock.await("LogHandlerThread, " + currentEntry);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    currentEntry = entries.poll();
                    currentEntry.prepare();
                    lock.unlock("LogHandlerThread, " + currentEntry);
                    // Running execute outside the lock lets enqueue go ahead while a task does its
                    // work.
                    currentEntry.execute();
                    lock.lock("LogHandlerThread, " + currentEntry);
                    currentEntry.cleanup();
                    lock.unlock("LogHandlerThread, " + currentEntry);
                } while (!stopped.get());
            }
        });
    }

    public void lock(String logMessage) {
        lock.lock(logMessage);
    }

    public void enqueue(LogTask task) {
        lock.lock("LogHandlerThread, " + task);
        entries.add(task);
        lock.signal("LogHandlerThread, " + task);
        lock.unlock("LogHandlerThread, " + task);
    }

    public void unlock(String logMessage) {
        lock.unlock(logMessage);
    }
}
