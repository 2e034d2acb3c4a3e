/*
 * Effect that holds only a radius, 1 by default.
 */
package com.zalsatia.effect;

public final class RadiusEffect extends Effect {
    int radius = 1;

    public RadiusEffect() {
        super();
    }
}
