/*
 * Lists promotional activities with a title, content, a time range and a picture. Views are cached
 * in a holder kept as each row's tag. Only the picture is clickable; it gets a
 * MineActionClickListener bound to the row's position, which reads the actions field directly.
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
import com.meldalio.customer.javabean.MineAction;

import java.util.List;

public class MineActionAdapter extends BaseAdapter {

    List<MineAction.ContentEntity> actions;
    Context context;
    private LayoutInflater inflater;

    public MineActionAdapter(Context context, List<MineAction.ContentEntity> actions) {
        this.actions = actions;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return actions == null ? 0 : actions.size();
    }

    @Override
    public Object getItem(int position) {
        return actions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MineActionViewHolder holder;
        if (convertView == null) {
            // Inflating with the parent but without attaching gives the row layout parameters
            // sized for this list.
            convertView = inflater.inflate(R.layout.item_mine_action, parent, false);
            holder = new MineActionViewHolder();
            holder.time = (TextView) convertView.findViewById(R.id.mine_action_item_tv_time);
            holder.content = (TextView) convertView.findViewById(R.id.mine_action_item_tv_content);
            holder.icon = (ImageView) convertView.findViewById(R.id.mine_action_item_iv);
            holder.title = (TextView) convertView.findViewById(R.id.mine_action_item_tv_title);
            convertView.setTag(holder);
        } else {
            holder = (MineActionViewHolder) convertView.getTag();
        }
        // Joins the label, start and end; example: start A and end B render as 活动时间：A至B.
        holder.time.setText("活动时间：" + actions.get(position).getStartTime() + "至" + actions.get(position).getEndTime());
        holder.content.setText(actions.get(position).getContent());
        holder.title.setText(actions.get(position).getTitle());

        String imageUrl = actions.get(position).getImg();
        // The image is requested only when the url is non-empty; otherwise a recycled row's picture
        // is cleared.
        if(imageUrl != null && imageUrl.length() > 0){
            Picasso.with(context).load(imageUrl).into(holder.icon);
        } else {
            Picasso.with(context).cancelRequest(holder.icon);
            holder.icon.setImageDrawable(null);
        }

        // A new listener is set on each bind, so its position stays in step with the entry the
        // recycled row now shows.
        holder.icon.setOnClickListener(new MineActionClickListener(this,position));

        return convertView;
    }

    private class MineActionViewHolder {
        ImageView icon;
        TextView time;
        TextView content;
        TextView title;
    }
}
