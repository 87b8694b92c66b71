/*
 * Lists car brands in a pinned-header list with an A–Z side bar. onCreate shows a cancelable
 * progress dialog, reads the "type" extra (0 when absent) and calls initViews, which wires the
 * side bar to CarBrandSideBarListener and starts a GET on the brand endpoint. CarBrandCallback is
 * given this activity and the progress dialog. parseBrand turns the response text into a CarBrand
 * with Gson.
 */
package com.meldalio.customer.activities;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import com.google.gson.Gson;
import com.meldalio.customer.R;
import com.meldalio.customer.adapter.CarBrandAdapter;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.javabean.CarBrand;
import com.meldalio.customer.javabean.ContentsEntity;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.StatusBarUtils;
import com.meldalio.customer.view.BrandListAdapter;
import com.meldalio.customer.view.BladeView;
import com.meldalio.customer.view.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

public class CarBrandActivity extends SwipeBackActivity
{
    BrandListAdapter indexAdapter;
    int type;

    private ProgressDialog progressDialog;
    CarBrandAdapter adapter;
    int[] sectionPositions;
    /**
     * Twenty-six letters, A to Z, in alphabetical order.
     */
    String[] letters =
            {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
                    "V", "W", "X", "Y", "Z"};

    /**
     * Evaluated once when the class loads: the external storage path followed by "/test/".
     */
    public static String testDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/test/";
    protected final static String brandKey = null;
    PinnedHeaderListView listView;
    /**
     * Static, so its contents are shared by every instance and outlive any single activity.
     */
    static List<ContentsEntity> brandList = new ArrayList<ContentsEntity>();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carbrand);
        setSwipeDragEdge(com.swipeback.widget.TransitionType.Side.LEFT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            StatusBarUtils.setTranslucentStatus(this, true);
        }
        // The last two arguments make the dialog indeterminate and cancelable, so the back key can
        // dismiss it while the request is still pending.
        progressDialog = ProgressDialog.show(this, "示例应用", "请稍候", true, true);
        type = getIntent().getIntExtra("type", 0);
        initViews();
    }

    CarBrand parseBrand(String brand)
    {
        // Gson returns null for null or empty input and throws JsonSyntaxException on malformed
        // JSON, and callers receive exactly that.
        return new Gson().fromJson(brand, CarBrand.class);
    }

    /**
     * 加载车辆品牌信息
     */
    private void loadBrands()
    {

        HttpHelper.get(ApiConfig.carBrandUrl,
                new CarBrandCallback(this, this, progressDialog));

    }

    private void initViews()
    {
        listView = (PinnedHeaderListView) findViewById(R.id.carbrand_mListView);
        BladeView mLetterListView = (BladeView) findViewById(R.id.mLetterListView);
        mLetterListView.setOnItemClickListener(new CarBrandSideBarListener(this));
        loadBrands();
    }
}
