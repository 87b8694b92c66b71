/*
 * Lets the user rate an order on three scales, with an optional note, and sends the rating to the
 * server. onCreate reads the order id and closes at once when it is empty; otherwise it binds the
 * views and routes both buttons to onClick, which either closes the screen or posts the review
 * through OrderCommentCallback.
 */
package com.meldalio.customer.activities;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.lidroid.xutils.http.RequestParams;
import com.meldalio.customer.R;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.StatusBarUtils;
import com.meldalio.customer.util.TokenUtils;

public class OrderCommentActivity extends BaseActivity implements View.OnClickListener {

    private RatingBar firstRating;
    private RatingBar secondRating;
    private RatingBar thirdRating;
    private Button backButton;
    Button confirmButton;
    private EditText commentEdit;

    ProgressDialog progressDialog;

    /**
     * Static, so it is shared by all instances and replaced by each new one that opens.
     */
    static String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_comment);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setStatusBarMode(OrderCommentActivity.this, true);
        }
        orderId = getIntent().getStringExtra(ApiConfig.orderIdKey);
        // bindViews runs only here, so with no order id the views are never bound.
        if(!TextUtils.isEmpty(orderId)) {
            bindViews();
            backButton.setOnClickListener(this);
            confirmButton.setOnClickListener(this);
        }else{
            finish();
        }
    }

    private void bindViews() {
        firstRating = (RatingBar) findViewById(R.id.comment_firstR);
        secondRating = (RatingBar) findViewById(R.id.comment_SecondR);
        thirdRating = (RatingBar) findViewById(R.id.comment_ThirdR);
        backButton = (Button) findViewById(R.id.comment_back);
        confirmButton = (Button) findViewById(R.id.comment_confirm);
        commentEdit = (EditText)findViewById(R.id.comment_edit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.comment_back:
                finish();
                break;
            case R.id.comment_confirm:
                // Disabled before sending so a second tap cannot post the review twice; the
                // progress dialog is indeterminate and can be cancelled with back.
                confirmButton.setClickable(false);
                progressDialog = ProgressDialog.show(OrderCommentActivity.this, "提示", "拼命加载中", true, true);
                // Ratings are cut to whole numbers: 3.5 stars is sent as 3.
                final int mFrist = (int) firstRating.getRating();
                final int mSec = (int) secondRating.getRating();
                final int mThird = (int) thirdRating.getRating();
                RequestParams params = new RequestParams();
                params.addBodyParameter(ApiConfig.tokenKey, TokenUtils.getToken(getApplicationContext()));
                params.addBodyParameter("orderID", String.valueOf(orderId));
                params.addBodyParameter("c1", String.valueOf(mFrist));
                params.addBodyParameter("c2", String.valueOf(mSec));
                params.addBodyParameter("c3", String.valueOf(mThird));
                // The note is trimmed, and blank or spaces-only text is sent as an empty msg, so
                // the field is always present; for example "  ok " is sent as "ok".
                if(!TextUtils.isEmpty(commentEdit.getText().toString().trim())) {
                    params.addBodyParameter("msg", commentEdit.getText().toString().trim());
                }else{
                    params.addBodyParameter("msg","");
                }
                HttpHelper.post(ApiConfig.orderCommentUrl, params, new OrderCommentCallback(OrderCommentActivity.this, this, "评价订单请求"));
                break;
        }
    }
}
