/*
 * Lists messages, each with a time text, its content and the same circle-cropped app icon; the
 * entries supply only text, and the icon does not vary between rows.
 */
package com.meldalio.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.meldalio.customer.R;
import com.meldalio.customer.javabean.MineMessage;
import com.meldalio.customer.transform.CircleTransformation;

import java.util.List;

public class MineMessageAdapter extends BaseAdapter {

    private List<MineMessage.ContentEntity> items;
    private Context context;
    private LayoutInflater inflater;

    public MineMessageAdapter(Context context,List<MineMessage.ContentEntity> items){
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return items == null? 0 : items.size();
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
        MineMessageViewHolder holder;
        if (convertView == null){
            // Child views are looked up once when the row is inflated, then taken from the holder
            // when the row is recycled.
            convertView = inflater.inflate(R.layout.item_message_new,null);
            holder = new MineMessageViewHolder();
            holder.time = (TextView) convertView.findViewById(R.id.item_message_time);
            holder.content = (TextView) convertView.findViewById(R.id.item_message_content);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_message_icon);
            convertView.setTag(holder);
        }else {
            holder = (MineMessageViewHolder) convertView.getTag();
        }

        // The time view shows the entry's getData value.
        holder.time.setText(items.get(position).getData());
        holder.content.setText(items.get(position).getContent());
        // The icon is loaded through Picasso from a local drawable on every bind, so the circle
        // transformation applies to it just as to a downloaded picture.
        Picasso.with(context).load(R.drawable.app_icon).
                transform(new CircleTransformation()).into(holder.icon);
        return convertView;
    }

    private class MineMessageViewHolder{
        ImageView icon;
        TextView time;
        TextView content;
    }
}
