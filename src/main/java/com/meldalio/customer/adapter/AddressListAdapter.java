/*
 * ListView adapter over POI results. Rows come from item_addr and are recycled through a holder
 * kept in each row's tag. The list is held by reference and never changed here; a new result gets
 * a new adapter.
 */
package com.meldalio.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.meldalio.customer.R;

import java.util.List;

/**
 * Places found around the map's centre: name over address, a dashed line between rows.
 */
public class AddressListAdapter extends BaseAdapter {

    private List<PoiInfo> poiList;
    private Context context;

    public AddressListAdapter(List<PoiInfo> poiList, Context context) {
        this.poiList = poiList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so an adapter built before any search shows nothing.
        return poiList == null ? 0 : poiList.size();
    }

    @Override
    public Object getItem(int position) {
        return poiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable across lists.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressViewHolder holder;
        if (convertView == null) {
            // attachToRoot is false because the ListView adds the row itself; AdapterView rejects
            // addView.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_addr, parent, false);
            holder = new AddressViewHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.item_addr_title);
            holder.subText = (TextView) convertView.findViewById(R.id.item_addr_sub);
            holder.dashedView = convertView.findViewById(R.id.dashed_view_item_address);
            convertView.setTag(holder);
        } else {
            holder = (AddressViewHolder) convertView.getTag();
        }
        // Every field is rewritten on each bind, because a recycled row keeps what its last
        // position set. For example, with 5 places only position 4 hides its line.
        PoiInfo info = poiList.get(position);
        holder.titleText.setText(info.name);
        holder.subText.setText(info.address);
        // The last row has no line under it.
        holder.dashedView.setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    /**
     * Not static, so each holder keeps a reference to its adapter.
     */
    class AddressViewHolder {
        TextView titleText;
        TextView subText;
        View dashedView;
    }
}
