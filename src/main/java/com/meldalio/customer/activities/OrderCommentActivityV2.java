/*
 * Shows a rating form for one order and sends the customer's rating to the server. The order id
 * comes from the launching intent; without it the screen closes at once and no views or listeners
 * are set up. Once views are bound, a GET asks for the order's staff details, and clicks are
 * handled by the activity itself. Confirm posts three whole-number star ratings and a message, and
 * the second button posts the person in `commentInfo` to the favourite endpoint.
 */
package com.meldalio.customer.activities;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;
import com.meldalio.customer.R;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.javabean.CommentInfo;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.StatusBarUtils;
import com.meldalio.customer.util.TokenUtils;

public class OrderCommentActivityV2 extends BaseActivity implements View.OnClickListener {

    TextView artificerNameView;
    ImageView iconView;
    Button confirmButton;
    Button collectButton;
    String orderId;
    private RatingBar serviceQualityBar;
    private RatingBar serviceAttitudeBar;
    private RatingBar serviceInTimeBar;
    private EditText commentEdit;
    /**
     * Read only by the collect branch of onClick, which does nothing while it is null.
     */
    CommentInfo commentInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_comment_activity_v2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setTranslucentStatus(this,true);
        }
        orderId = getIntent().getStringExtra(ApiConfig.orderIdKey);
        // Views are bound and listeners attached only on this branch, so the finish path never
        // touches the still-null button fields.
        if (!TextUtils.isEmpty(orderId)){
            bindViews();
            requestCommentInfo();
            // Listeners go on after bindViews because the button fields are null until then.
            confirmButton.setOnClickListener(this);
            collectButton.setOnClickListener(this);
        }else{
            finish();
        }
    }

    /**
     * Gson maps the JSON fields onto a new CommentInfo; malformed JSON makes Gson throw
     * JsonSyntaxException instead of returning null.
     */
    final CommentInfo parseCommentInfo(String json){
        Gson gson = new Gson();
        return gson.fromJson(json, CommentInfo.class);
    }

    private void requestCommentInfo() {
        // Token and order id are joined into the query string as they are, without URL encoding;
        // with order id "42" the query ends in "&orderID=42".
        String url = ApiConfig.assessPersonnelUrl+"?token="+ TokenUtils.getToken(getApplicationContext())+
                "&orderID="+orderId;
        HttpHelper.get(url,new OrderCommentInfoCallback(this,getApplicationContext()));
    }

    private void bindViews() {
        confirmButton = (Button) findViewById(R.id.comment_confirm);
        collectButton = (Button) findViewById(R.id.comment_collect);
        iconView = (ImageView) findViewById(R.id.comment_icon);
        artificerNameView = (TextView) findViewById(R.id.comment_arti_name);
        serviceQualityBar = (RatingBar) findViewById(R.id.comment_rating_serviceQuality);
        serviceAttitudeBar = (RatingBar) findViewById(R.id.comment_rating_serviceAttitude);
        serviceInTimeBar = (RatingBar) findViewById(R.id.comment_rating_serviceInTime);
        commentEdit = (EditText) findViewById(R.id.comment_edit);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.comment_confirm:
                // Turned off before the request is built, so a second tap cannot queue a duplicate
                // rating while the first is in flight.
                confirmButton.setClickable(false);
                // getRating returns a float and the cast truncates toward zero, so a half-step bar
                // showing 3.5 stars is sent as 3.
                int serviceQuality = (int) serviceQualityBar.getRating();
                int serviceAttitude = (int) serviceAttitudeBar.getRating();
                int serviceInTime = (int) serviceInTimeBar.getRating();
                RequestParams params = new RequestParams();
                params.addBodyParameter(ApiConfig.tokenKey, TokenUtils.getToken(getApplicationContext()));
                params.addBodyParameter("orderID",orderId);
                params.addBodyParameter("c1",String.valueOf(serviceQuality));
                params.addBodyParameter("c2",String.valueOf(serviceAttitude));
                params.addBodyParameter("c3",String.valueOf(serviceInTime));
                // Blank or whitespace-only text is sent as an empty "msg", so the field is always
                // in the body; otherwise the trimmed text goes, e.g. "  good " becomes "good".
                if (!TextUtils.isEmpty(commentEdit.getText().toString().trim())){
                    params.addBodyParameter("msg",commentEdit.getText().toString().trim());
                }else{
                    params.addBodyParameter("msg","");
                }
                LogUtils.d("orderID="+orderId);
                LogUtils.d("c1="+ String.valueOf(serviceQuality));
                LogUtils.d("c2="+String.valueOf(serviceAttitude));
                LogUtils.d("c3="+String.valueOf(serviceInTime));
                LogUtils.d("msg="+commentEdit.getText().toString().trim());
                LogUtils.d("url="+ApiConfig.orderCommentUrl);
                HttpHelper.post(ApiConfig.orderCommentUrl, params,
                        new OrderCommentV2SubmitCallback(this, getApplicationContext(), "评价订单请求"));
                break;
            // Unlike confirm, this button is never disabled, so each tap sends another request.
            case R.id.comment_collect:
                // Nothing to collect until the staff info has arrived.
                if (commentInfo == null) break;
                RequestParams collectParams = new RequestParams();
                collectParams.addBodyParameter("token", TokenUtils.getToken(getApplicationContext()));
                // The staff id is taken from the fetched CommentInfo, which is why the branch
                // above needs a non-null commentInfo.
                collectParams.addBodyParameter("personnel_id", commentInfo.getId());
                HttpHelper.post(ApiConfig.favoritePersonnelUrl, collectParams, new FavoriteToggleCallback(this,
                        getApplicationContext()));
                break;
        }

    }

}
