/*
 * Shows one row per Excellent entry, with the student name, the score, a swipe-to-reveal delete
 * button and a play button. The book of the first entry sets the mode. In non-oral mode, play
 * opens a SeniorDetailDialog over Detail copies of every row. In oral mode, play opens
 * QuestionDetailDialog1 once a combined .amr or .wav for that user exists in the task's media
 * folder; if not, it first downloads each question's audio and joins the parts in question-index
 * order. A delete click records the row for refresh() and hands the item to DeleteItemListener,
 * while mMenu tracks the open sliding menu so touching another row closes it.
 */
package com.xh.module.checkhomework.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xh.book.entity.Book;
import com.xh.library.data.bean.Detail;
import com.xh.library.data.bean.QuestionWork;
import com.xh.module.checkhomework.R;
import com.xh.module.checkhomework.eventbus.DownloadEvent;
import com.xh.module.checkhomework.holder.ExcellentExhibitionHolder;
import com.xh.module.checkhomework.model.entity.Excellent;
import com.xh.module.checkhomework.widget.QuestionDetailDialog1;
import com.xh.module.checkhomework.widget.SeniorDetailDialog;
import com.xh.module_base.helper.book.BookHelper;
import com.xh.module_base.media.MediaManager;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.DownloadUtil;
import com.xh.module_base.util.FileCommbinUtil;
import com.xh.module_base.util.FileUtils;
import com.xh.module_base.util.NumberUtil;
import com.xh.module_base.util.OnClickHelper;
import com.xh.module_base.widget.SlidingButtonView;
import com.xh.module_base.widget.interfaces.DeleteItemListener;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.util.XHLog;
import com.xh.xhcore.common.util.XHStringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the sliding-button callbacks to follow which row's delete menu is open, and the
 * media-state callbacks to reset the playing icon when playback completes.
 */
