/*
 * Small replacement for OkGo 3.x (com.lzy.okgo.model.Progress; library not served), written from
 * the app's call sites.
 */
package com.lzy.okgo.model;

/**
 * Bytes moved so far of one upload or download. totalSize is -1 when the size is not known.
 */
public class Progress {

    public long currentSize;
    public long totalSize;
}
