/*
 * Shows a paged list of Flow transactions for one type, fed by a TransactionListPresenter that
 * calls back through the TransactionListView methods here. The presenter is built in
 * onActivityCreated and asked for the first page. setListView installs that page, the adapter and
 * the click and load-more listeners, and updateListView appends later pages to the same list.
 * Paging depends on the list's next cursor, and only a value above zero lets the view ask for
 * more. Loading, error and token requests go to the host activity, which must be a
 * TransactionListActivity.
 */
package cn.jalmetia.wsb.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.adapter.TransactionsAdapter;
import cn.jalmetia.wsb.models.Flow;
import cn.jalmetia.wsb.presenter.TransactionListPresenter;
import cn.jalmetia.wsb.ui.TransactionDetailActivity;
import cn.jalmetia.wsb.ui.TransactionListActivity;
import cn.jalmetia.wsb.ui.iview.TransactionListView;
import cn.jalmetia.wsb.utils.tools.CursoredList;
import cn.jalmetia.wsb.views.EmptyDatePage;
import cn.jalmetia.wsb.views.LoadMoreListView;

public class TransactionListFragment extends Fragment implements TransactionListView {

    /**
     * Set in onAttach by a cast, so attaching to any other activity type throws
     * ClassCastException.
     */
    private TransactionListActivity activity;
    @InjectView(R.id.listView)
    LoadMoreListView listView;
    @InjectView(R.id.list_view_with_empty_view_fragment_empty_view)
    EmptyDatePage emptyView;

    private TransactionsAdapter adapter;
    private CursoredList<Flow> flowsList;

    private TransactionListPresenter presenter;

    /**
     * Sent with every request; starts at 1 and changes only in switchType.
     */
    int type = 1;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (TransactionListActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transaction_list, null);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // switchType called before this point would hit a null presenter.
        presenter = new TransactionListPresenter(this, getActivity());
        presenter.getTransactions(type);
    }

    /**
     * Stores the new type, requests its transactions and turns load-more back on, which an earlier
     * page with a zero next cursor may have turned off.
     */
    public void switchType(int type) {
        this.type = type;
        presenter.getTransactions(type);
        listView.setCanLoadMore(true);
    }

    @Override
    public void updateListView(CursoredList<Flow> flows) {
        // setListView must have run first, since flowsList and adapter are created there. The
        // merged list takes the newest page's cursors, so a page whose next cursor is 0 turns
        // load-more off below.
        flowsList.addAll(flows);

        flowsList.setNextCursor(flows.getNextCursor());
        flowsList.setPreviousCursor(flows.getPreviousCursor());

        adapter.notifyDataSetChanged();
        listView.setCanLoadMore(flowsList.getNextCursor() > 0);
        listView.onLoadMoreComplete();
    }

    @Override
    public void setListView(CursoredList<Flow> flows) {
        // Keeps the presenter's list object itself, so the adapter and updateListView share one
        // list.
        flowsList = flows;
        adapter = new TransactionsAdapter(activity, flowsList);
        listView.setAdapter(adapter);
        listView.setCanLoadMore(flowsList.getNextCursor() > 0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, TransactionDetailActivity.class);
                intent.putExtra("id", flowsList.get(position).getId());
                intent.putExtra("type", flowsList.get(position).getType());
                startActivity(intent);
            }
        });
        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Checks the cursor again, so a scroll after the last page sends no request.
                if (flowsList.getNextCursor() > 0) {
                    presenter.loadMoreTransaction(type);
                }
            }
        });
        listView.setEmptyView(emptyView);
    }

    @Override
    public void setErrorView() {
        activity.tackBack();

    }

    @Override
    public void showLoadingDialog() {
        activity.setLoadingVisible();
    }

    @Override
    public void dismissLoadingDialog() {
        activity.setLoadingGone();
        // Also ends a load-more that failed, so the next scroll can ask again.
        listView.onLoadMoreComplete();
    }

    @Override
    public String getToken() {
        return activity.getToken();
    }
}
