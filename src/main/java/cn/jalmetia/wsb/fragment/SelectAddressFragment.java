/*
 * Lists the signed-in user's addresses and reports the chosen one to the host activity through
 * SelectAddressListener. onAttach keeps the activity both as that listener and as a BaseActivity,
 * which supplies the token and login state. onCreateView binds the views, hides the loading and
 * empty views, builds the ApiClient and loads the list if the user is logged in. refresh fetches
 * asynchronously. On success it installs the adapter, the empty view and item clicks, then reports
 * the default address. On failure it shows the error text, and tapping it retries.
 */
package cn.jalmetia.wsb.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.adapter.AddressSelecterAdapter;
import cn.jalmetia.wsb.models.Address;
import cn.jalmetia.wsb.network.ApiCallback;
import cn.jalmetia.wsb.network.ApiClient;
import cn.jalmetia.wsb.network.exception.ApiError;
import cn.jalmetia.wsb.network.exception.ErrorEnums;
import cn.jalmetia.wsb.ui.AddressManageActivity;
import cn.jalmetia.wsb.ui.BaseActivity;
import cn.jalmetia.wsb.utils.tools.ToastUtil;
import cn.jalmetia.wsb.views.EmptyDatePage;

import java.util.List;

import retrofit.client.Response;

/**
 * 选择地址
 */
public class SelectAddressFragment extends Fragment {

    @InjectView(R.id.lv_address)
    ListView listView;
    @InjectView(R.id.loading)
    View loading;
    @InjectView(R.id.error)
    TextView error;
    @InjectView(R.id.empty)
    EmptyDatePage empty;

    /**
     * Rebuilt on every successful load and null until the first one.
     */
    AddressSelecterAdapter addressSelecterAdapter;
    List<Address> addressList;
    BaseActivity activity;
    ApiClient client;
    private SelectAddressListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (SelectAddressListener) activity;
        // The host must both implement SelectAddressListener and extend BaseActivity, or one of
        // these casts throws.
        this.activity = (BaseActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_address, container, false);
        ButterKnife.inject(this, view);

        //转圈
        loading.setVisibility(View.GONE);

        //client
        client = new ApiClient(activity.getToken());

        //空数据
        empty.setVisibility(View.GONE);

        // When logged out no request is made and the list stays blank until refresh is called.
        if (activity.isLogin()) {
            refresh();
        }

        return view;
    }

    /**
     * Can be called again at any time, for example after a login; each successful call replaces
     * the adapter and the click listener.
     */
    public void refresh() {

        // Reads the token again on each call, so a token obtained after the client was built is
        // used.
        client.setAccessToken(activity.getToken());

        //转圈
        loading.setVisibility(View.VISIBLE);

        //地址列表
        client.userService().addresses(new ApiCallback<List<Address>>() {

            @Override
            public void failure(ApiError apiError) {
                // Turns the server's error code into the message shown in the toast.
                ErrorEnums e = ErrorEnums.getError(apiError.getError());
                ToastUtil.showToast(getActivity(), e.getErrorMessage());
                loading.setVisibility(View.GONE);
                error.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
            }

            @Override
            public void success(List<Address> list, Response response) {
                addressList = list;
                addressSelecterAdapter = new AddressSelecterAdapter(activity, addressList, 1);
                listView.setAdapter(addressSelecterAdapter);

                //空数据
                empty.setEmptyCode(5);
                // The ListView shows this page instead of rows whenever the adapter has no items.
                listView.setEmptyView(empty);

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Marks the tapped row, redraws the list so the mark appears, and reports
                        // the address at the same position.
                        addressSelecterAdapter.setAddressSelected(position);
                        addressSelecterAdapter.notifyDataSetChanged();
                        listener.onAddressSelected(addressList.get(position));
                    }
                });

                loading.setVisibility(View.GONE);
                error.setVisibility(View.GONE);

                if (addressList.size() == 0) {
                    // An empty list is reported as null, so the host sees that no address is
                    // available.
                    listener.onAddressSelected(null);
                } else {
                    // Every default address is reported in order and taken as the selection, so
                    // with several defaults the last one wins. With none, nothing is reported.
                    for (int i = 0; i < addressList.size(); i++) {
                        if (addressList.get(i).isDefault()) {
                            addressSelecterAdapter.setAddressSelected(i);
                            listener.onAddressSelected(addressList.get(i));
                        }
                    }
                }
            }
        });
    }

    @OnClick(R.id.error)
    public void clickError() {
        // Hides the error text before retrying; refresh shows the loading view again.
        error.setVisibility(View.GONE);
        refresh();
    }

    @OnClick(R.id.iv_back)
    public void clickBack() {
        // Reports the current selection. The adapter exists only after a successful load; before
        // that there is no selection.
        listener.onAddressSelected(addressSelecterAdapter == null ? null : addressSelecterAdapter.getAddressSelected());
    }

    @OnClick(R.id.tv_manage)
    public void clickManage() {
        // Starts the management screen from the host activity.
        activity.startActivity(new Intent(activity, AddressManageActivity.class));
    }

    public static SelectAddressFragment newInstance() {
        SelectAddressFragment fragment = new SelectAddressFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public SelectAddressFragment() {
    }

    public interface SelectAddressListener {
        public void onAddressSelected(Address address);
    }

}
