/*
 * Shows one bank card passed in by the caller and keeps it current while the screen is open.
 * onCreate reads the card from the "bankcard" extra, fills the views through initDate and
 * registers a local receiver for the BANK_UPDATE action. When that broadcast arrives the receiver
 * replaces the card and runs initDate again. The menu opens AddBankCardActivity with the current
 * card, and onDestroy unregisters the receiver.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.models.BankCard;
import cn.jalmetia.wsb.utils.Const;
import cn.jalmetia.wsb.utils.tools.StringUtil;

public class BankCardDetailActivity extends BaseActivity {

    /**
     * Replaced whenever a BANK_UPDATE broadcast arrives, so the edit menu always passes the most
     * recently shown card.
     */
    BankCard bankCard;

    @InjectView(R.id.toolbar)
    Toolbar titleBar;
    @InjectView(R.id.tv_type)
    TextView typeText;
    @InjectView(R.id.tv_bank)
    TextView bankText;
    @InjectView(R.id.tv_branch_bank)
    TextView branchBankText;
    @InjectView(R.id.tv_name)
    TextView nameText;
    @InjectView(R.id.tv_card_num)
    TextView cardNumText;
    @InjectView(R.id.rl_branch_bank)
    RelativeLayout branchBankLayout;

    /**
     * Kept in a field so onDestroy can unregister the same receiver it registered.
     */
    LocalBroadcastManager mLocalBroadcastManager;
    LocalReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcard_detail);
        ButterKnife.inject(this);

        titleBar.setTitle("我的银行卡");
        setSupportActionBar(titleBar);
        titleBar.setNavigationIcon(R.mipmap.ic_menu_back);
        titleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        bankCard = (BankCard) getIntent().getSerializableExtra("bankcard");

        // Runs after ButterKnife.inject, since initDate writes to the injected views.
        initDate();
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intent = new IntentFilter();
        intent.addAction(Const.Action.BANK_UPDATE.toString());
        receiver = new LocalReceiver();
        // The receiver stays registered until onDestroy, so updates also arrive while
        // AddBankCardActivity is on top.
        mLocalBroadcastManager.registerReceiver(receiver, intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate.
        mLocalBroadcastManager.unregisterReceiver(receiver);
    }

    /**
     * Does nothing when bankCard is null, leaving the layout's defaults. Type 0 is a personal
     * account and hides the branch bank row; type 1 is a corporate account and shows it. For any
     * other type the type text and row visibility keep whatever they showed before. The other
     * three texts are set for every non-null card.
     */
    private void initDate(){
        if (bankCard != null) {
            if (bankCard.getType() == 0) {
                typeText.setText("个人账户");
                branchBankLayout.setVisibility(View.GONE);
            } else if (bankCard.getType() == 1) {
                typeText.setText("对公账户");
                branchBankLayout.setVisibility(View.VISIBLE);
            }
            bankText.setText(bankCard.getBank());
            branchBankText.setText(bankCard.getBranchBank());
            nameText.setText(bankCard.getName());
            // The raw number goes through StringUtil.covertBankCard before display rather than
            // being shown as stored.
            cardNumText.setText(StringUtil.covertBankCard(bankCard.getCardNumber()));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_address_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        if(item.getItemId()==R.id.action_alter){
            Intent intent = new Intent(this,AddBankCardActivity.class);
            // Passes the card under the same "bankcard" key this screen reads in onCreate.
            intent.putExtra("bankcard",bankCard);
            startActivity(intent);
            result = true;
        }else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Inner class so it can write bankCard and call initDate on the enclosing activity.
     */
    class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // If the broadcast carries no card under "bankCard", bankCard becomes null and
                // initDate leaves the views unchanged.
                bankCard = (BankCard) intent.getSerializableExtra("bankCard");
                initDate();
            }
        }
    }
}
