/*
 * Binds the caller's list of provinces, held by reference rather than copied, to rows that are a
 * single TextView each. getItemCount and binding read the list's current contents. A tap goes to
 * the listener given to setOnProvinceListener.
 */
package com.nornerix.microbanking.traffic.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.traffic.pojo.provinceModel.TrafficProvinceListDetails;

import java.util.List;

/**
 * Lists the provinces by name; a tap on a row hands that province to the listener.
 */
public class TrafficProvinceAdapter extends RecyclerView.Adapter<TrafficProvinceAdapter.ViewHolder> {

    private final List<TrafficProvinceListDetails> trafficProvinceListDetails;
    /**
     * Must be set before any row can be tapped, because the click handler calls it directly.
     */
    private TrafficProvinceCallBack trafficProvinceCallBack;

    public TrafficProvinceAdapter(List<TrafficProvinceListDetails> trafficProvinceListDetails) {
        this.trafficProvinceListDetails = trafficProvinceListDetails;
    }

    public void setOnProvinceListener(TrafficProvinceCallBack trafficProvinceCallBack) {
        this.trafficProvinceCallBack = trafficProvinceCallBack;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The item layout's root must itself be a TextView, since the inflated view is cast and
        // used as the whole row.
        return new ViewHolder((TextView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_traffic_province, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The province is captured at each bind, so a recycled row's new listener replaces the old
        // one and a tap reports the item last bound to that row.
        TrafficProvinceListDetails province = trafficProvinceListDetails.get(position);
        holder.provinceName.setText(province.getName());
        holder.provinceName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trafficProvinceCallBack.getTrafficProvinceCallback(province);
            }
        });
    }

    @Override
    public int getItemCount() {
        return trafficProvinceListDetails.size();
    }

    /**
     * Keeps the row as a TextView, so no findViewById lookup is needed on each bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView provinceName;

        ViewHolder(TextView provinceName) {
            super(provinceName);
            this.provinceName = provinceName;
        }
    }

    public interface TrafficProvinceCallBack {

        /**
         * Receives the tapped province object itself, as held in the adapter's list.
         */
        void getTrafficProvinceCallback(TrafficProvinceListDetails trafficProvinceListDetails);
    }
}
