/*
 * Handles the about-us response. The JSON body is parsed with Gson into an AboutUs object kept on
 * the activity, and its content fields fill four text views. The service number is then derived
 * for dialing. The layout click listener and the loading-dialog dismissal come last, after all the
 * activity state they rely on is set.
 */
package com.meldalio.customer.activities;

import android.content.Context;

import com.google.gson.Gson;
import com.meldalio.customer.javabean.AboutUs;
import com.meldalio.customer.request.BaseRequestCallback;

class AboutUsCallback extends BaseRequestCallback
{

    final AboutUsActivity activity;

    AboutUsCallback(AboutUsActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void handleData(String data)
    {
        activity.aboutUs = new Gson().fromJson(data, AboutUs.class);
        activity.weixinView.setText(activity.aboutUs.getContent().getWeixin());
        activity.weiboView.setText(activity.aboutUs.getContent().getWeibo());
        activity.kefuView.setText(activity.aboutUs.getContent().getKefu());
        activity.businessView.setText(activity.aboutUs.getContent().getHezuo());
        // Hyphens are removed so the value fits a tel: URI; for example, "12-34" becomes "1234".
        // AboutUsCallListener reads this field.
        activity.phoneNumber = activity.aboutUs.getContent().getKefu().replace("-", "");
        activity.phoneServiceLayout.setOnClickListener(activity);
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }
}
