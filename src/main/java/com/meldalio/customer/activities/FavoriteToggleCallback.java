/*
 * Applies the server's reply to a favorite toggle on the comment screen. It switches the favorite
 * button's image and shows the server's msg text as a toast.
 */
package com.meldalio.customer.activities;

import android.content.Context;
import android.widget.Toast;

import com.meldalio.customer.R;
import com.meldalio.customer.request.BaseRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

class FavoriteToggleCallback extends BaseRequestCallback {

    final OrderCommentActivityV2 owner;

    FavoriteToggleCallback(OrderCommentActivityV2 owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void handleData(String result) {
        try {
            final JSONObject object = new JSONObject(result);
            // optInt returns 0 when is_favorited is missing or not a number, so such replies take
            // the not-favorited branch. Any value other than 0 or 1 changes nothing and shows no
            // toast.
            if (object.optInt("is_favorited") == 1) {
                owner.collectButton.setBackgroundResource(R.drawable.arti_collected);
                Toast.makeText(owner.getApplicationContext(),
                        object.optString("msg"), Toast.LENGTH_SHORT).show();
            }
            else if (object.optInt("is_favorited") == 0) {
                Toast.makeText(owner.getApplicationContext(),
                        object.optString("msg"), Toast.LENGTH_SHORT).show();
                owner.collectButton.setBackgroundResource(R.drawable.arti_not_collected);
            }
        } catch (JSONException e) {
            // Only the JSONObject constructor can throw here, since the opt getters do not.
            e.printStackTrace();
        }
    }
}
