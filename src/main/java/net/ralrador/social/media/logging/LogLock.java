/*
 * Wraps one ReentrantLock and its Condition, and every method ignores its message argument. await
 * and signal must be called while holding the lock, as Condition requires.
 */
package net.ralrador.social.media.logging;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

class LogLock {
    private final ReentrantLock lock = new ReentrantLock();
    private final Condition condition = lock.newCondition();

    void lock(String logMessage) {
        lock.lock();
    }

    void unlock(String logMessage) {
        lock.unlock();
    }

    void await(String logMessage) throws InterruptedException {
        condition.await();
    }

    void signal(String logMessage) {
        condition.signal();
    }
}
