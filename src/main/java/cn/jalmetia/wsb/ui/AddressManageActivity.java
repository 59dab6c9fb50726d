/*
 * Keeps one ApiClient built from the session token and one address list that the adapter shows;
 * refresh replaces that list's contents from the server. Tapping a row opens a three-item action
 * dialog, while edit or add fills formAddress and swaps the list layout for the editor layout.
 * Region picks come back through onActivityResult into formAddress. saveAddress validates and
 * sends either create or update depending on the id, and every server change ends in
 * ChangeCallback, which closes the editor and reloads. Back while editing closes the editor
 * instead of leaving the screen.
 */
package cn.jalmetia.wsb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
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
import cn.jalmetia.wsb.utils.Const;
import cn.jalmetia.wsb.utils.tools.ToastUtil;
import cn.jalmetia.wsb.views.ListChooseDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.client.Response;

/**
 * The user's delivery addresses: add, edit, delete and set the default one. The list and the
 * editor share this screen; the region is picked in SelectProvinceCityAreaAcitivity. Every change
 * sends ADDRESS_CHANGED so the order screens reload their addresses.
 */
public class AddressManageActivity extends BaseActivity {

    /**
     * Request code for the region picker, matched in onActivityResult to tell its result apart
     * from any other.
     */
    private static final int REQUEST_REGION = 20;

    @InjectView(R.id.toolbar)
    Toolbar titleBar;
    @InjectView(R.id.ll_address_list)
    View listLayout;
    @InjectView(R.id.lv_address)
    ListView listView;
    @InjectView(R.id.sv_address_edit)
    View editLayout;
    @InjectView(R.id.et_name)
    EditText nameText;
    @InjectView(R.id.et_cellphone)
    EditText cellphoneText;
    @InjectView(R.id.tv_region)
    TextView regionText;
    @InjectView(R.id.et_detail)
    EditText detailText;

