/*
 * Checks the filter group shop. A preference keyed by a group's folder name marks that group as on
 * the device. The list is laid out by hand at 480 by 4000 so that view holders exist. Tapping
 * apply on the marked group must return the group to the caller and finish the activity.
 */
package com.camera.function.main.filter.filtershop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.camera.sketch.camera.pencil.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FilterShopActivityTest {

    /**
     * The shop lists every filter group of its data; a group already on the device offers
     * "apply", which hands the group's folder back to the camera and closes the shop.
     */
    @Test
    public void listsGroupsAndApplyReturnsTheGroup() {
        // Setting seaside_a to 1 marks only the Seaside group as downloaded, so row 0 still offers
        // free while row 2 offers apply.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("seaside_a", 1).apply();
        FilterShopActivity activity = Robolectric.buildActivity(FilterShopActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.filter_group_lists);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        // Eight groups in the shop's data; the 4000 px layout binds enough of them that rows 0 and
        // 2 have holders.
        assertEquals(8, list.getAdapter().getItemCount());

        FilterGroupAdapter.GroupViewHolder first = (FilterGroupAdapter.GroupViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("Portrait", first.classView.getText().toString());
        assertEquals("Blonde", first.nameView.getText().toString());
        assertEquals("(1.5M)", first.sizeView.getText().toString());
        assertEquals(View.VISIBLE, first.freeView.getVisibility());
        assertEquals(View.GONE, first.applyView.getVisibility());

        FilterGroupAdapter.GroupViewHolder seaside = (FilterGroupAdapter.GroupViewHolder) list.findViewHolderForAdapterPosition(2);
        assertEquals("Seaside", seaside.nameView.getText().toString());
        assertEquals(View.VISIBLE, seaside.applyView.getVisibility());

        seaside.applyView.performClick();

        ShadowActivity shadow = shadowOf(activity);
        // The result code is 1, not RESULT_OK, which is -1; the extra carries the group's folder
        // name, seaside_a.
        assertEquals(1, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals("seaside_a", result.getStringExtra("apply_filter"));
        assertTrue(activity.isFinishing());
    }
}
