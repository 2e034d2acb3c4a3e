/*
 * Base type for image effects; each instance is named "Effect".
 */
package com.zalsatia.effect;

public abstract class Effect {
	public final String name;

	public Effect() {
		this.name = "Effect";
	}
}
