/*
 * Holds a StoreView reference and answers isLogin with true unconditionally.
 */
package cn.jalmetia.wsb.presenter;

import android.content.Context;

import cn.jalmetia.wsb.ui.iview.StoreView;

public class StorePresenter {
    StoreView storeView;

    public StorePresenter(StoreView storeView){
        this.storeView = storeView;
    }

    public boolean isLogin() {
        return true;
    }

    public void getStoreInfo(Context context){
    }


}
