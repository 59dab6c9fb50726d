/*
 * Binds AddBankCardActivity's view fields to views found through ButterKnife's Finder and wires
 * the type and bank views to selectStyle and selectBank; reset clears every field inject set.
 */
package cn.jalmetia.wsb.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.jalmetia.wsb.R;

public class AddBankCardActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final AddBankCardActivity target, Object source)
    {
        target.titleBar = ((Toolbar)finder.findRequiredView(source, R.id.toolbar, "field 'titleBar'"));
        // The description names the field and method in the error findRequiredView raises when the
        // id is missing; one lookup serves both the field and its click listener.
        View view = finder.findRequiredView(source, R.id.tv_type, "field 'typeView' and method 'selectStyle'");
        target.typeView = ((TextView)view);
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap opens the type
        // dialog once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View clickedView)
            {
                target.selectStyle();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_bank, "field 'bankView' and method 'selectBank'");
        target.bankView = ((TextView)view);
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View clickedView)
            {
                target.selectBank();
            }
        });
        target.branchBankView = ((EditText)finder.findRequiredView(source, R.id.et_branch_bank, "field 'branchBankView'"));
        view = finder.findRequiredView(source, R.id.et_name, "field 'nameView'");
        target.nameView = ((EditText)view);
        view = finder.findRequiredView(source, R.id.et_card_num, "field 'cardNumView'");
        target.cardNumView = ((EditText)view);
        view = finder.findRequiredView(source, R.id.rl_branch_bank, "field 'branchBankLayout'");
        target.branchBankLayout = ((RelativeLayout)view);
    }

    /**
     * Drops the view references so the activity no longer holds them after unbinding.
     */
    public static void reset(AddBankCardActivity target)
    {
        target.titleBar = null;
        target.typeView = null;
        target.bankView = null;
        target.branchBankView = null;
        target.nameView = null;
        target.cardNumView = null;
        target.branchBankLayout = null;
    }
}
