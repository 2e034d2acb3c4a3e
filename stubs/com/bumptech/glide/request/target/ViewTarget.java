/*
 * Small replacement for Glide 3/4 (com.bumptech.glide.request.target.ViewTarget; library not
 * served), written from the app's call sites.
 */
package com.bumptech.glide.request.target;

import android.view.View;

import com.bumptech.glide.request.SingleRequest;

/**
 * The view a load goes into. The load in progress is kept in the view's tag: under the id given
 * to setTagId, or as the plain tag when none was given.
 */
public class ViewTarget {

    private static int tagId;

    private final View view;

    public ViewTarget(View view) {
        this.view = view;
    }

    /** Keeps loads under this view tag id, which leaves View.setTag(Object) to the app. */
    public static void setTagId(int tagId) {
        ViewTarget.tagId = tagId;
    }

    public View getView() {
        return view;
    }

    public void setRequest(SingleRequest request) {
        if (tagId != 0) {
            view.setTag(tagId, request);
        } else {
            view.setTag(request);
        }
    }

    public SingleRequest getRequest() {
        Object tag = tagId != 0 ? view.getTag(tagId) : view.getTag();
        // A tag that is not a SingleRequest gives null in this stub, unlike Glide, which throws
        // IllegalArgumentException.
        return tag instanceof SingleRequest ? (SingleRequest) tag : null;
    }
}
