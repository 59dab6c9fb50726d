/*
 * Lists bank cards and lets one be opened or, when the caller asked for a withdrawal, picked and
 * returned. BankCardListPresenter loads the cards and reports back through the BankCardListView
 * methods this activity implements: setListView and the pair that shows and dismisses loading. A
 * local broadcast of the BANK_UPDATE action makes the presenter load the list again while this
 * activity is alive.
 */
package cn.jalmetia.wsb.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.adapter.BankCardAdapter;
import cn.jalmetia.wsb.models.BankCard;
import cn.jalmetia.wsb.presenter.BankCardListPresenter;
import cn.jalmetia.wsb.ui.iview.BankCardListView;
import cn.jalmetia.wsb.utils.Const;

import java.util.List;

public class MyBankCardActivity extends BaseActivity implements BankCardListView {

    @InjectView(R.id.toolbar)
    Toolbar titleBar;
    @InjectView(R.id.lv_bank_card)
    ListView listView;

    BankCardListPresenter presenter;

    LocalBroadcastManager mLocalBroadcastManager;
    LocalReceiver receiver;

    boolean isFromWithDraw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bankcard);
        ButterKnife.inject(this);
        titleBar.setTitle("我的银行卡");
        setSupportActionBar(titleBar);
        titleBar.setNavigationIcon(R.mipmap.ic_menu_back);
        titleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        presenter = new BankCardListPresenter(this);
        presenter.getBankCards();
        // Calling equals on the literal is null-safe, so a missing "from" extra just means the
        // normal detail mode.
        isFromWithDraw = "withdraw".equals(getIntent().getStringExtra("from"));

        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intent = new IntentFilter();
        intent.addAction(Const.Action.BANK_UPDATE.toString());
        receiver = new LocalReceiver();
        // Registered for the life of the activity and removed in onDestroy. The two calls must
        // stay paired, or the manager keeps holding the receiver, and through it this activity,
        // after it is destroyed.
        mLocalBroadcastManager.registerReceiver(receiver, intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLocalBroadcastManager.unregisterReceiver(receiver);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_bank_card, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the add action is handled here; every other item falls through to the base class.
        if (id == R.id.action_add) {
            Intent intent = new Intent(this, AddBankCardActivity.class);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setListView(final List<BankCard> bankCards) {
        // A new adapter and listener are set on each call, so after a reload the click handler
        // indexes into the latest list.
        BankCardAdapter adapter = new BankCardAdapter(this, bankCards);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In withdraw mode the chosen card goes back to the caller under "bankcard" with
                // result code 0, and this screen closes. Otherwise the card opens in
                // BankCardDetailActivity.
                if (isFromWithDraw) {
                    Intent intent = new Intent();
                    intent.putExtra("bankcard", bankCards.get(position));
                    setResult(0, intent);
                    finish();
                } else {
                    Intent intent = new Intent(MyBankCardActivity.this, BankCardDetailActivity.class);
                    intent.putExtra("bankcard", bankCards.get(position));
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void showLoadingDialog() {
        setLoadingVisible();
    }

    @Override
    public void dismissLoadingDialog() {
        setLoadingGone();
    }

    class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any matching broadcast triggers a full reload, whatever extras it carries.
            presenter.getBankCards();
        }
    }
}
