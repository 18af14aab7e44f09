package com.tordabex;

import backend.BackendServer;

/** Starts the backend stand-in (stubs/backend) once for the test JVM, where UrlHelper's setting points. */
public final class Backend {
    private static BackendServer server;

    private Backend() {
    }

    public static synchronized BackendServer get() {
        if (server == null) {
            try {
                server = BackendServer.start(BackendServer.DEFAULT_PORT);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("backend.url", server.baseUrl());
        }
        return server;
    }
}
