/*
 * Lets the user pick who opens a man-machine dialogue, either the machine or the user, and then
 * routes to the chat room. Both choices call RoutManager.toChatRoom with the same literal
 * arguments, so this code does not pass on which side was chosen. The title and the right toolbar
 * area are hidden. A "BACK_HOME" MessageEvent from the EventBus closes the screen.
 */
package com.xh.module_seaworld.mvp.ui.impl;

import android.text.TextUtils;
import android.view.View;

import com.xh.module_base.base.BaseActivity;
import com.xh.module_base.eventbus.MessageEvent;
import com.xh.module_seaworld.R;
import com.xh.module_seaworld.common.util.RoutManager;
import com.xh.module_seaworld.mvp.presenter.impl.SeaRoleChoicePresenter;
import com.xh.module_seaworld.mvp.ui.ISeaRoleChoiceView;

import org.greenrobot.eventbus.Subscribe;

public class SeaRoleChoiceActivity extends BaseActivity<ISeaRoleChoiceView, SeaRoleChoicePresenter> implements ISeaRoleChoiceView {

    @Override
    public int getLayoutResId() {
        return R.layout.sw_activity_sea_role_choice;
    }

    @Override
    public void initView() {
        // Only the back arrow stays visible in the toolbar, because the middle (title) and right
        // containers are both hidden.
        findViewById(R.id.sw_toolbar_rl_right_container).setVisibility(View.GONE);

        // title
        findViewById(R.id.sw_toolbar_rl_middle_container).setVisibility(View.GONE);

        // click
        findViewById(R.id.sw_ll_machine_first).setOnClickListener(this);
        findViewById(R.id.sw_ll_user_first).setOnClickListener(this);

        // toolbar
        findViewById(R.id.sw_toolbar_iv_back).setOnClickListener(this);
    }

    @Override
    public void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.sw_toolbar_iv_back) {
            finish();
        } else if (id == R.id.sw_ll_machine_first) { // 人机先开场
            RoutManager.toChatRoom("bookId", "人机对HI", "catalogId");
        } else if (id == R.id.sw_ll_user_first) {   // 人先开场
            RoutManager.toChatRoom("bookId", "人机对HI", "catalogId");
        }
    }

    @Override
    public SeaRoleChoicePresenter initPresenter() {
        return new SeaRoleChoicePresenter();
    }


    @Subscribe
    public void onEvent(MessageEvent event) {
        // This lets the report screen's back or home actions close this screen too, instead of
        // returning to the role choice.
        if (TextUtils.equals(event.getMessage(), "BACK_HOME")) {
            finish();
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}
