/*
 * Renders a two-level textbook catalogue. Rows of type 0 are units and rows of type 1 are
 * sections, and both are Catalogs items. A unit row either expands and collapses its sections
 * (spoken mode, isKouyu) or toggles its selection and opens the unit's contents. A section row
 * toggles its selection, loads its questions on demand from the hosting activity's presenter, and
 * can show an inline list of those questions as the third child of the row. Selection changes are
 * posted as SelectBookMenuSectionEvent through EventBus, and the selection cap reads the current
 * count from sizeLoadListener.
 */
package com.xh.module.assignhomework.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.xh.library.data.bean.question.Catalogs;
import com.xh.library.data.bean.question.Questions;
import com.xh.library.data.entity.question.Catalog;
import com.xh.library.data.entity.question.Question;
import com.xh.library.data.utils.ListUtils;
import com.xh.module.assignhomework.R;
import com.xh.module.assignhomework.holder.BookMenuHolder;
import com.xh.module.assignhomework.presenter.impl.AssignmentHomeWorkPresenter;
import com.xh.module.assignhomework.ui.impl.AssignmentHomeWorkActivity;
import com.xh.module_base.eventbus.event.SelectBookMenuSectionEvent;
import com.xh.module_base.interfaces.IActivity;
import com.xh.module_base.interfaces.SizeLoadListener;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.DrawableUtils;
import com.xh.module_base.util.HtmlUtil;
import com.xh.module_base.util.OnClickHelper;
import com.xh.module_base.util.StringUtil;
import com.xh.module_base.util.Utils;
import com.xh.module_base.widget.AudioPlayerQueue;
import com.xh.module_base.widget.ReportErrorDialog;
import com.xh.view.ToastUtil;
import com.xh.xhcore.common.util.XHLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 书目录适配器
 */
public class BookMenuAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BookMenuHolder> {

    /**
     * Maps a catalogue id to how many times it was assigned. It stays null until refresh is
     * called, and getAssignCount treats a null map as a count of 0.
     */
    private Map<String, Integer> mAssignCountMap;
    private Context context;
    private BookMenuChildItemClickListener bookMenuChildItemClickListener;
    private SizeLoadListener sizeLoadListener;
    /**
     * Id of the catalogue that gets the previous-assignment label. A null or empty value matches
     * no row.
     */
    private String lastCatalogId;
    /**
     * Switches unit rows between expand/collapse mode and select mode. In spoken mode, section
     * rows also start with the down arrow.
     */
    private boolean isKouyu;
    /**
     * Chooses which of the two nouns appears in the select and cancel button texts of open
     * sections.
     */
    private boolean isSentences;

    /**
     * Passing null to super starts the adapter with no data. Items must report type 0 or 1 to get
     * one of these two layouts and to be bound by convert.
     */
    public BookMenuAdapter(Context context) {
        super(null);
        this.context = context;
        addItemType(0, R.layout.item_book_menu);
        addItemType(1, R.layout.item_book_menu_section);
    }

    /**
     * Keeps the given map reference and rebinds every row, so the count labels pick up the new
     * values right away.
     */
    public void refresh(Map<String, Integer> map) {
        this.mAssignCountMap = map;
        notifyDataSetChanged();
    }

    /**
     * No notify call here, so the label changes only when rows are next bound.
     */
    public void setLastCatalogId(String lastCatalogId) {
        this.lastCatalogId = lastCatalogId;
    }

    /**
     * Like setLastCatalogId, this takes effect only when rows are next bound.
     */
    public void setBookType(boolean isKouyu) {
        this.isKouyu = isKouyu;
    }

    public void setSentences(boolean sentences) {
        isSentences = sentences;
    }

    @Override
    protected void convert(BookMenuHolder helper, MultiItemEntity item) {
        // Item types other than 0 and 1 are not bound here.
        switch (item.getItemType()) {
            case 0:
                initMenu(helper, item);
                break;
            case 1:
                initMenuSection(helper, item);
                break;
        }
    }

