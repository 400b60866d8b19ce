/*
 * Shows the list of provinces passed in the "provinceItems" extra, which is wrapped with Parceler,
 * and returns the one the user picks. The pick is serialized with Gson and returned as a JSON
 * string under "provinceItem" with RESULT_OK. A missing or empty list shows the no-data layout
 * instead of the list. The back button finishes without setting a result, so the caller receives
 * the default cancelled result.
 */
package com.nornerix.microbanking.traffic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.nornerix.microbanking.databinding.ActivityTrafficProvinceListBinding;
import com.nornerix.microbanking.traffic.adapter.TrafficProvinceAdapter;
import com.nornerix.microbanking.traffic.pojo.provinceModel.TrafficProvinceListDetails;

import java.util.List;

import org.parceler.Parcels;

public class TrafficProvinceListActivity extends AppCompatActivity {

    ActivityTrafficProvinceListBinding binding;
    List<TrafficProvinceListDetails> trafficProvinceListDetails;
    TrafficProvinceAdapter trafficProvinceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTrafficProvinceListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        /*getting the province list*/
        if (getIntent() != null) {
            trafficProvinceListDetails = Parcels.unwrap(getIntent().getParcelableExtra("provinceItems"));
        }
        // Both a null and an empty list take the else branch, which hides the RecyclerView and
        // shows the no-data layout.
        if (trafficProvinceListDetails != null && !trafficProvinceListDetails.isEmpty()) {
            binding.trafficProvinceRV.setVisibility(View.VISIBLE);
            binding.noDataLayout.setVisibility(View.GONE);
            trafficProvinceAdapter = new TrafficProvinceAdapter(trafficProvinceListDetails);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(TrafficProvinceListActivity.this);
            binding.trafficProvinceRV.setLayoutManager(linearLayoutManager);
            binding.trafficProvinceRV.setAdapter(trafficProvinceAdapter);
            trafficProvinceAdapter.setOnProvinceListener(new TrafficProvinceAdapter.TrafficProvinceCallBack() {
                @Override
                public void getTrafficProvinceCallback(TrafficProvinceListDetails trafficProvinceListDetails) {
                    Intent intent = new Intent();
                    // The caller must parse this JSON string with Gson rather than unwrapping a
                    // parcel.
                    intent.putExtra("provinceItem", new Gson().toJson(trafficProvinceListDetails));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        } else {
            binding.trafficProvinceRV.setVisibility(View.GONE);
            binding.noDataLayout.setVisibility(View.VISIBLE);
        }
        /*go for back*/
        binding.backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
