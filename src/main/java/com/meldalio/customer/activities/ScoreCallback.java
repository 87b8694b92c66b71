package com.meldalio.customer.activities;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.lidroid.xutils.util.LogUtils;
import com.meldalio.customer.adapter.MyScoreAdapter;
import com.meldalio.customer.javabean.Scores;
import com.meldalio.customer.request.BaseRequestCallback;

/**
 * Fills the score screen: the total score text and the score list.
 */
class ScoreCallback extends BaseRequestCallback {
    final MyScoreActivity activity;

    ScoreCallback(MyScoreActivity activity, Context context, String eventName, Dialog dialog) {
        super(context, eventName, dialog);
        this.activity = activity;
    }

    @Override
    protected void handleData(String response) {
        Scores scores;
        LogUtils.d(response);
        scores = ScoreCallback.this.activity.parseScores(response);
        // Contents are stored before the status check. parseScores must return non-null, because
        // its result is used unchecked.
        ScoreCallback.this.activity.scores = scores.getcontents();

        if (scores.getStatus() == 0) {
            // With status 0 and no contents, the list becomes INVISIBLE, which keeps its
            // space, and the score text is left unchanged.
            if (ScoreCallback.this.activity.scores == null) {
                ScoreCallback.this.activity.listView.setVisibility(View.INVISIBLE);
                return;
            } else {
                ScoreCallback.this.activity.adapter = new MyScoreAdapter(ScoreCallback.this.activity.scores, ScoreCallback.this.activity);
                ScoreCallback.this.activity.scoreText.setText((new StringBuilder()).append(scores.getScore()).toString());
                ScoreCallback.this.activity.listView.setAdapter(ScoreCallback.this.activity.adapter);
            }
            return;
        }
    }


}
