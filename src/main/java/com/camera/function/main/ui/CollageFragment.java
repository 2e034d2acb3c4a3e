/*
 * Inflates the collage picker, keeps the host activity as a CameraMainActivity, and binds three
 * aspect-ratio buttons and six collage-layout buttons. All nine buttons share one
 * RatioCollageClickListener, created along with the fragment, so any per-button behaviour is
 * decided there.
 */
package com.camera.function.main.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.camera.sketch.camera.pencil.R;

/**
 * The fragment to handle the selection of collage.
 */
public class CollageFragment extends Fragment {

    private View rootView;
    /**
     * Set in onCreateView and null before it.
     */
    CameraMainActivity activity;

    /** Aspect ratio **/
    ImageButton ratio16x9Button;
    ImageButton ratio1x1Button;
    ImageButton ratio4x3Button;

    /** Collage-type pip **/
    ImageButton collage1x2Button;
    ImageButton collage2x1Button;
    ImageButton collage2x2Button;
    ImageButton collage1x3Button;
    ImageButton collage3x1Button;
    ImageButton collage3x3Button;

    /**
     * Built at field initialization, so it already exists when bindButtons attaches it.
     */
    private View.OnClickListener clickListener = new RatioCollageClickListener(this);

    @Override
    public void onCreate(Bundle savedInstState) {
        super.onCreate(savedInstState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstState) {
        this.rootView = inflater.inflate(R.layout.fragment_collage, container, false);
        // A host that is not a CameraMainActivity makes this cast throw ClassCastException.
        this.activity = (CameraMainActivity) getActivity();

        bindButtons();

        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Needs rootView to be inflated first; a missing id in fragment_collage would leave a null
     * button and throw on setOnClickListener.
     */
    private void bindButtons() {
        /** Bind ratio buttons **/
        this.ratio16x9Button = (ImageButton) this.rootView.findViewById(R.id.ib_ratio_16x9);
        this.ratio1x1Button = (ImageButton) this.rootView.findViewById(R.id.ib_ratio_1x1);
        this.ratio4x3Button = (ImageButton) this.rootView.findViewById(R.id.ib_ratio_4x3);

        /** Bind collage buttons **/
        this.collage1x2Button = (ImageButton) this.rootView.findViewById(R.id.ib_collage_1x2);
        this.collage2x1Button = (ImageButton) this.rootView.findViewById(R.id.ib_collage_2x1);
        this.collage2x2Button = (ImageButton) this.rootView.findViewById(R.id.ib_collage_2x2);
        this.collage1x3Button = (ImageButton) this.rootView.findViewById(R.id.ib_collage_1x3);
        this.collage3x1Button = (ImageButton) this.rootView.findViewById(R.id.ib_collage_3x1);
        this.collage3x3Button = (ImageButton) this.rootView.findViewById(R.id.ib_collage_3x3);

        /** Set onclick listeners **/
        this.ratio16x9Button.setOnClickListener(this.clickListener);
        this.ratio1x1Button.setOnClickListener(this.clickListener);
        this.ratio4x3Button.setOnClickListener(this.clickListener);

        this.collage1x2Button.setOnClickListener(this.clickListener);
        this.collage2x1Button.setOnClickListener(this.clickListener);
        this.collage2x2Button.setOnClickListener(this.clickListener);
        this.collage1x3Button.setOnClickListener(this.clickListener);
        this.collage3x1Button.setOnClickListener(this.clickListener);
        this.collage3x3Button.setOnClickListener(this.clickListener);
    }
}
