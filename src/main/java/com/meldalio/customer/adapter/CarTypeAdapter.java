/*
 * Lists car types by name and picture; each picture is loaded from the entry's url or replaced by
 * the default car drawable.
 */
package com.meldalio.customer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.meldalio.customer.R;
import com.meldalio.customer.javabean.CarType;

import java.util.List;

public class CarTypeAdapter extends BaseAdapter {

    private List<CarType> cars;
    private Context context;
    public CarTypeAdapter(List<CarType> cars,Context context){
        this.cars = cars;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list yields no rows, and getItem returns null for it, so both methods tolerate a
        // missing list.
        return cars == null ? 0 : cars.size();
    }

    @Override
    public Object getItem(int position) {
        return cars == null ? null : cars.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CarTypeViewHolder holder ;
        if(convertView == null){
            holder = new CarTypeViewHolder() ;
            convertView = LayoutInflater.from(context).inflate(R.layout.cartype_list_item, parent, false);
            holder.typeName = (TextView) convertView.findViewById(R.id.cartype_list_item_type);
            holder.image = (ImageView) convertView.findViewById(R.id.cartype_list_item_img);
            convertView.setTag(holder);
        }else{
            holder = (CarTypeViewHolder) convertView.getTag();
        }
        // An empty or null image sets the default as the background, loads nothing and clears the
        // picture a recycled row still shows.
        if(TextUtils.isEmpty(cars.get(position).getImage())){
            holder.image.setBackgroundResource(R.drawable.my_car_default);
            // Cancelling the pending request keeps a load started while this row showed another
            // car from finishing later and painting the wrong picture.
            Picasso.with(context).cancelRequest(holder.image);
            holder.image.setImageDrawable(null);
        }else{
            String url = cars.get(position).getImage();
            if(url != null && url.length() > 0){
                // The same default drawable serves as placeholder and as error picture.
                Picasso.with(context).load(url)
                        .placeholder(R.drawable.my_car_default)
                        .error(R.drawable.my_car_default)
                        .into(holder.image);
            }
        }
        // The name is set on every bind, so a recycled row never keeps the previous car's name.
        holder.typeName.setText(cars.get(position).getName());
        return convertView;
    }

    class CarTypeViewHolder {
        TextView typeName;
        ImageView image;
    }
}
