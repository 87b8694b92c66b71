/*
 * Edits one of the user's saved cars. The car passed in the "data" extra fills in the plate
 * prefix, the rest of the plate, the brand and type text, and the color. The user can change the
 * prefix in a province grid dialog, the brand on a separate brand screen, and the color in a grid
 * dialog. These choices are kept in fields. submitCar posts them together and falls back to the
 * original car's IDs for anything not chosen again. Brand and type come back through onNewIntent,
 * and any dialogs still open are closed in onDestroy.
 */
package com.meldalio.customer.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;
import com.meldalio.customer.R;
import com.meldalio.customer.adapter.CarColorAdapter;
import com.meldalio.customer.adapter.CarPlateAdapter;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.javabean.CarColor;
import com.meldalio.customer.javabean.CarColors;
import com.meldalio.customer.javabean.CarType;
import com.meldalio.customer.javabean.ContentsEntity;
import com.meldalio.customer.javabean.MyCar;
import com.meldalio.customer.javabean.MyUsualCar;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.RegexUtils;
import com.meldalio.customer.util.StatusBarUtils;
import com.meldalio.customer.util.ToastUtil;
import com.meldalio.customer.util.TokenUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;

public class ModifyMyCarActivity extends BaseActivity implements View.OnClickListener {

    private Button sureButton;
    private MyUsualCar usualCar;
    private ImageView editIcon;
    private TextView brandText;
    private EditText numberEdit;
    private RelativeLayout brandLayout;
    private RelativeLayout colorLayout;
    private ProgressDialog progressDialog;
    private LinearLayout editLayout;
    /**
     * Defaults to -1 when the intent has no "type"; onBackPressed passes it on only when it was
     * given.
     */
    int type;
    int showing = 0;
    private Bundle extras;

