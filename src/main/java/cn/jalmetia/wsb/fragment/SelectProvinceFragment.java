package cn.jalmetia.wsb.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.models.Province;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * First step of the region picker: lists the provinces of the region file shipped in
 * res/raw/regions.json.
 */
public class SelectProvinceFragment extends Fragment {

    @InjectView(R.id.lv_region)
    ListView listView;

    private SelectProvince mCallback;
    private List<Province> provinces;

    public static SelectProvinceFragment newInstance() {
        SelectProvinceFragment fragment = new SelectProvinceFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The region file: an array of provinces {code, name, cities}, each city {code, name, areas},
     * each area {code, name}. The three steps read it this way.
     */
    static JsonArray readRegions(Context context) {
        InputStream in = context.getResources().openRawResource(R.raw.regions);
        try {
            return JsonParser.parseReader(new InputStreamReader(in, Charset.forName("UTF-8"))).getAsJsonArray();
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                // Nothing is left to read, so a failed close changes nothing.
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_region, container, false);
        ButterKnife.inject(this, view);

        Gson gson = new Gson();
        provinces = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (JsonElement e : readRegions(getActivity())) {
            Province p = gson.fromJson(e, Province.class);
            provinces.add(p);
            names.add(p.getName());
        }
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mCallback.selectProvince(provinces.get(position));
            }
        });
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement SelectProvince, or this cast throws.
        mCallback = (SelectProvince) activity;
    }

    public interface SelectProvince {
        public void selectProvince(Province p);
    }
}
