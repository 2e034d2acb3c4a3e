/*
 * Keeps filters in insertion order and passes each lifecycle call to all of them: init and size
 * changes reach every child, and a draw calls each child's onDraw with the same texture id.
 */
package base.camera.app.core.filter.base;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the renderer's filter group: keeps its filters in order and passes init, size
 * changes and draws on to each of them.
 */
public class FilterGroup extends GpuFilter {
    private final List<GpuFilter> filters = new ArrayList<>();

    public FilterGroup() {
    }

    public void addFilter(GpuFilter filter) {
        filters.add(filter);
    }

    public void replaceFilter(GpuFilter filter, int index) {
        filters.set(index, filter);
    }

    public void removeFilter(int index) {
        filters.remove(index);
    }

    @Override
    public void init() {
        for (GpuFilter filter : filters) {
            filter.init();
        }
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        for (GpuFilter filter : filters) {
            filter.onOutputSizeChanged(width, height);
        }
    }

    @Override
    public void onDraw(int textureId) {
        // These run before the loop, so a task queued with runOnDraw that adds, replaces or
        // removes a child takes effect in this same draw.
        runPendingTasks();
        for (GpuFilter filter : filters) {
            filter.onDraw(textureId);
        }
    }
}
