/*
 * Holds the settings that BubbleSeekBar.config reads; each setter returns the builder for
 * chaining, and build hands it to the bar it belongs to.
 */
package com.camera.function.main.ui.seekbar;

/**
 * Collects the settings of a {@link BubbleSeekBar}; {@link #build()} applies them to the bar.
 */
public class BubbleConfigBuilder {
    private final BubbleSeekBar bar;
    /**
     * Package-private so BubbleSeekBar.config can read them directly.
     */
    float min;
    float max = 100f;
    float progress;
    int sectionCount = 10;
    boolean floatType;
    boolean showSectionMark;
    boolean showSectionText;
    int sectionTextPosition;

    /**
     * BubbleSeekBar keeps a single builder and refills its range, progress and section count in
     * getConfigBuilder.
     */
    BubbleConfigBuilder(BubbleSeekBar bar) {
        this.bar = bar;
    }

    public BubbleConfigBuilder min(float min) {
        this.min = min;
        return this;
    }

    public BubbleConfigBuilder max(float max) {
        this.max = max;
        return this;
    }

    public BubbleConfigBuilder progress(float progress) {
        this.progress = progress;
        return this;
    }

    public BubbleConfigBuilder sectionCount(int count) {
        this.sectionCount = count;
        return this;
    }

    /**
     * The flag setters can only switch on. Because the builder is reused, a flag set for one build
     * stays set for every later build of the same bar.
     */
    public BubbleConfigBuilder floatType() {
        this.floatType = true;
        return this;
    }

    public BubbleConfigBuilder showSectionMark() {
        this.showSectionMark = true;
        return this;
    }

    public BubbleConfigBuilder showSectionText() {
        this.showSectionText = true;
        return this;
    }

    /** 0 sides, 1 below the marks, 2 below the marks that are on a section. */
    public BubbleConfigBuilder sectionTextPosition(int position) {
        this.sectionTextPosition = position;
        return this;
    }

    public void build() {
        bar.config(this);
    }
}
