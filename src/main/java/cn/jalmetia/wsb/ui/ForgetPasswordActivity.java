/*
 * Runs password recovery as three fragments shown one after another in one container. initData
 * shows step one with no back-stack entry. When step one calls goTwo, step two replaces it with
 * slide animations and a back-stack entry. Step two's goThree does the same for step three. Both
 * later steps are built from the static phone, so it must be set before goTwo and goThree run.
 * Back pops those entries one at a time and finishes the screen when none remain.
 */
package cn.jalmetia.wsb.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.fragment.ForgetPasswordOneFragment;
import cn.jalmetia.wsb.fragment.ForgetPasswordThreeFragment;
import cn.jalmetia.wsb.fragment.ForgetPasswordTwoFragment;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends BaseActivity {

    @InjectView(R.id.toolbar)
    Toolbar titleBar;

    ForgetPasswordOneFragment forgetPasswordOneFragment;
    ForgetPasswordTwoFragment forgetPasswordTwoFragment;
    ForgetPasswordThreeFragment forgetPasswordThreeFragment;
    /**
     * Used only by onBackPressed to count back-stack entries; initData and the step callbacks
     * fetch the manager themselves.
     */
    FragmentManager fm = getSupportFragmentManager();

    /**
     * Static, so the value is shared by every instance and outlives this screen. It is read when
     * steps two and three are created.
     */
    public static String phone;
    public static String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpassword);
        ButterKnife.inject(this);
        //设置ToolBar
        titleBar.setTitle(getResources().getText(R.string.reget_password));
        setSupportActionBar(titleBar);
        titleBar.setNavigationIcon(R.mipmap.ic_menu_back);
        titleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initData();
    }

    private void initData() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        forgetPasswordOneFragment = ForgetPasswordOneFragment.newInstance(0);
        ft.replace(R.id.fl_container,forgetPasswordOneFragment);
        // Step one is not put on the back stack, so the count is 0 while it shows.
        ft.commit();
        //手机验证码申请
        forgetPasswordOneFragment.setGoToTwo(new ForgetPasswordOneFragment.GoToTwo() {
            @Override
            public void goTwo() {
                //进入密码修改
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // The first two animations slide the steps forward; the last two play when back
                // pops this entry.
                ft.setCustomAnimations(R.anim.push_left_in,R.anim.push_left_out , R.anim.back_left_in, R.anim.back_right_out);
                forgetPasswordTwoFragment = ForgetPasswordTwoFragment.newInstance(phone);
                ft.replace(R.id.fl_container,forgetPasswordTwoFragment,"two");
                ft.addToBackStack(null);
                ft.commit();

                // commit only schedules the transaction, so the step-three hook is set before step
                // two is shown.
                forgetPasswordTwoFragment.setGoToThree(new ForgetPasswordTwoFragment.GoToThree() {
                    @Override
                    public void goThree() {
                        // phone is read when goThree runs, not when step two was shown.
                        forgetPasswordThreeFragment = ForgetPasswordThreeFragment.newInstance(phone);
                        //进入成功
                        FragmentManager fm = getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out, R.anim.back_left_in, R.anim.back_right_out);
                        ft.replace(R.id.fl_container, forgetPasswordThreeFragment, "three");
                        ft.addToBackStack(null);
                        ft.commit();
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Steps two and three go back a step; step one leaves the screen.
        if (fm.getBackStackEntryCount() == 0) {
            this.finish();
        }
        // Also runs after finish when the count is 0. With entries it pops one: at step three,
        // with 2 entries, back returns to step two.
        super.onBackPressed();
    }
}
