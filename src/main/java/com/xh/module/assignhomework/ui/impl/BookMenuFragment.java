/*
 * Shows one book's catalog as an expandable two-level list and opens the group holding the catalog
 * the user last used. getBundleData reads the serialized catalog tree, the book id and the page
 * position from the arguments, then looks up the Book. initView builds the adapter from the second
 * and third levels of that tree, expands the matching group and asks the host activity to select
 * the page. refresh keeps the latest assignment counts, so they reach the adapter whether they
 * arrive before or after initView creates it. Audio playback is stopped when the fragment stops.
 */
package com.xh.module.assignhomework.ui.impl;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.xh.book.entity.Book;
import com.xh.library.data.DBFactory;
import com.xh.library.data.bean.question.Catalogs;
import com.xh.library.data.entity.question.Catalog;
import com.xh.module.assignhomework.R;
import com.xh.module.assignhomework.adapter.BookMenuAdapter;
import com.xh.module.assignhomework.controller.AssignmentHomeMainController;
import com.xh.module.assignhomework.presenter.impl.BookMenuPresenter;
import com.xh.module.assignhomework.ui.IBookMenuView;
import com.xh.module_base.base.BaseFragment;
import com.xh.module_base.helper.MessageHelper;
import com.xh.module_base.helper.book.BookHelper;
import com.xh.module_base.interfaces.IAssign;
import com.xh.module_base.interfaces.SizeLoadListener;
import com.xh.module_base.util.ViewUitls;
import com.xh.module_base.widget.AudioPlayerQueue;
import com.xh.xhcore.common.util.XHLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BookMenuFragment extends BaseFragment<IBookMenuView, BookMenuPresenter> implements IBookMenuView, IAssign {

    private static final String TAG = "BookMenuFragment";
    public static final String DATA_POSITION = "position";
    private Catalogs catalogs;
    private Book mBook;
    private RecyclerView rv;
    private BookMenuAdapter bookMenuAdapter;
    //当前在第几页，竖向展示的书本需要这个参数来选中页面
    private int position;
    /**
     * Latest counts passed to refresh, kept so initView can apply them if refresh ran first; null
     * until refresh is called.
     */
    private Map<String, Integer> mAssignCountMap;

    /**
     * The keys used here must match the ones getBundleData reads back, or the fragment comes up
     * with no catalog or book.
     */
    public static BookMenuFragment newInstance(Catalogs catalogs, String bookId, int position) {
        Bundle args = new Bundle();
        args.putSerializable("CATLOGS_INFO", catalogs);
        args.putString("BOOK_ID", bookId);
        args.putInt(DATA_POSITION, position);
        BookMenuFragment fragment = new BookMenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_book_menu;
    }

    @Override
    protected void getBundleData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            catalogs = (Catalogs) arguments.getSerializable("CATLOGS_INFO");
            String bookId = arguments.getString("BOOK_ID");
            position = arguments.getInt(DATA_POSITION, 0);
            // When the arguments or the book id are missing, mBook stays null, and initView then
            // shows a toast and builds nothing.
            if (bookId != null) {
                mBook = BookHelper.getBook(bookId);
            }else{
                XHLog.e(TAG, "参数错误,bookId:null");
            }
        } else {
            XHLog.e(TAG, "参数错误");
        }
    }

    @Override
    public void initView() {
        if (mBook == null) {
            MessageHelper.showToast("书本信息丢失，无法渲染界面");
            return;
        }
        bookMenuAdapter = new BookMenuAdapter(getContext());
        // The id of the catalog last opened in this book is used both to mark that row in the
        // adapter and to find the group to expand.
        String lastCatalogId = DBFactory.getBookExtraService().getBookExtraOrDef(mBook.getBookId()).getLastCatalogId();
        bookMenuAdapter.setLastCatalogId(lastCatalogId);
        bookMenuAdapter.setBookType(mBook.isOralMode());
        bookMenuAdapter.setSentences(mBook.isSentenceMode());
        List<MultiItemEntity> data = new ArrayList<>();
        bookMenuAdapter.setSizeLoadListener(new GetSelectedSize());
        List<Catalogs> sons = catalogs.getSons();
        // expandPosition defaults to 0, so the first group opens when no child matches; isExpand
        // records whether a real match was found.
        int expandPosition = 0;
        boolean isExpand = false;
        for (int i = 0; i < sons.size(); i++) {
            // This local shadows the field of the same name: inside the loop it is the current
            // group, while after the loop the name means the field again.
            Catalogs catalogs = sons.get(i);
            catalogs.setTempIndex(i);
            List<Catalogs> sons1 = catalogs.getSons();
            // Each grandchild becomes a sub item of its group; if more than one matches, the last
            // match wins. Example: a match under the group at index 2 gives expandPosition 2.
            for (Catalogs catalog : sons1) {
                Catalog dataCatalog = catalog.getCatalog();
                if (dataCatalog!= null&&dataCatalog.getId().equals(lastCatalogId)) {
                    expandPosition = i;
                    isExpand = true;
                }
                catalogs.addSubItem(catalog);
            }
        }
        // Only the top-level groups go into the list data, and their children appear when a group
        // is expanded.
        data.addAll(catalogs.getSons());
        bookMenuAdapter.setNewData(data);
        rv = mRootView.findViewById(R.id.menu_rv);
        ViewUitls.initRv(getActivity(),rv);
        rv.setAdapter(bookMenuAdapter);
        rv.setNestedScrollingEnabled(true);
        // Expanding needs the data already set, so it comes after setNewData and setAdapter.
        bookMenuAdapter.expand(expandPosition);
        bookMenuAdapter.setBookMenuChildItemClickListener(new BookChildClickListener());
        if (mAssignCountMap != null){
            bookMenuAdapter.refresh(mAssignCountMap);
        }
        // Page selection and scrolling happen only when the last-used catalog was found. The page
        // index is the one passed to newInstance, and the scroll puts the expanded group at the
        // top.
        if (isExpand){
            AssignmentHomeMainController mainController = getMainController();
            if (mainController != null){
                mainController.selectPage(position);
            }
            ViewUitls.scrollToTopWithPosition(rv, expandPosition);
        }
    }

    @Override
    public void refresh(Map<String, Integer> assignCountMap) {
        this.mAssignCountMap = assignCountMap;
        if (bookMenuAdapter != null){
            bookMenuAdapter.refresh(assignCountMap);
        }
    }

    //获取已选中的数量
    private class GetSelectedSize implements SizeLoadListener {
        @Override
        public int getSize() {
            // Requires the host activity to be an AssignmentHomeWorkActivity, since the cast is
            // not checked.
            return ((AssignmentHomeWorkActivity)getActivity()).getAlreadySelectSize();
        }
    }

    private class BookChildClickListener implements BookMenuAdapter.BookMenuChildItemClickListener {

        @Override
        public void childClick(Catalogs catalogs) {

        }
    }

    /**
     * Returns null when the fragment is detached or the host does not implement the controller, so
     * callers must check.
     */
    public AssignmentHomeMainController getMainController(){
        FragmentActivity activity = getActivity();
        if (activity instanceof AssignmentHomeMainController){
            return (AssignmentHomeMainController) activity;
        }
        return null;
    }

    @Override
    public BookMenuPresenter initPresenter() {
        return new BookMenuPresenter();
    }


    @Override
    public void onStop() {
        // Stops queued audio before the base class handles onStop, so playback does not continue
        // once the fragment is no longer visible.
        AudioPlayerQueue.getInstance().stop();
        super.onStop();
    }
}
