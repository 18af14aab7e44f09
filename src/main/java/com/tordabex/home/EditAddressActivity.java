/*
 * Carries a point picked on the map through intent extras, shows its region line, its coordinates
 * to six decimals and its address in an editable field, and on save builds a LocationInfo from the
 * coordinates, the edited text and the other extras. start packs every extra under the keys below,
 * and onCreate and saveLocation read them back from the same launching intent. Nearby places
 * arrive as one ';'-joined string and become the list under the field, where a tap copies a place
 * into the address.
 */
package com.tordabex.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.lib.location.cache.LocationCache;
import com.app.lib.sandxposed.core.location.LocationInfo;
import com.tordabex.home.adapter.EditAddressAdapter;
import com.location.appyincang64.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Second step of the fake-location picker: the point picked on the map with its address, which the
 * user may edit or replace by a nearby place. Saving makes it the fake location in use, which
 * AppLoadingActivity hands to the engine when it starts an app.
 */
public class EditAddressActivity extends AppCompatActivity {

    /**
     * Keys shared by start, onCreate and saveLocation; if one side uses a different key the reader
     * gets null, or 0 for the coordinates.
     */
    private static final String EXTRA_POI_NAMES = "poi_names";
    private static final String EXTRA_DISTRICT_NAME = "district_name";
    private static final String EXTRA_LATITUDE = "latitude";
    private static final String EXTRA_LONGITUDE = "longitude";
    private static final String EXTRA_ADDRESS = "address";
    private static final String EXTRA_PROVINCE = "province";
    private static final String EXTRA_CITY = "city";
    private static final String EXTRA_AREA = "area";
    private static final String EXTRA_DISTRICT = "district";
    private static final String EXTRA_STREET = "street";
    private static final String EXTRA_STREET_NUMBER = "street_number";

    private EditText addressEdit;

    /**
     * poiNames holds the nearby places, each after a ';'. districtName is the province shown above
     * the address when it differs from the city.
     */
    public static void start(Activity activity, String poiNames, String districtName, double latitude, double longitude,
                             String address, String province, String city, String area,
                             String district, String street, String streetNumber) {
        Intent intent = new Intent(activity, EditAddressActivity.class);
        intent.putExtra(EXTRA_POI_NAMES, poiNames);
        intent.putExtra(EXTRA_DISTRICT_NAME, districtName);
        intent.putExtra(EXTRA_LATITUDE, latitude);
        intent.putExtra(EXTRA_LONGITUDE, longitude);
        intent.putExtra(EXTRA_ADDRESS, address);
        intent.putExtra(EXTRA_PROVINCE, province);
        intent.putExtra(EXTRA_CITY, city);
        intent.putExtra(EXTRA_AREA, area);
        intent.putExtra(EXTRA_DISTRICT, district);
        intent.putExtra(EXTRA_STREET, street);
        intent.putExtra(EXTRA_STREET_NUMBER, streetNumber);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_address_activity);
        Intent intent = getIntent();
        // A missing coordinate extra reads as 0, so a start without coordinates shows and saves
        // 0.000000, 0.000000.
        double latitude = intent.getDoubleExtra(EXTRA_LATITUDE, 0);
        double longitude = intent.getDoubleExtra(EXTRA_LONGITUDE, 0);

        ((TextView) findViewById(R.id.edit_address_region)).setText(intent.getStringExtra(EXTRA_DISTRICT_NAME));
        ((TextView) findViewById(R.id.edit_address_coordinates))
                .setText(String.format(Locale.US, "%.6f, %.6f", latitude, longitude));
        // Kept in a field because both the place-list click and saveLocation use it after onCreate
        // returns.
        addressEdit = findViewById(R.id.edit_address_input);
        addressEdit.setText(intent.getStringExtra(EXTRA_ADDRESS));

        List<String> places = new ArrayList<>();
        String poiNames = intent.getStringExtra(EXTRA_POI_NAMES);
        // Without a poiNames extra the list stays empty.
        if (poiNames != null) {
            // split keeps empty pieces from a leading or doubled ';' (";Park;;Mall" gives "",
            // "Park", "", "Mall"), so the isEmpty test leaves only Park and Mall.
            for (String name : poiNames.split(";")) {
                if (!TextUtils.isEmpty(name)) {
                    places.add(name);
                }
            }
        }
        RecyclerView placeList = findViewById(R.id.edit_address_list);
        placeList.setLayoutManager(new LinearLayoutManager(this));
        // A nearby place replaces the address text.
        placeList.setAdapter(new EditAddressAdapter(places, (view, position) -> addressEdit.setText(places.get(position))));

        // The save uses the coordinates read here; they are not read again from the intent.
        findViewById(R.id.edit_address_save).setOnClickListener(v -> saveLocation(latitude, longitude));
    }

    private void saveLocation(double latitude, double longitude) {
        // The region fields come unchanged from the launching intent; only the address can change
        // on this screen.
        Intent intent = getIntent();
        LocationInfo info = new LocationInfo(latitude, longitude);
        // Trimmed, so an address of only spaces is saved as an empty string.
        info.address = addressEdit.getText().toString().trim();
        info.province = nonNull(intent.getStringExtra(EXTRA_PROVINCE));
        info.city = nonNull(intent.getStringExtra(EXTRA_CITY));
        info.area = nonNull(intent.getStringExtra(EXTRA_AREA));
        info.district = nonNull(intent.getStringExtra(EXTRA_DISTRICT));
        info.street = nonNull(intent.getStringExtra(EXTRA_STREET));
        info.streetNumber = nonNull(intent.getStringExtra(EXTRA_STREET_NUMBER));
        // put keeps the edited address for this point when the picker opens again; setInUse makes it
        // the location in use.
        LocationCache.put(info);
        LocationCache.setInUse(info);
        Toast.makeText(this, R.string.edit_address_saved, Toast.LENGTH_SHORT).show();
        // RESULT_OK only reaches a caller that used startActivityForResult; start uses
        // startActivity.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Turns a missing extra into an empty string so no saved region field is null.
     */
    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
