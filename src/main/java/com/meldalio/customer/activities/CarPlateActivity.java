/*
 * Shows a grid of plate prefixes read from a bundled raw resource. loadPlates reads
 * R.raw.province, decodes it as UTF-8 and splits it on single spaces. PlateAdapter renders one
 * string per cell, and CarPlateItemClickListener handles taps. If loading fails, plates becomes
 * null and the adapter's getCount throws a NullPointerException when the grid asks for its size.
 */
package com.meldalio.customer.activities;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.meldalio.customer.R;
import com.meldalio.customer.util.StatusBarUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;

/**
 * 车牌选择界面
 */

public class CarPlateActivity extends BaseActivity
{
    private GridView plateGrid;
    List<String> plates = new ArrayList<String>();
    private PlateAdapter plateAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carplate);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            StatusBarUtils.setTranslucentStatus(this, true);
        }
        plateGrid = (GridView) findViewById(R.id.carplate_grid);
        plates = loadPlates();
        plateAdapter = new PlateAdapter(plates);
        plateGrid.setAdapter(plateAdapter);
        plateGrid.setOnItemClickListener(new CarPlateItemClickListener(this));
    }

    /**
     * 读取车牌
     */
    private List<String> loadPlates()
    {
        try
        {
            List<String> lPlates = new ArrayList<String>();
            InputStream in = getResources().openRawResource(R.raw.province);
            // The buffer is sized from available() and filled by a single read, so the whole
            // resource has to arrive in one call.
            byte[] b = new byte[in.available()];
            in.read(b);
            // Splitting on one space keeps empty entries for doubled spaces and drops trailing
            // ones. For example, "A B  C " gives ["A","B","","C"].
            String[] strings = EncodingUtils.getString(b, "utf-8").split(" ");
            for (int i = 0; i < strings.length; i++)
            {
                // The index always equals the current size, so this appends in file order.
                lPlates.add(i,strings[i]);
            }
            return lPlates;
        }
        catch (Exception e)
        {
            // Any failure is printed and null is returned instead of an empty list.
            e.printStackTrace();
            return null;
        }
    }

    class PlateAdapter extends BaseAdapter
    {
        List<String> plates;
        /**
         * Shared by every getView call, but each call reassigns it before use, so it only ever
         * holds the row being bound.
         */
        PlateViewHolder holder;

        PlateAdapter(List<String> plates)
        {

            this.plates = plates;
        }

        @Override
        public int getCount()
        {
            return plates.size();
        }

        @Override
        public Object getItem(int position)
        {
            return plates.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // Rows have no identity of their own, so the position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // A new row is inflated only when there is no recycled view. Recycled rows reuse the
            // holder stored in their tag.
            if (convertView == null)
            {
                holder = new PlateViewHolder();
                convertView = LayoutInflater.from(CarPlateActivity.this).inflate(R.layout.carplate_grid_item, parent,
                        false);
                holder.plateText = (TextView) convertView.findViewById(R.id.carplate_grid_item_plate);
                convertView.setTag(holder);
            }
            else
            {
                holder = (PlateViewHolder) convertView.getTag();
            }
            holder.plateText.setText(plates.get(position));
            return convertView;
        }

        class PlateViewHolder
        {
            TextView plateText;
        }

    }
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        this.finish();
    }
}
