// Stands in for the Baidu search SDK's ReverseGeoCodeResult: the address found for a point.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {

    public static class AddressComponent {
        public String city;
        public String district;
        public String street;
        public String streetNumber;
    }

    private final LatLng location;
    private final AddressComponent addressDetail;
    private final List<PoiInfo> poiList = new ArrayList<>();

    ReverseGeoCodeResult(LatLng location, AddressComponent addressDetail) {
        this.location = location;
        this.addressDetail = addressDetail;
    }

    public String getAddress() {
        // Joins the four parts, e.g. 北京市(39.904200,116.407400) from the coder here; the real
        // result carries the server's formatted address.
        return addressDetail.city + addressDetail.district + addressDetail.street + addressDetail.streetNumber;
    }

    /** No business areas are known. */
    public String getBusinessCircle() {
        return "";
    }

    public LatLng getLocation() {
        return location;
    }

    /** No places are known around the point, so the list starts empty. */
    public List<PoiInfo> getPoiList() {
        return poiList;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }
}
