/*
 * Book detail screen that wires its views to BookDetailPresenter and renders what the presenter
 * reports back through the BookDetailContract.View callbacks. The extras set by openPage reach
 * presenter.init, and each click becomes a presenter call. State is reloaded when the user returns
 * to the screen and when a DownBean event arrives, and updateBookState then decides which action
 * buttons show. The self-exercise switch is flipped by the user first and then set to whatever
 * enableSelfExerciseResult reports.
 */
package com.xh.module_bookshelf.book.view.impl;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.xh.book.entity.Book;
import com.xh.library.data.bean.Category;
import com.xh.module_base.base.BaseActivity;
import com.xh.module_base.eventbus.event.DownBean;
import com.xh.module_base.util.GlideUtils;
import com.xh.module_base.widget.SimpleXHDialogListener;
import com.xh.module_bookshelf.R;
import com.xh.module_bookshelf.book.contract.BookDetailContract;
import com.xh.module_bookshelf.book.presenter.impl.BookDetailPresenter;
import com.xh.tingsd.tings.bookshelf.helper.BookHelper;
import com.xh.view.TipDialogHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 书本详情: cover and introduction, the catalog summary (opens the catalog), download or update,
 * assign, the self-exercise switch of exam books, and deleting the book or its audio.
 */
public class BookDetailActivity extends BaseActivity<BookDetailContract.View, BookDetailPresenter>
        implements BookDetailContract.View {

    private ImageView ivCover;
    private TextView tvBookName;
    private TextView tvBookSize;
    private TextView tvIntroduction;
    private TextView tvCatalogInfo;
    private TextView tvOperate;
    private TextView tvAssign;
    private View llSelfExercise;
    private SwitchCompat switchSelfExercise;

    /**
     * Packs bookId and category as extras of the intent that initView later hands to
     * presenter.init.
     */
    public static void openPage(Context context, String bookId, Category category) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra("bookId", bookId);
        intent.putExtra("category", category);
        if (!(context instanceof android.app.Activity)) {
            // Starting an activity from a non-activity context needs a new task, or the platform
            // throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_book_detail;
    }

    @Override
    public BookDetailPresenter initPresenter() {
        return new BookDetailPresenter();
    }

    @Override
    public void initView() {
        ivCover = findViewById(R.id.iv_cover);
        tvBookName = findViewById(R.id.tv_book_name);
        tvBookSize = findViewById(R.id.tv_book_size);
        tvIntroduction = findViewById(R.id.tv_introduction);
        tvCatalogInfo = findViewById(R.id.tv_catalog_info);
        tvOperate = findViewById(R.id.tv_operate);
        tvAssign = findViewById(R.id.tv_assign);
        llSelfExercise = findViewById(R.id.ll_self_exercise);
        switchSelfExercise = findViewById(R.id.switch_self_exercise);
        // Called after every view is bound, so any callback init triggers can use them.
        presenter.init(getIntent());
    }

    @Override
    public void addListener() {
        addClickListener(R.id.iv_back, R.id.tv_catalog_info, R.id.tv_operate, R.id.tv_assign, R.id.tv_delete_book,
                R.id.tv_delete_video, R.id.switch_self_exercise);
    }

    @Override
    public boolean useEventBus() {
        // Opts this page into the event bus, which onEvent relies on for DownBean.
        return true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from another screen reloads the book state, which a download or deletion there
        // may have changed.
        presenter.reloadBookState();
    }

    @Override
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_catalog_info) {
            presenter.toCatalog();
        } else if (id == R.id.tv_operate) {
            presenter.download();
        } else if (id == R.id.tv_assign) {
            presenter.operate();
        } else if (id == R.id.tv_delete_book) {
            TipDialogHelper.showNoTitleDialog(this, getString(R.string.delete_erro), null, null,
                    new SimpleXHDialogListener() {
                        @Override
                        public void onPositiveAction(Dialog dialog) {
                            // The adapter's default closes the dialog first, then the presenter
                            // deletes the book.
                            super.onPositiveAction(dialog);
                            presenter.deleteBook();
                        }
                    });
        } else if (id == R.id.tv_delete_video) {
            // Unlike the book, the audio is deleted without a confirmation dialog.
            presenter.deleteBookVideo();
        } else if (id == R.id.switch_self_exercise) {
            // The switch has already toggled when the click arrives, so isChecked is the newly
            // requested state.
            presenter.enableSelfExercise(switchSelfExercise.isChecked());
        }
    }

    /**
     * A finished download (DownLoadDialogPlus) changes the book's local version.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownBean event) {
        // Reloads rather than reading the event, so any finished download brings the buttons up to
        // date.
        presenter.reloadBookState();
    }

    @Override
    public void loadBookSuccess(Book book) {
        tvBookName.setText(book.getBookName());
        tvBookSize.setText(BookHelper.getBookFormatSize(book, this));
        tvIntroduction.setText(book.getBookIntroduction());
        GlideUtils.loadBookPic(ivCover, book.getBookCoverUrl());
    }

    /**
     * 0 not downloaded, 1 newer version on the server, 2 ready to use.
     */
    @Override
    public void updateBookState(int state) {
        // State 0 shows "下载" with assign hidden, 1 shows "更新" with assign shown when arrangable,
        // and 2 hides the operate button and shows assign when arrangable.
        tvOperate.setVisibility(state == 2 ? View.GONE : View.VISIBLE);
        tvOperate.setText(state == 1 ? "更新" : "下载");
        // Assign stays hidden while nothing is downloaded and otherwise follows
        // presenter.isArrangable.
        tvAssign.setVisibility(presenter.isArrangable() && state != 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCatalogInfo(String info) {
        tvCatalogInfo.setText(info);
        // Empty or null info hides the catalog entry.
        tvCatalogInfo.setVisibility(TextUtils.isEmpty(info) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void deleteBookSuccess(String bookId) {
        showToast("删除书本成功");
    }

    @Override
    public void showSelfExercise(boolean isExercise) {
        // The row is made visible here; nothing in this class hides it again.
        llSelfExercise.setVisibility(View.VISIBLE);
        switchSelfExercise.setChecked(isExercise);
    }

    /**
     * @param isSuccess whether the server took the change
     * @param enable    the state the switch shows now
     */
    @Override
    public void enableSelfExerciseResult(boolean isSuccess, boolean enable) {
        // Setting the reported state puts the switch back when the server refused the change.
        switchSelfExercise.setChecked(enable);
        if (!isSuccess) {
            showToast("设置失败，请稍后再试");
        }
    }
}
