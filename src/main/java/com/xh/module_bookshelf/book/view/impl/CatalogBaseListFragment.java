/*
 * Lists a book's exam catalogs and lets the user select catalogs or open an exam for one. The
 * presenter receives the fragment arguments in initView and calls initExam with the catalogs and a
 * page state; in state 2 rows become selectable, and each change is reported to the host activity
 * through ICatalogManageListener. Students see practice counts from the map passed to refresh,
 * while other users see whether answers are open. Tapping a row's content calls presenter.dialog,
 * and showExamDialog converts questions for an ExamTranscriptDialog, with the conversion tied to
 * the view's lifetime through a CompositeDisposable.
 */
package com.xh.module_bookshelf.book.view.impl;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xh.library.data.bean.question.Catalogs;
import com.xh.library.data.bean.question.Questions;
import com.xh.module_bookshelf.helper.QuestionsDataHelper;
import com.xh.module_base.interfaces.IAssign;
import com.xh.module_base.ui.ExamTranscriptDialog;
import com.xh.module_base.util.OnClickHelper;
import com.xh.module_base.util.UserInfoUtil;
import com.xh.module_bookshelf.R;
import com.xh.module_bookshelf.book.presenter.impl.CatalogListPresenter;
import com.xh.module_bookshelf.book.view.ICatalogListFra;
import com.xh.module_bookshelf.book.view.ICatalogManageChildListener;
import com.xh.module_bookshelf.book.view.ICatalogManageListener;
import com.xh.module_bookshelf.common.BaseListFragment;
import com.xh.tingsd.business.questions.show.bean.QuestionWrapperInfo;
import com.xh.xhcore.common.util.XHLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

public class CatalogBaseListFragment extends BaseListFragment<ICatalogListFra, CatalogListPresenter> implements ICatalogListFra, IAssign, ICatalogManageChildListener {


    /**
     * Null until initExam runs, which is why refresh and selectAll check it.
     */
    private Adapter adapper;

    private ExamTranscriptDialog examDialog;

    /**
     * Holds the pending question conversion; it is cleared in onDestroyView so a late result
     * cannot build a dialog for a destroyed view.
     */
    private final CompositeDisposable examDisposables = new CompositeDisposable();

    @Override
    protected void initView() {
        super.initView();
        presenter.init(getArguments());
    }


    @Override
    public CatalogListPresenter initPresenter() {
        return new CatalogListPresenter();
    }

    @Override
    public void initExam(String title, List<Catalogs> catalogss, int pageState) {
        XHLog.i("HAHA", "页面状态:" + pageState);
        adapper = new Adapter(catalogss);
        // The page state is set before the adapter is attached, so the first bind already uses it.
        adapper.setPageState(pageState);
        recycler.setAdapter(adapper);
    }

