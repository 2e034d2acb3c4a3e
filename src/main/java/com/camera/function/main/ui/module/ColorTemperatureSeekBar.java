/*
 * Gives a platform SeekBar a three-colour gradient track and passes the slider's events on to a
 * ColorTemperatureCallback. Each event hands over the bar itself as a ColorTemperatureSeekBar, so
 * callers need no cast.
 */
package com.camera.function.main.ui.module;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Slider for the colour temperature of food mode. Its track runs from cool (blue) to warm
 * (orange); changes are reported to a {@link ColorTemperatureCallback}.
 */
public class ColorTemperatureSeekBar extends SeekBar {

    /**
     * Told about the slider's changes and touches.
     */
    public interface ColorTemperatureCallback {
        void onProgressChanged(ColorTemperatureSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(ColorTemperatureSeekBar seekBar);

        void onStopTrackingTouch(ColorTemperatureSeekBar seekBar);
    }

    public ColorTemperatureSeekBar(Context context) {
        this(context, null);
    }

    public ColorTemperatureSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The gradient replaces the default progress drawable, and its corners are rounded to 8
        // px.
        GradientDrawable track = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{0xFF4A90E2, 0xFFFFFFFF, 0xFFF5A623});
        track.setCornerRadius(8f);
        setProgressDrawable(track);
    }

    public void setOnProgressChangedListener(final ColorTemperatureCallback callback) {
        // Each call replaces the previous listener, since a SeekBar holds only one. The callback
        // must not be null, because every event calls it without a check.
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The SeekBar argument is this same bar; ColorTemperatureSeekBar.this passes it on
                // with its subclass type.
                callback.onProgressChanged(ColorTemperatureSeekBar.this, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                callback.onStartTrackingTouch(ColorTemperatureSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                callback.onStopTrackingTouch(ColorTemperatureSeekBar.this);
            }
        });
    }
}
