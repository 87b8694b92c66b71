/*
 * Shows car brands in a sectioned list with a pinned section header. The BrandListAdapter passed
 * in as indexer maps positions to sections and back. getView uses it to show a group title only on
 * the first row of each section. getHeaderState and configureHeader tell PinnedHeaderListView
 * whether to draw the floating header and what text it carries. onScroll drives that header, so
 * the adapter must be registered as the list's scroll listener for the header to follow scrolling.
 * A tap on a row goes to CarBrandClickListener, which reads the items, context and type fields
 * directly.
 */
package com.meldalio.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.meldalio.customer.R;
import com.meldalio.customer.javabean.ContentsEntity;
import com.meldalio.customer.view.BrandListAdapter;
import com.meldalio.customer.view.PinnedHeaderListView;

import java.util.List;

public class CarBrandAdapter extends BaseAdapter implements AbsListView.OnScrollListener, PinnedHeaderListView.PinnedHeaderAdapter {


    List<ContentsEntity> items;
    Context context;
    private LayoutInflater inflater;

    /**
     * Passed unchanged to the next screen by CarBrandClickListener; stays 0 when the
     * three-argument constructor is used.
     */
    int type;

    private int selectedPosition = -1;

    private BrandListAdapter mSectionIndexer;

    public CarBrandAdapter(List<ContentsEntity> items, BrandListAdapter indexer, Context context) {
        this.items = items;
        this.mSectionIndexer = indexer;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public CarBrandAdapter(List<ContentsEntity> items, BrandListAdapter indexer, Context context, int type) {
        this.items = items;
        this.mSectionIndexer = indexer;
        this.context = context;
        this.type = type ;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        CarBrandViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.select_car_item, parent, false);
            holder = new CarBrandViewHolder();
            holder.groupTitle = (TextView) convertView.findViewById(R.id.group_title);
            holder.carName = (TextView) convertView.findViewById(R.id.car_name);
            holder.carImage = (ImageView) convertView.findViewById(R.id.car_img);
            holder.groupBack = (LinearLayout) convertView.findViewById(R.id.group_back);
            convertView.setTag(holder);
        } else {
            holder = (CarBrandViewHolder) convertView.getTag();
        }
        String title;
        ContentsEntity data = items.get(position);
        int section = mSectionIndexer.getSectionForPosition(position);
        // The title shows only on the row where its section starts. Example: if section 1 starts
        // at position 5, row 5 shows that entry's code, and rows 6 onward hide the title with GONE
        // so it takes no space.
        if (mSectionIndexer.getPositionForSection(section) == position) {
            title = data.getCode();
            holder.groupTitle.setVisibility(View.VISIBLE);
            holder.groupTitle.setText(title);
        } else {
            holder.groupTitle.setVisibility(View.GONE);
        }
        holder.groupBack.setOnClickListener(new CarBrandClickListener(this,position));

        String image = data.getLogo();
        if(image != null && image.length() > 0){
            Picasso.with(context).load(image)
                    .placeholder(R.drawable.my_car_default)
                    .error(R.drawable.my_car_default)
                    .into(holder.carImage);
        } else {
            // a recycled row drops the logo of the brand it showed before
            Picasso.with(context).cancelRequest(holder.carImage);
            holder.carImage.setImageResource(R.drawable.my_car_default);
        }

        holder.carName.setText(data.getName());

        return convertView;
    }




    // 0: no header, 1: header shown, 2: header pushed up by the next section
    @Override
    public int getHeaderState(int firstVisibleItem) {
        if (firstVisibleItem < 0) return 0;
        // Example for state 2: with sections starting at 0 and 5, a first visible item of 4 gives
        // a next-section start of 5, so row 4 is the last of its section and the header is pushed
        // up. A next-section value of -1 is taken as no later section, giving state 1.
        if(selectedPosition == -1 || selectedPosition != firstVisibleItem){
            selectedPosition = -1;
            int section = mSectionIndexer.getSectionForPosition(firstVisibleItem);
            int nextSectionPosition = mSectionIndexer.getPositionForSection(section + 1);
            if (nextSectionPosition != -1 && firstVisibleItem == nextSectionPosition - 1) {
                return 2;
            }
            return 1;
        }else{
            return 0;
        }

    }

    @Override
    public void configureHeader(View header, int position) {
        // The header text comes from the indexer's section array, cast to String, not from the
        // row's own code.
        int section = mSectionIndexer.getSectionForPosition(position);
        String title = (String) mSectionIndexer.getSections()[section];
        ((TextView) header.findViewById(R.id.group_title)).setText(title);
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a PinnedHeaderListView is updated; scrolling of any other list type is ignored
        // here.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    public static class CarBrandViewHolder {
        public TextView groupTitle;
        public TextView carName;
        public ImageView carImage;
        public LinearLayout groupBack;
    }
}
