/*
 * Form for adding a car: a plate province plus number, a brand and type, and a color. Brand and
 * type arrive through onNewIntent, while color and province come from grid dialogs or from
 * onActivityResult. submitCar validates the fields in order and POSTs them with the token. Its
 * progress dialog is stored in a field that loadCarList later reuses. Callbacks in this package
 * reach the package-private parse, load and save methods. Back navigation depends on the "type"
 * extra read at creation.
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
import com.meldalio.customer.util.StatsDbManager;
import com.meldalio.customer.util.StatusBarUtils;
import com.meldalio.customer.util.ToastUtil;
import com.meldalio.customer.util.TokenUtils;
import com.meldalio.customer.util.UpperCaseTransformation;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;

/**
 * 功能：车辆页面
 */
public class MyCarActivity extends SwipeBackActivity implements View.OnClickListener {

    private Button sureButton;
    private ImageView editIcon;
    TextView plateProvinceText;
    TextView colorText;
    private RelativeLayout colorLayout;
    private RelativeLayout brandLayout;
    private LinearLayout editLayout;
    private EditText plateNumberEdit;
    private TextView brandInfoText;

    private Bundle extras;
    private ContentsEntity brand;
    private CarType carType;
    CarColor carColor;
    AlertDialog colorDialog;
    List<CarColor> colors;
    CarColorAdapter colorAdapter;
    GridView colorGrid;
    AlertDialog plateDialog;
    private GridView plateGrid;
    List<String> plateProvinces;
    ProgressDialog progressDialog;
    /**
     * Read from the "type" extra and set to -1 when the extra is absent. It selects the
     * back-navigation target in onBackPressed.
     */
    int pageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_car);
        // Allows this screen to be dismissed by swiping from its left edge.
        setSwipeDragEdge(com.swipeback.widget.TransitionType.Side.LEFT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setTranslucentStatus(this, true);
        }
        pageType = getIntent().getIntExtra("type", -1);
        com.lidroid.xutils.util.LogUtils.d(pageType+"");
        initViews();
    }

    final void playFinishAnimation() {
        overridePendingTransition(R.anim.activity_finish_enter, R.anim.activity_finish_exit);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
    }

    private void initViews() {
        sureButton = (Button) findViewById(R.id.mycar_title_sure);
        colorText = (TextView) findViewById(R.id.mycar_color_color);
        brandLayout = (RelativeLayout) findViewById(R.id.mycar_brand);
        brandInfoText = (TextView) findViewById(R.id.mycar_brand_info);
        brandInfoText.setText("请选择您的爱车品牌");
        plateNumberEdit = (EditText) findViewById(R.id.mycar_num);
        // The transformation only changes how the plate is displayed. getText still returns what
        // was typed, which is why submitCar uppercases the text itself.
        plateNumberEdit.setTransformationMethod(new UpperCaseTransformation());
        editIcon = (ImageView) findViewById(R.id.mycar_edit_icon);
        plateProvinceText = (TextView) findViewById(R.id.mycar_plate_front);
        colorLayout = (RelativeLayout) findViewById(R.id.mycar_color);
        editLayout = (LinearLayout) findViewById(R.id.mycar_edit);
        sureButton.setOnClickListener(this);
        editIcon.setOnClickListener(this);
        brandLayout.setOnClickListener(this);
        colorLayout.setOnClickListener(this);
        editLayout.setOnClickListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent!=null) {
            try {
                // Both fields are overwritten even when the label is not updated. If the brand
                // arrives without a type, carType becomes null and submitCar will then report that
                // car information has not been chosen.
                extras = intent.getExtras();
                if (extras!=null){
                    brand = (ContentsEntity) extras.getSerializable("carbrand");
                    carType = (CarType)extras.getSerializable("cartype");
                    if (brand!=null && !TextUtils.isEmpty(brand.getName())
                            && carType!=null && !TextUtils.isEmpty(carType.getName())) {
                        brandInfoText.setText(brand.getName() + " " + carType.getName());
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
                ToastUtil.show(this, "数据传入异常");
                finish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mycar_title_sure:
                StatsDbManager.getInstance(this).recordEvent("点击","编辑常用车辆的确定");
                submitCar();
                break;
            case R.id.mycar_edit:
                showPlateDialog();
                break;
            case R.id.mycar_brand:
                startActivity(new Intent(this, CarBrandActivity.class));
                break;
            case R.id.mycar_color:
                showColorDialog();
                break;
        }
    }

    private void submitCar() {
        // Checks run in a fixed order: plate, type, brand, then color. Only the first failure is
        // reported. Only when every check passes are the progress dialog and the request created.
        String plateNumber = plateNumberEdit.getText().toString();
        if (!isValidPlate(plateNumber)) {
            ToastUtil.show(getApplicationContext(), "车牌填写不合法");
        } else if (carType == null) {
            ToastUtil.show(getApplicationContext(), "车辆信息未选取");
        } else if (brand == null) {
            ToastUtil.show(getApplicationContext(), "车辆信息未选取");
        } else if (carColor == null) {
            ToastUtil.show(getApplicationContext(), "未选取车辆颜色");
        } else {
            // This dialog is indeterminate and cancelable. It is kept in a field because
            // loadCarList passes it on to its own callback.
            progressDialog = ProgressDialog.show(this, "汽车服务", "请稍候", true, true);
            String url = ApiConfig.addMyCarUrl;
            com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
            String token = TokenUtils.getToken(this);
            params.addBodyParameter("token", token);
            // The plate is the province label plus the typed number, both uppercased. For example,
            // a typed "ab123c" is sent as the province text followed by "AB123C".
            params.addBodyParameter("number", plateProvinceText.getText().toString().toUpperCase() + plateNumber.toUpperCase());
            params.addBodyParameter("brandID", String.valueOf(brand.getId()));
            params.addBodyParameter("typeID", String.valueOf(carType.getId()));
            params.addBodyParameter("colorID", String.valueOf(carColor.getId()));

            com.lidroid.xutils.util.LogUtils.d("number = "+ plateProvinceText.getText().toString().toUpperCase() + plateNumber.toUpperCase());
            com.lidroid.xutils.util.LogUtils.d("brandID = "+ String.valueOf(brand.getId()));
            com.lidroid.xutils.util.LogUtils.d("typeID = "+ String.valueOf(carType.getId()));
            com.lidroid.xutils.util.LogUtils.d("colorID = "+ String.valueOf(carColor.getId()));
            com.lidroid.xutils.util.LogUtils.d("url = "+ url);

            HttpHelper.post(url, params, new MyCarAddCallback(this, this, progressDialog));
        }
    }

    /**
     * Uses progressDialog, which only submitCar assigns, so calling this before a submission
     * passes null to the callback.
     */
    final void loadCarList() {
        String url = ApiConfig.myCarUrl + "?token=" + TokenUtils.getToken(getApplicationContext());
        HttpHelper.get(url, new MyCarLoadCallback(this, this, "车辆列表请求", progressDialog));
    }

    /**
     * apply() writes in the background, so a read right after sees the in-memory values.
     */
    public void saveCarToPrefs(MyUsualCar mycar) {
        // Writes into the preferences file named by ApiConfig.firstCarKey, replacing any values
        // already stored under the same keys.
        SharedPreferences.Editor editor =
                getSharedPreferences(ApiConfig.firstCarKey, MODE_PRIVATE).edit();

        editor.putString("image", mycar.getImg());
        com.lidroid.xutils.util.LogUtils.d("image");
        editor.putString("carbrand", mycar.getBrand());
        editor.putString("carcolor", mycar.getCarColor());
        editor.putString("cartype", mycar.getCarType());
        editor.putString("number", mycar.getNumber());
        editor.putInt("id", mycar.getId());
        editor.apply();
    }

    private boolean isValidPlate(String plateNumber) {
        // The pattern describes six characters: one letter followed by five letters, digits or
        // underscores. For example, "A12345" fits the pattern but "12345A" does not.
        return RegexUtils.matches2("^{1}[a-zA-Z]{1}[a-zA-Z_0-9]{5}$", plateNumber);
    }

    final CarColors parseCarColors(String json) {
        return new Gson().fromJson(json, CarColors.class);
    }

    final MyCar parseCar(String json) {
        return new Gson().fromJson(json, MyCar.class);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first and finishes this activity. The switch then opens
        // the screen that matches pageType.
        super.onBackPressed();
        // For 0, 1 and 2, the car list screen is reopened with the same type and the finish
        // animation plays. For 4, the order screen opens. For any other value, including the
        // default -1 and 3, only the default back handling applies.
        switch (pageType) {
            case 0:
                Intent intentA = new Intent(this, MyUsualCarActivity.class);
                intentA.putExtra("type", 0);
                startActivity(intentA);
                finish();
                playFinishAnimation();
                break;
            case 1:
                Intent intentB = new Intent(this, MyUsualCarActivity.class);
                intentB.putExtra("type", 1);
                startActivity(intentB);
                finish();
                playFinishAnimation();
                break;
            case 2:
                Intent intentC = new Intent(this, MyUsualCarActivity.class);
                intentC.putExtra("type", 2);
                startActivity(intentC);
                finish();
                playFinishAnimation();
                break;
            case 4:
                Intent intent = new Intent(this, OrderCarActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Results are matched as request/result pairs: (0,0) carries a CarColor under "color",
            // and (1,1) carries a province string under "plate". Any other combination, or a null
            // Intent, is ignored.
            if (requestCode == 0 && resultCode == 0) { //选择车身颜色
                carColor = (CarColor) data.getSerializableExtra("color");
                colorText.setText(carColor.getName());
            } else if (requestCode == 1 && resultCode == 1) { //选择车牌省份
                String province = data.getStringExtra("plate");
                plateProvinceText.setText(province);
            }
        }
    }

    private void showColorDialog() {
        // The dialog is built once and reused. Colors are requested only while none are cached; in
        // that case no adapter is set here, and the grid gets its item listener either way.
        if (colorDialog == null) {
            View dialogView = LayoutInflater.from(this).inflate(R.layout.activity_carcolor, null);
            colorGrid = (GridView) dialogView.findViewById(R.id.carcolor_grid);
            if (colors == null) {
                HttpHelper.get(ApiConfig.carColorUrl, new MyCarColorsLoadCallback(this, this, "汽车颜色请求"));
            } else {
                colorAdapter = new CarColorAdapter(colors, this);
                colorGrid.setAdapter(colorAdapter);
            }
            colorGrid.setOnItemClickListener(new MyCarColorItemClickListener(this));
            colorDialog = new AlertDialog.Builder(this)
                    .setView(dialogView)
                    .create();
            colorDialog.show();
        } else {
            colorDialog.show();
        }
    }

    private void showPlateDialog() {

        // Unlike the color dialog, this dialog is rebuilt on every open. The province file is
        // re-read each time, and the plateDialog field is replaced with the new dialog.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.activity_carplate, null);
        plateGrid = (GridView) dialogView.findViewById(R.id.carplate_grid);
        plateProvinces = loadProvinces();
        CarPlateAdapter adapter = new CarPlateAdapter(plateProvinces, this);
        plateGrid.setAdapter(adapter);
        plateGrid.setOnItemClickListener(new MyCarItemClickListener(this));
        plateDialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .create();
        plateDialog.show();
    }

    private List<String> loadProvinces() {
        List<String> provinces = null;
        try {
            provinces = new ArrayList<>();
            InputStream inputStream = this.getResources().openRawResource(R.raw.province);
            byte[] byteArray = new byte[inputStream.available()];
            inputStream.read(byteArray);
            inputStream.close();
            // The raw resource is decoded as UTF-8 and split on single spaces, so each
            // space-separated token becomes one province entry in file order.
            String[] strs = EncodingUtils.getString(byteArray, "utf-8").split(" ");
            for (int i = 0; i < strs.length; i++) {
                provinces.add(i, strs[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            provinces = null;
        }
        return provinces;
    }
}
