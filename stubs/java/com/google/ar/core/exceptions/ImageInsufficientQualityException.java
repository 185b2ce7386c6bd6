// Stand-in for Google ARCore (com.google.ar:core, not served): no AR session can run on this machine.
package com.google.ar.core.exceptions;

public class ImageInsufficientQualityException extends RuntimeException {
    public ImageInsufficientQualityException() { super(); }

    public ImageInsufficientQualityException(String message) { super(message); }
}
