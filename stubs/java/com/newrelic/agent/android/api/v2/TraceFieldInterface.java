// Stand-in for New Relic's traced-class interface (not served by a registry): the agent would hand the class its trace.
package com.newrelic.agent.android.api.v2;

import com.newrelic.agent.android.tracing.Trace;

public interface TraceFieldInterface {
    void _nr_setTrace(Trace trace);
}
