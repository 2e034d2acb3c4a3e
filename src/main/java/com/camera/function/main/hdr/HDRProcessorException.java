/*
 * Carries one of two error codes, INVALID_N_IMAGES or UNEQUAL_SIZES, which getCode returns.
 */
package com.camera.function.main.hdr;

/**
 * Why an HDR merge could not be done.
 */
public class HDRProcessorException extends Exception {
    public static final int INVALID_N_IMAGES = 0;
    public static final int UNEQUAL_SIZES = 1;

    private final int code;

    public HDRProcessorException(int code) {
        // Any code other than UNEQUAL_SIZES gets the invalid-number message.
        super(code == UNEQUAL_SIZES ? "images have unequal sizes" : "invalid number of images");
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
