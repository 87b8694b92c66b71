/*
 * Opens WebViewActivity on the href from the loaded card list. PrepayPriceCallback attaches it
 * only after cardList has loaded with status 0, so the list is set when it fires.
 */
package com.meldalio.customer.activities;

import android.content.Intent;
import android.view.View;

class WebLinkClickListener implements View.OnClickListener {

    final PrepayPriceCallback parent;

    WebLinkClickListener(PrepayPriceCallback priceCallback) {
        parent = priceCallback;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(parent.activity, WebViewActivity.class);
        intent.putExtra("url", parent.activity.cardList.getHref());
        parent.activity.startActivity(intent);
    }
}
