// Stands in for the Baidu search SDK's OnGetPoiSearchResultListener: receives a PoiSearch's results.
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);
}