    /**
     * Binds a unit row. The cast assumes that every type-0 item is a Catalogs.
     */
    private void initMenu(BookMenuHolder helper, MultiItemEntity item) {
        // 一级
        Catalogs catalogs = (Catalogs) item;
        Catalog catalog = catalogs.getCatalog();
        // The int addition happens before the string concatenation, so the zero-based tempIndex is
        // shown one-based. For example, tempIndex 2 with the name "Verbs" becomes "3.Verbs".
        helper.setText(R.id.item_name_Tv, catalogs.getTempIndex() + 1 + "." + catalog.getName());
        TextView unitTotalTv = helper.getView(R.id.unit_total_tv);
        if (isKouyu) {
            // The label counts the unit's child sections, so a unit with 4 sons shows 4 passages.
            // The unit checkbox is hidden because spoken units are opened, not selected.
            String totalCount = "共" + catalogs.getSons().size() + "个篇段";
            initCountTextStyle(unitTotalTv, totalCount, true);
            helper.getView(R.id.book_unit_choose_default).setVisibility(View.GONE);
            // 其实是展开的图标
            if (catalogs.isExpanded()) helper.setImageResource(R.id.open_item_img, R.mipmap.icon_up_black);
            else helper.setImageResource(R.id.open_item_img, R.mipmap.icon_down_black);
            // 口语选中单元抽屉
            helper.itemView.setOnClickListener(v -> {
                // A 500 ms debounce drops a second tap that lands before the first expand or
                // collapse has finished.
                if (OnClickHelper.isFastDoubleClick(500L)) {
                    return;
                }
                try {
                    // The live adapter position is read at click time, not at bind time, because
                    // expanding or collapsing earlier units shifts this row. NO_POSITION means the
                    // row is leaving the list.
                    int pos = helper.getAdapterPosition();
                    if (RecyclerView.NO_POSITION == pos) return;
                    // The base adapter's collapse and expand remove or insert the child section
                    // rows. The arrow is switched here to match the new state.
                    if (catalogs.isExpanded()) {
                        collapse(pos);
                        helper.setImageResource(R.id.open_item_img, R.mipmap.icon_down_black);
                    } else {
                        expand(pos);
                        helper.setImageResource(R.id.open_item_img, R.mipmap.icon_up_black);
                    }
                } catch (Exception e) {
                    XHLog.e("Exception", e.toString());
                }
            });
        } else {
            // The previous-assignment label takes precedence over the count. A count of 0 shows an
            // empty label.
            boolean isLastAssignCatalog = isLastAssignCatalog(catalog);
            if (isLastAssignCatalog) {
                initCountTextStyle(unitTotalTv, "上一次布置", false);
            } else {
                int count = getAssignCount(catalog);
                if (count > 0) {
                    initCountTextStyle(unitTotalTv, "已布置次：" + count + "次", true);
                } else {
                    initCountTextStyle(unitTotalTv, "", true);
                }
            }
            // 其实是选中单元
            helper.getView(R.id.book_unit_choose_default).setVisibility(View.VISIBLE);
            helper.getView(R.id.book_unit_choose_default).setOnClickListener(v -> {
                if (OnClickHelper.isFastDoubleClick(500L)) {
                    return;
                }
                // The cap of 6 blocks only new selections. Deselecting an already selected unit is
                // never stopped by this check, and with no listener set there is no cap at all.
                if (sizeLoadListener != null && sizeLoadListener.getSize() >= 6 && !catalogs.isSelected()) {
                    AppUtils.showToast("最多只能选择6个哦");
                    return;
                }
                // Flips the model flag and updates the checkbox, background, arrow and label
                // colour in place. The event is posted afterwards for both directions.
                if (catalogs.isSelected()) {
                    catalogs.setSelected(false);
                    helper.setImageResource(R.id.book_unit_choose_default, R.mipmap.icon_choose_24dp_default);
                    helper.getView(R.id.tips_rl).setBackgroundResource(R.color.color_f7f7f9);
                    helper.setImageResource(R.id.open_item_img, R.mipmap.btn_content_default);
                    initSelectTextStyle(unitTotalTv, false, isLastAssignCatalog);
                } else {
                    initSelectTextStyle(unitTotalTv, true, isLastAssignCatalog);
                    helper.setImageResource(R.id.open_item_img, R.mipmap.btn_content_selected);
                    helper.getView(R.id.tips_rl).setBackgroundResource(R.color.color_eaf0ff);
                    catalogs.setSelected(true);
                    helper.setImageResource(R.id.book_unit_choose_default, R.mipmap.icon_choose_24dp_selected);
                }
                EventBus.getDefault().post(new SelectBookMenuSectionEvent(catalogs));
            });
            // At bind time, the visuals are restored from the model's selected flag. The holder
            // may be recycled from another row, so every visual that the click handler changes is
            // set again here.
            helper.setImageResource(R.id.open_item_img, R.mipmap.btn_content_default);
            if (catalogs.isSelected()) {
                helper.setImageResource(R.id.book_unit_choose_default, R.mipmap.icon_choose_24dp_selected);
                helper.getView(R.id.tips_rl).setBackgroundResource(R.color.color_eaf0ff);
                helper.setImageResource(R.id.open_item_img, R.mipmap.btn_content_selected);
            } else {
                helper.setImageResource(R.id.open_item_img, R.mipmap.btn_content_default);
                helper.getView(R.id.tips_rl).setBackgroundResource(R.color.color_f7f7f9);
                helper.setImageResource(R.id.book_unit_choose_default, R.mipmap.icon_choose_24dp_default);
            }
            // 进入全部请求的点击事件
            helper.getView(R.id.open_item_img).setOnClickListener(v -> {
                if (OnClickHelper.isFastDoubleClick(500L)) {
                    return;
                }
                // The catalogue is handed to the host only when the context implements IActivity.
                // Any exception from operate is logged and swallowed, so a failing host does not
                // crash the list.
                if (context instanceof IActivity) {
                    try {
                        ((IActivity) context).operate(catalogs);
                    } catch (Exception e) {
                        XHLog.e("Exception", e.toString());
                    }
                }
            });
        }
    }

