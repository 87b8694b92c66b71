/*
 * Grid adapter over CarColor objects: each cell is inflated from carplate_grid_item and shows
 * getName() in its one TextView. Instead of a holder class, the TextView itself is stored as the
 * cell's tag, so recycling skips findViewById.
 */
package com.meldalio.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldalio.customer.R;
import com.meldalio.customer.javabean.CarColor;

import java.util.List;

/**
 * Grid of car colours, one name per cell, in the plate grid's cell.
 */
public class CarColorAdapter extends BaseAdapter {

    private List<CarColor> colors;
    private Context context;

    public CarColorAdapter(List<CarColor> colors, Context context) {
        this.colors = colors;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells.
        return colors == null ? 0 : colors.size();
    }

    @Override
    public Object getItem(int position) {
        return colors.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView nameText;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.carplate_grid_item, parent, false);
            nameText = (TextView) convertView.findViewById(R.id.carplate_grid_item_plate);
            convertView.setTag(nameText);
        } else {
            nameText = (TextView) convertView.getTag();
        }
        // The text is set on every call, since a recycled cell still shows the colour it held
        // before.
        nameText.setText(colors.get(position).getName());
        return convertView;
    }
}
