package com.tordabex.home.parser.apksig.util;

/**
 * Provider of {@link Runnable}s.
 */
public interface RunnablesProvider {

    /** Returns a runnable to execute. */
    Runnable createRunnable();
}
