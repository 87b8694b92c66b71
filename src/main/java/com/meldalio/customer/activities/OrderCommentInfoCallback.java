/*
 * Fills the V2 comment screen with the technician's info. It parses the reply into the activity's
 * commentInfo, then sets the name, loads the avatar and shows the favorite state.
 */
package com.meldalio.customer.activities;

import android.content.Context;
import android.text.TextUtils;

import com.meldalio.customer.R;
import com.meldalio.customer.request.BaseRequestCallback;
import com.meldalio.customer.transform.CircleTransformation;

class OrderCommentInfoCallback extends BaseRequestCallback {

    final OrderCommentActivityV2 owner;

    OrderCommentInfoCallback(OrderCommentActivityV2 owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void handleData(String result) {
        owner.commentInfo = owner.parseCommentInfo(result);

        owner.artificerNameView.setText(owner.commentInfo.getName());

        // An empty or null avatar URL skips loading and keeps the view's current image. Otherwise
        // the image is loaded through CircleTransformation.
        if (!TextUtils.isEmpty(owner.commentInfo.getHead_img())) {
            com.squareup.picasso.Picasso.with(owner)
                    .load(owner.commentInfo.getHead_img())
                    .transform(new CircleTransformation())
                    .into(owner.iconView);
        }

        // Only 0 and 1 change the button; any other value leaves its background as it was.
        switch (owner.commentInfo.getIs_favorited()) {

            case 0:
                owner.collectButton.setBackgroundResource(R.drawable.arti_not_collected);
                break;
            case 1:
                owner.collectButton.setBackgroundResource(R.drawable.arti_collected);
                break;
        }
    }
}
