/*
 * Fills a list of emergency rows from four resource arrays, where each row's type value picks one
 * of three row layouts: a title row, a row of four image buttons, or a title-and-subtitle row.
 * buildLayout reads the arrays, and the adapter then indexes them by list position, so they must
 * line up. The names set the row count, and the types and subtitles are read at the same
 * positions. Each clickable view gets a listener built with the adapter, and the dial listener
 * also gets the row position.
 */
package com.meldalio.customer.activities;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldalio.customer.R;
import com.meldalio.customer.util.StatusBarUtils;

public class EmergencyActivity extends SwipeBackActivity {

    private ListView listView;
    String[] itemNames;
    private String[] itemSubtitles;
    private int[] itemTypes;
    String[] phoneNumbers;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency);

        // Swipe-back dragging starts from the left edge, and the translucent status bar is applied
        // only on KitKat and later.
        setSwipeDragEdge(com.swipeback.widget.TransitionType.Side.LEFT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setTranslucentStatus(this, true);
        }

        buildLayout();

    }


    private void buildLayout() {
        // Stored before the adapter exists because getView inflates rows with this context.
        context = this;
        listView = (ListView) findViewById(R.id.emergency_list);
        itemNames = getResources().getStringArray(R.array.emergency_item_name);
        itemTypes = getResources().getIntArray(R.array.emergency_type);
        itemSubtitles = getResources().getStringArray(R.array.emergency_item_sub);
        phoneNumbers = getResources().getStringArray(R.array.emergency_phone);

        EmergencyAdapter adapter = new EmergencyAdapter();
        listView.setAdapter(adapter);
    }


    /**
     * ListView recycles rows per view type, so a convertView passed to getView always carries the
     * holder class of that position's type, and each getTag cast relies on this.
     */
    class EmergencyAdapter extends BaseAdapter {
        final EmergencyActivity activity = EmergencyActivity.this;

        @Override
        public int getViewTypeCount() {
            // Must cover every value in the type array. getItemViewType returns that value
            // directly, and ListView requires it to lie between 0 and getViewTypeCount minus one,
            // so only 0, 1 and 2 are allowed.
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            return itemTypes[position];
        }

        @Override
        public int getCount() {
            // The row count comes from the names array. The types array and, for type 2 rows, the
            // subtitles array must have at least this many entries, or indexing throws.
            return itemNames.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns null for every position; getView builds rows from the arrays by position,
            // not from items.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Example: if the type value at position 3 is 2, that row inflates the third layout
            // and shows itemNames[3] and itemSubtitles[3]. A value outside 0 to 2 matches no case
            // and returns convertView as passed in, which is null for a fresh row.
            switch (getItemViewType(position)) {
                case 0:
                    ItemType1Holder holder;
                    if (convertView == null) {
                        convertView = LayoutInflater.from(context).inflate(R.layout.item_emergency_type1, parent, false);
                        holder = new ItemType1Holder();
                        holder.titleText = (TextView) convertView.findViewById(R.id.item_emergency_type1_text);
                        convertView.setTag(holder);
                    } else {
                        holder = (ItemType1Holder) convertView.getTag();
                    }
                    holder.titleText.setText(itemNames[position]);
                    break;
                case 1:
                    ItemType2Holder holder1;
                    if (convertView == null) {
                        convertView = LayoutInflater.from(context).inflate(R.layout.item_emergency_type2, parent, false);
                        holder1 = new ItemType2Holder();
                        holder1.shiguImage = (ImageView) convertView.findViewById(R.id.item_emergency_type2_shigu);
                        holder1.huojingImage = (ImageView) convertView.findViewById(R.id.item_emergency_type2_huojing);
                        holder1.feijingImage = (ImageView) convertView.findViewById(R.id.item_emergency_type2_feijing);
                        holder1.jijiuImage = (ImageView) convertView.findViewById(R.id.item_emergency_type2_jijiu);
                        convertView.setTag(holder1);
                    } else {
                        holder1 = (ItemType2Holder) convertView.getTag();
                    }
                    // Listeners are set on every bind, not only when the row is inflated, so a
                    // recycled row gets new listener objects.
                    holder1.feijingImage.setOnClickListener(new EmergencyCall110Listener(this));
                    holder1.huojingImage.setOnClickListener(new EmergencyCall119Listener(this));
                    holder1.jijiuImage.setOnClickListener(new EmergencyCall120Listener(this));
                    holder1.shiguImage.setOnClickListener(new EmergencyCall122Listener(this));

                    break;
                case 2:
                    ItemType3Holder holder3;
                    if (convertView == null) {
                        convertView = LayoutInflater.from(context).inflate(R.layout.item_emergency_type3, parent, false);
                        holder3 = new ItemType3Holder();
                        holder3.titleText = (TextView) convertView.findViewById(R.id.item_emergency_type3_title);
                        holder3.subtitleText = (TextView) convertView.findViewById(R.id.item_emergency_type3_sub);
                        holder3.background = (RelativeLayout) convertView.findViewById(R.id.item_emergency_type3_bg);
                        convertView.setTag(holder3);
                    } else {
                        holder3 = (ItemType3Holder) convertView.getTag();
                    }
                    holder3.titleText.setText(itemNames[position]);
                    holder3.subtitleText.setText(itemSubtitles[position]);
                    // Reset on every bind because a recycled row moves to a new position; the
                    // listener keeps the position it was bound for.
                    holder3.background.setOnClickListener(new EmergencyDialListener(this,position));
                    break;


            }
            return convertView;
        }


        /**
         * Holders keep the looked-up child views on the row's tag so that rebinding skips
         * findViewById.
         */
        class ItemType1Holder {
            TextView titleText;
        }

        class ItemType2Holder {
            ImageView shiguImage;
            ImageView huojingImage;
            ImageView feijingImage;
            ImageView jijiuImage;
        }

        class ItemType3Holder {
            TextView titleText;
            TextView subtitleText;
            RelativeLayout background;
        }
    }
}