    /**
     * Binds a section row. Its nested question list, when present, is the child at index 2 of the
     * row's LinearLayout, and the click handlers below rely on that index.
     */
    private void initMenuSection(BookMenuHolder helper, MultiItemEntity item) {
        // 二级
        Catalogs catalogs = (Catalogs) item;
        // A recycled holder may still carry another section's question list at index 2. It is
        // removed before one may be added below, so the row does not show a stale list.
        if (((LinearLayout) helper.itemView).getChildAt(2) instanceof RecyclerView) {
            ((LinearLayout) helper.itemView).removeViewAt(2);
        }


        TextView view = helper.itemView.findViewById(R.id.cancel);
        if (isKouyu) {
            helper.setImageResource(R.id.section_content_img, R.mipmap.icon_down_black);// 默认箭头
        }

        // An open section shows the ll2 option bar, shows or hides the role-play and translation
        // toggles based on the first question, and sets the toggle button text from showSentence.
        // It also builds a fresh nested list. This expects getQuestions to be non-empty, which
        // holds because isOpen is set only after questions have been loaded.
        if (catalogs.isOpen()) {
            helper.setImageResource(R.id.section_content_img, R.mipmap.icon_up_black);
            helper.itemView.findViewById(R.id.ll2).setVisibility(View.VISIBLE);
            Question question = catalogs.getQuestions().get(0).getQuestion();
            if (TextUtils.isEmpty(question.getRole()))
                helper.itemView.findViewById(R.id.role_play).setVisibility(View.GONE);
            else helper.itemView.findViewById(R.id.role_play).setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(question.getExplainContent()))
                helper.itemView.findViewById(R.id.translate).setVisibility(View.GONE);
            else helper.itemView.findViewById(R.id.translate).setVisibility(View.VISIBLE);
            if (catalogs.isShowSentence()) {
                view.setText(getCancelSelectStr());
                view.setTextColor(context.getResources().getColor(R.color.gray_99));
                view.setBackgroundResource(R.drawable.bg_corner_24_999999);
            } else {
                view.setText(getSelectStr());
                view.setTextColor(context.getResources().getColor(R.color.color_6A8AFE));
                view.setBackgroundResource(R.drawable.bg_corner_24_6a8afe);
            }
            // A new nested RecyclerView is built on every bind. Its index is the section's
            // position in getData(), which QuestionsAdapter later uses to rebind this row.
            RecyclerView recyclerView = new RecyclerView(context);
            // This local context shadows the field only inside this block.
            Context context = recyclerView.getContext();
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(new QuestionsAdapter(catalogs, getData().indexOf(catalogs)));
            ((LinearLayout) helper.itemView).addView(recyclerView);
        } else {
            helper.itemView.findViewById(R.id.ll2).setVisibility(View.GONE);
        }

