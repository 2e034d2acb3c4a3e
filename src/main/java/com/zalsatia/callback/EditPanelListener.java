package com.zalsatia.callback;

/**
 * Marks the activity that hosts the edit panel. Its callbacks are those of
 * FilterActivityCallback.
 */
public interface EditPanelListener {
}
