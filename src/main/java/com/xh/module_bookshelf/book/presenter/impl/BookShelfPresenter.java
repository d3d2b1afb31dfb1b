/*
 * Drives the bookshelf screen's two filters. With bookType 1 it uses a grade, with bookType 2 a
 * series. Each is picked in a dialog and saved as JSON through XHSPUtil under "xh_grade" or
 * "xh_series". init restores the grade and builds the series list with a "全部" entry first. dialog
 * opens the picker for the current type, and fetches grades or series from the network first when
 * none are held. Dialogs report back through confirm, where dType, set just before a dialog opens,
 * decides whether the result is handled as a grade, a series or ignored. The callbacks lback,
 * sback and back hide the progress indicator and carry the flow on after each request.
 */
package com.xh.module_bookshelf.book.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.xh.library.data.entity.Grade;
import com.xh.library.data.entity.Series;
import com.xh.library.data.entity.book.Book;
import com.xh.library.data.entity.book.Label;
import com.xh.module_base.constants.SubjectEnum;
import com.xh.module_base.http.HttpCallBack;
import com.xh.module_base.util.AppUtils;
import com.xh.module_bookshelf.book.model.impl.BookModel;
import com.xh.module_bookshelf.book.model.impl.GradeModel;
import com.xh.module_bookshelf.book.model.impl.SeriesModel;
import com.xh.module_bookshelf.book.presenter.IBookShelfPre;
import com.xh.module_bookshelf.book.view.IBookShelfAct;
import com.xh.module_bookshelf.dao.ICommonDialog;
import com.xh.module_bookshelf.net.GetBookLabels;
import com.xh.module_bookshelf.net.GetGrades;
import com.xh.module_bookshelf.net.GetSeries;
import com.xh.module_bookshelf.utils.VToast;
import com.xh.module_bookshelf.widget.BookTypeDialog1;
import com.xh.module_bookshelf.widget.BookUniDialog;
import com.xh.module_bookshelf.widget.DownLoadDialogPlus;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.util.JsonUtil;
import com.xh.xhcore.common.util.XHLog;
import com.xh.xhcore.common.util.XHSPUtil;

import java.util.ArrayList;
import java.util.List;

public class BookShelfPresenter extends XhBasePresenter<IBookShelfAct> implements IBookShelfPre, ICommonDialog {
    private BookModel bm = new BookModel();

    private SeriesModel sm = new SeriesModel();
    /**
     * Values for dType. IN routes confirm to in(), OUT routes it to out(), and DOWN is set for the
     * download dialog but ignored by confirm.
     */
    private final int IN = 1;
    private final int OUT = 2;
    private final int DOWN = 4;
    /**
     * 0 means no dialog result is expected. confirm resets it to 0 after handling each non-null
     * result.
     */
    private int dType = 0;
    /**
     * 1 selects the grade filter and 2 the series filter. Any other value makes setBookType clear
     * the series view and makes dialog do nothing.
     */
    private int bookType = 1;//默认: 1:in; 2:out;
    /**
     * Index into series and items of the selected series. 0 is the "全部" entry.
     */
    private int outType = 0;
    private String outtext = "全部  ";
    private Grade grade;//年级
    private List<Series> series = new ArrayList<>();
    /**
     * Series names in the same order as series, rebuilt by checkSeries and passed to
     * BookUniDialog.
     */
    private String[] items;

    private GradeModel gm = new GradeModel();
    /**
     * Tells the shared lback whether a reply answers a grade request or a label request. It is set
     * just before each request.
     */
    private boolean isGrade = false;//是否获取年级信息
    private Series se;//系列

