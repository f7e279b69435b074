/*
 * Shows a province-and-city picker made of two wheels inside an action-sheet dialog. The
 * constructor inflates the layout and binds the wheels and their listeners. It then reads
 * location.json from assets into a map from province name to city list, finds the indexes matching
 * the given names and fills both wheels. Fields such as province, city, cities, cityMap, the
 * adapters and callback are package-visible, so classes in this package, including the listeners
 * created in bindWheels, can reach them. bindWheels must run before loadLocationData, because
 * loading fills the wheels through the update methods.
 */
package com.garberen.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.util.JsonUtil;
import com.garberen.util.ResourceUtil;
import com.garberen.widght.wheel.adapters.CalendarTextAdapter;
import com.garberen.widght.wheel.views.WheelView;

import java.util.ArrayList;
import java.util.Map;

public class AddressPicker {
    /**
     * the selected text size
     */
    private int selectedTextSize = 24;

    /**
     * the unselected text size
     */
    private int textSize = 14;

    /**
     * The selected indexes
     */
    private int provinceIndex = 0;
    /**
     * Like provinceIndex, stays 0 when the initial name is not found, so the first entry is
     * preselected.
     */
    private int cityIndex = 0;

    /**
     * the map of locations
     */
    Map<String, ArrayList> cityMap;

    /**
     * The application context
     */
    private Context context;

    /**
     * The options
     */
    String province;
    /**
     * Both names are set from the resolved indexes once loading finishes, not from the constructor
     * arguments directly.
     */
    String city;

    /**
     * Compared with equals against the loaded lists; a null or unmatched name leaves the matching
     * index at 0.
     */
    private String initProvince;
    private String initCity;

    /**
     * The provinces and cities list
     */
    private ArrayList<String> provinces = new ArrayList<String>();
    /**
     * Replaced by the list held in cityMap for the chosen province; Map.get hands back that same
     * list object.
     */
    ArrayList<String> cities = new ArrayList<String>();

    /**
     * The view wheels
     */
    private WheelView provinceWheel;
    private WheelView cityWheel;

    /**
     * The adapters for view wheels
     */
    private Dialog dialog;
    /**
     * Both adapters are replaced by new instances each time updateProvinceWheel or updateCityWheel
     * runs.
     */
    CalendarTextAdapter provinceAdapter;
    CalendarTextAdapter cityAdapter;

    /**
     * Stays null until setCallback is called.
     */
    OnAddressSelectedListener callback;

    public AddressPicker(Context context, String province, String city) {
        this.context = context;
        initProvince = province;
        initCity = city;

        // Inflated without a parent; it becomes the action sheet's custom view below.
        View contentView = View.inflate(context, R.layout.fill_address, null);
        bindWheels(contentView);
        // Must follow bindWheels, since it fills provinceWheel and cityWheel through the update
        // methods.
        loadLocationData();

        ActionSheetBuilder builder = new ActionSheetBuilder(context);
        builder.setCustomView(contentView);
        // The positive button has no listener; AddressConfirmListener is attached to the negative
        // button labelled 确定.
        builder.setPositiveButton("返回", null);
        builder.setNegativeButton("确定", new AddressConfirmListener(this));
        builder.setTitle("选择城市");
        // The dialog is created once here; show only displays it.
        dialog = builder.create();
    }

    /**
     * Loads the map, then sets provinces, cities, both indexes and both names, and fills the
     * wheels. Example: if initProvince equals the third key, provinceIndex becomes 2, cities
     * becomes that key's list, and the city search runs over that list.
     */
    private void loadLocationData() {
        String locationText = ResourceUtil.readAssetText(context, "location.json");
        cityMap = JsonUtil.parseMap(locationText);

        // A failed parse leaves provinces empty, the names null and the wheels without adapters.
        if (cityMap == null) {
            return;
        }

        // Province order follows the iteration order of whatever map JsonUtil returns.
        for (Map.Entry<String, ArrayList> entry : cityMap.entrySet()) {
            provinces.add(entry.getKey());
        }

        for (int i = 0; i < provinces.size(); i++) {
            if (provinces.get(i).equals(initProvince)) {
                provinceIndex = i;
                break;
            }
        }

        // With no province match, index 0 selects the first province's cities.
        cities = cityMap.get(provinces.get(provinceIndex));
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).equals(initCity)) {
                cityIndex = i;
                break;
            }
        }

        // Names are read back from the lists, so an unmatched initProvince is replaced by the
        // first province's name.
        province = provinces.get(provinceIndex);
        city = cities.get(cityIndex);

        updateProvinceWheel(provinces, provinceIndex);
        updateCityWheel(cities, cityIndex);
    }

    /**
     * Walks every view the adapter has created and gives the row whose text equals selected the
     * size selectedTextSize (24), and every other row textSize (14). selected must be non-null,
     * because equals is called on it.
     */
    public void updateTextSizes(String selected, CalendarTextAdapter adapter) {
        ArrayList<View> views = adapter.getTestViews();
        int size = views.size();
        for (int i = 0; i < size; i++) {
            TextView textvew = (TextView) views.get(i);
            if (selected.equals(textvew.getText().toString())) {
                textvew.setTextSize(selectedTextSize);
            } else {
                textvew.setTextSize(textSize);
            }
        }
    }

    /**
     * Builds a fresh adapter over items with current marked, shows five rows and scrolls to
     * current.
     */
    private void updateProvinceWheel(ArrayList items, int current) {
        provinceAdapter = new CalendarTextAdapter(this.context, items, current, selectedTextSize, textSize);
        this.provinceWheel.setVisibleItems(5);
        this.provinceWheel.setViewAdapter(this.provinceAdapter);
        this.provinceWheel.setCurrentItem(current);
    }

    /**
     * Same steps as updateProvinceWheel, applied to the city wheel; unlike that method, this one
     * is package-visible.
     */
    void updateCityWheel(ArrayList items, int current) {
        cityAdapter = new CalendarTextAdapter(this.context, items, current, selectedTextSize, textSize);
        this.cityWheel.setVisibleItems(5);
        this.cityWheel.setViewAdapter(this.cityAdapter);
        this.cityWheel.setCurrentItem(current);
    }

    /**
     * Calls show only when the dialog exists and is not already visible.
     */
    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * The province wheel gets ScrollSettleListener while the city wheel gets CityScrollListener;
     * both wheels get their own change listener.
     */
    protected void bindWheels(View contentView) {
        provinceWheel = (WheelView) contentView.findViewById(R.id.provice);
        cityWheel = (WheelView) contentView.findViewById(R.id.city);

        // 添加change事件
        provinceWheel.addChangingListener(new ProvinceChangeListener(this));

        // 添加change事件
        cityWheel.addChangingListener(new CityChangeListener(this));

        // 添加scroll事件
        provinceWheel.addScrollingListener(new ScrollSettleListener(this));

        // 添加scroll事件
        cityWheel.addScrollingListener(new CityScrollListener(this));
    }

    public void setCallback(OnAddressSelectedListener callback) {
        this.callback = callback;
    }

    /**
     * Receives the chosen province and city names.
     */
    public interface OnAddressSelectedListener {
        public void onAddressSelected(String province, String city);
    }
}
