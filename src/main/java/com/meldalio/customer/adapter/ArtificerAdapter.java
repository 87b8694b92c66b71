/*
 * Fills a list with one row per artificer entry: name, number, star rating, a circle-cropped
 * picture and a check mark. The selected entry is kept in a private SharedPreferences key rather
 * than in the adapter. That key holds either an entry id or the literal string "null". Each
 * getView call rereads the key to pick the check mark drawable. Each row's container gets an
 * ArtificerClickListener bound to its position, which rewrites the key and then calls
 * notifyDataSetChanged so visible rows redraw against the new value.
 */
package com.meldalio.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.meldalio.customer.R;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.javabean.Artificers;
import com.meldalio.customer.transform.CircleTransformation;

import java.util.List;

public class ArtificerAdapter extends BaseAdapter {

    /**
     * Package-private so ArtificerClickListener can read the context and the items directly.
     */
    Context context;
    List<Artificers.ContentEntity> items;
    private LayoutInflater inflater;

    public ArtificerAdapter(Context context,List<Artificers.ContentEntity> items){
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RatingItemHolder holder;
        // A fresh row inflates the layout and caches its child views in a holder kept as the
        // view's tag; a recycled row takes that holder back, so findViewById runs once per row
        // view.
        if (convertView == null){
            convertView = inflater.inflate(R.layout.item_my_artificer,null);
            holder = new RatingItemHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.my_artificer_item_head_icon);
            holder.checkMark = (ImageView) convertView.findViewById(R.id.my_artificer_item_nike);
            holder.title = (TextView) convertView.findViewById(R.id.my_artificer_item_name);
            holder.subtitle = (TextView) convertView.findViewById(R.id.my_artificer_item_num);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.my_artificer_item_ratingbar);
            holder.container = (LinearLayout) convertView.findViewById(R.id.layout_lv_item_my_artificer_activity);
            convertView.setTag(holder);
        }else{
            holder = (RatingItemHolder) convertView.getTag();
        }

        holder.title.setText(items.get(position).getName());
        holder.subtitle.setText(items.get(position).getNum());
        holder.ratingBar.setRating(Float.valueOf(items.get(position).getStar()));
        String imageUrl = items.get(position).getImg();
        if(imageUrl != null && imageUrl.length() > 0){
            Picasso.with(context).load(imageUrl)
                    .transform(new CircleTransformation())
                    .into(holder.icon);
        }
        // The string "null" is both the default and the stored marker for no selection, so a
        // missing key and a cleared selection read the same.
        String selectedId = context.getSharedPreferences(ApiConfig.preferenceNameArtificerKey, Context.MODE_PRIVATE).getString(ApiConfig.selectArtificerIdKey, "null");

        com.lidroid.xutils.util.LogUtils.d(selectedId+" --> "+items.get(position).getId()+" pos = " + position);
        // Example: with "12" stored, the row whose id is "12" gets the pressed drawable and every
        // other row gets the not-pressed one, which also resets a recycled row that carried the
        // mark before.
        if((!"null".equals(selectedId) && selectedId.equals(items.get(position).getId()))){
            if(selectedId != null && selectedId.equals(items.get(position).getId())){
                holder.checkMark.setBackgroundResource(R.drawable.nike_pressed);
            }
        }else{
            holder.checkMark.setBackgroundResource(R.drawable.nike_not_pressed);
        }
        // A new listener is set on every bind, so a recycled container carries the position it
        // shows now, not the one it was built for.
        holder.container.setOnClickListener(new ArtificerClickListener(this,position));

        return convertView;
    }
}
