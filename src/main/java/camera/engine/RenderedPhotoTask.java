/*
 * Wraps GLRender.takePhoto in a Runnable so the call can be posted and run later rather than at
 * once.
 */
package camera.engine;

import com.camera.function.main.glessential.GLRender;

/**
 * Takes the picture from the rendered frame; posted to run after the next draw.
 */
class RenderedPhotoTask implements Runnable {
    final GLRender render;

    RenderedPhotoTask(GLRender render) {
        this.render = render;
    }

    @Override
    public void run() {
        render.takePhoto();
    }
}
