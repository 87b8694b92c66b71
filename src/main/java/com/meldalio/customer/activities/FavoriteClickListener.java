/*
 * Sends a favorite request for the technician assigned to the order on the details screen, using
 * the stored token and the personnel id. FavoriteResultCallback reads the reply and updates the
 * collect label, the icon and the cached is_favorited flag.
 */
package com.meldalio.customer.activities;

import android.view.View;

import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.TokenUtils;

class FavoriteClickListener implements View.OnClickListener {

    final OrderDetailsActivityV2 activity;

    FavoriteClickListener(OrderDetailsActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        com.lidroid.xutils.http.RequestParams favoriteParams = new com.lidroid.xutils.http.RequestParams();
        favoriteParams.addBodyParameter("token", TokenUtils.getToken(activity.getApplicationContext()));
        favoriteParams.addBodyParameter("personnel_id", activity.orderDetails.getPersonnel().getId());
        HttpHelper.post(ApiConfig.favoritePersonnelUrl, favoriteParams, new FavoriteResultCallback(this, activity.getApplicationContext()));
    }
}
