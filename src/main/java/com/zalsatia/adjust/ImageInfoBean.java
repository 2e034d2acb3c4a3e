/*
 * A serializable holder for one file name string, so it can travel in an Intent extra.
 */
package com.zalsatia.adjust;

import java.io.Serializable;

/**
 * Passed in Intent extras between the editor and the adjust and crop screens: the name of the
 * picture file they exchange in the app's private files.
 */
public class ImageInfoBean implements Serializable {
    private String uri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
