/*
 * Holds the camera screen's effect state and passes it to the GLRender. setEffectSession hands on
 * the session, setEffect records the chosen effect and posts it, and release undoes both. When the
 * render is null, each call only updates the panel's own fields.
 */
package com.camera.function.main.ui.panel;

import android.support.v7.widget.RecyclerView;

import base.camera.app.core.effect.render.chain.base.EffectRenderer;
import base.camera.app.core.effect.render.chain.base.FilterParams;
import base.camera.app.core.effect.render.session.EffectSession;

import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.ui.CameraMainActivity;
import com.camera.function.main.ui.FilterAdapter;
import com.camera.sketch.camera.pencil.R;

import lib.camera.engine.core.graphics.GraphicsController;

/**
 * Connects the camera screen's effect choices with the renderer: it hands the effect session and
 * the chosen effect to the {@link GLRender} and keeps the effect that is on.
 */
public class EffectPanel {
    private final CameraMainActivity activity;
    private final GLRender render;
    /**
     * Created with the panel and never replaced, so getController always returns the same object.
     */
    private final GraphicsController controller = new GraphicsController();
    private EffectSession session;
    private EffectRenderer currentEffect;

    public EffectPanel(CameraMainActivity activity, GLRender render) {
        this.activity = activity;
        this.render = render;
    }

    public void setEffectSession(EffectSession session) {
        this.session = session;
        if (render != null) {
            render.setEffectSession(session);
        }
    }

    public GraphicsController getController() {
        return controller;
    }

    /**
     * The adapter of the screen's filter strip, or null while the strip has none.
     */
    public FilterAdapter getAdapter() {
        RecyclerView filterList = (RecyclerView) activity.findViewById(R.id.filter_list);
        // The view is looked up on every call. The result is null when the layout has no view with
        // this id or when the strip's adapter is of another type.
        if (filterList != null && filterList.getAdapter() instanceof FilterAdapter) {
            return (FilterAdapter) filterList.getAdapter();
        }
        return null;
    }

    public GLRender getRender() {
        return render;
    }

    public EffectRenderer getCurrentEffect() {
        return currentEffect;
    }

    /**
     * Makes the effect the one the renderer draws from its next frame on.
     */
    public void setEffect(EffectRenderer effect) {
        currentEffect = effect;
        // An effect that is not a FilterParams is still recorded as current but never reaches the
        // renderer.
        if (render != null && effect instanceof FilterParams) {
            render.postEffectRenderer((FilterParams) effect);
        }
    }

    public void release() {
        if (render != null) {
            // The renderer's effect is released before the session. The session reference is then
            // cleared, so a second release skips it, and a later setEffectSession supplies a new
            // one.
            render.releaseEffect();
        }
        if (session != null) {
            session.release();
            session = null;
        }
        currentEffect = null;
    }
}
