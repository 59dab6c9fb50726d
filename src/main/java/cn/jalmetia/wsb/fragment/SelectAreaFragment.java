/*
 * Reads the whole region file again on each onCreateView and scans every province's cities for the
 * one whose code equals the cityCode argument, collecting that city's areas. It fills two parallel
 * lists: areas holds the parsed Area objects and names holds their labels for the ArrayAdapter. A
 * row's position therefore indexes both lists, and a click hands the matching Area to the host.
 */
package cn.jalmetia.wsb.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.models.Area;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Last step of the region picker: lists the areas of the chosen city, found in the region file by
 * the city code. The header shows the province and city picked so far.
 */
public class SelectAreaFragment extends Fragment {

    /**
     * Argument keys written by newInstance and read back in onCreateView, so both sides must use
     * these constants.
     */
    private static final String CITY_CODE = "cityCode";
    private static final String HEADER = "header";

    @InjectView(R.id.tv_region_header)
    TextView header;
    @InjectView(R.id.lv_region)
    ListView listView;

    private SelectArea mCallback;
    private List<Area> areas;

    public static SelectAreaFragment newInstance(String cityCode, String header) {
        SelectAreaFragment fragment = new SelectAreaFragment();
        Bundle args = new Bundle();
        args.putString(CITY_CODE, cityCode);
        args.putString(HEADER, header);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_region, container, false);
        ButterKnife.inject(this, view);
        header.setVisibility(View.VISIBLE);
        // The header text is the string the caller passed in, shown as given with no lookup in the
        // file.
        header.setText(getArguments().getString(HEADER));

        String cityCode = getArguments().getString(CITY_CODE);
        Gson gson = new Gson();
        areas = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // The loop does not stop at the first match. Cities sharing a code would all contribute
        // their areas in file order, and a code with no match leaves the list empty.
        for (JsonElement p : SelectProvinceFragment.readRegions(getActivity())) {
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("cities")) {
                JsonObject city = c.getAsJsonObject();
                // A city without a code makes city.get return null, and this line then throws.
                if (city.get("code").getAsString().equals(cityCode)) {
                    for (JsonElement e : city.getAsJsonArray("areas")) {
                        // Gson fills code and name through Area's @SerializedName fields.
                        Area a = gson.fromJson(e, Area.class);
                        areas.add(a);
                        names.add(a.getName());
                    }
                }
            }
        }
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is the same index in names and areas, since both were filled
                // in one loop.
                mCallback.selectArea(areas.get(position));
            }
        });
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement SelectArea, or this cast throws.
        mCallback = (SelectArea) activity;
    }

    public interface SelectArea {
        public void selectArea(Area area);
    }
}
