// Stand-in for the Tingyun APM agent (com.networkbench), which no registry serves: the marker that
// its byte-code injection puts on traced classes.
package com.networkbench.agent.impl.api.v2;

public interface TraceFieldInterface {
}