    /**
     * Stays null until the user picks one; while null, submitCar sends the stored car's ID
     * instead.
     */
    private ContentsEntity brand;
    private CarType carType;
    AlertDialog colorDialog;
    /**
     * Set only when the user picks a color; while null, submitCar sends the stored car's color ID.
     */
    CarColor color;
    TextView colorText;
    TextView plateFront;
    AlertDialog plateDialog;
    private GridView plateGrid;
    List<String> plateList;
    GridView colorGrid;
    List<CarColor> colorList;
    CarColorAdapter colorAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_my_car);
        initViews();
        // Runs after initViews because it writes into the views found there, replacing the
        // placeholder brand text when a car was passed.
        loadIntentData();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null) {
            extras = intent.getExtras();
            brand = (ContentsEntity) extras.getSerializable("carbrand");
            carType = (CarType) extras.getSerializable("cartype");

            // The brand text changes only when both a brand name and a type name are present;
            // otherwise the earlier text stays, even though the fields were still reassigned.
            if (brand != null && !TextUtils.isEmpty(brand.getName()) && carType != null && !TextUtils.isEmpty(carType.getName())) {
                brandText.setText(brand.getName() + " " + carType.getName());
            }
        }
    }

    private void loadIntentData() {
        usualCar = (MyUsualCar) getIntent().getSerializableExtra("data");
        if (usualCar != null) {
            // The stored number begins with a one-character province prefix, shown apart from
            // the rest in the edit box.
            plateFront.setText(usualCar.getNumber().substring(0, 1));
            numberEdit.setText(usualCar.getNumber().substring(1));
            brandText.setText(usualCar.getBrand() + " " + usualCar.getCarType());
            colorText.setText(usualCar.getCarColor());
        }
        type = getIntent().getIntExtra("type", -1);
        showing = getIntent().getIntExtra("isShowing", 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An open dialog is cancelled before its reference is dropped, so no dialog window
        // outlives the activity.
        if (colorDialog != null) {
            if (colorDialog.isShowing()) {
                colorDialog.cancel();
            }
            colorDialog = null;
        }
        if (plateDialog != null) {
            if (plateDialog.isShowing()) {
                plateDialog.cancel();
            }
            plateDialog = null;
        }
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    private void initViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setTranslucentStatus(this, true);
        }
        sureButton = (Button) findViewById(R.id.mycar_title_sure);
        colorText = ((TextView) findViewById(R.id.mycar_color_color));
        brandLayout = (RelativeLayout) findViewById(R.id.mycar_brand);
        brandText = (TextView) findViewById(R.id.mycar_brand_info);
        brandText.setText("请选择您的爱车品牌");
        numberEdit = (EditText) findViewById(R.id.mycar_num);
        editIcon = (ImageView) findViewById(R.id.mycar_edit_icon);
        plateFront = (TextView) findViewById(R.id.mycar_plate_front);
        colorLayout = (RelativeLayout) findViewById(R.id.mycar_color);
        editLayout = (LinearLayout) findViewById(R.id.mycar_edit);
        sureButton.setOnClickListener(this);
        editIcon.setOnClickListener(this);
        brandLayout.setOnClickListener(this);
        colorLayout.setOnClickListener(this);
        editLayout.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed already finishes this screen; the user's car list is then opened
        // again, with the incoming type forwarded.
        Intent intent = new Intent(this, MyUsualCarActivity.class);
        if (type != -1) {
            intent.putExtra("type", type);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mycar_title_sure:
                // Shown before validation because every early return in submitCar dismisses it; it
                // can also be cancelled by the user.
                progressDialog = ProgressDialog.show(this, "爱驾助手", "请稍候", true, true);
                submitCar();
                break;
            case R.id.mycar_edit:
                showPlateDialog();//选择车牌的弹出框
                break;
            case R.id.mycar_brand:
                Intent intent = new Intent(this, CarBrandActivity.class);
                intent.putExtra("type", 9);
                startActivity(intent);
                break;
            case R.id.mycar_color:
                showColorDialog();//选择车身颜色的弹出框
                break;
        }
    }

    private void submitCar() {
        // An empty prefix means no province was ever set or chosen, so the request is not sent.
        if (TextUtils.isEmpty(plateFront.getText().toString())) {
            ToastUtil.show(this, "参数不完整或不正确，请仔细检查");
            progressDialog.dismiss();
            return;
        }
        if (TextUtils.isEmpty(numberEdit.getText().toString())) {
            ToastUtil.show(this, "车牌信息不能为空");
            progressDialog.dismiss();
            return;
        }
        // Only the part after the prefix is checked; the prefix comes from the province list.
        if (!isValidPlate(numberEdit.getText().toString())) {
            ToastUtil.show(this, "车牌信息不合法");
            progressDialog.dismiss();
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", TokenUtils.getToken(this));
        params.addBodyParameter("id", String.valueOf(usualCar.getId()));
        // Both parts are uppercased and joined; for example, a typed "ab12c3" is sent as "AB12C3"
        // after the prefix.
        params.addBodyParameter("number", plateFront.getText().toString().toUpperCase() + numberEdit.getText().toString().toUpperCase());
        // For each of brand, type and color, a new choice wins over the value of the car being
        // edited.
        if (brand == null) {
            params.addBodyParameter("brandID", String.valueOf(usualCar.getBrandID()));
        } else {
            params.addBodyParameter("brandID", String.valueOf(brand.getId()));
        }
        if (carType == null) {
            params.addBodyParameter("typeID", String.valueOf(usualCar.getTypeID()));
        } else {
            params.addBodyParameter("typeID", String.valueOf(carType.getId()));
        }
        if (color == null) {
            params.addBodyParameter("colorID", String.valueOf(usualCar.getCarColorId()));
        } else {
            params.addBodyParameter("colorID", String.valueOf(color.getId()));
        }
        HttpHelper.post(ApiConfig.modifyMyCarUrl, params, new ModifyCarCallback(this, this));
    }

    final void requestCarList() {
        // The token goes in the query string, and the current progress dialog is handed to the
        // callback.
        HttpHelper.get(ApiConfig.myCarUrl + "?token=" + TokenUtils.getToken(getApplicationContext()),
                new SaveCarCallback(this, this, "车辆列表请求", progressDialog));
    }

    final MyCar parseMyCar(String result) {
        Gson gson = new Gson();
        return gson.fromJson(result, MyCar.class);
    }

    public void saveCarToPrefs(MyUsualCar car) {
        // Writes into the preferences file named by ApiConfig.firstCarKey, overwriting any values
        // already stored under these keys.
        SharedPreferences sp = getSharedPreferences(ApiConfig.firstCarKey, MODE_PRIVATE);
        SharedPreferences.Editor sharedata = sp.edit();
        sharedata.putString("image", car.getImg());
        LogUtils.d("image");
        sharedata.putString("carbrand", car.getBrand());
        sharedata.putString("carcolor", car.getCarColor());
        sharedata.putString("cartype", car.getCarType());
        sharedata.putString("number", car.getNumber());
        sharedata.putInt("id", car.getId());
        // apply writes to disk in the background, so the call returns before the write is
        // finished.
        sharedata.apply();
    }

    private boolean isValidPlate(String plate) {
        // The pattern asks for a letter followed by five letters, digits or underscores, six
        // characters in all; for example, "A12345" fits, but "112345" and "A1234" do not.
        String pattern = "^{1}[a-zA-Z]{1}[a-zA-Z_0-9]{5}$";
        return RegexUtils.matches2(pattern, plate);
    }

    final CarColors parseCarColors(String result) {
        Gson gson = new Gson();
        return gson.fromJson(result, CarColors.class);
    }

    private void showColorDialog() {
        // The color dialog is built once and then only shown again, so the grid and its listener
        // are set up a single time.
        if (colorDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.activity_carcolor, null);
            colorGrid = (GridView) view.findViewById(R.id.carcolor_grid);
            // With no colors cached, the list is requested and the grid is left without an adapter
            // here; with a cached list, it is shown at once.
            if (colorList == null) {
                HttpHelper.get(ApiConfig.carColorUrl, new CarColorsCallback(this, this, "汽车颜色请求"));
            } else {
                colorAdapter = new CarColorAdapter(colorList, this);
                colorGrid.setAdapter(colorAdapter);
            }
            colorGrid.setOnItemClickListener(new ModifyCarColorItemClickListener(this));
            colorDialog = new AlertDialog.Builder(this).setView(view).create();
            colorDialog.show();
        } else {
            colorDialog.show();
        }
    }

    private void showPlateDialog() {
        // Unlike the color dialog, this inflates a new view, rereads the province file and
        // replaces plateDialog on every tap.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_carplate, null);
        plateGrid = (GridView) view.findViewById(R.id.carplate_grid);
        plateList = loadProvinces();
        CarPlateAdapter adapter = new CarPlateAdapter(plateList, this);
        plateGrid.setAdapter(adapter);
        plateGrid.setOnItemClickListener(new ModifyCarItemClickListener(this));
        plateDialog = new AlertDialog.Builder(this).setView(view).create();
        plateDialog.show();
    }

    private List<String> loadProvinces() {
        List<String> capitals = null;
        try {
            capitals = new ArrayList<>();
            InputStream is = this.getResources().openRawResource(R.raw.province);
            //得到字节数
            byte[] inBytes = new byte[is.available()];
            is.read(inBytes);
            is.close();
            //以utf-8格式转换为Java的字符串且去掉空格
            String[] contents = EncodingUtils.getString(inBytes, "utf-8").split(" ");
            for (int i = 0; i < contents.length; i++) {
                capitals.add(i, contents[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any read or decode failure returns null instead of a partial list.
            capitals = null;
        }
        return capitals;
    }
}
