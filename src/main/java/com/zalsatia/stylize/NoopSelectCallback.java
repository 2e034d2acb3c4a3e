/*
 * Holds one shared instance in INSTANCE; because the constructor is private, no other instance can
 * be made.
 */
package com.zalsatia.stylize;

import com.chad.library.adapter.base.BaseQuickAdapter;

public final class NoopSelectCallback implements BaseQuickAdapter.OnItemChildClickListener {
    public static final NoopSelectCallback INSTANCE = new NoopSelectCallback();

    private NoopSelectCallback() {
    }
}
