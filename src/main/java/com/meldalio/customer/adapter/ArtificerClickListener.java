/*
 * Toggles which artificer is selected when a row is tapped, writing the choice to the same
 * preference key that ArtificerAdapter reads while drawing rows.
 */
package com.meldalio.customer.adapter;

import android.content.Context;
import android.view.View;

import com.meldalio.customer.app.ApiConfig;

class ArtificerClickListener implements View.OnClickListener
{
    final ArtificerAdapter adapter;
    final int position;

    ArtificerClickListener( ArtificerAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v)
    {
        // Cases, with "null" meaning no selection: stored "null" and tapped id "7" stores "7";
        // stored "7" and tapped "7" stores "null"; stored "7" and tapped "9" stores "9". So the
        // key holds at most one id.
        String id = adapter.context.getSharedPreferences(ApiConfig.preferenceNameArtificerKey, Context.MODE_PRIVATE).getString(ApiConfig.selectArtificerIdKey, "null");
        if("null".equals(id)){
            adapter.context.getSharedPreferences(ApiConfig.preferenceNameArtificerKey, Context.MODE_PRIVATE)
                    .edit().putString(ApiConfig.selectArtificerIdKey, adapter.items.get(position).getId()).commit();
        }else if(id != null){
            if(id.equals(adapter.items.get(position).getId())){
                adapter.context.getSharedPreferences(ApiConfig.preferenceNameArtificerKey, Context.MODE_PRIVATE)
                        .edit().putString(ApiConfig.selectArtificerIdKey, "null").commit();
            }else{
                adapter.context.getSharedPreferences(ApiConfig.preferenceNameArtificerKey, Context.MODE_PRIVATE)
                        .edit().putString(ApiConfig.selectArtificerIdKey, adapter.items.get(position).getId()).commit();
            }
        }
        // The preference is committed before this call, so the redraw it triggers reads the new
        // value and moves the check mark.
        adapter.notifyDataSetChanged();
    }
}
