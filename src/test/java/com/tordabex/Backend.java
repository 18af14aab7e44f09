package com.tordabex;

import backend.BackendServer;

/**
 * Starts the backend stand-in (stubs/backend) once for the test JVM on the port of UrlHelper's setting
 * "backend.url" (the pom passes it; `mvn test -Dbackend.port=N` moves both).
 */
public final class Backend {
    private static BackendServer server;

    private Backend() {
    }

    public static synchronized BackendServer get() {
        if (server == null) {
            try {
                server = BackendServer.start(java.net.URI.create(
                        System.getProperty("backend.url", "http://localhost:" + BackendServer.DEFAULT_PORT + "/")).getPort());
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }
}
