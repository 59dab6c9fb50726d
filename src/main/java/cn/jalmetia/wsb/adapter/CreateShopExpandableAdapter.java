/*
 * Drives a fixed seven-group expandable list for choosing payment options when creating a shop.
 * Groups 0 and 4 are headings for the 即时到账 and 担保交易 modes, groups 1, 2, 5 and 6 are weixin and
 * bankcard rows with a SwitchView, and group 3 is a plain gray spacer. Each switch writes 1 or 0
 * into one field of a single ShopConfig, which getShopConfig hands back. The four switch groups
 * each expand to one child that shows a fee text from a string resource.
 */
package cn.jalmetia.wsb.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.models.ShopConfig;
import cn.jalmetia.wsb.utils.tools.DeviceUtil;
import cn.jalmetia.wsb.views.SwitchView;

public class CreateShopExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Created in the constructor and changed here only by the switch listeners, so it holds
     * whatever the user has toggled so far.
     */
    private ShopConfig shopConfig;
    private LayoutInflater mInflater;
    /**
     * Indexed by group position and must keep seven entries to match getGroupCount; e.g. group 1
     * has one child and group 3 none.
     */
    int[] childrenCount = new int[]{0, 1, 1, 0, 0, 1, 1};

    public CreateShopExpandableAdapter(Context context) {
        this.context = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        shopConfig = new ShopConfig();
    }

    @Override
    public int getGroupCount() {
        return 7;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A position of 7 or more would fall outside childrenCount.
        return childrenCount[groupPosition];
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        // convertView is not reused: every call inflates or builds a new view for the position.
        switch (groupPosition) {
            case 0: {
                convertView = mInflater.inflate(R.layout.head_createshop_transaction_type, null);
                TextView tv_transaction_mode = (TextView) convertView.findViewById(R.id.tv_transaction_mode);
                tv_transaction_mode.setText("微分销即时到账");
            }
            break;
            case 1: {
                convertView = mInflater.inflate(R.layout.head_createshop_weixin, null);
                SwitchView switchView = (SwitchView) convertView.findViewById(R.id.id_switch);
                // The switch is set from the stored flag each time the row is built, where 1 means
                // open, so a toggle survives the row being rebuilt on scroll or expand.
                switchView.setOpen(shopConfig.getInstant2accountWX() == 1);
                switchView.setOnOpenSwitchChanged(new SwitchView.OnOpenSwitchChanged() {
                    @Override
                    public void onOpenSwitchChanged(boolean open) {
                        // Open writes 1 and closed writes 0 into the field behind
                        // getInstant2accountWX.
                        shopConfig.setInstant2accountWX(open ? 1 : 0);
                    }
                });
            }
            break;
            case 2: {
                convertView = mInflater.inflate(R.layout.head_createshop_bankcard, null);
                SwitchView switchView = (SwitchView) convertView.findViewById(R.id.id_switch);
                switchView.setOpen(shopConfig.getInstant2accountBank() == 1);
                switchView.setOnOpenSwitchChanged(new SwitchView.OnOpenSwitchChanged() {
                    @Override
                    public void onOpenSwitchChanged(boolean open) {
                        shopConfig.setInstant2accountBank(open ? 1 : 0);
                    }
                });
            }
            break;
            case 3: {
                convertView = new View(context);
                // Height is 30 dp converted to pixels by DeviceUtil.dp2px; this group has no
                // child, per childrenCount.
                convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DeviceUtil.dp2px(context, 30)));
                convertView.setBackgroundColor(context.getResources().getColor(R.color.bg_gray));
            }
            break;
            case 4: {
                convertView = mInflater.inflate(R.layout.head_createshop_transaction_type, null);
                TextView tv_transaction_mode = (TextView) convertView.findViewById(R.id.tv_transaction_mode);
                tv_transaction_mode.setText("微分销担保交易");
            }
            break;
            case 5: {
                convertView = mInflater.inflate(R.layout.head_createshop_weixin, null);
                SwitchView switchView = (SwitchView) convertView.findViewById(R.id.id_switch);
                // Same as group 1 but bound to the SecuredtransactionWX field, kept apart from the
                // instant one.
                switchView.setOpen(shopConfig.getSecuredtransactionWX() == 1);
                switchView.setOnOpenSwitchChanged(new SwitchView.OnOpenSwitchChanged() {
                    @Override
                    public void onOpenSwitchChanged(boolean open) {
                        shopConfig.setSecuredtransactionWX(open ? 1 : 0);
                    }
                });
            }
            break;
            case 6: {
                convertView = mInflater.inflate(R.layout.head_createshop_bankcard, null);
                SwitchView switchView = (SwitchView) convertView.findViewById(R.id.id_switch);
                switchView.setOpen(shopConfig.getSecuredtransactionBank() == 1);
                switchView.setOnOpenSwitchChanged(new SwitchView.OnOpenSwitchChanged() {
                    @Override
                    public void onOpenSwitchChanged(boolean open) {
                        shopConfig.setSecuredtransactionBank(open ? 1 : 0);
                    }
                });
            }
            break;
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        // Only groups 1, 2, 5 and 6 build a child, matching the non-zero entries in childrenCount;
        // for any other group convertView is returned as given.
        switch (groupPosition) {
            case 1: {
                convertView = mInflater.inflate(R.layout.body_createshop_weixin, null);
                TextView tv_charge_weixin = (TextView) convertView.findViewById(R.id.tv_charge_weixin);
                // Html.fromHtml lets the string resource carry markup, which is rendered as styled
                // text.
                tv_charge_weixin.setText(Html.fromHtml(context.getString(R.string.charge_weixin)));
            }
            break;
            case 2: {
                convertView = mInflater.inflate(R.layout.body_createshop_bankcard, null);
                TextView tv_charge_bankcard = (TextView) convertView.findViewById(R.id.tv_charge_bankcard);
                tv_charge_bankcard.setText(Html.fromHtml(context.getString(R.string.charge_bankcard)));
            }
            break;
            case 5: {
                convertView = mInflater.inflate(R.layout.body_createshop_weixin, null);
                TextView tv_charge_weixin = (TextView) convertView.findViewById(R.id.tv_charge_weixin);
                tv_charge_weixin.setText(Html.fromHtml(context.getString(R.string.charge_weixin)));
            }
            break;
            case 6: {
                convertView = mInflater.inflate(R.layout.body_createshop_bankcard, null);
                TextView tv_charge_bankcard = (TextView) convertView.findViewById(R.id.tv_charge_bankcard);
                tv_charge_bankcard.setText(Html.fromHtml(context.getString(R.string.charge_bankcard)));
            }
            break;
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Fee descriptions are display-only, so child rows cannot be selected.
        return false;
    }

    /**
     * Returns the live object the switches write to, so it reflects toggles made before the call.
     */
    public ShopConfig getShopConfig() {
        return shopConfig;
    }
}
