/*
 * Runs the account screen: login state, balance, coupon count, avatar, phone and an invite banner,
 * with taps routed to the matching screens. onViewCreated binds the views and then attaches
 * listeners. Each onResume rereads the login token, switches between the logged-in and logged-out
 * layouts, and starts the red-point and user-info requests. RedPointCallback and UserInfoCallback
 * write their results straight into this fragment's package-private fields and views. Almost every
 * tap checks the token first and sends a logged-out user to the login screen.
 */
package com.meldalio.customer.coupon;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.meldalio.customer.R;
import com.meldalio.customer.activities.CaptureActivity;
import com.meldalio.customer.activities.CouponActivityV2;
import com.meldalio.customer.activities.EmergencyActivity;
import com.meldalio.customer.activities.LoginActivity;
import com.meldalio.customer.activities.MessageActivity;
import com.meldalio.customer.activities.MoreActivityV2;
import com.meldalio.customer.activities.MyAddressActivity;
import com.meldalio.customer.activities.MyUsualCarActivity;
import com.meldalio.customer.activities.NoTitleWebviewActivity;
import com.meldalio.customer.activities.PersonalCenterActivity;
import com.meldalio.customer.activities.PrepayCardActivity;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.javabean.UserInfo;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.StatsDbManager;
import com.meldalio.customer.util.TokenUtils;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    ImageView redPointView;
    /**
     * Unread counts written by RedPointCallback; a count above 0 turns on the matching highlight.
     */
    int messageRedCount;
    int balanceRedCount;
    int couponRedCount;

    private Button messageButton;
    private Button registerLoginButton;
    private Button qrcodeButton;
    TextView balanceText;
    private TextView balanceLabel;
    private ImageView balanceIcon;
    TextView couponCountText;
    private TextView couponLabel;
    private ImageView couponIcon;
    private RelativeLayout rechargeLayout;
    private RelativeLayout emergencyLayout;
    private RelativeLayout inviteLayout;
    private TextView inviteCodeText;
    private TextView inviteText2;
    private TextView inviteText3;
    private View rootView;
    private RelativeLayout locationLayout;
    private RelativeLayout carManagementLayout;
    private RelativeLayout moreLayout;
    private RelativeLayout presentLayout;
    ImageView headPhotoView;
    TextView phoneNumberText;
    /**
     * Set by UserInfoCallback from the user-info reply; nothing else in this class reads these
     * two.
     */
    String headImageUrl;
    String phone;
    /**
     * Token as read in onViewCreated or in the latest onResume; loadUserInfo builds its URL from
     * this copy.
     */
    private String token;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Counted once per fragment creation, whereas the message and activity lists record their
        // visits on every resume.
        logVisit();
    }

    private void logVisit() {
        if (getActivity() != null) {
            StatsDbManager.getInstance(getActivity()).recordEvent("访问", "我的");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mine_second, container, false);
        return rootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        token = getToken();
        // Order matters: setClickListeners dereferences every field that bindViews fills, so
        // binding must come first.
        bindViews();
        setClickListeners();
    }

    /**
     * Every view here shares this fragment as its listener, and onClick tells them apart by view
     * id. Any view added here needs a case there, or its tap falls to default and does nothing.
     * The invite row is not wired here; showInvite attaches its own listener once the user info
     * arrives.
     */
    private void setClickListeners() {
        messageButton.setOnClickListener(this);
        headPhotoView.setOnClickListener(this);
        rechargeLayout.setOnClickListener(this);
        presentLayout.setOnClickListener(this);
        carManagementLayout.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        emergencyLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);

        // Label, amount and icon are three targets for one action, so a tap anywhere on the
        // balance block opens the same screen; the coupon block below works the same way.
        balanceLabel.setOnClickListener(this);
        balanceText.setOnClickListener(this);
        balanceIcon.setOnClickListener(this);

        couponCountText.setOnClickListener(this);
        couponIcon.setOnClickListener(this);
        couponLabel.setOnClickListener(this);

        registerLoginButton.setOnClickListener(this);
        qrcodeButton.setOnClickListener(this);
    }

    /**
     * findViewById gives null for an id missing from fragment_mine_second, and setClickListeners
     * or onResume would then fail on that field.
     */
    private void bindViews() {
        registerLoginButton = (Button) rootView.findViewById(R.id.my_fragment_registe_login);
        messageButton = (Button) rootView.findViewById(R.id.my_fragment_sec_message);
        redPointView = (ImageView) rootView.findViewById(R.id.my_fragment_sec_msg_redpoint);
        headPhotoView = (ImageView) rootView.findViewById(R.id.my_fragment_head_photo);
        phoneNumberText = (TextView) rootView.findViewById(R.id.my_fragment_phone_number);
        balanceText = (TextView) rootView.findViewById(R.id.my_fragment_balance);
        balanceLabel = (TextView) rootView.findViewById(R.id.my_fragment_balance_text);
        balanceIcon = (ImageView) rootView.findViewById(R.id.my_fragment_balance_icon);

        couponCountText = (TextView) rootView.findViewById(R.id.my_fragment_coupon_cards);
        couponLabel = (TextView) rootView.findViewById(R.id.my_fragment_coupon_text);
        couponIcon = (ImageView) rootView.findViewById(R.id.my_fragment_coupon_icon);
        rechargeLayout = (RelativeLayout) rootView.findViewById(R.id.my_fragment_recharge);
        presentLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_mine_present);
        carManagementLayout = (RelativeLayout) rootView
                .findViewById(R.id.fragment_mine_sec_car_management);
        locationLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_mine_sec_location);
        emergencyLayout = (RelativeLayout) rootView
                .findViewById(R.id.fragment_mine_emergency_phone);
        moreLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_mine_sec_more);
        qrcodeButton = (Button) rootView.findViewById(R.id.my_fragment_sec_erweima);
        inviteLayout = (RelativeLayout) rootView.findViewById(R.id.mine_fragment_shareCode);
        inviteCodeText = (TextView) rootView.findViewById(R.id.mine_fragment_invite_code);
        inviteText2 = (TextView) rootView.findViewById(R.id.mine_fragment_invite_text2);
        inviteText3 = (TextView) rootView.findViewById(R.id.mine_fragment_invite_text3);
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MineFragment");
        // Reread on every resume, so a login or logout done on another screen shows when the user
        // comes back.
        token = getToken();
        // Logged out: no request will refill balance, coupon count or avatar, so they are reset
        // here to zero text and the default icon, and the invite row is hidden.
        if (TextUtils.isEmpty(token)) {
            // 未登录状态
            phoneNumberText.setVisibility(View.GONE);
            registerLoginButton.setVisibility(View.VISIBLE);
            messageButton.setVisibility(View.GONE);
            qrcodeButton.setVisibility(View.GONE);
            // 余额
            balanceText.setText("0.00");
            couponCountText.setText("0");
            // INVISIBLE keeps the dot's space in the layout, while RedPointCallback uses GONE for
            // a zero count.
            redPointView.setVisibility(View.INVISIBLE);
            headPhotoView.setImageResource(R.drawable.myicon);
            inviteLayout.setVisibility(View.GONE);
        } else {
            // 已经登陆
            phoneNumberText.setVisibility(View.VISIBLE);
            registerLoginButton.setVisibility(View.GONE);
            qrcodeButton.setVisibility(View.VISIBLE);
            messageButton.setVisibility(View.VISIBLE);
            // 加载红点数据
            loadRedPoints();
            // Shown here, and hidden again by showInvite if the user has no invite code.
            inviteLayout.setVisibility(View.VISIBLE);
        }
        // Called in both branches; it returns at once when there is no token.
        loadUserInfo();
    }

    private String getToken() {
        return TokenUtils.getToken(getActivity());
    }

    public void loadRedPoints() {
        // Asks for types 1, 2 and 3 in one request, and RedPointCallback reads them back under the
        // keys "1", "2" and "3" as the coupon, balance and message counts.
        String redPointUrl = ApiConfig.newInfoUrl + "?type=[1,2,3]&token=" + TokenUtils.getToken(getActivity());
        LogUtils.d("red"+redPointUrl);
        if (getActivity()!=null) {
            HttpHelper.get(redPointUrl, new RedPointCallback(this, getActivity()));
        }
    }

    /**
     * Reached from the recharge row; opens the card list page in the web view under the plain
     * "url" extra key.
     */
    private void openWebPage() {
        Intent intent = new Intent(getActivity(), NoTitleWebviewActivity.class);
        intent.putExtra("url", ApiConfig.cardListUrl);
        getActivity().startActivity(intent);
    }

    private void openLogin() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    private void openAddress() {
        startActivity(new Intent(getActivity(), MyAddressActivity.class));
    }

    private void openCarManagement() {
        Intent toCarManagement = new Intent(getActivity(), MyUsualCarActivity.class);
        toCarManagement.putExtra("type", 2);
        startActivity(toCarManagement);
    }

    private void openMore() {
        startActivity(new Intent(getActivity(), MoreActivityV2.class));
    }

    private void openScanner() {
        if (getActivity() != null) {
            StatsDbManager.getInstance(getActivity()).recordEvent("点击", "我的扫一扫");
        }
        startActivity(new Intent(getActivity(), CaptureActivity.class));
    }

    private void openPersonalCenter() {
        startActivity(new Intent(getActivity(), PersonalCenterActivity.class));
    }

    private void openMessages() {
        if (getActivity() != null) {
            StatsDbManager.getInstance(getActivity()).
                    recordEvent("点击", "我的消息");
        }
        startActivity(new Intent(getActivity(), MessageActivity.class));
    }

    /*
    *
    * 加载用户信息
    *
    */
    private void loadUserInfo() {
        // Two guards: with no token there is nothing to ask for, and a detached fragment starts no
        // request, because the callback writes into this fragment's views. The check reads the
        // token through context, while the URL uses the token field cached in onResume.
        if (TextUtils.isEmpty(TokenUtils.getToken(context))) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        // With token abc the request is infoUrl followed by ?token=abc.
        String url = ApiConfig.infoUrl + "?token=" + token;
        LogUtils.d("url = " + url);
        if (getActivity() != null) {
            HttpHelper.get(url, new UserInfoCallback(this, getActivity()));
        }
    }

    /**
     * Called by UserInfoCallback after a successful reply. With an invite code it fills the two
     * text lines and the colored code line and makes the row clickable. With an empty or null code
     * it hides the row.
     */
    void showInvite(UserInfo userInfo) {
        if (!TextUtils.isEmpty(userInfo.getInvitecode())) {
            inviteText2.setText(userInfo.getText1());
            inviteText3.setText(userInfo.getText2());
            SpannableString inviteCode = new SpannableString("我的邀请码:" + userInfo.getInvitecode());
            // Only the code after the prefix is colored. For code AB12 the text is the 6-character
            // prefix plus AB12, 10 characters in all, and the span covers indices 6 to 10.
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncolored.
            inviteCode.setSpan(new ForegroundColorSpan(Color.parseColor("#C41353")), ("我的邀请码:").length(), inviteCode.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            inviteCodeText.setText(inviteCode);
            // A new listener on each reply, holding that reply's UserInfo, so a click opens its
            // invite URL.
            inviteLayout.setOnClickListener(new InviteClickListener(this, userInfo));
        } else {
            inviteLayout.setVisibility(View.GONE);
        }
    }

    UserInfo parseUserInfo(String result) {
        // Decodes the whole body with Gson; the result goes back to UserInfoCallback, which reads
        // its status.
        return new Gson().fromJson(result, UserInfo.class);
    }

    @Override
    public void onClick(View v) {
        // Register/login and scan go straight through. Every other case reads the token at tap
        // time and sends a logged-out user to the login screen instead.
        switch (v.getId()) {
            case R.id.my_fragment_registe_login:
                // 未登录状态下直接跳到登录界面
                openLogin();
                break;
            case R.id.my_fragment_sec_message:
                if (TextUtils.isEmpty(getToken())) {
                    openLogin();
                } else {
                    openMessages();
                }
                break;
            case R.id.my_fragment_sec_erweima:
                // No token check here; the scan button is shown only in the logged-in layout set
                // up by onResume.
                openScanner();
                break;
            case R.id.my_fragment_head_photo:
                if (TextUtils.isEmpty(getToken())) {
                    openLogin();
                } else {
                    openPersonalCenter();
                }
                break;
            // The three views of the balance block share one case, so they can never lead to
            // different screens.
            case R.id.my_fragment_balance_icon:
            case R.id.my_fragment_balance:
            case R.id.my_fragment_balance_text:
                if (TextUtils.isEmpty(getToken())) {
                    openLogin();
                } else {
                    openPrepayCard();
                }
                break;
            case R.id.my_fragment_coupon_icon:
            case R.id.my_fragment_coupon_cards:
            case R.id.my_fragment_coupon_text:
                if (TextUtils.isEmpty(getToken())) {
                    openLogin();
                } else {
                    openCoupons();
                }
                break;

            case R.id.my_fragment_recharge:
                if (TextUtils.isEmpty(getToken())) {
                    openLogin();
                } else {
                    openWebPage();
                }
                break;
            case R.id.fragment_mine_present:
                if (TextUtils.isEmpty(getToken())) {
                    openLogin();
                } else {
                    openPresent();
                }
                break;
            case R.id.fragment_mine_sec_car_management:
                if (TextUtils.isEmpty(getToken())) {
                    openLogin();
                } else {
                    openCarManagement();
                }
                break;
            case R.id.fragment_mine_sec_location:
                if (TextUtils.isEmpty(getToken())) {
                    openLogin();
                } else {
                    openAddress();
                }
                break;
            case R.id.fragment_mine_emergency_phone:
                if (TextUtils.isEmpty(getToken())) {
                    openLogin();
                } else {
                    openEmergency();
                }
                break;
            case R.id.fragment_mine_sec_more:
                if (TextUtils.isEmpty(getToken())) {
                    openLogin();
                } else {
                    openMore();
                }
                break;
            // Every view given this listener in setClickListeners has a case above, so only a view
            // wired elsewhere reaches this branch.
            default:
                break;
        }
    }


    private void openCoupons() {
        Intent intent = new Intent(getActivity(), CouponActivityV2.class);
        getActivity().startActivity(intent);
    }

    private void openPrepayCard() {
        Intent intent = new Intent(getActivity(), PrepayCardActivity.class);
        getActivity().startActivity(intent);
    }

    private void openPresent() {
        // Web view on myProUrl, passed under the same "url" extra key as openWebPage.
        Intent intent = new Intent(getActivity(), NoTitleWebviewActivity.class);
        intent.putExtra("url", ApiConfig.myProUrl);
        getActivity().startActivity(intent);
    }

    private void openEmergency() {
        Intent intent = new Intent(getActivity(), EmergencyActivity.class);
        getActivity().startActivity(intent);
    }

}
