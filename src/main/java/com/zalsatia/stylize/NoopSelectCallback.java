package com.zalsatia.stylize;

import b.d.a.a.a.f;

/**
 * Stateless singleton. Use INSTANCE, since the constructor is private.
 */
public final class NoopSelectCallback implements f.a_2 {
    public static final NoopSelectCallback INSTANCE = new NoopSelectCallback();

    private NoopSelectCallback() {
    }
}
