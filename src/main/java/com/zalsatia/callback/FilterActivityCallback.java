/*
 * Declares the calls through which the filter strip hands a choice to the editing activity, one
 * method per family of effect, each with its own index or type argument. The other three calls
 * carry the state around a pick: the number reported with the save, the unsaved-edits flag, and
 * the overlay shown while a filter is computed.
 */
package com.zalsatia.callback;

import com.art.pencil.lib.FilterType;
import com.selvinor.art.filters.EgFilterType;

/**
 * What the editor's filter strip (FilterSelectorFragment and its delayed tasks) asks of the
 * editing activity.
 */
public interface FilterActivityCallback {

    /**
     * Band colouring; only index 0 has an effect.
     */
    void onColorEffectSelected(int index);

    /**
     * One of the art filters of the filter shop.
     */
    void onEgFilterSelected(EgFilterType egFilterType);

    /**
     * One of the pencil filters.
     */
    void onFilterSelected(FilterType filterType);

    /**
     * The pencil sketch effect.
     */
    void onPencilEffectSelected();

    /**
     * One of the sketch effects: 1 to 7 with withoutTexture true, 8 to 16 with it false.
     */
    void onSketchEffectSelected(boolean withoutTexture, int effect);

    /**
     * One of the sketch styles (1 black and white, 2 coloured).
     */
    void onSketchStyleSelected(int style);

    /**
     * The number of the filter picked, reported with the save.
     */
    void setEffectIndex(int index);

    void setHasUnsavedEdits(boolean hasUnsavedEdits);

    /**
     * Shows the overlay that covers the picture while a filter is computed.
     */
    void showProcessingShadow();
}
