/*
 * Shows the user's points screen. onCreate inflates the layout, enables swipe-back from the left
 * edge, shows a progress dialog, reads the stored token, binds the views and then sends a GET for
 * the first page of points. The response goes to ScoreCallback, which is given this activity and
 * the dialog. parseScores turns a JSON body into a Scores object. Both the title back button and
 * the system back key close the screen.
 */
package com.meldalio.customer.activities;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meldalio.customer.R;
import com.meldalio.customer.adapter.MyScoreAdapter;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.javabean.MyScore;
import com.meldalio.customer.javabean.Scores;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.StatusBarUtils;
import com.meldalio.customer.util.TokenUtils;

import java.util.List;

/**
 * <p>类名称：MyScoreActivity</p>
 * <p>
 * 类描述：我的积分页面
 * </p>
 */
public class MyScoreActivity extends SwipeBackActivity implements View.OnClickListener {

    private Button backButton;

    /**
     * 列表适配器
     */
    MyScoreAdapter adapter;
    /**
     * token
     */
    private String userToken;
    /**
     * 积分
     */
    List<MyScore> scores;
    /**
     * 积分总值
     */
    TextView scoreText;
    /**
     * 积分列表
     */
    ListView listView;
    /**
     * 加载Dialog
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_score);
        setSwipeDragEdge(com.swipeback.widget.TransitionType.Side.LEFT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setTranslucentStatus(this, true);
        }
        // The dialog is indeterminate and cancelable (the last two arguments). It is shown before
        // the request starts, and the same instance is handed to the callback in requestScores.
        progressDialog = ProgressDialog.show(
                MyScoreActivity.this,
                "示例应用",
                "请稍候",
                true, true);
        // The token must be read before requestScores runs, because it is concatenated into the
        // request URL.
        userToken = TokenUtils.getToken(this);

        // Views are bound before the request is sent, so they already exist when the callback is
        // given this activity.
        buildLayout();

        requestScores();
    }

    /**
     * 初始化视图
     */
    private void buildLayout() {
        listView = (ListView) findViewById(R.id.myscore_listview);
        scoreText = (TextView) findViewById(R.id.myscore_score);
        backButton = (Button) findViewById(R.id.myscore_title_back);
        backButton.setOnClickListener(this);
    }

    /**
     * 获取积分明细
     */
    private void requestScores() {
        // Paging is fixed, so only the first 15 entries of page 0 are requested, e.g. scoreUrl +
        // "?token=abc&pageIndex=0&pageSize=15".
        String url = ApiConfig.scoreUrl + "?token=" + userToken + "&pageIndex=0&pageSize=15";
        HttpHelper.get(url, new ScoreCallback(MyScoreActivity.this, this, "我的积分请求",progressDialog));
    }

    /**
     * 解析积分
     */
    Scores parseScores(String response) {
        // Gson returns null for a null or empty body and throws JsonSyntaxException for malformed
        // JSON, so callers see either a Scores object, null, or that exception.
        Gson gson = new Gson();
        return gson.fromJson(response, Scores.class);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Only the title back button is registered with this listener, so any other id falls
        // through and does nothing.
        switch (v.getId()) {
            case R.id.myscore_title_back:
                finish();
                break;
        }
    }
}
