/*
 * Rebuilds the city list on each onCreateView. It parses the region file through
 * SelectProvinceFragment.readRegions, finds the province whose code matches the provinceCode
 * argument and turns its cities into City objects. cities and names are filled in the same loop,
 * so a tapped row's position picks the City that selectCity hands to the host.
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
import cn.jalmetia.wsb.models.City;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Second step of the region picker: lists the cities of the chosen province, found in the region
 * file by the province code.
 */
public class SelectCityFragment extends Fragment {

    /**
     * Argument keys written by newInstance and read back in onCreateView, so both sides must use
     * these constants.
     */
    private static final String PROVINCE_CODE = "provinceCode";
    private static final String PROVINCE_NAME = "provinceName";

    @InjectView(R.id.tv_region_header)
    TextView header;
    @InjectView(R.id.lv_region)
    ListView listView;

    private SelectCity mCallback;
    private List<City> cities;

    public static SelectCityFragment newInstance(String provinceCode, String provinceName) {
        SelectCityFragment fragment = new SelectCityFragment();
        Bundle args = new Bundle();
        args.putString(PROVINCE_CODE, provinceCode);
        args.putString(PROVINCE_NAME, provinceName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_region, container, false);
        ButterKnife.inject(this, view);
        header.setVisibility(View.VISIBLE);
        // The province name is shown as passed in, with no lookup in the file.
        header.setText(getArguments().getString(PROVINCE_NAME));

        String provinceCode = getArguments().getString(PROVINCE_CODE);
        Gson gson = new Gson();
        cities = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // Every province is checked and one with a different code is skipped. A code with no match
        // leaves the list empty, and duplicate codes would merge their cities.
        for (JsonElement p : SelectProvinceFragment.readRegions(getActivity())) {
            JsonObject province = p.getAsJsonObject();
            // A province lacking a code makes get return null, and this line then throws.
            if (province.get("code").getAsString().equals(provinceCode)) {
                for (JsonElement e : province.getAsJsonArray("cities")) {
                    // City declares only code and name, so the nested areas array is not kept
                    // here; the area step reads the file again by city code.
                    City c = gson.fromJson(e, City.class);
                    cities.add(c);
                    names.add(c.getName());
                }
            }
        }
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes cities directly, matching the row order of names.
                mCallback.selectCity(cities.get(position));
            }
        });
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement SelectCity, or this cast throws.
        mCallback = (SelectCity) activity;
    }

    public interface SelectCity {
        public void selectCity(City c);
    }
}
