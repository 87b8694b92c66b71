/*
 * Handles a tap on an activity picture. Without a saved token it opens the login screen; otherwise
 * it opens the activity's link in a web view screen.
 */
package com.meldalio.customer.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.meldalio.customer.activities.LoginActivity;
import com.meldalio.customer.activities.NoTitleWebviewActivity;
import com.meldalio.customer.util.TokenUtils;

class MineActionClickListener implements View.OnClickListener
{
    final MineActionAdapter adapter;
    final int position;

    MineActionClickListener( MineActionAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v)
    {
        String url = adapter.actions.get(position).getHref();
        if(TextUtils.isEmpty(TokenUtils.getToken(adapter.context))){
            Intent intent = new Intent(adapter.context, LoginActivity.class);
            adapter.context.startActivity(intent);
        }else{
            // When a token exists, an empty or null link does nothing, and a non-empty one is
            // passed as the "url" extra.
            if(url != null && url.length() > 0){
                Intent intent = new Intent(adapter.context, NoTitleWebviewActivity.class);
                intent.putExtra("url",url);
                adapter.context.startActivity(intent);
            }
        }
    }
}
