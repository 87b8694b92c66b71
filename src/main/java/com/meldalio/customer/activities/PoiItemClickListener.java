package com.meldalio.customer.activities;

import android.view.View;

import com.baidu.mapapi.search.core.PoiInfo;

/**
 * Row tap handler for the place list. The activity's sourceType decides between the adapter's
 * dialog and a served-area request.
 */
class PoiItemClickListener implements View.OnClickListener {
    final MyLocationSelectActivity.PoiAddressAdapter adapter;
    final int position;
    final PoiInfo poi;

    PoiItemClickListener(MyLocationSelectActivity.PoiAddressAdapter adapter,int position, PoiInfo poi)
    {
        this.adapter = adapter;
        this.position = position;
        this.poi = poi;
    }

   @Override
   public void onClick(View v) {
        // Taps on a position that no longer fits the adapter's count are dropped.
        if (position < adapter.getCount()) {
            // Types 0, 3 and 4 open showSelectDialog with a third argument of 0, 1 and 2, and type
            // 1 calls requestPoiSelection. Types 2, 5 and 6 call requestPoiSelectionAt with 0, 1
            // and 2. For example, sourceType 4 leads to showSelectDialog(poi, position, 2).
            switch (adapter.activity.sourceType) {
                case 0:
                    adapter.showSelectDialog(poi, position, 0);
                    return;
                case 1:
                    adapter.activity.requestPoiSelection(adapter.context, poi);
                    return;

                case 2:
                    adapter.activity.requestPoiSelectionAt(adapter.context, poi, 0);
                    return;

                case 3:
                    adapter.showSelectDialog(poi, position, 1);
                    return;

                case 4:
                    adapter.showSelectDialog(poi, position, 2);
                    return;

                case 5:
                    adapter.activity.requestPoiSelectionAt(adapter.context, poi, 1);
                    return;

                case 6:
                    adapter.activity.requestPoiSelectionAt(adapter.context, poi, 2);
                    return;
                // Any other sourceType ignores the tap.
                default:
                    break;
            }
        }
    }
}
