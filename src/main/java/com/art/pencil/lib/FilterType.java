/*
 * Names the filter types; PencilFilter.apply switches on them and sends every type without its own
 * case, COLOR_ORIGIN among them, to a plain copy.
 */
package com.art.pencil.lib;

/**
 * The pencil filters FilterEngine can hold. NONE holds no filter; COLOR_ORIGIN keeps the picture
 * as it is.
 */
public enum FilterType {
    NONE, COLOR_ORIGIN, PENCIL_SKETCH, COLOR_SKETCH, GRAY_CARTOON, COLOR_CARTOON, OIL_PAINT, PIXEL_ART
}
