/*
 * Two ways of fitting an image into a view: centre-inside and centre-crop.
 */
package com.camera.function.testeffect.effect;

public enum GPUImage$ScaleType {
   CENTER_INSIDE,
   CENTER_CROP
}
