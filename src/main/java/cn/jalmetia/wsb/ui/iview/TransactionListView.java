/*
 * Adds to BaseView an error view, plus setListView and updateListView, each taking a CursoredList
 * of Flow.
 */
package cn.jalmetia.wsb.ui.iview;

import cn.jalmetia.wsb.models.Flow;
import cn.jalmetia.wsb.utils.tools.CursoredList;

public interface TransactionListView extends BaseView {
    void setErrorView();

    void setListView(CursoredList<Flow> flows);

    void updateListView(CursoredList<Flow> flows);
}
