package com.selvinor.art.filters;

/**
 * Identifies the kinds of filter that FilterManager maps to registered filters.
 */
public enum EgFilterType {
    COLOR_CARTOONEG, GRAY_CARTOONEG, PENCIL_SKETCHEG, COLOR_SKETCHEG,
    PENCIL_SKETCH2EG,OIL_PAINTEG, WATER_COLOREG
}
