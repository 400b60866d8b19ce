/*
 * Parceler serializes the id and name fields and rebuilds instances by passing them to the
 * @ParcelConstructor constructor.
 */
package com.nornerix.microbanking.traffic.pojo.provinceModel;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

/**
 * One province: its id and its name.
 */
@Parcel
public class TrafficProvinceListDetails {

    int id;
    String name;

    @ParcelConstructor
    public TrafficProvinceListDetails(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