    @Override
    protected void getBundleData() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Lets an open exam dialog react to the screen pausing.
        if (examDialog != null)
            examDialog.onViewPaused();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        examDisposables.clear();
        super.onDestroyView();
    }

    @Override
    public void saveSelectStatus(boolean show) {

    }

    @Override
    public Activity activity() {
        return activity;
    }

    @Override
    public void refresh(Map<String, Integer> catalogCounts) {
        // The map, keyed by catalog id, is read during binding, so redrawing every row is enough
        // to show the new counts.
        mAssignCountMap = catalogCounts;
        if (adapper != null) {
            adapper.notifyDataSetChanged();
        }
    }

    @Override
    public void selectAll(boolean all) {
        if (adapper != null) {
            for (Catalogs catalog : adapper.getData()) {
                catalog.setSelected(all);
                // Each catalog is reported to the host one at a time, and the list is redrawn once
                // afterwards.
                notifySelectStatusChanged(catalog, all);
            }
            adapper.notifyDataSetChanged();
        }
    }

    public void notifySelectStatusChanged(Catalogs bean, boolean isChecked) {
        FragmentActivity activity = getActivity();
        // Hosts that do not implement ICatalogManageListener are not told; callers still set the
        // catalog's own selected flag.
        if (activity instanceof ICatalogManageListener) {
            if (isChecked) {
                ((ICatalogManageListener) activity).selected(bean);
            } else {
                ((ICatalogManageListener) activity).unSelected(bean);
            }
        }
    }


    public class Adapter extends BaseQuickAdapter<Catalogs, BaseViewHolder> {
        private int pageState;
        /**
         * Read once when the adapter is created, so a later change of user role only takes effect
         * with a new adapter.
         */
        private boolean isStudent = UserInfoUtil.isStudent();

        public Adapter(@Nullable List<Catalogs> data) {
            super(R.layout.item_catalog_exam, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final Catalogs item) {
            helper.setText(R.id.catalog_title, item.getCatalog().getName());
            // Page states 1 and 2 show the selector and content views in opposite ways; any other
            // value leaves both as laid out.
            if (pageState == 1) {
                helper.setGone(R.id.iv_select, false).setGone(R.id.content, true);
            } else if (pageState == 2) {
                helper.setGone(R.id.iv_select, true).setGone(R.id.content, false);
                View view = helper.getView(R.id.iv_select);
                // The listener is replaced on every bind so a recycled row always toggles the item
                // it now shows; the setSelected call after it restores that item's state.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The view, the model flag and the host are updated together, so later
                        // redraws and selectAll stay consistent with what was tapped.
                        boolean selected = !view.isSelected();
                        view.setSelected(selected);
                        item.setSelected(selected);
                        notifySelectStatusChanged(item, selected);
                    }
                });
                view.setSelected(item.isSelected());
            }
            if (isStudent) {
                int count = 0;
                // If the map, the catalog or its id is missing, the text is left untouched; an id
                // that is absent from the map shows 0, as in 已练习次：0次.
                if (mAssignCountMap != null && item.getCatalog() != null && item.getCatalog().getId() != null) {
                    Integer integer = mAssignCountMap.get(item.getCatalog().getId());
                    count = integer != null ? integer : count;
                    helper.setText(R.id.catalog_num, "已练习次：" + count + "次");

                }
                // Students never get the content view, whatever pageState set, so they cannot open
                // the exam from a row.
                helper.getView(R.id.content).setVisibility(View.GONE);
            } else {
                helper.setGone(R.id.tv_answer_state, true);
                helper.setText(R.id.tv_answer_state, item.isShowAnswer() ? "答案开启" : "答案关闭");
            }
            helper.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A one-second guard keeps repeated taps from requesting the exam dialog
                    // twice.
                    if (OnClickHelper.isFastDoubleClick(1000L)) return;
                    presenter.dialog(item);
                }
            });
        }

        public void setPageState(int pageState) {
            this.pageState = pageState;
        }
    }

    private Map<String, Integer> mAssignCountMap;

    @Override
    public void showExamDialog(List<Questions> questions) {
        // The result is handled in doOnSuccess on the main thread, and a new dialog is made only
        // when none is showing, so a request made while one is open is dropped.
        examDisposables.add(QuestionsDataHelper.INSTANCE
                .questionsConvertToQuestionsWrapper(questions, presenter.getBookId())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(new Consumer<List<QuestionWrapperInfo>>() {
                    @Override
                    public void accept(List<QuestionWrapperInfo> questionWrapperInfos) throws Exception {
                        if (examDialog == null || !examDialog.isShowing()) {
                            examDialog = new ExamTranscriptDialog(requireActivity());
                            examDialog.initQuestionsWrapper(questionWrapperInfos);
                            examDialog.show();
                        }
                    }
                })
                .subscribe(new Consumer<List<QuestionWrapperInfo>>() {
                    @Override
                    public void accept(List<QuestionWrapperInfo> questionWrapperInfos) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Conversion errors are logged and no dialog opens.
                        Log.e("CatalogBaseListFragment", "question conversion failed", throwable);
                    }
                }));
    }
}
