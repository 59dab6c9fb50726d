/*
 * Screen for adding a bank card, or editing one passed in the intent as bankcard, working with
 * AddBankCardPresenter through the AddBankCardView callbacks. The presenter fills the form through
 * updateViews and setBankName; the account type comes from a list dialog and the bank from
 * SelectBankActivity, each handed to the presenter. The done menu item sends the text fields to
 * createBankCard or updateBankCard, and finishViews broadcasts the saved card as BANK_UPDATE and
 * leaves the screen.
 */
package cn.jalmetia.wsb.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.models.Bank;
import cn.jalmetia.wsb.models.BankCard;
import cn.jalmetia.wsb.presenter.AddBankCardPresenter;
import cn.jalmetia.wsb.ui.iview.AddBankCardView;
import cn.jalmetia.wsb.utils.Const;
import cn.jalmetia.wsb.utils.tools.StringUtil;
import cn.jalmetia.wsb.views.ListChooseDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AddBankCardActivity extends BaseActivity implements AddBankCardView {

    @InjectView(R.id.toolbar)Toolbar titleBar;
    @InjectView(R.id.tv_type)TextView typeView;
    @InjectView(R.id.tv_bank)TextView bankView;
    @InjectView(R.id.et_branch_bank)EditText branchBankView;
    @InjectView(R.id.et_name)EditText nameView;
    @InjectView(R.id.et_card_num)EditText cardNumView;
    @InjectView(R.id.rl_branch_bank)RelativeLayout branchBankLayout;

    /**
     * Matched in onActivityResult to pick out the bank selection result.
     */
    private static final int REQUEST_CODE_BANK = 51;

    /**
     * Null in add mode; non-null selects the edit title and updateBankCard on save.
     */
    BankCard formBankCard;

    /**
     * Index preselected in the type dialog; -1 leaves nothing selected until a choice or
     * updateViews sets it.
     */
    private int currentPosition = -1;
    /**
     * An index in this list doubles as the card type: 0 is a personal account and hides the branch
     * row, 1 is a corporate account and shows it.
     */
    List<String> styles;

    private AddBankCardPresenter presenter;

    LocalBroadcastManager mLocalBroadcastManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bankcard);
        ButterKnife.inject(this);
        presenter = new AddBankCardPresenter(this);

        formBankCard = (BankCard)getIntent().getSerializableExtra("bankcard");

        String title;
        if (formBankCard != null) {
            title = "修改银行卡";
        } else {
            title = "添加银行卡";
        }
        titleBar.setTitle(title);
        setSupportActionBar(titleBar);
        titleBar.setNavigationIcon(R.mipmap.ic_menu_back);
        titleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        styles = new ArrayList<>();
        styles.add("个人账户");
        styles.add("对公账户");

        // Runs after ButterKnife.inject so the injected views exist for any view callback the
        // presenter makes.
        presenter.updateViews(formBankCard);

        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_bank_card_add, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result;

        int id = item.getItemId();
        if (id == R.id.action_done) {
            if (formBankCard == null) {
                // The account type is not among these arguments; it reaches the presenter
                // separately through setBankCardType when chosen.
                presenter.createBankCard(bankView.getText().toString(),branchBankView.getText().toString(), nameView.getText().toString(),cardNumView.getText().toString());
            } else {
                presenter.updateBankCard(bankView.getText().toString(),branchBankView.getText().toString(), nameView.getText().toString(),cardNumView.getText().toString());
            }
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @OnClick(R.id.tv_type)
    public void selectStyle() {
        new ListChooseDialog(this, "账户类型", styles, currentPosition).setItemSelectListenner(new ListChooseDialog.ItemSelectListenner() {
            @Override
            public void itemSelect(int position) {
                currentPosition = position;
                typeView.setText(styles.get(position));
                // Position 0 is a personal account, which has no branch bank, so its row is
                // hidden; any other position is sent as type 1.
                if (position == 0) {
                    branchBankLayout.setVisibility(View.GONE);
                    presenter.setBankCardType(0);
                } else {
                    branchBankLayout.setVisibility(View.VISIBLE);
                    presenter.setBankCardType(1);
                }

            }
        }).show();
    }


    @OnClick(R.id.tv_bank)
    public void selectBank(){
        startActivityForResult(new Intent(this, SelectBankActivity.class),REQUEST_CODE_BANK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the data is inspected: a result with no intent or no bank extra leaves the form
        // unchanged.
        if (requestCode == REQUEST_CODE_BANK && data != null){
            Bank bank = (Bank)data.getSerializableExtra("bank");
            if (bank != null){
                presenter.setBank(bank);
            }
        }
    }

    @Override
    public void setBankName(String bankName) {
        bankView.setText(bankName);
    }

    @Override
    public void updateViews(BankCard bankCard) {
        // Syncing currentPosition makes the type dialog open on the card's type; types other than
        // 0 and 1 leave the type text and branch row as they were.
        currentPosition = bankCard.getType();

        if (bankCard.getType() == 0) {
            typeView.setText("个人账户");
            branchBankLayout.setVisibility(View.GONE);

        } else if (bankCard.getType() == 1) {
            typeView.setText("对公账户");
            branchBankLayout.setVisibility(View.VISIBLE);
            branchBankView.setText(bankCard.getBranchBank());
        }
        bankView.setText(bankCard.getBank());
        nameView.setText(bankCard.getName());

        // Puts the cursor after the existing name; skipped when the name is empty.
        if (!StringUtil.isEmpty(bankCard.getName()))
            nameView.setSelection(bankCard.getName().length());

        // Show the soft keyboard once the layout has settled
        Timer timer = new Timer();
        // Timer runs the task once, 300 ms later, on its own thread rather than the UI thread.
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) nameView.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(nameView, 0);
            }
        }, 300);

        cardNumView.setText(bankCard.getCardNumber());
    }

    @Override
    public void finishViews(BankCard bankCard) {

        // The broadcast goes out before onBackPressed so listeners receive the saved card as this
        // screen closes.
        Intent intent = new Intent(Const.Action.BANK_UPDATE.toString());
        intent.putExtra("bankCard", bankCard);
        mLocalBroadcastManager.sendBroadcast(intent);

        onBackPressed();
    }

    @Override
    public void showLoadingDialog() {
        showDialog();
    }

    @Override
    public void dismissLoadingDialog() {
        dismissDialog();
    }
}
