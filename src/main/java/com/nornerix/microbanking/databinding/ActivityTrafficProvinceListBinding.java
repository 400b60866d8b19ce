/*
 * Inflates the province list layout once and looks up its back button, no-data text and recycler
 * view by id, so callers reach them through public fields instead of repeated lookups.
 */
package com.nornerix.microbanking.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.R;

/**
 * Written by hand in the shape that view binding generates for
 * res/layout/activity_traffic_province_list.xml (there is no Gradle build here).
 */
public final class ActivityTrafficProvinceListBinding {

    private final LinearLayout rootView;

    public final Button backBtn;

    public final TextView noDataLayout;

    public final RecyclerView trafficProvinceRV;

    private ActivityTrafficProvinceListBinding(LinearLayout rootView, Button backBtn,
                                               TextView noDataLayout, RecyclerView trafficProvinceRV) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.noDataLayout = noDataLayout;
        this.trafficProvinceRV = trafficProvinceRV;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityTrafficProvinceListBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so layout attributes on the XML root are not applied here; the
        // root must be a LinearLayout or the cast throws.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.activity_traffic_province_list, null, false);
        // findViewById returns null for an id missing from the layout, which would leave that
        // field null rather than failing at inflate time.
        return new ActivityTrafficProvinceListBinding(root, root.findViewById(R.id.backBtn),
                root.findViewById(R.id.noDataLayout), root.findViewById(R.id.trafficProvinceRV));
    }
}