    /**
     * On a grade reply it picks a default grade from the grade model by COURSE_GRADE. If the model
     * has none, it builds a new Grade with stage 1 and that name. On a label reply it asks the
     * view to reload books.
     */
    private HttpCallBack lback = new HttpCallBack() {
        @Override
        public void netSuccess(Object msg1) {
            AppUtils.hideProgress();
            if (isGrade) {//grade
                // COURSE_GRADE defaults to 2. Value 1 gives "六上", 2 gives "七上" and 3 gives "必修一".
                // Any other value shows a toast and then uses "七上".
                switch (XHSPUtil.get("COURSE_GRADE", 2)) {
                    case 1:
                        grade = gm.getGrade("六上");
                        if (grade == null) {
                            grade = new Grade();
                            grade.setStageId(1);
                            grade.setName("六上");
                        }
                        break;
                    case 2:
                        grade = gm.getGrade("七上");
                        if (grade == null) {
                            grade = new Grade();
                            grade.setStageId(1);
                            grade.setName("七上");
                        }
                        break;
                    case 3:
                        grade = gm.getGrade("必修一");
                        if (grade == null) {
                            grade = new Grade();
                            grade.setStageId(1);
                            grade.setName("必修一");
                        }
                        break;
                    default:
                        VToast.showLong("班级数据异常，请联系蓝鲸员工");
                        grade = gm.getGrade("七上");
                        if (grade == null) {
                            grade = new Grade();
                            grade.setStageId(1);
                            grade.setName("七上");
                        }
                        break;
                }
                if (mView != null) {
                    mView.setRight(grade);
                }
            } else {//label
                if (mView != null) {
                    mView.getBooks();
                }
            }
        }

        @Override
        public void netFailure(int code, String msg, Object obj, String data) {
            AppUtils.hideProgress();
            AppUtils.showToast(msg);
        }
    };

    @Override
    public boolean isInOrOut() {
        // True for any bookType other than 0, so both the grade mode (1) and the series mode (2)
        // count.
        return bookType != 0;
    }

    @Override
    public void download(Book tag) {
        // mView is cast to Context here, so the view must be a Context. The method returns early
        // when VToast.neterro reports true.
        if (VToast.neterro((Context) mView)) {
            return;
        }
        // dType is set to DOWN so that a confirm coming from the download dialog is ignored.
        dType = DOWN;
        new DownLoadDialogPlus((Context) mView).show(tag.getBookId());
    }

    private HttpCallBack<String> sback = new HttpCallBack<String>() {
        @Override
        public void netSuccess(String msg1) {
            AppUtils.hideProgress();
            checkSeries();
            // The list always holds "全部", so a size above 1 means real series arrived. Reopening
            // only then keeps changeOutType from fetching again in a loop when the reply is empty.
            if (series.size() > 1) {
                changeOutType();
            }
        }

        @Override
        public void netFailure(int code, String msg, Object obj, String data) {
            AppUtils.hideProgress();
            AppUtils.showToast(msg);
        }
    };

    public void getLabel() {
        if (VToast.neterro((Context) mView)) {
            return;
        }
        // Cleared before the request so that lback treats the reply as labels.
        isGrade = false;
        AppUtils.showProgress();
        GetBookLabels.getBookLabels(lback);
    }

    public void getGrade() {
        if (VToast.neterro((Context) mView)) {
            return;
        }
        // Set before the request so that lback picks a default grade from the reply.
        isGrade = true;
        AppUtils.showProgress();
        GetGrades.getGrades(lback);
    }

    @Override
    public Label getLabel(String title) {
        return bm.getLabel(title);
    }

    @Override
    public void setBookType(int bookType) {
        this.bookType = bookType;

        if (1 == bookType) {
            if (mView != null) {
                mView.setRight(grade);
            }
        } else if (2 == bookType) {
            if (mView != null) {
                mView.change(se);
            }
        } else {
            if (mView != null) {
                mView.change(null);
            }
        }
    }

    private HttpCallBack<List<Grade>> back = new HttpCallBack<List<Grade>>() {
        @Override
        public void netSuccess(List<Grade> arr) {
            AppUtils.hideProgress();
            // Runs after grades are fetched for the picker, so the grade dialog opens only once
            // the grade model has data.
            toTypeDialog();
        }

        @Override
        public void netFailure(int code, String msg, Object obj, String data) {
            AppUtils.hideProgress();
            AppUtils.showToast(code + "---" + msg);
        }
    };

    @Override
    public void init() {
        // If nothing is saved, it builds a Grade named "全部" with the stage type from COURSE_GRADE
        // (default 2). Otherwise it parses the saved JSON.
        String gr = XHSPUtil.get("xh_grade", "");
        if ("".equals(gr)) {
            grade = new Grade();
            grade.setStageType(XHSPUtil.get("COURSE_GRADE", 2));
            grade.setGradeName("全部");
        } else {
            grade = JsonUtil.parseObject(gr, Grade.class);
        }

        // The series list and the restored series selection are rebuilt at each init.
        checkSeries();
    }

