/*
 * Fills the artificer list from the server response. The activity parses the JSON, and only a
 * non-null result with status 0 replaces the adapter with a new ArtificerAdapter over its content.
 */
package com.meldalio.customer.activities;

import android.app.Dialog;
import android.content.Context;

import com.meldalio.customer.adapter.ArtificerAdapter;
import com.meldalio.customer.request.BaseRequestCallback;

class MyArtificerLoadCallback extends BaseRequestCallback {
    final MyArtificerActivity activity;

    MyArtificerLoadCallback(MyArtificerActivity activity, Context context, Dialog progressDialog) {
        super(context, progressDialog);
        this.activity = activity;
    }

    @Override
    protected void handleData(String resultString) {
        com.lidroid.xutils.util.LogUtils.d(resultString);
        this.activity.artificers = this.activity.parseArtificers(resultString);
        // Otherwise the existing adapter and list stay as they were. The progress dialog given to
        // the base class is not touched here.
        if (this.activity.artificers != null && this.activity.artificers.getStatus() == 0) {
            this.activity.adapter = new ArtificerAdapter(this.activity, this.activity.artificers.getContent());
            this.activity.artificerList.setAdapter(this.activity.adapter);
        }
    }
}
