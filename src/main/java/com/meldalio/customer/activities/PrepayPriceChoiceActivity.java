/*
 * Lists prepaid card options from the server so that the user can pick one. onCreate builds the
 * views, shows a loading dialog and requests the list with the user's token, and
 * PrepayPriceCallback receives the response; parseCardList turns that JSON into a PrepayCardList
 * with Gson. CardListAdapter draws each option with a mark on the single selected row, whose index
 * is kept in a one-entry map under "position". A row tap goes to PriceAdapterClickListener along
 * with its index. onDestroy dismisses and drops the dialog.
 */
package com.meldalio.customer.activities;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meldalio.customer.R;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.javabean.PrepayCardList;
import com.meldalio.customer.util.DialogFactory;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.StatusBarUtils;
import com.meldalio.customer.util.TokenUtils;
import com.meldalio.customer.view.ScrollListView;
import com.meldalio.customer.view.sweet.LoadingDialog;

import java.util.HashMap;
import java.util.List;

public class PrepayPriceChoiceActivity extends SwipeBackActivity {

    CardListAdapter cardAdapter;
    ScrollListView choiceList;
    LoadingDialog loadingDialog;
    PrepayCardList cardList;
    EditText articleInput;
    Button confirmButton,hrefButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prepay_choice_activity);
        setSwipeDragEdge(com.swipeback.widget.TransitionType.Side.LEFT);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            StatusBarUtils.setTranslucentStatus(this,true);
        }
        buildLayout();
        loadingDialog = DialogFactory.createLoadingDialog(this);
        // The dialog stays up until it is dismissed elsewhere or in onDestroy.
        loadingDialog.show();
        String url = ApiConfig.getCardV2Url+"?token="+ TokenUtils.getToken(this);
        // Logs only the base URL, so the token does not reach the log.
        com.lidroid.xutils.util.LogUtils.d(ApiConfig.getCardV2Url);
        HttpHelper.get(url,new PrepayPriceCallback(this,this));
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // The null check and reset make a repeat call harmless and release the dialog reference.
        if(null!=loadingDialog){
            loadingDialog.dismissDialog();
            loadingDialog = null;
        }
    }

    private void buildLayout(){
        confirmButton = (Button) findViewById(R.id.prepayChoice_confirm);
        choiceList = (ScrollListView) findViewById(R.id.prepay_choice_list);
        // The list is put in single-choice mode, but the adapter keeps its own selected index to
        // decide which mark to draw.
        choiceList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        articleInput = (EditText) findViewById(R.id.prepayChoice_artiInput);
        hrefButton = (Button) findViewById(R.id.prepayChoice_href);
    }

    /**
     * Creates a new Gson for each call; Gson returns null for null or empty input and throws
     * JsonSyntaxException for malformed JSON.
     */
    PrepayCardList parseCardList(String json){
        Gson gson = new Gson();
        return gson.fromJson(json,PrepayCardList.class);
    }


    class CardListAdapter extends BaseAdapter{
        private Context context;
        private List<PrepayCardList.ContentEntity>items;
        /**
         * Holds one key, "position"; it starts at 0, so the first row is marked before any tap,
         * and getSelectedPosition unboxes it.
         */
        HashMap<String,Integer>selectedPosition = new HashMap<>();

        public CardListAdapter(Context context,List<PrepayCardList.ContentEntity>items){
            this.context = context;
            this.items = items;
            selectedPosition.put("position", 0);
        }
        @Override
        public int getCount() {
            // A null list gives zero rows instead of throwing.
            return null == items?0:items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder{
            RelativeLayout backLayout;
            TextView titleText,priceText;
            ImageView markImage;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if(convertView==null){
                // Inflating with a null parent drops the layout params of the item's root view.
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_prepay_list,null);
                holder = new ViewHolder();
                holder.titleText = (TextView) convertView.findViewById(R.id.item_prepay_content);
                holder.markImage = (ImageView) convertView.findViewById(R.id.item_prepay_mark);
                holder.priceText = (TextView) convertView.findViewById(R.id.item_prepay_price);
                holder.backLayout = (RelativeLayout) convertView.findViewById(R.id.prepay_List_back);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            // The stored Integer is unboxed for the comparison; with 2 selected, only row 2 gets
            // quan and every other row gets quan2. Both branches set the drawable because rows are
            // recycled.
            if(position ==selectedPosition.get("position")){
                holder.markImage.setBackgroundResource(R.drawable.quan);
            }else {
                holder.markImage.setBackgroundResource(R.drawable.quan2);
            }
            // An empty description hides the title, so the else branch must restore VISIBLE on a
            // recycled row that was hidden before.
            if(TextUtils.isEmpty(items.get(position).getDesc())){
                holder.titleText.setVisibility(View.GONE);
            }else{
                holder.titleText.setVisibility(View.VISIBLE);
                holder.titleText.setText(items.get(position).getDesc());
            }
            // The price view shows the item's name field, not its price.
            holder.priceText.setText(items.get(position).getName());
            // A new listener is bound on every call with the current position, so a recycled row
            // never reports its old index.
            holder.backLayout.setOnClickListener(new PriceAdapterClickListener(this,position));
            return convertView;
        }

        public int getSelectedPosition(){
            return selectedPosition.get("position");
        }

    }
}
