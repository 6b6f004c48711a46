package framework.app.privacy.module;

import app.privacy.PrivacyStore;

/**
 * Keeps whether the modules that depend on privacy consent may run. MMApplication initializes it
 * once the consent record is in place and tells it whether this is the main process; the push
 * handlers ask isEnabled before they show anything.
 */
public class ModuleRegistry {

    public static final ModuleRegistry instance = new ModuleRegistry();

    private static volatile boolean mainProcess;

    private volatile boolean initialized;

    private ModuleRegistry() {
    }

    public void initialize() {
        initialized = true;
    }

    public static void setMainProcess(boolean isMainProcess) {
        mainProcess = isMainProcess;
    }

    /**
     * True in the main process, after initialize, once the user has agreed to the privacy policy.
     */
    public static boolean isEnabled() {
        return instance.initialized && mainProcess && PrivacyStore.isUserAgreed();
    }
}
