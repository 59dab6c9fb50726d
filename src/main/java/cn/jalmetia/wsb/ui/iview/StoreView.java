package cn.jalmetia.wsb.ui.iview;

/**
 * StorePresenter only keeps this view; it calls nothing on it.
 */
public interface StoreView {
}
