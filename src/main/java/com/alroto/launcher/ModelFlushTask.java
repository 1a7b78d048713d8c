/*
 * Wakes all threads waiting on this task's own monitor and calls model.onFlushed; those waiters
 * resume only after onFlushed returns and the monitor is released.
 */
package com.alroto.launcher;

final class ModelFlushTask implements Runnable {
        final LauncherModel model;

        ModelFlushTask(LauncherModel model) {
            this.model = model;
        }

        @Override
        public final void run() {
            synchronized (this) {
                // Wake up the threads waiting for this flush
                notifyAll();
                model.onFlushed();
            }
        }
    }
