/*
 * Holds one shared single-thread executor and declares an empty DownloadListener interface.
 */
package com.tordabex.gms;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FakeGms {
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    public interface DownloadListener {
    }

}
