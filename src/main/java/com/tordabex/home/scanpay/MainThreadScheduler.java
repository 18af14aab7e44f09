/*
 * Implements the controller's Scheduler on a Handler bound to the main looper, so every task runs
 * on the main thread. Each schedule call returns a task that repeats every delayMs until it is
 * cancelled.
 */
package com.tordabex.home.scanpay;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

/**
 * 基于主线程 Handler 的调度器实现。
 */
public class MainThreadScheduler implements ScanPayController.Scheduler {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public CancelHandle schedule(long delayMs, @NonNull Runnable task) {
        RecurringTask recurring = new RecurringTask(delayMs, task);
        // The first run happens after delayMs, not immediately.
        mainHandler.postDelayed(recurring, delayMs);
        return recurring;
    }

    private final class RecurringTask implements Runnable, CancelHandle {
        private final long delayMs;
        private final Runnable task;
        private volatile boolean cancelled;

        RecurringTask(long delayMs, Runnable task) {
            this.delayMs = delayMs;
            this.task = task;
        }

        private synchronized void reschedule() {
            if (!cancelled) {
                mainHandler.postDelayed(this, delayMs);
            }
        }

        @Override
        public synchronized void cancel() {
            // Setting the flag and removing the pending post under the same lock as reschedule
            // means a run already underway cannot post itself again after cancel.
            cancelled = true;
            mainHandler.removeCallbacks(this);
        }

        @Override
        public void run() {
            if (cancelled) return;
            task.run();
            // The next run is posted only after the task finishes, so the period is measured from
            // its end. With 10000 ms and a task taking 50 ms, runs land at about 10 s, 20.05 s and
            // so on.
            reschedule();
        }
    }
}
