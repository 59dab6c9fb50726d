/*
 * Second step of shop creation: lists configuration choices in an ExpandableListView backed by
 * CreateShopExpandableAdapter. It hands that adapter's ShopConfig to the host through
 * getShopConfig. Only one group stays open at a time. getShopConfig needs onCreateView to have
 * run, since mAdapter is created there.
 */
package cn.jalmetia.wsb.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.adapter.CreateShopExpandableAdapter;
import cn.jalmetia.wsb.models.ShopConfig;

public class CreateShopTwoFragment extends Fragment {
    @InjectView(R.id.expandable_listview)
    ExpandableListView eListView;
    CreateShopExpandableAdapter mAdapter;

    public static CreateShopTwoFragment newInstance() {
        CreateShopTwoFragment fragment = new CreateShopTwoFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_createshop_two, null);
        ButterKnife.inject(this, view);
        mAdapter = new CreateShopExpandableAdapter(getActivity());
        eListView.setAdapter(mAdapter);
        // Passing null removes the default group arrow.
        eListView.setGroupIndicator(null);
        eListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                //保证每次只展开一个组项
                for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                    // Collapses every group except the one just expanded; e.g. with three groups,
                    // expanding group 1 collapses groups 0 and 2.
                    if (groupPosition != i) {
                        eListView.collapseGroup(i);
                    }
                }

            }
        });


        return view;

    }

    public ShopConfig getShopConfig() {
        // Returns the adapter's ShopConfig as is; this fragment does not copy or check it.
        return mAdapter.getShopConfig();
    }
}
