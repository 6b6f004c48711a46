package cn.albevex.util;

/**
 * The one setting that points the app at a back end on this machine (the stand-in server in
 * stubs/backend): the system property "albevex.server" = host:port, which tests and the start
 * command set. When it is set, ApiUrls takes environment 4, whose bases all point there, and the
 * other URL holders follow through url(). When it is not set, every URL keeps its release value.
 * ApiUrls reads it once, when the class loads, so it must be set before the app starts.
 */
public final class LocalBackend {

    public static final String PROPERTY = "albevex.server";

    private LocalBackend() {
    }

    /** host:port of the local back end, or null for the release servers. */
    public static String hostPort() {
        String value = System.getProperty(PROPERTY);
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }

    /** releaseUrl when no local back end is set, else http://host:port followed by localPath. */
    public static String url(String releaseUrl, String localPath) {
        String hostPort = hostPort();
        return hostPort == null ? releaseUrl : "http://" + hostPort + localPath;
    }
}
