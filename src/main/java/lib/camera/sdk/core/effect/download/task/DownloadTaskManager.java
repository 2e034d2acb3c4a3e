/*
 * Offers a static clear() with an empty body, so callers may invoke it at any time and nothing
 * changes.
 */
package lib.camera.sdk.core.effect.download.task;

/**
 * Stand-in for the effect SDK's download task list (the SDK is not in the tree): it holds no
 * tasks, so clearing it has nothing to cancel.
 */
public class DownloadTaskManager {

    public static void clear() {
    }
}
