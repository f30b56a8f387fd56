/*
 * Shows an AMap map centred on the device's position and reports location results to a
 * MapCallback. The fragment forwards its lifecycle to the MapView and styles the map. When its
 * view is created it asks for location permission. Once permission is granted, it either starts a
 * LocationClient or opens the system location settings, and the result of that screen re-checks
 * the service. Each fix goes to the callback and to the map's location-source listener, which
 * draws the position dot, and moves the camera. The map uses this fragment as its LocationSource,
 * so activate and deactivate set and clear that listener.
 */
package com.quarinex.common.base;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.daldenia.component.R;

import app.permission.PermissionCallback;
import app.permission.PermissionRequest;
import permission.Permissions;

import com.amap.api.location.AMapLocationListener;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.UiSettings;

import location.LocationCallback;
import location.LocationInfo;
import location.LocationClient;

/**
 * @description 基础地图页面
 */
public abstract class BSMapFragment<V extends BSBaseView, P extends BSBasePresenter<V>> extends BSBaseFragment<V, P> implements LocationSource, AMapLocationListener {

    /**
     * Created in onCreateView. onPause, onResume and onSaveInstanceState call it without a null
     * check, so they rely on onCreateView having run.
     */
    public MapView mMapView;

    public AMap aMap;
    public UiSettings uiSettings;
    public LocationManager locationManager;
    public LocationClient locationClient;
    /**
     * Receives permission, error and location results. Every call site checks it for null, so
     * leaving it unset just drops those results.
     */
    public MapCallback callback;

    /**
     * Set by AMap through activate and cleared by deactivate; it is read at each fix to draw the
     * position dot.
     */
    public OnLocationChangedListener locationSourceListener;

    /**
     * 需使用者实现此接口，获取位置数据
     */
    public interface MapCallback {

        //没有定位权限
        void onPermissionDenied(String msg);

        //定位失败回调
        void onLocationError(String msg);

        //定位到具体的地址
        void onLocationResult(LocationInfo info);
    }

    /**
     * The field is read when each result arrives, so later results go to the new callback; earlier
     * ones are not replayed.
     */
    public void setListener(MapCallback callback) {
        this.callback = callback;
    }

    /**
     * 是否开启了地图定位服务
     */
    public static boolean isLocationServiceOn(BSMapFragment fragment) {
        return fragment.isLocationEnabled();
    }

    /**
     * 开始定位
     */
    public static void requestLocation(BSMapFragment fragment) {
        fragment.startLocation();
    }

    public static MapCallback getLocationCallback(BSMapFragment fragment) {
        return fragment.callback;
    }

    public static OnLocationChangedListener getLocationSourceListener(BSMapFragment fragment) {
        return fragment.locationSourceListener;
    }


    @Override
    public int getLayoutId() {
        return R.layout.base_map_activity;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked. Any result returned to this fragment, including the
        // settings screen started with code 0, re-checks the location service and then either
        // starts locating or reports that location is off.
        if (isLocationEnabled()) {
            startLocation();
        } else {
            if (callback != null) {
                callback.onLocationError("位置服务没有开启，请在设置里开启位置服务");
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed by isLocationEnabled, which is first called after the permission grant in
        // onViewCreated.
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(getLayoutId(), container, false);
        mMapView = inflate.findViewById(R.id.map_view);
        // Passes the saved state so the MapView can restore itself; getMap is only called later,
        // in onViewCreated.
        mMapView.onCreate(savedInstanceState);
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
            mMapView.onDestroy();
        }
        // Stops the last client started by startLocation, so no fixes arrive after the fragment is
        // gone.
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        aMap = mMapView.getMap();
        // Styling runs first, so aMap is set before any location result moves the camera.
        setupMapStyle();

        PermissionRequest.forActivity(getActivity())
                .setPermissions(Permissions.LOCATION)
                .setCallback(new PermissionCallback() {
                    @Override
                    public void onPermissionsGranted(String[] permissions, int[] grantResults) {
                        if (isLocationServiceOn(BSMapFragment.this)) {
                            requestLocation(BSMapFragment.this);
                        } else {
                            // Opens the system location settings with request code 0;
                            // onActivityResult handles the return.
                            BSMapFragment.this.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0);
                        }
                    }

                    @Override
                    public void onPermissionsDenied(String[] permissions, int[] grantResults) {
                        if (getLocationCallback(BSMapFragment.this) != null) {
                            getLocationCallback(BSMapFragment.this).onPermissionDenied("没有开启定位权限");
                        }
                    }
                })
                .start();

    }