    ApiClient client;
    List<Address> addressList;
    AddressSelecterAdapter adapter;
    /**
     * The address in the editor: a new one (id 0) or a copy of the one being edited.
     */
    Address formAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manage);
        ButterKnife.inject(this);
        titleBar.setTitle("收货地址管理");
        setSupportActionBar(titleBar);
        titleBar.setNavigationIcon(R.mipmap.ic_menu_back);
        titleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The adapter keeps this list instance, so loads change it in place.
        addressList = new ArrayList<>();
        adapter = new AddressSelecterAdapter(this, addressList, AddressSelecterAdapter.TYPE_MANAGE);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes addressList directly, which lines up with the rows because
                // the adapter was given this same list.
                chooseAction(addressList.get(position));
            }
        });

        // Built once with the token from getToken and reused for every request on this screen.
        client = new ApiClient(getToken());
        refresh();
    }

    /**
     * Shows the loading indicator and loads the addresses. On failure the old rows stay and the
     * error code is turned into an ErrorEnums message; the indicator is hidden either way.
     */
    private void refresh() {
        setLoadingVisible();
        client.userService().addresses(new ApiCallback<List<Address>>() {
            @Override
            public void failure(ApiError apiError) {
                ErrorEnums e = ErrorEnums.getError(apiError.getError());
                ToastUtil.showToast(AddressManageActivity.this, e.getErrorMessage());
                setLoadingGone();
            }

            @Override
            public void success(List<Address> addresses, Response response) {
                // Clear then addAll, so a reload replaces the rows instead of appending to them.
                addressList.clear();
                addressList.addAll(addresses);
                adapter.notifyDataSetChanged();
                setLoadingGone();
            }
        });
    }

    private void chooseAction(final Address address) {
        new ListChooseDialog(this, "收货地址", Arrays.asList("编辑", "设为默认", "删除"), -1)
                .setItemSelectListenner(new ListChooseDialog.ItemSelectListenner() {
                    @Override
                    public void itemSelect(int p) {
                        // The index follows the order of the three labels: 0 edits, 1 sets the
                        // default, and any other index falls to the delete branch.
                        if (p == 0) {
                            showEditor(address);
                        } else if (p == 1) {
                            // The dialog opened here is closed by ChangeCallback on both success
                            // and failure.
                            showDialog();
                            client.userService().setDefault(address.getId(), new ChangeCallback("已设为默认地址"));
                        } else {
                            showDialog();
                            client.userService().destroyAddress(address.getId(), new ChangeCallback("删除成功"));
                        }
                    }
                }).show();
    }

    @OnClick(R.id.bt_add_address)
    public void addAddress() {
        showEditor(null);
    }

    /**
     * Fills the editor from the given address, or empties it for a new one when null.
     */
    private void showEditor(Address address) {
        // A fresh Address each time, so typing changes a copy and the row in addressList stays as
        // it was until the reload after saving.
        formAddress = new Address();
        if (address != null) {
            // Copying the id is what makes saveAddress send an update rather than a create.
            formAddress.setId(address.getId());
            formAddress.setName(address.getName());
            formAddress.setCellphone(address.getCellphone());
            formAddress.setProvince(address.getProvince());
            formAddress.setCity(address.getCity());
            formAddress.setArea(address.getArea());
            formAddress.setPostcode(address.getPostcode());
            formAddress.setDetail(address.getDetail());
        }
        nameText.setText(formAddress.getName());
        cellphoneText.setText(formAddress.getCellphone());
        // regionString is only called when an address was passed in; a new address shows an empty
        // region until one is picked.
        regionText.setText(address == null ? "" : regionString(formAddress));
        detailText.setText(formAddress.getDetail());
        titleBar.setTitle(address == null ? "新增收货地址" : "编辑收货地址");
        // The two layouts are toggled together, and onBackPressed reads editLayout's visibility to
        // know which one is showing.
        listLayout.setVisibility(View.GONE);
        editLayout.setVisibility(View.VISIBLE);
    }

    private void hideEditor() {
        // With formAddress cleared, onActivityResult ignores a region result that arrives after
        // the editor closed, and saveAddress needs showEditor to run again first.
        formAddress = null;
        titleBar.setTitle("收货地址管理");
        editLayout.setVisibility(View.GONE);
        listLayout.setVisibility(View.VISIBLE);
    }

    private String regionString(Address a) {
        // Joins the three names with single spaces; for province A, city B and area C it gives "A
        // B C". It reads all three without null checks, so callers pass an address whose region is
        // set.
        return a.getProvince().getName() + " " + a.getCity().getName() + " " + a.getArea().getName();
    }

    @OnClick(R.id.tv_region)
    public void selectRegion() {
        startActivityForResult(new Intent(this, SelectProvinceCityAreaAcitivity.class), REQUEST_REGION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker answers with result code 0 and the region in "address"; no data means it was
        // left without a pick.
        if (requestCode == REQUEST_REGION && data != null && formAddress != null) {
            // Only province, city, area and postcode are taken from the picker's address; the
            // name, phone and detail typed so far are kept.
            Address region = data.getParcelableExtra("address");
            formAddress.setProvince(region.getProvince());
            formAddress.setCity(region.getCity());
            formAddress.setArea(region.getArea());
            formAddress.setPostcode(region.getPostcode());
            regionText.setText(regionString(formAddress));
        }
    }

    @OnClick(R.id.bt_save_address)
    public void saveAddress() {
        // The text fields are read into formAddress only at save time and trimmed, so validation
        // checks exactly what will be sent.
        formAddress.setName(nameText.getText().toString().trim());
        formAddress.setCellphone(cellphoneText.getText().toString().trim());
        formAddress.setDetail(detailText.getText().toString().trim());
        // A failed check shows the first error and keeps the editor open with the typed text.
        if (!formAddress.validateAddress()) {
            ToastUtil.showToast(this, formAddress.errorMessage());
            return;
        }
        Address a = formAddress;
        showDialog();
        // An id above zero means an address copied in showEditor, so it is updated in place;
        // otherwise a create request is sent.
        if (a.getId() > 0) {
            // The region goes to the server as the three codes, not the display names, together
            // with postcode and detail.
            client.userService().updateAddress(a.getId(), a.getName(), a.getCellphone(), a.getProvince().getCode(),
                    a.getCity().getCode(), a.getArea().getCode(), a.getPostcode(), a.getDetail(), new ChangeCallback("修改成功"));
        } else {
            client.userService().createAddress(a.getName(), a.getCellphone(), a.getProvince().getCode(),
                    a.getCity().getCode(), a.getArea().getCode(), a.getPostcode(), a.getDetail(), new ChangeCallback("添加成功"));
        }
    }

    @Override
    public void onBackPressed() {
        // Back from the editor returns to the list instead of leaving the screen.
        if (editLayout.getVisibility() == View.VISIBLE) {
            hideEditor();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The answer to every change: toast, back to the list, reload it and tell the other screens.
     */
    class ChangeCallback extends ApiCallback<Address> {
        /**
         * The toast text for success, which lets one callback class serve set-default, delete,
         * update and create.
         */
        private final String successText;

        ChangeCallback(String successText) {
            this.successText = successText;
        }

        @Override
        public void failure(ApiError apiError) {
            // On failure the editor stays open with its contents, so the user can correct the form
            // and save again.
            dismissDialog();
            ErrorEnums e = ErrorEnums.getError(apiError.getError());
            ToastUtil.showToast(AddressManageActivity.this, e.getErrorMessage());
        }

        @Override
        public void success(Address address, Response response) {
            dismissDialog();
            ToastUtil.showToast(AddressManageActivity.this, successText);
            // Closing the editor drops formAddress before the reload. The broadcast then goes
            // through LocalBroadcastManager, so only receivers inside this app get it.
            hideEditor();
            refresh();
            LocalBroadcastManager.getInstance(AddressManageActivity.this)
                    .sendBroadcast(new Intent(Const.Action.ADDRESS_CHANGED.toString()));
        }
    }
}