@Deprecated
public class ExcellentExhibitionAdapter extends BaseQuickAdapter<Excellent, ExcellentExhibitionHolder>
        implements SlidingButtonView.IonSlidingButtonListener, MediaManager.IPlayMediaState {
    private static final String TAG = "ExcellentExhibition";
    //待删除条目的位置
    private int position = -1;
    //记录播放的位置，防止切换时出错
    private int po = -1;
    /**
     * Each play click creates a new dialog, and these two fields keep only the latest ones so that
     * onResume and onPause can reach whichever is showing.
     */
    private SeniorDetailDialog seniorDetailDialog;
    private QuestionDetailDialog1 questionDetailDialog;

    boolean isCollect;
    /**
     * Created only at the end of the constructor, so it stays null whenever the constructor
     * returns early.
     */
    private MediaManager mm;
    //是否口识
    private boolean mIsOral = true;
    //保存根目录
    private String savePath;


    private DeleteItemListener deleteItemListener;//删除监听
    /**
     * Icon of the row treated as playing; complete() and the delete click deselect it and clear it
     * together with po.
     */
    private ImageView iv;
    private String mBookId;
    private boolean isCanLeft;
    /**
     * The sliding row whose delete menu is open, or null. onMenuIsOpen sets it and closeMenu
     * clears it.
     */
    private SlidingButtonView mMenu = null;


    /**
     * The book id and task id are read only from the first entry and then apply to the whole list.
     * An empty list, a blank bookId or an unknown book returns early, leaving mIsOral true and
     * savePath and mm null.
     */
    public ExcellentExhibitionAdapter(List<Excellent> list, Context cxt) {
        super(R.layout.item_excellent_exhibition, list);

        //获取加载数据中的bookId
        if (list != null && list.size() > 0) {
            Excellent excellent = list.get(0);
            mBookId = excellent.getBookId();
        } else {
            return;
        }
        if (XHStringUtil.isEmpty(mBookId)) {
            XHLog.e(TAG, "bookId is null");
            return;
        }
        Book book = BookHelper.getBook(mBookId);
        if (null == book) {
            XHLog.e(TAG, "The target Book is null,and bookId is:%s", mBookId);
            return;
        }
        mIsOral = book.isOralMode();
        // Per-task media folder where convert looks for each user's combined audio file and where
        // downloads are saved.
        savePath = FileUtils.getMediaFilePath(list.get(0).getTaskId());
        mm = new MediaManager();
    }


    /**
     * 刷新删除数据
     */
    public void refresh() {
        // Removes the row recorded by the last delete click, then resets position so that a
        // repeated call removes nothing.
        if (position != -1) {
            remove(position);
        }
        position = -1;
    }

    private void dialog(int position) {
        XHLog.d(TAG, TAG);
        seniorDetailDialog = new SeniorDetailDialog(mContext);
        seniorDetailDialog.setCanceledOnTouchOutside(false);

        // Every row is copied field by field into a new Detail so the dialog can page through the
        // whole list, starting at the clicked position.
        ArrayList<Detail> list = new ArrayList<>();
        for (Excellent excellent : mData) {
            Detail detail = new Detail();
            detail.setId(excellent.getId());
            detail.setTaskId(excellent.getTaskId());
            detail.setSubjects(excellent.getSubjects());
            detail.setBookId(excellent.getBookId());
            detail.setUserId(excellent.getUserId());
            detail.setUserName(excellent.getUserName());
            detail.setStudentNo(excellent.getStudentNo());
            detail.setScore(excellent.getScore());
            detail.setAnswerTimes(excellent.getAnswerTimes());
            detail.setHomework(excellent.getHomework());
            detail.setDuration(excellent.getDuration());
            detail.setGroupInfo(excellent.getGroupInfo());
            detail.setExcellentStatus(excellent.getExcellentStatus());
            detail.setRedoStatus(excellent.getRedoStatus());
            detail.setSubmitState(excellent.getSubmitState());
            detail.setHandedInTime(excellent.getHandedInTime());
            detail.setModifyTime(excellent.getModifyTime());
            list.add(detail);
        }

        seniorDetailDialog.setParams(position, list);
        seniorDetailDialog.setIsExcellent(true);
        if (!seniorDetailDialog.isShowing()) {
            seniorDetailDialog.show();
        }
    }

    private void dialog1(int position) {

        questionDetailDialog = new QuestionDetailDialog1(mContext);
        // Unlike dialog, this passes mData itself together with savePath, where the combined audio
        // files live.
        questionDetailDialog.setParams(position, mData, savePath);

        if (!questionDetailDialog.isShowing()) {
            questionDetailDialog.show();
        }
    }

    @Override
    protected void convert(ExcellentExhibitionHolder holder, Excellent item) {
        // The bind-time position p is captured by every click handler of this row. The download
        // callback compares it with the holder's current position before rebinding play.
        final int p = holder.getAdapterPosition();

        final SlidingButtonView slidingButtonView = holder.getView(R.id.close_parent_layout);

        slidingButtonView.setSlidingButtonListener(this);
        slidingButtonView.setCanLeft(isCanLeft);

        RelativeLayout relativeLayout = (RelativeLayout) holder.itemView.findViewById(R.id.layout_left);
        //此处获取屏幕宽度定义右侧内容宽度
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
        // The left content is forced to the full screen width regardless of the delete button
        // beside it in the sliding row.
        int width = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
        linearParams.width = width; // 控件的宽强制设成屏幕宽度
        relativeLayout.setLayoutParams(linearParams);

        //删除优秀作业
        TextView textView = (TextView) holder.itemView.findViewById(R.id.tv_delete);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is closed before the double-click check, so it closes even when the
                // click is then discarded.
                closeMenu();
                //避免刚开始播放造成空指针影响
                try {
                    if (iv != null) {
                        iv.setSelected(false);
                        iv = null;
                        po = -1;
                        mm.stopMedia();
                    }
                } catch (Exception e) {
                    XHLog.e("Exception", e.toString());
                }

                // A second click within 500 ms of the previous one is ignored.
                if (OnClickHelper.isFastDoubleClick(500L)) {//快速点击
                    return;
                }

                if (deleteItemListener != null) {
                    // position keeps the bind-time p for refresh(), while the listener gets the
                    // holder's current position; the two can differ if rows moved after binding.
                    position = p;
                    deleteItemListener.delete(item, holder.getAdapterPosition());
                }
            }
        });

        holder.cname.setVisibility(View.INVISIBLE);
        holder.name.setText(item.getUserName());
        holder.fraction.setText(String.format(Locale.getDefault(), "%s", NumberUtil.changeDouble(Double.valueOf(item.getScore()))));

        final List<QuestionWork> list = item.getHomework();
        //试卷
        if (!mIsOral) {//预览
            holder.play.setImageResource(R.drawable.list_play);
            holder.play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog(p);
                }
            });
        }
        //口识
        else {
            // urls keeps every non-empty audio URL in list order for the download. The TreeMap
            // holds, per question index, the file name from the last '/' onward, slash included,
            // sorted by index. For example, index 3 → ".../b.wav" and index 1 → ".../a.wav" give
            // values "/a.wav", "/b.wav". A repeated index keeps the later file name.
            final List<String> urls = new ArrayList<>();
            //key value 分别对应 题目序号、音频文件名
            final Map<Integer, String> map = new TreeMap<>();

            // Items without an audio file are skipped, so indexes need not run without gaps.
            try {
                for (QuestionWork questionWork : list) {
                    if (TextUtils.isEmpty(questionWork.getAudioFile())) {
                        continue;
                    }
                    urls.add(questionWork.getAudioFile());
                    // A URL with no '/' makes lastIndexOf return -1 and substring throw. The catch
                    // then ends the loop with only the entries collected so far.
                    map.put(questionWork.getIndex(), questionWork.getAudioFile().substring(questionWork.getAudioFile().lastIndexOf("/")));
                }
            } catch (Exception e) {
                XHLog.e("Exception", e.toString());
            }

            // The combined file is named after the user id. The .amr version is checked before the
            // .wav one, and either makes the row playable without a download.
            File file = new File(savePath + "/" + item.getUserId() + ".amr");
            File file1 = new File(savePath + "/" + item.getUserId() + ".wav");
            XHLog.d(TAG, file.getAbsolutePath());
            XHLog.d(TAG, file1.getAbsolutePath());
            if (file.exists()) {
                holder.play.setImageResource(R.drawable.list_play);
                holder.play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1(p);
                    }
                });
            } else if (file1.exists()) {
                holder.play.setImageResource(R.drawable.list_play);
                holder.play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1(p);
                    }
                });
            } else {
                // With no homework entries, no play handler is attached in this branch.
                if (list.size() != 0) {//有作业
                    holder.play.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (OnClickHelper.isFastDoubleClick(500L)) {//快速点击
                                return;
                            }

                            // The progress indicator shown here is hidden in both success and
                            // failed.
                            AppUtils.showProgress("正在下载，请稍后");
                            XHLog.d(TAG, savePath + "/" + item.getUserId());
                            //下载所有音频并合并
                            DownloadUtil.getInstance().downUrls(urls, savePath + "/" + item.getUserId(),
                                    new XHRequestCallBack.XHDownloadCallBack() {
                                        @Override
                                        public void success(String filePath) {
                                            XHLog.d("victor", filePath);
                                            // The format is chosen from the file with the lowest
                                            // index. ".wav" means the parts are joined with combin;
                                            // anything else goes through amrCatch.
                                            String aa = map.isEmpty() ? null : map.values().iterator().next();
                                            boolean isSuccess;
                                            List<String> stringList = new ArrayList<>();
                                            // The parts are joined in ascending index order.
                                            for (String fileName : map.values()) {
                                                try {
                                                    // Each part path is filePath followed by the
                                                    // slash-led name from the map, e.g. "…/u1" +
                                                    // "/a.wav" → "…/u1/a.wav", in ascending index order.
                                                    stringList.add(filePath + fileName);
                                                } catch (Exception e) {
                                                    XHLog.e("Exception", e.toString());
                                                }
                                            }
                                            // Both branches rebind play to open the dialog while
                                            // the holder still shows this row. Only the wav
                                            // branch posts a DownloadEvent. isSuccess is
                                            // only logged, so the row switches to playable even if
                                            // combining failed.
                                            if (aa != null && aa.endsWith(".wav")) {
                                                isSuccess = FileCommbinUtil.combin(stringList);
                                                AppUtils.hideProgress();
                                                if (holder.getAdapterPosition() == p) {
                                                    holder.play.setImageResource(R.drawable.list_play);
                                                    holder.play.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            dialog1(p);
                                                        }
                                                    });
                                                }
                                                EventBus.getDefault().post(new DownloadEvent());
                                            } else {
                                                isSuccess = FileCommbinUtil.amrCatch(stringList);
                                                AppUtils.hideProgress();
                                                if (holder.getAdapterPosition() == p) {
                                                    holder.play.setImageResource(R.drawable.list_play);
                                                    holder.play.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            dialog1(p);
                                                        }
                                                    });
                                                }
                                            }
                                            Log.v(TAG, filePath + "---" + isSuccess);
                                            XHLog.d(TAG, "aa:%s", aa);
                                        }

                                        @Override
                                        public void failed(int errorCode, String msg) {
                                            // On failure, play stays bound to this download
                                            // handler, so another click tries the whole download
                                            // again.
                                            AppUtils.hideProgress();
                                            XHLog.e(TAG, errorCode + "---" + msg);
                                            AppUtils.showToast(errorCode + "---" + msg);
                                        }

                                        @Override
                                        public void onProgress(int arg0, double arg1, double arg2, String proName) {
                                            super.onProgress(arg0, arg1, arg2, proName);
                                        }
                                    });
                        }
                    });
                }

            }

        }


    }

    /**
     * do not need event
     */
    @Override
    public void prepared() {

    }

    @Override
    public void complete() {
        // Resets the playing index and deselects the playing icon once playback ends.
        po = -1;
        if (iv != null) {
            iv.setSelected(false);
            iv = null;
        }
    }

    @Override
    public void error(String s) {

    }

    public void onResume() {
        // Forwards the host's lifecycle only to a dialog that is currently showing.
        if (seniorDetailDialog != null && seniorDetailDialog.isShowing()) {
            seniorDetailDialog.onResume();
        }

        if (questionDetailDialog != null && questionDetailDialog.isShowing()) {
            questionDetailDialog.onResume();
        }
    }


    public void onPause() {
        if (seniorDetailDialog != null && seniorDetailDialog.isShowing()) {
            seniorDetailDialog.onPause();
        }

        if (questionDetailDialog != null && questionDetailDialog.isShowing()) {
            questionDetailDialog.onPause();
        }
    }

    public void setDeleteItemListener(DeleteItemListener deleteItemListener) {
        this.deleteItemListener = deleteItemListener;
    }

    /* 删除菜单关闭 */
    private void closeMenu() {
        Log.i("TAG", "关闭菜单");
        if (mMenu == null) {
            return;
        }
        // Closes the menu and forgets it, so menuIsOpen reports false afterwards.
        mMenu.closeMenu();
        mMenu = null;
    }

    /* 判断删除菜单是否打开 */
    private Boolean menuIsOpen() {
        // An open menu is defined as a non-null mMenu, kept up to date by onMenuIsOpen and
        // closeMenu.
        if (mMenu != null) {
            Log.i("asd", "删除菜单处于打开状态");
            return true;
        }
        Log.i("asd", "删除菜单处于关闭状态");

        return false;
    }

    @Override
    public void onMenuIsOpen(View view) {
        // Records the row that just opened its menu, so a touch on another row can close it.
        mMenu = (SlidingButtonView) view;
    }

    @Override
    public void onDownOrMove(SlidingButtonView slidingButtonView) {
        Log.i("TAG", "onDownOrMove    22");
        // Touching a different row closes the open menu; touching the row whose menu is open
        // leaves it alone.
        if (menuIsOpen()) {
            if (mMenu != slidingButtonView) {
                Log.i("TAG", "关闭删除菜单111");
                closeMenu();
            }
        }
    }

    public void setCanLeft(boolean canLeft) {
        // convert reads this on each bind, so rows already on screen change only when they are
        // bound again.
        isCanLeft = canLeft;
    }


    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }
}
