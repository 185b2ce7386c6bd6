// Stand-in for Google ARCore (com.google.ar:core, not served): no AR session can run on this machine.
package com.google.ar.core.exceptions;

public class UnavailableException extends Exception {
    public UnavailableException() { super(); }

    public UnavailableException(String message) { super(message); }
}
