/*
 * Walks the user through a province, city and area choice inside one container, building up a
 * single Address and returning it to the caller. Each step shows a fragment whose callback stores
 * the pick in formAddress and calls goStep with the next step number. Step 2 reads the province
 * stored before it, and step 3 reads both province and city. The area callback ends the flow by
 * returning the address as the activity result.
 */
package cn.jalmetia.wsb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.fragment.SelectAreaFragment;
import cn.jalmetia.wsb.fragment.SelectCityFragment;
import cn.jalmetia.wsb.fragment.SelectProvinceFragment;
import cn.jalmetia.wsb.models.Address;
import cn.jalmetia.wsb.models.Area;
import cn.jalmetia.wsb.models.City;
import cn.jalmetia.wsb.models.Province;

public class SelectProvinceCityAreaAcitivity extends BaseActivity implements
        SelectProvinceFragment.SelectProvince, SelectCityFragment.SelectCity,
        SelectAreaFragment.SelectArea {

    @InjectView(R.id.toolbar)
    Toolbar        titleBar;
    FragmentManager fm;
    private int provinceId;
    private String provincenName;
    private int cityId;
    private String cityName;
    private Address formAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_province_city_area);

        // Created before the first step so every selection callback has an Address to fill; it is
        // the only state the steps share.
        formAddress = new Address();
        // Fills titleBar, so it must run before the toolbar is titled or set as the action bar.
        ButterKnife.inject(this);
        titleBar.setTitle(getResources().getText(R.string.select_province));
        setSupportActionBar(titleBar);
        titleBar.setNavigationIcon(R.mipmap.ic_menu_back);
        titleBar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
        fm = getSupportFragmentManager();
        goStep(1);

    }

    /**
     * Replaces whatever fragment is in fl_container with the one for the given step; step 1 keeps
     * the title set in onCreate, while steps 2 and 3 retitle the toolbar.
     */
    private void goStep(int to) {
        Fragment f = null;

        switch (to) {
            case 1:
                f = SelectProvinceFragment.newInstance();
                break;
            case 2:
                Province p = formAddress.getProvince();
                f = SelectCityFragment.newInstance(p.getCode(), p.getName());
                titleBar.setTitle(getResources().getText(R.string.select_city));
                break;
            case 3:
                City city = formAddress.getCity();
                // The header text joins the two names with " >", so province A and city B give "A
                // >B".
                f = SelectAreaFragment.newInstance(city.getCode(), formAddress.getProvince().getName() + " >" + formAddress.getCity().getName());
                titleBar.setTitle(getResources().getText(R.string.select_area));
                break;
            default:
                break;
        }

        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fl_container, f);
        ft.commit();
    }

    @Override
    public void selectArea(Area area) {
        formAddress.setArea(area);
        Intent backIntent = new Intent();
        backIntent.putExtra("address", formAddress);
        // Hands the caller the filled address under key "address" with result code 0, then closes
        // the picker.
        setResult(0, backIntent);
        finish();
    }



    @Override
    public void selectCity(City c) {
        formAddress.setCity(c);
        goStep(3);

    }

    @Override
    public void selectProvince(Province p) {
        formAddress.setProvince(p);
        // The postcode comes from the province code and is not changed by the later city or area
        // steps.
        formAddress.setPostcode(p.getCode());
        goStep(2);
    }
}
