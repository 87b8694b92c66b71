/*
 * Shows a grid of plate strings, one text cell per entry, reusing cells through a holder stored as
 * the view's tag.
 */
package com.meldalio.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldalio.customer.R;

import java.util.List;

public class CarPlateAdapter extends BaseAdapter {

    private List<String> plates;
    private Context context;
    public CarPlateAdapter(List<String> plates,Context context){
        this.plates = plates;
        this.context = context;
    }
    @Override
    public int getCount() {
        // The list is not checked for null here, so the list given to the constructor must be
        // non-null.
        return plates.size();
    }

    @Override
    public Object getItem(int position) {
        return plates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CarPlateViewHolder holder ;
        if(convertView == null){
            // Inflating with the parent but without attaching lets the cell take layout parameters
            // suited to the grid, while the grid itself adds the view.
            convertView = LayoutInflater.from(context).inflate(R.layout.carplate_grid_item,parent,false);
            holder = new CarPlateViewHolder();
            holder.plateText = (TextView) convertView.findViewById(R.id.carplate_grid_item_plate);
            convertView.setTag(holder);
        }else{
            holder = (CarPlateViewHolder) convertView.getTag();
        }
        holder.plateText.setText(plates.get(position));
        return convertView;
    }

    class CarPlateViewHolder {
        TextView plateText;
    }
}
