/*
 * Animator listener that keeps every empty AnimatorListenerAdapter callback, so it reacts to
 * nothing.
 */
package com.camera.function.main.ui;

import android.animation.AnimatorListenerAdapter;

class NoOpAnimatorListener extends AnimatorListenerAdapter {
}
