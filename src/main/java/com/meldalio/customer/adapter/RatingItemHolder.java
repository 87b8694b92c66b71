/*
 * Groups the views of one rating row (container, check mark, title and subtitle texts, icon and
 * rating bar) in package-private fields, with no behaviour of its own.
 */
package com.meldalio.customer.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

class RatingItemHolder
{
    LinearLayout container;
    ImageView checkMark;
    TextView title, subtitle;
    ImageView icon;
    RatingBar ratingBar;
}
