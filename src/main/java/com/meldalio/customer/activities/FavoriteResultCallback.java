/*
 * Applies the favorite reply to the order details screen. The body's is_favorited field decides
 * the state: 1 shows the collected label and icon, and 0 shows the not-collected ones. In both
 * cases the personnel object in orderDetails is updated so later reads see the new state, and the
 * server's msg is toasted. A body that is not JSON only prints a stack trace.
 */
package com.meldalio.customer.activities;

import android.content.Context;
import android.widget.Toast;

import com.meldalio.customer.R;
import com.meldalio.customer.request.BaseRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

class FavoriteResultCallback extends BaseRequestCallback {

    final FavoriteClickListener clickListener;

    FavoriteResultCallback(FavoriteClickListener clickListener, Context context) {
        super(context);
        this.clickListener = clickListener;
    }

    @Override
    protected void handleData(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optInt returns 0 when is_favorited is missing or not numeric, so such a reply takes
            // the second branch. A value such as 2 matches neither branch and changes nothing.
            if (jsonObject.optInt("is_favorited") == 1) {
                clickListener.activity.collectText.setText("已收藏");
                clickListener.activity.collectImage.setImageResource(R.drawable.order_personal_collected);
                clickListener.activity.orderDetails.getPersonnel().setIs_favorited(1);
                Toast.makeText(clickListener.activity.getApplicationContext(), jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
            } else if (jsonObject.optInt("is_favorited") == 0) {
                clickListener.activity.collectText.setText("收藏技师");
                clickListener.activity.collectImage.setImageResource(R.drawable.order_personal_not_collect);
                Toast.makeText(clickListener.activity.getApplicationContext(), jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                clickListener.activity.orderDetails.getPersonnel().setIs_favorited(0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
