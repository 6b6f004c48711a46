package backend;

import java.io.IOException;

/**
 * One stand-in server for the whole test run: the app builds its server addresses once, from the setting
 * it reads first, so every test that runs app code starts this before the app loads.
 */
public final class SharedServer {

    public static final BackendServer SERVER;

    static {
        try {
            SERVER = BackendServer.start(0);
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("albevex.server", SERVER.hostPort());
    }

    private SharedServer() {
    }

    /** Starts the server and points the app at it, once. */
    public static BackendServer start() {
        return SERVER;
    }
}
