/*
 * Shows one address on an embedded 2D map with a marker, the address text and a description, and
 * offers navigation in an installed map app or a phone call. launch packs the address,
 * description, phone and coordinates into the intent. onCreate reads them back and sets up the map
 * once, and onMapLoaded later moves the camera to the same point. The MapView's lifecycle must be
 * forwarded from the activity's own callbacks. The latLng, addressStr and phone fields set in
 * onCreate are shared with the click handler and the navigation dialog.
 */
package com.sylera.pension.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.sylera.pension.R;
import com.sylera.pension.ui.dialog.BottomSelectDialog;
import com.sylera.pension.util.MapUtil;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.ixrotec.common.CommonCallBack;
import com.ixrotec.common.Constants;
import com.ixrotec.common.mvp.BaseActivity;
import com.ixrotec.common.mvp.IPresent;
import com.ixrotec.common.util.CommonUtils;
import com.ixrotec.common.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class MapActivity extends BaseActivity implements AMap.OnMapLoadedListener {
    AMap aMap;
    @BindView(R.id.address_tv)
    TextView address_tv;
    @BindView(R.id.map)
    MapView mMapView;
    private LatLng latLng;
    private UiSettings mUiSettings;
    @BindView(R.id.address_desc_tv)
    TextView address_desc_tv;
    private String phone;
    private String addressStr;

    MyLocationStyle myLocationStyle;


    /**
     * l1 is read back as the latitude and l2 as the longitude, so callers must pass them in that
     * order.
     */
    public static void launch(Context context, Double l1, Double l2, String address, String addressPoi, String phone) {
        Intent intent = new Intent(context, MapActivity.class);
        intent.putExtra("address", address);
        intent.putExtra("addressPoi", addressPoi);
        intent.putExtra("phone", phone);
        intent.putExtra("l1", l1);
        intent.putExtra("l2", l2);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addressStr = getIntent().getStringExtra("address");
        String addressPoi = getIntent().getStringExtra("addressPoi");
        phone = getIntent().getStringExtra("phone");
        // A missing extra reads as 0, so the marker and camera fall back to latitude 0, longitude
        // 0.
        Double l1 = getIntent().getDoubleExtra("l1", 0);
        Double l2 = getIntent().getDoubleExtra("l2", 0);
        latLng = new LatLng(l1, l2);
        address_tv.setText(addressStr);
        address_desc_tv.setText(addressPoi);
        // The MapView needs its own onCreate with the saved state before getMap is used; the bound
        // text views are already used above, so they must be bound by super.onCreate.
        mMapView.onCreate(savedInstanceState);
        // The null check keeps the listener, style and marker from being set up twice on the same
        // map.
        if (aMap == null) {

            aMap = mMapView.getMap();
            // Camera placement is deferred to onMapLoaded, where fitting bounds can use the loaded
            // map's size.
            aMap.setOnMapLoadedListener(this);
            mUiSettings = aMap.getUiSettings();
            mUiSettings.setZoomControlsEnabled(false);
            myLocationStyle = new MyLocationStyle();
            // Location updates are requested every 2000 ms.
            myLocationStyle.interval(2000);
            myLocationStyle.myLocationType(6);
            myLocationStyle.showMyLocation(true);
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                    .fromResource(R.drawable.map_my_location_img));
            // hide the accuracy circle
            myLocationStyle.strokeColor(Color.TRANSPARENT);
            myLocationStyle.radiusFillColor(Color.TRANSPARENT);
            myLocationStyle.strokeWidth(0);
            aMap.setMyLocationStyle(myLocationStyle);
            aMap.setMyLocationEnabled(false);
            // marker at the target address
            MarkerOptions otMarkerOptions = new MarkerOptions();
            // The marker uses the same latLng that onMapLoaded frames and that the navigation apps
            // receive as the destination.
            otMarkerOptions.position(latLng);
            otMarkerOptions.draggable(false);
            otMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_location_img));
            aMap.addMarker(otMarkerOptions);
        }
    }

 
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each activity lifecycle callback is passed on to the MapView, which needs them to manage
        // its rendering and resources.
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map keep its state across recreation; onCreate hands the same bundle back to
        // mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }


    /**
     * The three ids share one handler: the back view finishes, go_dh opens the navigation chooser,
     * and go_phone asks for confirmation before calling.
     */
    @OnClick({R.id.tvLeft, R.id.go_dh, R.id.go_phone})
    public void handleClick(View view) {
        if (view.getId() == R.id.tvLeft) {
            finish();
        }
        if (view.getId() == R.id.go_dh) {
            navigationDialog();
        }
        if (view.getId() == R.id.go_phone) {
            // The phone number is formatted into a confirm dialog, and only its OK callback goes
            // on to dial.
            DialogUtils.generalDialogCommon(mActivity, String.format("\u7535\u8bdd\uff1a%s", phone),
                    "\u62e8\u6253\u7535\u8bdd", "\u786e\u8ba4", "\u53d6\u6d88", new DialogUtils.OnCancleOrOkClickListener() {
                        @Override
                        public void onOkClick(String content) {
                            // Dialling needs a ready SIM card and the call-phone permission.
                            // Without a SIM a short toast is shown instead, and a refused
                            // permission leads to nothing, because onError is empty.
                            if (PhoneUtils.isSimCardReady()) {
                                CommonUtils.checkPermission(false, Constants.PREMISSIONS_CALL_PHONE, "\u7535\u8bdd\u6743\u9650\u4f7f\u7528\u8bf4\u660e\uff1a",
                                        "\u7528\u4e8e\u62e8\u6253\u5ba2\u670d\u7535\u8bdd,\u7ed9\u597d\u53cb\u62e8\u6253\u7535\u8bdd\u7b49\u573a\u666f", new CommonCallBack() {
                                            @Override
                                            public void onSuccess(Object result) {
                                                // phone is the raw intent extra and is not checked
                                                // here before being passed to the call.
                                                PhoneUtils.call(phone);
                                            }

                                            @Override
                                            public void onError(int id, String msg) {

                                            }
                                        });
                            } else {
                                ToastUtils.showShort("\u8bf7\u63d2\u5165sim\u5361\u6216\u7528\u624b\u673a\u62e8\u53eb");
                            }

                        }
                    });
        }
    }


    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    @Override
    public void initView() {

    }

    @Override
    public IPresent createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onMapLoaded() {
        // The bounds hold a single point, so framing them centres the camera on the address with
        // 10 pixels of padding.
        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(latLng)
                .build();
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
    }

    /**
     * Builds the list of installed map apps in a fixed order, then either toasts that none is
     * installed or shows a bottom sheet listing them.
     */
    private void navigationDialog() {
        List<String> mapList = new ArrayList<>();
        if (MapUtil.isGdMapInstalled()) {
            mapList.add("\u9ad8\u5fb7\u5730\u56fe");
        }
        if (MapUtil.isBaiduMapInstalled()) {
            mapList.add("\u767e\u5ea6\u5730\u56fe");
        }
        if (MapUtil.isTencentMapInstalled()) {
            mapList.add("\u817e\u8baf\u5730\u56fe");
        }
        // An empty list, meaning none of the three checks found an app, takes the toast branch.
        if (mapList.size() <= 0) {
            ToastUtils.showShort("\u60a8\u5c1a\u672a\u5b89\u88c5\u5730\u56fe");
        } else {
            BottomSelectDialog bottomSelectDialog = new BottomSelectDialog(this, mapList);
            // The tapped label is compared against the same literals used to build the list, so a
            // label changed in one place must be changed in the other. Each branch passes zero
            // start coordinates and a null start name, with the stored address as the destination.
            bottomSelectDialog.setOnItemClickListener((parent, view, position, id) -> {
                bottomSelectDialog.dismiss();
                if (mapList.get(position).equals("\u9ad8\u5fb7\u5730\u56fe")) {
                    MapUtil.openGaoDeNavi(MapActivity.this, 0, 0, null, latLng.latitude, latLng.longitude, addressStr);
                } else if (mapList.get(position).equals("\u767e\u5ea6\u5730\u56fe")) {
                    MapUtil.openBaiDuNavi(MapActivity.this, 0, 0, null, latLng.latitude, latLng.longitude, addressStr);
                } else if (mapList.get(position).equals("\u817e\u8baf\u5730\u56fe")) {
                    MapUtil.openTencentMap(MapActivity.this, 0, 0, null, latLng.latitude, latLng.longitude, addressStr);
                }
            });
            bottomSelectDialog.show();
        }
    }


}
