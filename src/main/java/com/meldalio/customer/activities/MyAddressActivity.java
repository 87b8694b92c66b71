/*
 * Shows the user's saved addresses as a home slot, a company slot and a swipeable list, all
 * fetched from the address endpoint with the stored token. onCreate shows the loading dialog,
 * binds the views and listeners, and then starts the GET request. That request's callback receives
 * this activity and the same dialog. parseAddresses and the two visibility setters are
 * package-private, so other classes in this package can reach them. Tapping a slot opens
 * MyLocationSelectActivity with a type code that depends on whether the slot is already filled,
 * and then finishes this screen.
 */
package com.meldalio.customer.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meldalio.customer.R;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.app.Application;
import com.meldalio.customer.interfaces.SwipeLayout;
import com.meldalio.customer.javabean.MyUsualAddress;
import com.meldalio.customer.javabean.MyUsualAddresses;
import com.meldalio.customer.util.DialogFactory;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.StatsDbManager;
import com.meldalio.customer.util.StatusBarUtils;
import com.meldalio.customer.util.TokenUtils;
import com.meldalio.customer.view.sweet.LoadingDialog;

import java.util.List;

public class MyAddressActivity extends Activity implements View.OnClickListener {

    private RelativeLayout homeLayout;
    private RelativeLayout companyLayout;
    TextView homeNameText;
    TextView homeValueText;
    private TextView homeAddText;
    TextView companyNameText;
    TextView companyValueText;
    private TextView companyAddText;

    ListView addressList;
    private Button sureButton;

    /**
     * Both flags start false, so until something sets them, tapping a slot takes the "add" branch
     * (type 3 or 4) rather than the "edit" branch (type 5 or 6).
     */
    boolean hasHomeAddress = false;
    boolean hasCompanyAddress = false;

    private String token;
    LoadingDialog loadingDialog;

    /**
     * Static, so this list outlives any one instance of the activity and is shared by every
     * instance.
     */
    public static List<MyUsualAddress> usualAddressList;
    MyUsualAddress homeAddress;
    MyUsualAddress companyAddress;
    MyUsualAddresses usualAddresses;

    AddressAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_address);
        // Registers this activity with the application-wide activity tracker before anything else
        // runs.
        Application.addActivity(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setTranslucentStatus(this, true);
        }
        trackPageView();
        // The token must be read before loadUsualAddresses, because that method builds the request
        // URL from it.
        token = TokenUtils.getToken(this);
        // The dialog is created and shown before the request starts and is handed to the callback,
        // which can dismiss it once a response arrives.
        loadingDialog = DialogFactory.createLoadingDialog(this);
        loadingDialog.show();
        // initViews must run before setListeners, because setListeners calls methods on the views
        // it finds; in the other order they would still be null.
        initViews();
        setListeners();
        loadUsualAddresses();
    }

    protected void trackPageView() {
        StatsDbManager.getInstance(this).recordEvent("访问","常用地址页");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling a dialog that is still showing keeps its window from outliving the activity.
        // The field is then nulled so later code sees there is no dialog.
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
        loadingDialog = null;
    }

    private void initViews() {
        addressList = (ListView) findViewById(R.id.myaddress_list);
        sureButton = (Button) findViewById(R.id.myaddress_title_sure);
        homeLayout = (RelativeLayout) findViewById(R.id.layout_home_usual_address);
        companyLayout = (RelativeLayout) findViewById(R.id.layout_company_usual_address);
        homeNameText = (TextView) findViewById(R.id.tv_home_name_usual_address);
        homeValueText = (TextView) findViewById(R.id.tv_home_val_usual_address);
        homeAddText = (TextView) findViewById(R.id.tv_home_usual_address_add);
        companyNameText = (TextView) findViewById(R.id.tv_company_name_usual_address);
        companyValueText = (TextView) findViewById(R.id.tv_company_val_usual_address);
        companyAddText = (TextView) findViewById(R.id.tv_company_usual_address_add);
    }

    private void setListeners() {
        sureButton.setOnClickListener(this);
        homeLayout.setOnClickListener(this);
        companyLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The confirm button always sends type 0 with no address data, then closes this
            // screen.
            case R.id.myaddress_title_sure:
                Intent intent = new Intent(this, MyLocationSelectActivity.class);
                intent.putExtra(ApiConfig.typeKey, 0);
                startActivity(intent);
                this.finish();
                break;
            case R.id.layout_home_usual_address:
                // If a home address exists, type 5 is sent along with the address as "data" when
                // the object is present. If not, type 3 is sent with no data. Every branch
                // finishes this activity, which removes it from the back stack.
                if (hasHomeAddress) {
                    Intent homeSelectIntent = new Intent(this, MyLocationSelectActivity.class);
                    homeSelectIntent.putExtra(ApiConfig.typeKey, 5);
                    if (homeAddress != null) {
                        homeSelectIntent.putExtra("data", homeAddress);
                    }
                    startActivity(homeSelectIntent);
                    finish();
                } else {
                    Intent homeAddIntent = new Intent(this, MyLocationSelectActivity.class);
                    homeAddIntent.putExtra(ApiConfig.typeKey, 3);
                    startActivity(homeAddIntent);
                    finish();
                }

                break;
            case R.id.layout_company_usual_address:
                // This mirrors the home case: type 6 with the company address as "data", or type 4
                // when no company address exists.
                if (hasCompanyAddress) {
                    Intent companySelectIntent = new Intent(this, MyLocationSelectActivity.class);
                    companySelectIntent.putExtra(ApiConfig.typeKey, 6);
                    if (companyAddress != null) {
                        companySelectIntent.putExtra("data", companyAddress);
                    }
                    startActivity(companySelectIntent);
                    finish();
                } else {
                    Intent companyAddIntent = new Intent(this, MyLocationSelectActivity.class);
                    companyAddIntent.putExtra(ApiConfig.typeKey, 4);
                    startActivity(companyAddIntent);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void loadUsualAddresses() {
        // The token is appended straight into the query string. A null token becomes the literal
        // text "null", because Java string concatenation writes null that way.
        String url = ApiConfig.addressUrl + "?token=" + token;
        HttpHelper.get(url, new MyAddressLoadCallback(this, this, "常用位置请求", loadingDialog));
    }

    /**
     * Each argument is a View visibility constant applied to one text: the name, the value, or the
     * add prompt. For example, (VISIBLE, VISIBLE, GONE) shows a saved address and hides the add
     * prompt.
     */
    final void setHomeVisibility(int name, int value, int add) {
        homeNameText.setVisibility(name);
        homeValueText.setVisibility(value);
        homeAddText.setVisibility(add);
    }

    final void setCompanyVisibility(int name, int value, int add) {

        companyNameText.setVisibility(name);
        companyValueText.setVisibility(value);
        companyAddText.setVisibility(add);
    }

    /**
     * Binds MyUsualAddress items to swipeable rows. Each row shows the item's name and address and
     * has a delete button.
     */
    class AddressAdapter extends BaseAdapter{

        private AddressViewHolder holder;
        Context context;
        List<MyUsualAddress> addresses;
        SwipeLayout swipeLayout;

        AddressAdapter(Context context, List<MyUsualAddress> addresses){
            this.context = context;
            this.addresses = addresses;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView shows no rows instead of throwing.
            return addresses == null ? 0 : addresses.size();
        }

        @Override
        public Object getItem(int position) {
            // Unlike getCount, this does not guard against null: it expects the list to be set and
            // the position to be in range.
            return addresses.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // View-holder pattern: a newly inflated row stores its looked-up children in its tag,
            // and a recycled row reuses them instead of calling findViewById again.
            if (convertView == null) {
                holder = new AddressViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.myaddress_list_item, parent, false);
                holder.addressText = (TextView) convertView.findViewById(R.id.myaddress_list_item_address);
                holder.addressContentText = (TextView) convertView.findViewById(R.id.myaddress_list_item_addresscontent);
                holder.deleteButton = (Button) convertView.findViewById(R.id.delete_address);
                holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.content_back);
                holder.swipeLayout = (SwipeLayout) convertView.findViewById(R.id.myaddress_back);
                convertView.setTag(holder);
            } else {
                holder = (AddressViewHolder) convertView.getTag();
            }

            holder.addressText.setText(addresses.get(position).getName());
            holder.addressContentText.setText(addresses.get(position).getAddr());

            // The listeners are rebuilt on every bind, so a recycled row's delete button always
            // carries the position it currently shows, not the one it was first inflated for.
            holder.swipeLayout.setSwipeListener(new MyAddressSwipeListener(this));
            holder.deleteButton.setOnClickListener(new MyAddressDeleteClickListener(this, position));
            return convertView;
        }

        /**
         * Sends the outer activity's token and the given id, converted to a string, as POST body
         * fields. The result is handled by a callback built with this adapter and its context.
         */
        final void deleteAddress(int id) {
            com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
            params.addBodyParameter("token", token);
            params.addBodyParameter("id", String.valueOf(id));
            HttpHelper.post(ApiConfig.delAddressUrl, params, new MyAddressDeleteCallback(this, context, "删除常用位置请求"));
        }

        class AddressViewHolder {
            TextView addressText;
            TextView addressContentText;
            Button deleteButton;
            RelativeLayout contentLayout;
            SwipeLayout swipeLayout;
        }
    }

    final MyUsualAddresses parseAddresses(String json) {
        return new Gson().fromJson(json, MyUsualAddresses.class);
    }

}
