/*
 * Shows the signed-in user's addresses in a list, fetched through ApiClient, and hands the tapped
 * address back to the activity that opened this screen. onCreate binds the views, builds the
 * adapter over a list this class owns, creates the client from the stored token and then calls
 * refresh. refresh swaps the server's addresses into that same list and tells the adapter. The
 * menu opens the address management screen.
 */
package cn.jalmetia.wsb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.adapter.AddressSelecterAdapter;
import cn.jalmetia.wsb.models.Address;
import cn.jalmetia.wsb.network.ApiCallback;
import cn.jalmetia.wsb.network.ApiClient;
import cn.jalmetia.wsb.network.exception.ApiError;
import cn.jalmetia.wsb.network.exception.ErrorEnums;
import cn.jalmetia.wsb.utils.tools.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

public class AddressSelectActivity extends BaseActivity {
   /**
    * Built in onCreate from the current access token and used by refresh for the address request.
    */
   ApiClient client;

    AddressSelecterAdapter addressSelecterAdapter;
    /**
     * The adapter holds this same list object, so it is only cleared and refilled in place, never
     * reassigned.
     */
    List<Address> addressList;

    @InjectView(R.id.toolbar)
    Toolbar titleBar;
    @InjectView(R.id.lv_address)
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_select);

        ButterKnife.inject(this);

        titleBar.setTitle("选择收货地址");
        setSupportActionBar(titleBar);
        titleBar.setNavigationIcon(R.mipmap.ic_menu_back);
        titleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Created empty before the adapter so the list shows no rows until the first response
        // arrives.
        addressList = new ArrayList<>();
        addressSelecterAdapter = new AddressSelecterAdapter(this,addressList);
        listView.setAdapter(addressSelecterAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position indexes addressList directly because the adapter was built on that same
                // list; the chosen Address goes back to the caller under the extra key "address".
                intent.putExtra("address",addressList.get(position));
                AddressSelectActivity.this.setResult(RESULT_CANCELED,intent);
                AddressSelectActivity.this.finish();
            }
        });

        // Must come before refresh, which reads client; the token is read once here, so a later
        // token change does not reach this client.
        client = new ApiClient(getToken());

        refresh();
    }

    /**
     * Puts the shared loading overlay up, requests the addresses and takes the overlay down again
     * on either result.
     */
    private void refresh(){
        setLoadingVisible();
        client.userService().addresses(new ApiCallback<List<Address>>() {
            @Override
            public void failure(ApiError apiError) {
                // The error from the response is mapped through ErrorEnums so the toast shows that
                // enum's message rather than the raw error.
                ErrorEnums e = ErrorEnums.getError(apiError.getError());
                ToastUtil.showToast(AddressSelectActivity.this,e.getErrorMessage());
                setLoadingGone();
            }

            @Override
            public void success(List<Address> addresses, Response response) {
                // Clearing before addAll replaces the old rows instead of appending duplicates on
                // a second refresh.
                addressList.clear();
                addressList.addAll(addresses);
                addressSelecterAdapter.notifyDataSetChanged();
                setLoadingGone();
            }

        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_address_manage, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        // Only action_manage is handled here; every other item, including any the toolbar adds
        // itself, goes to the superclass.
        if(item.getItemId()==R.id.action_manage){
            Intent intent = new Intent(this,AddressManageActivity.class);
            startActivity(intent);
            result = true;
        }else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