        // 二级选择按钮
        if (catalogs.isSelected()) {
            helper.setImageResource(R.id.select_status, R.mipmap.icon_choose_24dp_selected);
            helper.setVisible(R.id.left_stand, false);
        } else {
            helper.setImageResource(R.id.select_status, R.mipmap.icon_choose_24dp_default);
            helper.setVisible(R.id.left_stand, false);
        }

        // Same label logic as the unit rows: the previous-assignment label wins, otherwise the
        // count is shown, and a count of 0 shows an empty label.
        TextView unitTotalTv = helper.getView(R.id.section_assignment_count_tv);
        boolean isLastAssignCatalog = isLastAssignCatalog(catalogs.getCatalog());
        if (isLastAssignCatalog) {
            initCountTextStyle(unitTotalTv, "上一次布置", false);
        } else {
            int count = getAssignCount(catalogs.getCatalog());
            if (count > 0) {
                initCountTextStyle(unitTotalTv, "已布置次：" + count + "次", true);
            } else {
                initCountTextStyle(unitTotalTv, "", true);
            }
        }

        // A selected section shows its count label and title in the brand colour. Otherwise both
        // are grey, unless the count label is the previous-assignment label.
        if (catalogs.isSelected()) {
            initSelectTextStyle(unitTotalTv, true, isLastAssignCatalog);
            helper.setTextColor(R.id.section_title_tv, ContextCompat.getColor(context, R.color.color_5a80eb));
        } else {
            initSelectTextStyle(unitTotalTv, false, isLastAssignCatalog);
            helper.setTextColor(R.id.section_title_tv, ContextCompat.getColor(context, R.color.color_999999));
        }


        // Toggles showSentence, which decides whether the nested rows show per-question
        // checkboxes. The nested list, if present, is rebound so the change is visible.
        helper.getView(R.id.cancel).setOnClickListener(v -> {
            if (OnClickHelper.isFastDoubleClick(500L)) {
                return;
            }
            catalogs.setShowSentence(!catalogs.isShowSentence());
            if (catalogs.isShowSentence()) {
                view.setText(getCancelSelectStr());
                view.setTextColor(context.getResources().getColor(R.color.gray_99));
                view.setBackgroundResource(R.drawable.bg_corner_24_999999);
            } else {
                view.setText(getSelectStr());
                view.setTextColor(context.getResources().getColor(R.color.color_6A8AFE));
                view.setBackgroundResource(R.drawable.bg_corner_24_6a8afe);
            }
            if (((ViewGroup) helper.itemView).getChildAt(2) != null)
                ((RecyclerView) ((ViewGroup) helper.itemView).getChildAt(2)).getAdapter().notifyDataSetChanged();
        });


