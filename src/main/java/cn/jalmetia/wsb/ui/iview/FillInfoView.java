/*
 * Adds to BaseView one call that takes the shop once it is filled in.
 */
package cn.jalmetia.wsb.ui.iview;

import cn.jalmetia.wsb.models.Shop;

public interface FillInfoView extends BaseView {
    void fillInSuccess(Shop shop);
}