    private void checkSeries() {
        this.series = sm.getSeriesList();
        if (this.series == null) {
            this.series = new ArrayList<>();
        }
        if (this.series != null) {
            Series series = new Series();
            series.setBookSeriesName("全部");
            series.setSubjectId(SubjectEnum.ENGLISH.value);
            // "全部" is always placed at index 0, so outType 0 and the series fallback both point to
            // it.
            this.series.add(0, series);
        }
        // If the model returns null, an empty list is used, so only the "全部" entry is present.
        int size = this.series.size();
        // items[i] holds the name of series.get(i). out() relies on this shared index.
        items = new String[size];
        Series s;
        for (int i = 0; i < size; i++) {
            s = this.series.get(i);
            items[i] = s.getBookSeriesName();
        }
        String gr = XHSPUtil.get("xh_series", "");
        // With no saved series, se becomes "全部" and outType is left as it is.
        if ("".equals(gr)) {//没有设置使用第一个
            se = this.series.get(0);
        } else {//使用设置后得数据
            // Looks up the saved series by name and takes the first match's index. If no name
            // matches, outType is unchanged while se keeps the parsed object.
            se = JsonUtil.parseObject(gr, Series.class);
            if (this.series != null) {
                for (Series s1 : this.series) {
                    if (s1.getBookSeriesName().equals(se.getBookSeriesName())) {
                        outType = this.series.indexOf(s1);
                        break;
                    }
                }
            }
        }

    }

    private void toTypeDialog() {//班级弹出框
        // dType is set before showing so that confirm routes the result to in(). The dialog only
        // appears when the view is an Activity.
        dType = IN;
        if (mView instanceof Activity) {
            BookTypeDialog1 btd = new BookTypeDialog1((Activity) mView);
            btd.setParams(grade, this);
            btd.show();
        }
    }

    private void changeOutType() {//系列弹出框
        // A size of 1 means only "全部" is present, so series are fetched. sback calls this method
        // again once more entries exist.
        if (1 == series.size()) {//网络获取系列列表信息
            if (VToast.neterro((Context) mView)) {
                return;
            }
            AppUtils.showProgress();
            GetSeries.getSeries(sback);
        } else {
            // The dialog gets the current index and the names array, and confirm then passes the
            // chosen index to out().
            dType = OUT;
            if (mView instanceof Activity) {
                BookUniDialog btd = new BookUniDialog((Activity) mView);
                btd.setParams(outType, this, items);
                btd.show();
            }
        }
    }

    @Override
    public void dialog(View v) {
        if (1 == bookType) {//班级显示
            // If the grade model is empty, grades are fetched first and back opens the dialog.
            // Otherwise the dialog opens directly.
            if (gm.isNull()) {
                if (VToast.neterro((Context) mView)) {
                    return;
                }
                AppUtils.showProgress();
                GetGrades.getGrades(back);//网络获取年级信息
            } else {
                toTypeDialog();
            }
        } else if (2 == bookType) {//系列显示
            changeOutType();
        }
    }

    /**
     * Expects the chosen Grade at os[1]. A failed cast or a short array is logged and leaves grade
     * unchanged. A null element becomes a new Grade named "一上" with stage 1. The result is saved
     * and shown either way.
     */
    private void in(Object... os) {//班级选择 Grade
        try {
            grade = (Grade) os[1];
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
        }
        if (grade == null) {
            grade = new Grade();
            grade.setName("一上");
            grade.setStageId(1);
        }
        XHSPUtil.put("xh_grade", JsonUtil.toJsonString(grade));
        if (mView != null) {
            mView.setRight(grade);//in;
        }
    }

    /**
     * Expects the chosen index at os[0]. On failure outType keeps its old value. Because items and
     * series share indices, outtext and se stay consistent with each other.
     */
    private void out(Object... os) {//系列选择 Series
        try {
            outType = (int) os[0];
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
        }
        outtext = items[outType];
        se = series.get(outType);
        XHSPUtil.put("xh_series", JsonUtil.toJsonString(se));
        if (mView != null) {
            mView.change(series.get(outType));//out;
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void confirm(Object... os) {
        // A null result is ignored and dType is kept, so the next confirm still goes to the same
        // handler.
        if (os == null) {
            return;
        }
        switch (dType) {
            case IN:
                in(os);
                break;
            case OUT:
                out(os);
                break;
            case DOWN:
                break;
            default:
                break;
        }
        dType = 0;
    }

    @Override
    public void cancel(Object... os) {

    }
}
