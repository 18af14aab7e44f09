package com.tordabex.home.parser.apksig.util;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Phaser;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Executor for {@link Runnable}s.
 */
public interface RunnablesExecutor {
    /** Runs the provider's {@link Runnable} in the calling thread. */
    RunnablesExecutor SINGLE_THREADED = RunnablesExecutor::runInCallingThread;

    /** Runs {@link Runnable}s obtained from the provider on a thread pool. */
    RunnablesExecutor MULTI_THREADED = new RunnablesExecutor() {
        // One task per processor, with the pool capped at 32 threads.
        private final int poolSize = Math.min(32, Runtime.getRuntime().availableProcessors());
        // Small bounded queue. When it is full and every thread is busy, CallerRunsPolicy runs the
        // task on the calling thread.
        private final int queueCapacity = 4;

        // Deregistering after the run lowers the party count, so the phaser stops waiting for this
        // task.
        private static void runAndArrive(RunnablesProvider runnables, Phaser phaser) {
            runnables.createRunnable().run();
            phaser.arriveAndDeregister();
        }

        @Override
        public void execute(RunnablesProvider runnables) {
            ThreadPoolExecutor executor = new ThreadPoolExecutor(
                    poolSize /* core size */,
                    poolSize /* max size */,
                    0 /* idle timeout */,
                    TimeUnit.MILLISECONDS,
                    new ArrayBlockingQueue<Runnable>(queueCapacity) /* task queue */,
                    new ThreadPoolExecutor.CallerRunsPolicy() /* rejection handler */);

            // The count starts at 1 for the calling thread, and each submitted task registers one
            // more party.
            Phaser phaser = new Phaser(1);
            for (int i = 0; i < poolSize; i++) {
                Runnable runnable = () -> runAndArrive(runnables, phaser);
                // Registering before execute means the task cannot arrive before it is counted.
                phaser.register();
                executor.execute(runnable);
            }
            // Wait till current thread and all pool's threads arrive at the phaser.
            phaser.arriveAndAwaitAdvance();
            // Every task has arrived by now, so shutdownNow only releases idle pool threads.
            executor.shutdownNow();
        }
    };

    private static void runInCallingThread(RunnablesProvider runnables) {
        runnables.createRunnable().run();
    }

    /**
     * Executes the {@code Runnable}s returned by {@link RunnablesProvider#createRunnable()}.
     */
    void execute(RunnablesProvider runnables);
}
