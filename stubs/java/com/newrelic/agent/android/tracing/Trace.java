// Stand-in for New Relic's trace record (not served by a registry): holds nothing.
package com.newrelic.agent.android.tracing;

public class Trace {
}
