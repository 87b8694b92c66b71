/*
 * Handles the score query reply. It parses the reply through the activity and stores the score
 * entries there. On status 0 it fills the score text and the list.
 */
package com.meldalio.customer.activities;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.lidroid.xutils.util.LogUtils;
import com.meldalio.customer.adapter.MyScoreAdapter;
import com.meldalio.customer.javabean.Scores;
import com.meldalio.customer.request.BaseRequestCallback;

class ScoreCallback extends BaseRequestCallback {
    final MyScoreActivity activity;

    ScoreCallback(MyScoreActivity activity, Context context, String eventName, Dialog dialog) {
        super(context, eventName, dialog);
        this.activity = activity;
    }

    @Override
    protected void handleData(String response) {
        LogUtils.d(response);
        Scores scores = activity.parseScores(response);
        // Contents are stored before the status is checked, so a non-zero reply still replaces the
        // activity's earlier entries.
        activity.scores = scores.getContents();

        // A non-zero status changes no views.
        if (scores.getStatus() == 0) {
            // With status 0 and no contents, the list becomes INVISIBLE, which keeps its
            // space, and the score text is left unchanged.
            if (activity.scores == null) {
                activity.listView.setVisibility(View.INVISIBLE);
                return;
            } else {
                // A fresh adapter is built for each reply, and the total from getScore is shown as
                // text.
                activity.adapter = new MyScoreAdapter(activity.scores, activity);
                activity.scoreText.setText(String.valueOf(scores.getScore()));
                activity.listView.setAdapter(activity.adapter);
            }
            return;
        }
    }


}
