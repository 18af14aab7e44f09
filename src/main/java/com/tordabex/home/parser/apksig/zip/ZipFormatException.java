package com.tordabex.home.parser.apksig.zip;

/**
 * Indicates that input data could not be parsed as a ZIP archive.
 */
public class ZipFormatException extends Exception {

    /**
     * Used when no underlying exception caused the failure.
     */
    public ZipFormatException(String message) {
        super(message);
    }

    public ZipFormatException(String message, Throwable cause) {
        super(message, cause);
    }
}
