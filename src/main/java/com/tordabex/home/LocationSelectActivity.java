/*
 * Lets the user pick a point on a Baidu map for the app named by the "package_name" extra, then
 * passes that point's coordinates and address parts to EditAddressActivity. The map centre is the
 * selection: moving the map drags the marker with it, and when movement ends the centre is shown
 * and reverse-geocoded, after which geoListener fills in the address and opens an info window
 * through showLocation. The starting centre comes from LocationCache, a device fix or a fixed
 * point, chosen by locateDevice on each resume. Keyword search goes through SuggestionSearch into
 * SuggestionFragment, and a picked entry recentres the map. poiNames, districtName, fullAddress
 * and selectedLocation are shared state read when the user confirms.
 */
package com.tordabex.home;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.lib.location.cache.LocationCache;
import com.app.lib.sandxposed.core.location.LocationInfo;
import com.tordabex.base.BaseActivity;
import com.tordabex.home.manager.AppInfoManager;
import com.tordabex.home.models.AppInfo;
import com.tordabex.utils.DialogUtils;
import com.tordabex.utils.ToastHelper;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.location.appyincang64.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationSelectActivity extends BaseActivity {
    private Toolbar toolbar;
    private TextView titleText;
    private String packageName;
    private AppInfo appInfo;
    private EditText searchEdit;
    private TextView searchButton;
    private ImageView appIconView;
    private ImageView clearButton;
    private BaiduMap baiduMap;
    private View suggestionContainer;
    private MapView mapView;
    private View infoView;
    private TextView infoTextView;
    private TextView addressText;
    private LocationClient locationClient;
    /**
     * Receives fixes from locationClient; this one instance is registered again on every client
     * startLocating creates.
     */
    private LocationReceiver locationListener = new LocationReceiver();
    /**
     * True until the first device fix arrives; LocationReceiver clears it and nothing sets it
     * back, so later fixes, including those from clients made on later resumes, do not move the
     * map.
     */
    private boolean firstFix = true;
    /**
     * Coordinates of the point last given to showLocation; used when it is called without a
     * LocationInfo and as the point compared against the cache.
     */
    private double latitude;
    private double longitude;
    private GeoCoder geoCoder = null;
    /**
     * The centre marker, created by moveMapTo or on the first map movement and then kept at the
     * map target while the map moves.
     */
    private Marker marker;
    /**
     * Maps each suggestion's display string to its point; rebuilt on every non-null suggestion
     * result and read by selectSuggestion with the string the user picked.
     */
    private Map<String,LocationInfo> suggestionMap=new HashMap<>();
    private SuggestionSearch suggestionSearch;
    private List<LocationInfo> presetLocations=new ArrayList<>();
    private SuggestionFragment suggestionFragment;
    /**
     * 1 before any suggestions have been shown, 2 afterwards; read when a map movement finishes.
     */
    private int searchState=1;
    /**
     * Up to ten names of points of interest near the last reverse-geocoded point, each prefixed by
     * ";", passed on when the user confirms.
     */
    private String poiNames="";
    /**
     * Holds the province only when it differs from the city; otherwise it keeps its previous
     * value, which starts as "".
     */
    private String districtName="";
    private String fullAddress="";
    /**
     * The point the confirm button and the info window hand to EditAddressActivity; null until
     * showLocation has run once, so confirming does nothing before then.
     */
    private   LocationInfo selectedLocation;
    /**
     * 逆地理编码，获得地址信息，结果用于给EditAddressActivity传参
     */
    OnGetGeoCoderResultListener geoListener=new OnGetGeoCoderResultListener(){
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            // Dismisses the loading dialog shown by onCreate or at the end of a map move, whatever
            // the result.
            DialogUtils.dismiss();
            try {
                if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR
                        && !TextUtils.isEmpty(reverseGeoCodeResult.getAddress())){
                   reverseGeoCodeResult.getAddress();
                }

                // Runs before the LocationInfo is built, so poiNames already matches this result
                // even if a later step throws.
                collectPoiNames(reverseGeoCodeResult);

               LocationInfo tmpLocationInfo=new LocationInfo(reverseGeoCodeResult);
                // Example: city "X" with province "Y" sets districtName to "Y"; when both are "X",
                // districtName is left as it was.
                if (!tmpLocationInfo.city.equals(tmpLocationInfo.province)){
                districtName=tmpLocationInfo.province;

                }
                // Built from this result's parts only; the province is not part of it.
                fullAddress= tmpLocationInfo.city+
                        tmpLocationInfo.area+
                        tmpLocationInfo.district+
                        tmpLocationInfo.street+
                        tmpLocationInfo.streetNumber;
                // Passes the geocoder's own address as display text, which opens the info window
                // unless a cache match replaces it.
                showLocation(tmpLocationInfo.address,tmpLocationInfo);

            }catch (Throwable t){
                // Any Throwable is printed and swallowed, so the address text and info window from
                // the previous point stay on screen.
                t.printStackTrace();
            }
        }
    };
    OnGetSuggestionResultListener suggestionListener = new OnGetSuggestionResultListener() {
        @Override
        public void onGetSuggestionResult(SuggestionResult res) {
            // Dismisses the dialog shown by requestSuggestions before the result is checked.
            DialogUtils.dismiss();
            if (res == null || res.getAllSuggestions() == null) {
                return;
            }
            List<String> suggestionList=new ArrayList<>();
            // Cleared only after the null check, so a null response leaves the previous
            // suggestions selectable.
            suggestionMap.clear();
            for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
                // Suggestions without a point are dropped, so the list and the map hold the same
                // strings.
                if (info.getPt() != null) {

                    // The display string doubles as the map key: two suggestions with the same
                    // city, district and key text keep only the later entry in the map while the
                    // list shows both.
                    String address=info.getCity()+info.getDistrict()+info.getKey();
                    suggestionList.add(address);
                    LocationInfo locationInfo=new LocationInfo();
                    locationInfo.latitude=info.getPt().latitude;
                    locationInfo.longitude=info.getPt().longitude;
                    locationInfo.address=info.address;
                    locationInfo.city=info.city;
                    locationInfo.district=info.district;
                    suggestionMap.put(address,locationInfo);
                }
            }
            suggestionFragment.setSuggestions(suggestionList);
            // The fragment is added to R.id.content on first use and only shown afterwards, so the
            // same instance is never added twice.
            if (suggestionFragment.isAdded()){
                getSupportFragmentManager().beginTransaction().show(suggestionFragment).commitAllowingStateLoss();
            }else{
            getSupportFragmentManager().beginTransaction().add(R.id.content,suggestionFragment).show(suggestionFragment).commitAllowingStateLoss();
            }
            searchState=2;
        }
    };
    /**
     * Called with the display string chosen in SuggestionFragment, not with a position.
     */
    public void selectSuggestion(String index){
        getSupportFragmentManager().beginTransaction().hide(suggestionFragment).commitAllowingStateLoss();
        // Clearing the text also fires the text watchers, which hide the fragment and the clear
        // button.
        searchEdit.setText("");
        LocationInfo info = suggestionMap.get(index);
        if (info != null) {
            LatLng point = new LatLng(info.latitude,info.longitude);
            // Recentres, draws a fresh marker and sends a reverse geocode, whose result later
            // replaces the text shown by the next line.
            moveMapTo(point);
            showLocation(index,info);
        }else{
            // Shown when the string is not in suggestionMap, for example after a newer result has
            // rebuilt it.
            ToastHelper.showResource(R.string.ep);
        }
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This loading dialog stays up until the first reverse-geocode result or onDestroy
        // dismisses it.
        DialogUtils.show(this, "");
        setContentView(R.layout.a4);
        toolbar = (Toolbar) findViewById(R.id.wm);
        titleText = (TextView) findViewById(R.id.y5);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.hl));
        }

        // The same title string goes into both the action bar and the layout's own title view.
        titleText.setText(getString(R.string.hl));
        suggestionContainer=findViewById(R.id.t5);
        searchEdit = (EditText) suggestionContainer.findViewById(R.id.ie);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the keyboard's search action or a hardware Enter key-down; event may be
                // null, so it is checked before it is read.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)
                        ) {
                    performSearch();
                    return true;
                }
                return false;
            }
        });
        searchButton = (TextView) suggestionContainer.findViewById(R.id.lz);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performSearch();
            }
        });
        clearButton = (ImageView) suggestionContainer.findViewById(R.id.t0);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the box makes the watchers hide the suggestion list and the clear
                // button.
                searchEdit.setText("");
                if (getCurrentFocus() != null) {
                    InputMethodManager manager = ((InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE));
                    // Shows the soft keyboard on the focused view again so the user can type
                    // straight away.
                    manager.showSoftInput(getCurrentFocus(), 1);
                }

            }
        });

        suggestionFragment=new SuggestionFragment();


        // Shows the clear button only while there is text, and hides the suggestion list once the
        // box is empty.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                clearButton.setVisibility(editable.length() > 0 ? View.VISIBLE : View.GONE);
                if (TextUtils.isEmpty(editable.toString())){
                    getSupportFragmentManager().beginTransaction().hide(suggestionFragment).commitAllowingStateLoss();
                }

            }
        });

        // This instance replaces the one created above before either has been added, so it is the
        // fragment that the later show and hide calls act on.
        suggestionFragment=new SuggestionFragment();

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                clearButton.setVisibility(editable.length() > 0 ? View.VISIBLE : View.GONE);
                if (TextUtils.isEmpty(editable.toString())){
                    getSupportFragmentManager().beginTransaction().hide(suggestionFragment).commitAllowingStateLoss();
                }

            }
        });

        // The xm view closes the screen without passing a location on.
        findViewById(R.id.xm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.xl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirms the point under the marker, as a tap on its info window does.
                if (selectedLocation != null) {
                    EditAddressActivity.start(LocationSelectActivity.this,poiNames,districtName,selectedLocation.latitude,selectedLocation.longitude
                    ,fullAddress,selectedLocation.province,selectedLocation.city,selectedLocation.area
                    ,selectedLocation.district,selectedLocation.street,selectedLocation.streetNumber);
                }
            }
        });
        // appInfo is looked up by this package name, and its icon is shown in the header.
        packageName = getIntent().getStringExtra("package_name");
        appInfo = AppInfoManager.getInstance().getAppInfo(packageName);
        appIconView = (ImageView) findViewById(R.id.cx);
        appIconView.setImageDrawable(appInfo.icon);
        int userId=getIntent().getIntExtra("user_id", 0);

        mapView = (MapView) findViewById(R.id.de);
        // baiduMap must be set here, before onResume runs locateDevice, because moveMapTo draws on
        // it.
        baiduMap = mapView.getMap();

        addressText = (TextView) findViewById(R.id.xk);
        loadPresetLocations();
        geoCoder = GeoCoder.newInstance();
        // Every reverse geocode, whether from moveMapTo or from the end of a map move, reports to
        // geoListener.
        geoCoder.setOnGetGeoCodeResultListener(geoListener);

        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus status) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus status, int i) {
                if (baiduMap!=null){
                    // Hides the info window as soon as the map starts moving, because it is pinned
                    // to the previous point.
                    baiduMap.hideInfoWindow();
                }
            }

            @Override
            public void onMapStatusChange(MapStatus status) {
                // On the first movement all overlays are cleared and the marker is added; later
                // movements only reposition it, so the marker stays at the map centre.
                if (marker == null) {
                    BitmapDescriptor des = BitmapDescriptorFactory.fromResource(R.drawable.hf);
                    MarkerOptions options = new MarkerOptions()
                            .position(status.target)
                            .icon(des);
                    baiduMap.clear();
                    marker = (Marker) baiduMap.addOverlay(options);
                } else {
                    marker.setPosition(status.target);
                }
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus status) {
                if (status==null||status.target==null){
                    return;
                }
                // Records the new centre at once without an address; the address comes from the
                // reverse geocode sent next.
                LocationInfo info=new LocationInfo(status.target.latitude,status.target.longitude);
                showLocation(null, info);
                // Searches within a 100 metre radius of the centre; geoListener then sets the
                // address, the names of points of interest and the info window.
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(status.target).radius(100));
                // Both states show the loading dialog, which geoListener dismisses.
                if (searchState == 2) {
                    DialogUtils.show(LocationSelectActivity.this, "");
                } else if (searchState == 1) {

                    DialogUtils.show(LocationSelectActivity.this, "");
                }


            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        DialogUtils.dismiss();
        // Stops location updates; mapView is then set to null so that LocationReceiver ignores any
        // fix that still arrives.
        if (locationClient != null) {
            locationClient.stop();
        }
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
        if (suggestionSearch != null) {
            suggestionSearch.destroy();
            suggestionSearch = null;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
       if (item.getItemId()== android.R.id.home){
           finish();
           return true;
       }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts locating if any requested permission was granted: with coarse and fine requested,
        // one grant is enough, and an empty result does nothing.
        for (int temp:grantResults){
            if (temp == PackageManager.PERMISSION_GRANTED){
                startLocating();
                break;
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
        // Runs on every resume, so returning to the screen recentres on the cached point when one
        // exists.
        locateDevice();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void loadPresetLocations() {
        // Fills presetLocations with three fixed points.
        presetLocations.add(new LocationInfo(39.904065, 116.398563));
        presetLocations.add(new LocationInfo(40.758630, -73.985005));
        presetLocations.add(new LocationInfo(48.857885, 2.295259));
    }


    private void locateDevice() {
        // A cached point is used before any device fix is tried.
        LocationInfo info=LocationCache.get();
        if (info!=null){
            latitude=info.latitude;
            longitude=info.longitude;
            moveMapTo(new LatLng(latitude,longitude));
        }else {
            int permission = ContextCompat.checkSelfPermission(LocationSelectActivity.this,"android.permission.ACCESS_COARSE_LOCATION");
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // While the permission request is pending the map is centred on a fixed point; a
                // grant then starts locating through onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_COARSE_LOCATION","android.permission.ACCESS_FINE_LOCATION"}, 0);
                moveMapTo(new LatLng(29.820563,122.282585));
            }else {
                startLocating();
            }
        }


    }

    private void performSearch(){
        try {
            // Trimmed, so a box holding only spaces sends no request.
            String name=searchEdit.getText().toString().trim();
            if (name.length()>0){
                requestSuggestions(name);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Errors are printed and ignored; by this point the suggestion request has already
                // been sent.
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void startLocating() {
        if (locationClient != null) {
            // Stops any earlier client so that only one delivers updates.
            locationClient.stop();
        }
        locationClient = new LocationClient(LocationSelectActivity.this);
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Asks for a fix every 1000 ms with GPS on, but only the first fix moves the map.
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    private void requestSuggestions(String keyword) {
        DialogUtils.show(this, "");
        // Created on the first search and released in onDestroy.
        if (suggestionSearch == null) {
            suggestionSearch = SuggestionSearch.newInstance();
            suggestionSearch.setOnGetSuggestionResultListener(suggestionListener);
        }
        // The keyword is passed as both the city and the keyword.
        suggestionSearch.requestSuggestion(new SuggestionSearchOption().city(keyword).keyword(keyword));
    }

    private void moveMapTo(LatLng point) {
        MapStatus.Builder builder = new MapStatus.Builder();
        // Zoom 18 is used here and for the first device fix.
        builder.target(point).zoom(18.0f);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        BitmapDescriptor des = BitmapDescriptorFactory.fromResource(R.drawable.hf);
        MarkerOptions options = new MarkerOptions()
                .position(point)
                .icon(des);
        // Removes old overlays, including any earlier marker, before adding the new one, so the
        // map shows one marker.
        baiduMap.clear();
        marker = (Marker) baiduMap.addOverlay(options);

        // Sends a reverse geocode at once; the end of the animation sends another through
        // onMapStatusChangeFinish.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point).radius(100));

    }
    /**
     * address is display text and may be null; info, when given, becomes selectedLocation itself,
     * so the fields set below are written into the caller's object.
     */
    private void showLocation(String address,LocationInfo info) {
        if (infoView == null) {
            infoView = getLayoutInflater().inflate(R.layout.cl, null);
            infoTextView = (TextView) infoView.findViewById(R.id.n5);
        }

        LatLng point;
        // Without info, a fresh selection is built from the latitude and longitude fields.
        if (info==null){
            selectedLocation=new LocationInfo();
            point= new LatLng(latitude, longitude);
            selectedLocation.longitude = point.longitude;
            selectedLocation.latitude=point.latitude;
        }else{
            point= new LatLng(info.latitude,info.longitude);
            latitude = point.latitude;
            longitude = point.longitude;
            selectedLocation=info;

        }
        //坐标与缓存的定位一致时，沿用缓存中的地址信息
        if (LocationCache.get()!=null&&LocationCache.get().latitude-latitude<0.000005 && LocationCache.get().latitude-latitude>-0.000005 && LocationCache.get().longitude-longitude<0.000005 && LocationCache.get().longitude-longitude>-0.000005 && !TextUtils.isEmpty(LocationCache.get().address)){
            address= LocationCache.get().address;
            selectedLocation.province=LocationCache.get().province;
            selectedLocation.city=LocationCache.get().city;
            selectedLocation.area=LocationCache.get().area;
            selectedLocation.district=LocationCache.get().district;
            selectedLocation.street=LocationCache.get().street;
            selectedLocation.streetNumber=LocationCache.get().streetNumber;
            // province becomes "" when the cache has none; the other parts are copied as they are.
            if (selectedLocation.province==null){
                selectedLocation.province="";
            }


        }
        // With no text, nothing is drawn and selectedLocation.address is not set, so after a map
        // move the info window stays hidden until the geocode result arrives.
        if (!TextUtils.isEmpty(address)) {
            addressText.setText(address);

            infoTextView.setText(address);
            // Renders the inflated view to a bitmap and scales it by 1.3 in both directions; for
            // example, 200 by 60 pixels becomes 260 by 78.
            final Bitmap bitmap = BitmapDescriptorFactory.fromView(infoView).getBitmap();
            Matrix matrix = new Matrix();
            matrix.postScale(1.3f, 1.3f); // 长和宽放大缩小的比例
            Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
            BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(resizeBmp);

            InfoWindow.OnInfoWindowClickListener listener = null;
            listener=new InfoWindow.OnInfoWindowClickListener() {
                @Override
                public void onInfoWindowClick() {
                    // The listener reads the fields when the window is tapped, not when it is
                    // built, so it sends whatever poiNames, districtName and fullAddress hold at
                    // that moment.
                    EditAddressActivity.start(LocationSelectActivity.this,poiNames,districtName,selectedLocation.latitude,selectedLocation.longitude
                    ,fullAddress,selectedLocation.province,selectedLocation.city,selectedLocation.area
                    ,selectedLocation.district,selectedLocation.street,selectedLocation.streetNumber);
                }
            };
            // Anchored at the selected point and offset by -100 on the y axis from it.
            InfoWindow infoWindow = new InfoWindow(bd, point, -100, listener);
            baiduMap.showInfoWindow(infoWindow);
            selectedLocation.address=address;
        }
        // Runs on every call, including the address-less one made when a map move ends: the
        // selection goes to LocationCache.put, and then LocationCache.set is called with null.
        LocationCache.put(selectedLocation);
        LocationCache.set(null);


    }

    public class LocationReceiver implements BDLocationListener {


        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null && mapView != null) {
                // Only the first fix recentres the map; the map status listener then draws the
                // marker and requests the address.
                if (firstFix) {
                    firstFix = false;
                    double latitude = location.getLatitude();

                    double longitude = location.getLongitude();
                    // Double.MIN_VALUE in either coordinate is treated as no fix, and a fixed
                    // point is used instead.
                    if (latitude == Double.MIN_VALUE || longitude == Double.MIN_VALUE) {
                        latitude = 39.908287;
                        longitude = 116.397484;
                    }
                    LatLng point = new LatLng(latitude, longitude);
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(point).zoom(18.0f);
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                }

            }
        }
    }
    private void collectPoiNames(ReverseGeoCodeResult result){
        // Reset first, so a missing POI list leaves it as "".
        poiNames="";
        List<PoiInfo> pois = result.getPoiList();
        if (pois != null) {
            // Example: 15 points of interest named A to O give ";A;B;C;D;E;F;G;H;I;J", the first
            // ten only; 3 named A, B and C give ";A;B;C".
            int numB=10;  //上限为10个
            int num =pois.size();
            if (num>numB){
               num=numB;
            }
            for (int index=0;index<num;index++){
                PoiInfo poi=pois.get(index);
                poiNames+=";"+poi.name;
            }
        }
    }


}
