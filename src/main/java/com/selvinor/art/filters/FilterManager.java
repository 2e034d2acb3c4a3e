/*
 * A process-wide singleton, created on the first getInstance call, that holds one Filter per
 * EgFilterType, built once in the constructor. selectFilter releases the active filter and looks
 * up the new one. process hands each frame and the active filter to a FrameBuffer, which runs
 * filtering on worker threads. release clears the active filter and resets the buffer so that
 * results from earlier work are dropped.
 */
package com.selvinor.art.filters;

import android.app.Application;

import com.selvinor.art.filters.colorcartoon.ColorCartoonFilter;
import com.selvinor.art.filters.colorcartoon.ColorCartoonFragment;
import com.selvinor.art.filters.graycartoon.GrayCartoonFilter;
import com.selvinor.art.filters.graycartoon.GrayCartoonFragment;
import com.selvinor.art.filters.oilpaint.OilPaintFilter;
import com.selvinor.art.filters.oilpaint.OilPaintFragment;
import com.selvinor.art.filters.pencilsketch.PencilSketchFilter;
import com.selvinor.art.filters.pencilsketch.PencilSketchFragment;
import com.selvinor.art.filters.pencilsketch2.PencilSketch2Filter;
import com.selvinor.art.filters.pencilsketch2.PencilSketch2Fragment;
import com.selvinor.art.filters.pencilsketcheg.PencilSketchEgFilter;
import com.selvinor.art.filters.pencilsketcheg.PencilSketchEgFragment;
import com.selvinor.art.filters.watercolor.WaterColorFilter;
import com.selvinor.art.filters.watercolor.WaterColorFragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.opencv.core.Mat;

/**
 * FilterManager
 * <p/>
 * Class to handle multi buffer filter frame
 */
public class FilterManager extends Application {

    private Filter currentFilter;

    private ArrayList<Filter> filters;

    private HashMap<EgFilterType, Filter> filterMap;

    private FrameBuffer frameBuffer;

    private static FilterManager instance;

    private FilterManager() {
        filters = new ArrayList<>();
        filterMap = new HashMap<>();

        // Register filters here
        registerFilters();
        // If two filters share a type, the map keeps the one registered later.
        for (Filter filter : filters)
            filterMap.put(filter.getType(), filter);

        // The buffer's generation flag starts as true and is flipped on each reset.
        frameBuffer = new FrameBuffer(true);
    }

    public static FilterManager getInstance() {
        if(instance == null)
            instance = new FilterManager();

        return instance;
    }

    private void registerFilters() {
        filters.add(new ColorCartoonFilter(EgFilterType.COLOR_CARTOONEG,new ColorCartoonFragment()));
        filters.add(new GrayCartoonFilter(EgFilterType.GRAY_CARTOONEG,new GrayCartoonFragment()));
        filters.add(new PencilSketchEgFilter(EgFilterType.PENCIL_SKETCHEG,new PencilSketchEgFragment()));
        // The types are paired as written, so COLOR_SKETCHEG runs PencilSketch2Filter and
        // PENCIL_SKETCH2EG runs PencilSketchFilter.
        filters.add(new PencilSketch2Filter(EgFilterType.COLOR_SKETCHEG, new PencilSketch2Fragment()));
        filters.add(new PencilSketchFilter(EgFilterType.PENCIL_SKETCH2EG, new PencilSketchFragment()));
        filters.add(new OilPaintFilter(EgFilterType.OIL_PAINTEG,new OilPaintFragment()));
        filters.add(new WaterColorFilter(EgFilterType.WATER_COLOREG, new WaterColorFragment()));
    }

    public Filter getCurrentFilter() {
        return currentFilter;
    }

    public void release() {
        if (currentFilter != null) {
            currentFilter.release();
        }

        currentFilter = null;
        // Reset empties the queue and flips the generation, so workers still running from before
        // the reset discard their output.
        frameBuffer.reset();
    }

    /**
     * Processes one frame
     *
     * @param inFrame
     * @param outFrame
     */
    public void process(Mat inFrame, Mat outFrame) {
        if (currentFilter != null) {
            // The frame that FrameBuffer returns is not used here. Results come through outFrame,
            // which a worker thread fills.
            frameBuffer.process(currentFilter, inFrame, outFrame);
        } else {
            // With no filter selected, the input frame is released and outFrame is left untouched.
            inFrame.release();
        }
    }

    public void selectFilter(EgFilterType type) {
        if (currentFilter != null) {
            currentFilter.release();
        }

        // A type with no registered filter yields null, and process then only releases input. The
        // buffer is not reset here, so frames queued by the previous filter can still be returned.
        currentFilter = filterMap.get(type);
    }
}