        helper.getView(R.id.select_status).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnClickHelper.isFastDoubleClick(500L)) {
                    return;
                }
                // Same cap of 6 as on unit rows, checked against the listener's current count
                // before any new selection.
                if (sizeLoadListener != null && sizeLoadListener.getSize() >= 6 && !catalogs.isSelected()) {
                    AppUtils.showToast("最多只能选择6个哦");
                    return;
                }

                // On the first selection, questions are loaded synchronously from the presenter of
                // the hosting AssignmentHomeWorkActivity, taking the entry at index 0. The cast
                // requires the context to be that activity.
                if (!catalogs.isSelected()) {
                    catalogs.setSelected(true);
                    if (catalogs.getQuestions() == null) {// 第一次点击
                        Questions questions = ListUtils.safeGet
                                (0, ((AssignmentHomeWorkPresenter) (((AssignmentHomeWorkActivity) context).presenter)).getQuestions(catalogs));
                        // On this early return the section is marked unselected again, so no
                        // event is posted.
                        if (questions == null || !questions.haveSons()
                                || questions.getQuestion() == null) {
                            // The section is marked unselected again on this early return, so no
                            // event is posted.
                            catalogs.setSelected(false);
                            ToastUtil.showShort(context, "此小节下没有小题，请重新选择");
                            return;
                        }

                        // Caches the parent question and its child questions. rolePlay is 1 when
                        // the first child has a role and 2 otherwise, and translate is set the
                        // same way from the first child's explain content.
                        catalogs.setQuestion(questions.getQuestion());
                        List<Questions> questionSons = questions.getSons();
                        catalogs.setQuestions(questionSons);
                        Question question = catalogs.getQuestions().get(0).getQuestion();
                        if (TextUtils.isEmpty(question.getRole()))
                            catalogs.setRolePlay(2);
                        else catalogs.setRolePlay(1);
                        if (TextUtils.isEmpty(question.getExplainContent()))
                            catalogs.setTranslate(2);
                        else catalogs.setTranslate(1);
                    }
                    // Selecting a section selects each of its questions, so the nested checkboxes
                    // agree with the section.
                    for (Questions questions : catalogs.getQuestions()) {
                        questions.setSelect(true);
                    }

                    if (((ViewGroup) helper.itemView).getChildAt(2) != null)
                        ((RecyclerView) ((ViewGroup) helper.itemView).getChildAt(2)).getAdapter().notifyDataSetChanged();
                    helper.setImageResource(R.id.select_status, R.mipmap.icon_choose_24dp_selected);
                    helper.setVisible(R.id.left_stand, false);
                    initSelectTextStyle(unitTotalTv, true, isLastAssignCatalog);
                    helper.setTextColor(R.id.section_title_tv, ContextCompat.getColor(context, R.color.color_5a80eb));
                } else {
                    // Deselecting clears every loaded question's flag. Sections whose questions
                    // were never loaded have no flags to clear.
                    catalogs.setSelected(false);
                    if (catalogs.getQuestions() != null) {
                        for (Questions questions : catalogs.getQuestions()) {
                            questions.setSelect(false);
                        }
                        if (((ViewGroup) helper.itemView).getChildAt(2) != null)
                            ((RecyclerView) ((ViewGroup) helper.itemView).getChildAt(2)).getAdapter().notifyDataSetChanged();
                    }
                    initSelectTextStyle(unitTotalTv, false, isLastAssignCatalog);
                    helper.setTextColor(R.id.section_title_tv, ContextCompat.getColor(context, R.color.color_999999));
                    helper.setImageResource(R.id.select_status, R.mipmap.icon_choose_24dp_default);
                    helper.setVisible(R.id.left_stand, false);
                }
                // The event is posted for both selection and deselection, and the child-click
                // listener is notified after it.
                EventBus.getDefault().post(new SelectBookMenuSectionEvent(catalogs));

                // 通知目录点击监听
                if (bookMenuChildItemClickListener != null) {
                    bookMenuChildItemClickListener.childClick(catalogs);
                }

            }
        });


        helper.setText(R.id.section_title_tv, catalogs.getCatalog().getName());
        // 报错
        helper.itemView.findViewById(R.id.reportError).setOnClickListener(v -> {
            // The report dialog uses the parent question id of the first question. Nothing happens
            // when the questions are not loaded or the list is empty.
            List<Questions> list = catalogs.getQuestions();
            if (!Utils.isListEmpty(list)) {
                Question question = list.get(0).getQuestion();
                if (question != null) {
                    ReportErrorDialog.getInstance(mContext, question.getParentQuestionId()).show();
                }
            }
        });
        // 音频
        ImageView playIcon = helper.itemView.findViewById(R.id.playAudio);
        // The play icon is restored from the model's play flag, which the state listener below
        // keeps up to date.
        playIcon.setImageResource(catalogs.isPlay() ? R.mipmap.ic_list_play_sel : R.mipmap.ic_list_play_nor);
        helper.itemView.findViewById(R.id.playAudio).setOnClickListener(v -> {
            // AudioPlayerQueue is a single shared instance, so tapping here while any audio is
            // playing stops that playback, even if it came from another row.
            if (AudioPlayerQueue.getInstance().isPlaying()) {
                AudioPlayerQueue.getInstance().stop();
            } else {
                List<Questions> list = catalogs.getQuestions();
                // Collects each question's listening URL in list order as the playback queue.
                List<String> data = new ArrayList<>();
                for (Questions questions : list) {
                    data.add(questions.getQuestion().getListeningUrl());
                }
                if (data.isEmpty()) {
                    ToastUtil.showShort(mContext, "没有可播放的文件");
                    return;
                }
                AudioPlayerQueue.getInstance()
                        .setUrls(data)
                        .setOnStateChangedListener(playing -> {
                            catalogs.setPlay(playing);
                            playIcon.setImageResource(playing ? R.mipmap.ic_list_play_sel : R.mipmap.ic_list_play_nor);
                        })
                        .play();
            }
        });
        // 进入请求详情页面
        helper.getView(R.id.section_content_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This handler uses a longer 1000 ms debounce because it may load questions and
                // rebuild the nested list.
                if (OnClickHelper.isFastDoubleClick(1000L)) {
                    return;
                }

                // 详情
                if (context instanceof AssignmentHomeWorkActivity) {
                    List<Questions> list;
                    // Loads questions lazily, as the select handler does. If the section is
                    // already selected, the newly loaded questions are marked selected so they
                    // agree with it.
                    if (catalogs.getQuestions() == null) {
                        Questions questions = ListUtils.safeGet
                                (0, ((AssignmentHomeWorkPresenter) (((AssignmentHomeWorkActivity) context).presenter)).getQuestions(catalogs));
                        if (questions == null || !questions.haveSons()
                                || questions.getQuestion() == null) {
                            ToastUtil.showShort(context, "此小节下没有小题，请重新选择");
                            return;
                        }
                        catalogs.setQuestion(questions.getQuestion());
                        list = questions.getSons();
                        catalogs.setQuestions(list);
                        if (catalogs.isSelected()) {
                            for (Questions questions1 : list) {
                                questions1.setSelect(true);
                            }
                        }
                    } else {
                        list = catalogs.getQuestions();
                    }
                    if (list.size() == 0) {
                        ToastUtil.showShort(context, "此小节下没有小题，请重新选择");
                        return;
                    }
                    // When the first question's system type is 20, the tap toggles the inline
                    // question list. Any other type clears the cached questions and hands the
                    // catalogue to operate, so the next tap loads them again.
                    int type = list.get(0).getQuestion().getQuestionSystemType();
                    if (type == 20) {

                        if (list.get(0).getQuestion() != null) {
                            if (TextUtils.isEmpty(list.get(0).getQuestion().getRole()))
                                catalogs.setRolePlay(2);
                            else catalogs.setRolePlay(1);
                            if (TextUtils.isEmpty(list.get(0).getQuestion().getExplainContent()))
                                catalogs.setTranslate(2);
                            else catalogs.setTranslate(1);
                        }

                        // Opening builds a new nested list, shows the option bar and toggles, adds
                        // the list as the row's third child, and sets isOpen. Closing removes
                        // child 2, hides the bar, and clears isOpen.
                        if (!catalogs.isOpen()) {
                            if (catalogs.isShowSentence()) {
                                view.setText(getCancelSelectStr());
                                view.setTextColor(context.getResources().getColor(R.color.gray_99));
                                view.setBackgroundResource(R.drawable.bg_corner_24_999999);
                            } else {
                                view.setText(getSelectStr());
                                view.setTextColor(context.getResources().getColor(R.color.color_6A8AFE));
                                view.setBackgroundResource(R.drawable.bg_corner_24_6a8afe);
                            }
                            helper.setImageResource(R.id.section_content_img, R.mipmap.icon_down_black);
                            RecyclerView recyclerView = new RecyclerView(context);
                            Context context = recyclerView.getContext();
                            recyclerView.setLayoutManager(new LinearLayoutManager(context));
                            recyclerView.setAdapter(new QuestionsAdapter(catalogs, getData().indexOf(catalogs)));
                            helper.itemView.findViewById(R.id.ll2).setVisibility(View.VISIBLE);
                            Question question = catalogs.getQuestions().get(0).getQuestion();
                            if (TextUtils.isEmpty(question.getRole()))
                                helper.itemView.findViewById(R.id.role_play).setVisibility(View.GONE);
                            else helper.itemView.findViewById(R.id.role_play).setVisibility(View.VISIBLE);
                            if (TextUtils.isEmpty(question.getExplainContent()))
                                helper.itemView.findViewById(R.id.translate).setVisibility(View.GONE);
                            else
                                helper.itemView.findViewById(R.id.translate).setVisibility(View.VISIBLE);
                            ((LinearLayout) helper.itemView).addView(recyclerView);
                            catalogs.setOpen(true);
                            helper.setImageResource(R.id.section_content_img, R.mipmap.icon_up_black);
                        } else {
                            ((LinearLayout) helper.itemView).removeViewAt(2);
                            helper.itemView.findViewById(R.id.ll2).setVisibility(View.GONE);
                            catalogs.setOpen(false);
                            helper.setImageResource(R.id.section_content_img, R.mipmap.icon_down_black);
                        }
                    } else {
                        catalogs.setQuestions(null);
                        try {
                            ((IActivity) context).operate(catalogs);
                        } catch (Exception e) {
                            XHLog.e("Exception", e.toString());
                        }
                    }
                } else {
                    // With any other context, the catalogue goes straight to operate when the
                    // context implements IActivity. Exceptions are logged and swallowed.
                    if (context instanceof IActivity) {
                        try {
                            ((IActivity) context).operate(catalogs);
                        } catch (Exception e) {
                            XHLog.e("Exception", e.toString());
                        }
                    }
                }

            }
        });
    }

    /**
     * Looks up the catalogue id in the count map. For example, with the map {"c1": 3}, id "c1"
     * gives 3. An unknown id gets null from the map and returns 0, and a null map, null catalogue
     * or empty id also return 0.
     */
    private int getAssignCount(Catalog catalog) {
        Integer count = 0;
        if (mAssignCountMap != null && catalog != null) {
            String id = catalog.getId();
            if (!TextUtils.isEmpty(id)) {
                count = mAssignCountMap.get(id);
            }
        }
        return count != null ? count : 0;
    }

    /**
     * The select flag is inverted before it is passed on. Passing true gives grey text and passing
     * false gives the brand colour, so the previous-assignment label is brand-coloured while
     * counts start grey.
     */
    private void initCountTextStyle(TextView textView, String content, boolean select) {
        textView.setText(content);
        initSelectTextStyle(textView, !select, false);
    }

    private void initSelectTextStyle(TextView textView, boolean select, boolean lastAssignCatalog) {
        // The brand colour is used when the row is selected or is the previously assigned
        // catalogue. Otherwise the text is grey.
        textView.setTextColor(ContextCompat.getColor(context, (select || lastAssignCatalog) ? R.color.ui_color_brand1 : R.color.color_999999));
    }

    private boolean isLastAssignCatalog(Catalog catalog) {
        // Matches only when a non-empty lastCatalogId equals the catalogue's id.
        return !TextUtils.isEmpty(lastCatalogId)
                && catalog != null
                && lastCatalogId.equals(catalog.getId());
    }

    /**
     * Nested list over one section's questions. The index is the section's position in the outer
     * data and is used to rebind the outer row when the section's selection flips.
     */
    private class QuestionsAdapter extends RecyclerView.Adapter<QuestionsAdapter.QuestionsHolder> {
        private Catalogs catalogs;
        private int index;

        public QuestionsAdapter(Catalogs catalogs, int index) {
            this.catalogs = catalogs;
            this.index = index;
        }

        @NonNull
        @Override
        public QuestionsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new QuestionsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_section, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull QuestionsAdapter.QuestionsHolder holder, int position) {
            // Reads catalogs.getQuestions at bind time, so changes made by the section's select
            // and toggle handlers show up after notifyDataSetChanged.
            Questions sons = catalogs.getQuestions().get(position);
            TextView textView = holder.itemView.findViewById(R.id.content);
            TextView translate = holder.itemView.findViewById(R.id.translate);
            ImageView selectStatus = holder.itemView.findViewById(R.id.select_status);
            if (sons.isSelect()) {
                selectStatus.setImageResource(R.mipmap.icon_choose_24dp_selected);
            } else {
                selectStatus.setImageResource(R.mipmap.icon_choose_24dp_default);
            }
            if (TextUtils.isEmpty(sons.getQuestion().getExplainContent()))
                translate.setVisibility(View.GONE);
            else {
                translate.setVisibility(View.VISIBLE);
                // The translation is rendered as HTML after splitAndFilterString. If that throws,
                // the raw explain content is shown instead.
                try {
                    translate.setText(Html.fromHtml(HtmlUtil.splitAndFilterString(sons.getQuestion().getExplainContent()), DrawableUtils.getImageGetter(), null));
                } catch (Exception e) {
                    translate.setText(sons.getQuestion().getExplainContent());
                }
            }
            // Per-question checkboxes are shown only while the section's showSentence flag is on.
            if (catalogs.isShowSentence())
                selectStatus.setVisibility(View.VISIBLE);
            else selectStatus.setVisibility(View.GONE);
            if (TextUtils.isEmpty(sons.getQuestion().getRole()))
                try {
                    textView.setText(Html.fromHtml(HtmlUtil.splitAndFilterString(sons.getQuestion().getStemContent()), DrawableUtils.getImageGetter(), null));
                } catch (Exception e) {
                    textView.setText(sons.getQuestion().getStemContent());
                }
            else {
                try {
                    // A role-play line is shown as the role prefix, then the role name, a
                    // full-width colon, and the stem. For example, role "A" and stem "Hi" give the
                    // prefix followed by "A：Hi".
                    textView.setText(Html.fromHtml("角色" + HtmlUtil.splitAndFilterString(sons.getQuestion().getRole() + "：" + sons.getQuestion().getStemContent()), DrawableUtils.getImageGetter(), null));
                } catch (Exception e) {
                    textView.setText("角色" + sons.getQuestion().getRole() + "：" + sons.getQuestion().getStemContent());
                }
            }

            selectStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips this question's flag and updates only its own checkbox image.
                    sons.setSelect(!sons.isSelect());
                    if (sons.isSelect()) {
                        selectStatus.setImageResource(R.mipmap.icon_choose_24dp_selected);
                    } else {
                        selectStatus.setImageResource(R.mipmap.icon_choose_24dp_default);
                    }
                    // 小节在至少选中一题时视为选中
                    boolean isSelected;
                    boolean anySelect = false;
                    for (Questions questions : catalogs.getQuestions()) {
                        if (questions.isSelect()) {
                            anySelect = true;
                            break;
                        }
                    }
                    isSelected = anySelect;
                    // The outer row is rebound and an event is posted only when the section's
                    // derived state changes. For example, with 3 questions selected, unticking one
                    // leaves the section selected and posts nothing, while unticking the last one
                    // deselects the section, rebinds the row, and posts the event.
                    if (catalogs.isSelected() != isSelected) {// 状态变化
                        catalogs.setSelected(isSelected);
                        BookMenuAdapter.this.notifyItemChanged(index);
                        EventBus.getDefault().post(new SelectBookMenuSectionEvent(catalogs));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count is read live from the section's question list, so that list must be
            // non-null while this adapter is attached.
            return catalogs.getQuestions().size();
        }

        private class QuestionsHolder extends RecyclerView.ViewHolder {

            QuestionsHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * 选择句子或单词布置的按钮文字
     */
    public String getSelectStr() {
        // isSentences chooses which noun fills the %s in the select text, and getCancelSelectStr
        // uses the same rule.
        return StringUtil.format("选%s布置", this.isSentences ? "句子" : "单词");
    }

    /**
     * 取消选择句子或单词布置的按钮文字
     */
    public String getCancelSelectStr() {
        return StringUtil.format("取消选%s布置", this.isSentences ? "句子" : "单词");
    }

    /**
     * 目录点击监听
     */
    public interface BookMenuChildItemClickListener {
        /**
         * Called after a section's select checkbox is tapped and after the selection event has
         * been posted.
         */
        void childClick(Catalogs catalogs);
    }

    /**
     * 注册目录点击监听
     */
    public void setBookMenuChildItemClickListener(BookMenuChildItemClickListener bookMenuChildItemClickListener) {
        this.bookMenuChildItemClickListener = bookMenuChildItemClickListener;
    }


    /**
     * Supplies the current number of selected items for the cap of 6. Leaving it null turns the
     * cap off.
     */
    public void setSizeLoadListener(SizeLoadListener sizeLoadListener) {
        this.sizeLoadListener = sizeLoadListener;
    }

}
