/*
 * Base for every filter here: it records the output size and keeps a queue of Runnables that any
 * thread may add to and that the next onDraw drains in order.
 */
package base.camera.app.core.filter.base;

import android.content.Context;

import java.util.LinkedList;

/**
 * Stand-in for the renderer's GL shader filter base (the GL renderer is not rebuilt here). A
 * filter keeps its output size and runs the tasks queued for its next draw; it compiles no shader
 * and draws nothing.
 */
public class GpuFilter {
    private final LinkedList<Runnable> pendingTasks = new LinkedList<>();
    protected int outputWidth;
    protected int outputHeight;

    public GpuFilter() {
    }

    public GpuFilter(Context context) {
    }

    public void init() {
    }

    public void onOutputSizeChanged(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    /**
     * Queues a task for the start of the next draw.
     */
    public void runOnDraw(Runnable runnable) {
        synchronized (pendingTasks) {
            pendingTasks.addLast(runnable);
        }
    }

    /**
     * Runs the queued tasks; the stand-in draws nothing.
     */
    public void onDraw(int textureId) {
        runPendingTasks();
    }

    /**
     * Each task is taken under the lock but run outside it, so a task may queue further tasks
     * without deadlock; those run in this same pass, because the loop stops only when the queue is
     * empty.
     */
    protected void runPendingTasks() {
        while (true) {
            Runnable task;
            synchronized (pendingTasks) {
                task = pendingTasks.pollFirst();
            }
            if (task == null) {
                return;
            }
            task.run();
        }
    }
}
