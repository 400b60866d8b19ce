/*
 * Launches TrafficProvinceListActivity with provinces wrapped by Parceler under the provinceItems
 * extra and checks what the screen must do. Rows show the names in list order. A tap finishes with
 * RESULT_OK and puts the tapped province, as Gson JSON, in the provinceItem extra. An empty list
 * shows the no-data text, hides the list, and lets back cancel.
 */
package com.nornerix.microbanking.traffic;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.traffic.pojo.provinceModel.TrafficProvinceListDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TrafficProvinceListActivityTest {

    /**
     * Varargs let each test pass any number of provinces, including none for the empty case.
     */
    private TrafficProvinceListActivity start(TrafficProvinceListDetails... provinces) {
        Intent intent = new Intent().putExtra("provinceItems", Parcels.wrap(new ArrayList<>(Arrays.asList(provinces))));
        TrafficProvinceListActivity activity = Robolectric.buildActivity(TrafficProvinceListActivity.class, intent).setup().get();
        // Idling the main looper runs pending layout, so the RecyclerView has attached its rows
        // before the assertions.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void tapOnAProvinceReturnsItAsJson() {
        TrafficProvinceListDetails madhesh = new TrafficProvinceListDetails(2, "Madhesh");
        TrafficProvinceListActivity activity = start(new TrafficProvinceListDetails(1, "Koshi"), madhesh,
                new TrafficProvinceListDetails(3, "Bagmati"));
        RecyclerView list = activity.findViewById(R.id.trafficProvinceRV);
        // getChildCount counts rows that are laid out; it equals the item count here only because
        // all three fit on screen.
        assertEquals(3, list.getChildCount());
        assertEquals("Koshi", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("Bagmati", ((TextView) list.getChildAt(2)).getText().toString());

        list.getChildAt(1).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(RESULT_OK, shadow.getResultCode());
        // Compared with a fresh Gson serialization of the same object, so the expected JSON
        // follows Gson's own field order rather than a hand-written string.
        assertEquals(new Gson().toJson(madhesh), shadow.getResultIntent().getStringExtra("provinceItem"));
    }

    @Test
    public void emptyListShowsNoDataAndBackCancels() {
        TrafficProvinceListActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noDataLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.trafficProvinceRV).getVisibility());

        activity.findViewById(R.id.backBtn).performClick();
        assertTrue(activity.isFinishing());
        // RESULT_CANCELED is also an activity's default result code, so this passes whether or not
        // the back handler sets it explicitly.
        assertEquals(RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
