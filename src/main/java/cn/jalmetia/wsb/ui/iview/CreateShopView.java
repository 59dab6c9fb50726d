/*
 * Adds to BaseView the moves to step two and, with a shop, to step three.
 */
package cn.jalmetia.wsb.ui.iview;

import cn.jalmetia.wsb.models.Shop;

public interface CreateShopView extends BaseView {
    void goStepTwo();

    void goStepThree(Shop shop);
}
