// Stand-in for Google ARCore (com.google.ar:core, not served): no AR session can run on this machine.
package com.google.ar.core;

public enum TrackingState { TRACKING, PAUSED, STOPPED }
