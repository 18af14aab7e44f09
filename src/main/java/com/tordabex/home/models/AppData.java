package com.tordabex.home.models;

/**
 * Install state of an app handed to the engine: locked while its install runs.
 */
public interface AppData {
    boolean isLocked();

    boolean isFrozen();
}
