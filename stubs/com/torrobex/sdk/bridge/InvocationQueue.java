// Stand-in for the ad SDK's (com.torrobex.sdk) invocation queue, which no registry serves.
// Callers name only its NamedTask: a call that BaseProxy.postInvocation holds on SdkLoader's task
// list until the SDK core is loaded (the same task as SdkLoader.NamedTask).
package com.torrobex.sdk.bridge;

public final class InvocationQueue {

    private InvocationQueue() {
    }

    public abstract static class NamedTask extends SdkLoader.NamedTask {
        public NamedTask() {
            super();
        }

        public NamedTask(String name) {
            super(name);
        }
    }
}