    private void startLocation() {
        // Any earlier client is stopped and a new one is created, so only one callback is active.
        if (locationClient != null) {
            locationClient.stop();
        }
        locationClient = LocationClient.create(getContext());
        locationClient.register(new LocationCallback() {
            @Override
            public void onLocationResult(LocationInfo info, AMapLocation location) {
                if (getLocationCallback(BSMapFragment.this) != null) {
                    getLocationCallback(BSMapFragment.this).onLocationResult(info);
                }
                if (getLocationSourceListener(BSMapFragment.this) != null) {
                    getLocationSourceListener(BSMapFragment.this).onLocationChanged(location);
                }
                // Zooms to level 18 on the client's fix. The coordinates arrive as strings and are
                // parsed, so Double.parseDouble throws if they are not numeric.
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                        new LatLng(Double.parseDouble(info.getLatitude()), Double.parseDouble(info.getLongitude())), 18));
            }

            @Override
            public void onError(String msg) {
                if (getLocationCallback(BSMapFragment.this) != null) {
                    getLocationCallback(BSMapFragment.this).onLocationError(msg);
                }
            }
        });
    }

    /**
     * On API 28 and above this asks LocationManager.isLocationEnabled. On older versions location
     * counts as on when either the GPS or the network provider is enabled.
     */
    private boolean isLocationEnabled() {
        if (Build.VERSION.SDK_INT >= 28) {
            return locationManager.isLocationEnabled();
        } else {
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }
    }

    private void setupMapStyle() {
        uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);

        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Only an icon from a subclass replaces the default dot. In that case stroke and fill
        // color 0, which is fully transparent, hide the accuracy circle.
        BitmapDescriptor drawable = getLocationDrawable();
        if (drawable != null) {
            myLocationStyle.myLocationIcon(drawable);
            myLocationStyle.strokeColor(0);
            myLocationStyle.radiusFillColor(0);
        }
        myLocationStyle.myLocationType(2);
        myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，单位为毫秒。
        myLocationStyle.showMyLocation(true);//设置是否显示定位小蓝点
        aMap.setMyLocationStyle(myLocationStyle);

        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位
    }

    /**
     * Returning null keeps AMap's own location dot; a subclass overrides this to supply its own
     * icon.
     */
    public BitmapDescriptor getLocationDrawable() {
        return null;
    }

    /**
     * 定位监听
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // AMap calls this after setMyLocationEnabled(true), because this fragment is the map's
        // LocationSource.
        locationSourceListener = listener;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A null location and a non-zero error code both go to onLocationError; only error code 0
        // counts as a fix.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                if (locationSourceListener != null) {
                    locationSourceListener.onLocationChanged(amapLocation);// 显示系统小蓝点

                }
                // This path zooms to 19, one level closer than the LocationClient path, and turns
                // the coordinates into strings for LocationInfo.
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()), 19));
                if (callback != null) {
                    LocationInfo info = new LocationInfo();
                    info.setAddress(amapLocation.getAddress());
                    info.setLongitude(String.valueOf(amapLocation.getLongitude()));
                    info.setLatitude(String.valueOf(amapLocation.getLatitude()));
                    callback.onLocationResult(info);
                }
            } else {
                // For error code 12 with info X, the text reads 定位失败,12: X.
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                if (callback != null) {
                    callback.onLocationError(errText);
                }
            }

        } else {
            if (callback != null) {
                callback.onLocationError("定位失败");
            }
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // After this, fixes still reach the callback and still move the camera, but they no longer
        // update the position dot.
        locationSourceListener = null;
    }

}
