/*
 * Shows the signed-in user's profile header and a column of menu rows, then routes each row's tap
 * to another screen. initView looks up every view, fills the header and rows from UserInfoUtil and
 * BaseUserInfo, and wires the grade-stage switcher. addListener sends most taps to onViewClick,
 * which dispatches by view id; the export row and the grade switcher have their own listeners.
 * Later updates arrive through getUserInfoSuccess from the presenter and through a RefreshMine
 * event, and both rewrite header fields in place.
 */
package com.xh.module.mine.ui.impl;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xh.library.data.bean.UserInfo;
import com.xh.library.resource.MineItemRelativeLayout;
import com.xh.module.mine.R;
import com.xh.module.mine.common.event.RefreshMine;
import com.xh.module.mine.pop.BaseMoreSelectPopWindow;
import com.xh.module.mine.presenter.impl.MinePresenter;
import com.xh.module.mine.ui.IMineView;
import com.xh.module_base.base.BaseFragment;
import com.xh.module_base.base.BasePresenter;
import com.xh.module_base.helper.AppStageTypeHelper;
import com.xh.module_base.manager.ExcelManager;
import com.xh.module_base.ui.ExcelActivity;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.BaseUserInfo;
import com.xh.module_base.util.IntentUtils;
import com.xh.module_base.util.UserInfoUtil;
import com.xh.xhcore.common.util.DensityUtil;
import com.xh.xhcore.common.util.XHActivityUtil;
import com.xh.xhcore.common.util.XHLog;
import com.xh.xhcore.common.util.XHSPUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment<IMineView, MinePresenter> implements IMineView {
    TextView userNameTv;
    TextView schoolNameTv;
    TextView subjectTv;
    ImageView tipsInfoImg;
    MineItemRelativeLayout myClassMirl;
    MineItemRelativeLayout reponseMirl;
    MineItemRelativeLayout settingCenterMirl;
    MineItemRelativeLayout aboutUsMirl;
    MineItemRelativeLayout excelMirl;
    MineItemRelativeLayout mRlHelpCenter;

    View ll_change_grade;
    TextView tv_change_grade;

    @Override
    public int layoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView() {
        userNameTv = (TextView) mRootView.findViewById(R.id.user_name_tv);
        schoolNameTv = (TextView) mRootView.findViewById(R.id.school_name_tv);
        subjectTv = (TextView) mRootView.findViewById(R.id.subject_tv);
        tipsInfoImg = (ImageView) mRootView.findViewById(R.id.tips_info_img);
        myClassMirl = (MineItemRelativeLayout) mRootView.findViewById(R.id.my_class_mirl);
        mRlHelpCenter = (MineItemRelativeLayout) mRootView.findViewById(R.id.rl_help_center);
        reponseMirl = (MineItemRelativeLayout) mRootView.findViewById(R.id.response_mirl);
        settingCenterMirl = (MineItemRelativeLayout) mRootView.findViewById(R.id.setting_center_mirl);
        aboutUsMirl = (MineItemRelativeLayout) mRootView.findViewById(R.id.about_us_mirl);
        excelMirl = (MineItemRelativeLayout) mRootView.findViewById(R.id.excel_mirl);
        tv_change_grade = mRootView.findViewById(R.id.tv_change_grade);
        ll_change_grade = mRootView.findViewById(R.id.ll_change_grade);
        // initData and initChangeGrade dereference the fields assigned above, so they must stay
        // after the lookups.
        initData();

        initChangeGrade();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    private void initData() {
        userNameTv.setText(UserInfoUtil.getName());
        schoolNameTv.setText(UserInfoUtil.getSchoolName());
        myClassMirl.setCvrlIconImg(R.mipmap.my_iocn_class);
        myClassMirl.getMessageNumberTv().setVisibility(View.GONE);
        myClassMirl.setTipsNameTv("我的班级");

        reponseMirl.setCvrlIconImg(R.mipmap.my_icon_response);
        reponseMirl.getMessageNumberTv().setVisibility(View.VISIBLE);
        reponseMirl.setTipsNameTv("响应");

        settingCenterMirl.setCvrlIconImg(R.mipmap.my_icon_setting);
        settingCenterMirl.getMessageNumberTv().setVisibility(View.GONE);
        settingCenterMirl.setTipsNameTv("设置中心");

        mRlHelpCenter.setCvrlIconImg(R.mipmap.my_icon_help);
        mRlHelpCenter.getMessageNumberTv().setVisibility(View.VISIBLE);
        mRlHelpCenter.setTipsNameTv("帮助中心");

        aboutUsMirl.setCvrlIconImg(R.mipmap.my_icon_about);
        aboutUsMirl.getMessageNumberTv().setVisibility(View.GONE);
        aboutUsMirl.setTipsNameTv("关于我们");

        // Non-students get the settings row and a fixed subject label. Students get their subject
        // from BaseUserInfo and have the settings row hidden.
        if (!UserInfoUtil.isStudent()) {
            settingCenterMirl.setVisibility(View.VISIBLE);
            subjectTv.setText("英语");
        } else {
            subjectTv.setText(BaseUserInfo.getInstance().getTeacherSubject());
            settingCenterMirl.setVisibility(View.GONE);
        }

        initExcel();
    }

    private void initExcel() {
        // When SHOW_OPEN is false the export row is left untouched and gets no click listener.
        if (!ExcelManager.SHOW_OPEN) return;
        excelMirl.setVisibility(View.VISIBLE);
        excelMirl.setCvrlIconImg(R.mipmap.my_icon_about);
        excelMirl.getMessageNumberTv().setVisibility(View.GONE);
        excelMirl.setTipsNameTv("导出成绩");
        // This row handles its own clicks; addListener does not register it, so onViewClick never
        // sees its id.
        excelMirl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExcelActivity.openPage(getActivity());
            }
        });
    }

    @Override
    public void addListener() {
        // addListener dereferences the rows found in initView, so it depends on initView having
        // run first.
        tipsInfoImg.setOnClickListener(this);
        myClassMirl.setOnClickListener(this);
        reponseMirl.setOnClickListener(this);
        settingCenterMirl.setOnClickListener(this);
        aboutUsMirl.setOnClickListener(this);
        mRlHelpCenter.setOnClickListener(this);
    }

    @Override
    protected void getBundleData() {
        //empty
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        int id = v.getId();
        if (id == R.id.tips_info_img) {
            AppUtils.showToast("爽了？");
        } else if (id == R.id.my_class_mirl) {
            XHActivityUtil.startActivity(this, MyClassActivity.class);
        } else if (id == R.id.response_mirl) {
            // Any exception from launching the external app by its package name becomes an install
            // prompt plus a log entry, so the tap never crashes the fragment.
            try {//打开响应应用
                IntentUtils.startActivityForPackage("com.xh.arespunc");
            } catch (Exception e) {
                AppUtils.showToast("请先安装响应");
                XHLog.e("Exception", e.toString());
            }
        } else if (id == R.id.setting_center_mirl) {
            // getActivity() returns null while the fragment is detached, so the settings screen
            // only opens when a host activity exists.
            FragmentActivity act = getActivity();
            if (act != null) {
                SettingCenterNewActivity.Companion.open(act);
            }
        } else if (id == R.id.about_us_mirl) {
            XHActivityUtil.startActivity(this, AboutUsActivity.class);
        } else if (id == R.id.rl_help_center) {
            // The saved value is forwarded unchanged under the same key. It defaults to an empty
            // string when nothing was stored.
            String helpCenter = XHSPUtil.get("key_help_center", "");
            Intent mIntent = new Intent();
            mIntent.putExtra("key_help_center", helpCenter);
            XHActivityUtil.startActivity(this, WebPageActivity.class, mIntent);
        }
    }

    @Override
    public MinePresenter initPresenter() {
        return new MinePresenter();
    }

    @Override
    public void getUserInfoSuccess(UserInfo data) {
        // The server result replaces the name and school set in initData and hides the subject
        // label entirely.
        userNameTv.setText(data.getName());
        schoolNameTv.setText(data.getSchoolName());
        subjectTv.setVisibility(View.GONE);

    }

    private void initChangeGrade(){
        // The label shows the current stage's name; tapping the container opens the stage picker.
        AppStageTypeHelper.StageBean bean = AppStageTypeHelper.getStageBean();
        tv_change_grade.setText(bean.getName());
        ll_change_grade.setOnClickListener(view->showSelectGrade());
    }

    private void showSelectGrade() {
        // The current stage type is captured once, when the popup is built. It drives both the
        // highlight colour and the no-op check in the callback.
        final int stageTyp = AppStageTypeHelper.getStageBean().getStageType();
        final List<AppStageTypeHelper.StageBean> beans = AppStageTypeHelper.getStageList();
        final List<BaseMoreSelectPopWindow.Item> data = new ArrayList<>();
        // Items are added in the same order as getStageList, so a tapped row's position indexes
        // beans directly: tapping the third row gives position 2 and beans.get(2).
        for (AppStageTypeHelper.StageBean bean : beans){
            data.add(new BaseMoreSelectPopWindow.Item(bean.getStageType(),bean.getName()));
        }
        final int layoutRes = R.layout.base_pop_more_select_white;
        BaseMoreSelectPopWindow popWindow = new BaseMoreSelectPopWindow(ll_change_grade.getContext(),data, layoutRes){
            @Override
            public int getItemDecorationColor() {
                return Color.parseColor("#0F000000");
            }

            @Override
            public void onConvert(BaseViewHolder holder, Item item) {
                super.onConvert(holder, item);
                // The row matching the captured stage gets the blue highlight colour; every other
                // row uses the semi-opaque black text colour.
                int tvColor = Color.parseColor(item.getType() == stageTyp ?"#4C6AFF" :"#CC000000");
                holder.setTextColor(R.id.tv_item,tvColor);
            }
        };
        // The callback returns null to satisfy its function type. Picking the already-current
        // stage returns early with no network call. Any exception, such as a position outside
        // beans, is ignored and leaves the label unchanged.
        popWindow.setCallBack((item,position) ->{
            try {
                final AppStageTypeHelper.StageBean bean = beans.get(position);
                if (bean.getStageType() == stageTyp) return null;
                onChangeStage(bean);
            }catch (Exception e){
            }
            return null;
        }).setFocusAndOutsideEnable(true).createPopup().showAtAnchorView(ll_change_grade,3,4,-DensityUtil.dp2px(18f),DensityUtil.dp2px(57f));
    }

    private void onChangeStage(AppStageTypeHelper.StageBean bean){
        // The label changes only when changeGradeFromNet invokes this callback, so the old stage
        // name stays shown until that happens.
        AppStageTypeHelper.changeGradeFromNet(bean,(BasePresenter) presenter,(it)->{
            tv_change_grade.setText(bean.getName());
            return null;
        });
    }


    /**
     * This is delivered on the main thread, so it can touch views directly. It branches on
     * isEnglishTeacher, while initData branches on isStudent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshMine refreshMine) {
        if (BaseUserInfo.getInstance().isEnglishTeacher()) {
            settingCenterMirl.setVisibility(View.VISIBLE);
            subjectTv.setText("英语");
        } else {
            subjectTv.setText(BaseUserInfo.getInstance().getTeacherSubject());
            settingCenterMirl.setVisibility(View.GONE);
        }

    }

}
