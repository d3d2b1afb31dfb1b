/*
 * Shows a dropdown-style dialog near the top-right of the screen that lists the given Series as
 * PopItem rows and reports the choice through OnSelect. setParams must run before the dialog is
 * first shown, because onCreate reads the list and the current name only once, when it builds the
 * rows. Each row gets a background chosen by its position. The row whose name equals the current
 * name is shown selected and has no click handler. Tapping any other row dismisses the dialog and
 * passes that Series to confirm, while a back press or an outside touch calls cancel instead.
 */
package com.xh.module_bookshelf.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.xh.library.data.entity.Series;
import com.xh.module_bookshelf.R;

import java.util.List;

public class BookUniDialogNew extends Dialog {

    private final String TAG = getClass().getSimpleName();
    private Context context;
    private String text;
    private List<Series> seriesList;
    private OnSelect onSelect;
    /**
     * Window offsets in pixels from the top-left corner. No setter is shown, so both start at 0
     * and onCreate fills in defaults.
     */
    private int x;
    private int y;

    public BookUniDialogNew(Context context) {
        super(context, R.style.change_dialog);
        this.context = context;
    }

    /**
     * Keeps the name of the current Series for matching in getView. A null measure leaves text
     * null, so no row is marked selected.
     */
    public void setParams(Series measure, List<Series> list, OnSelect on) {
        if (measure != null) {
            text = measure.getBookSeriesName();
        }
        seriesList = list;
        onSelect = on;
    }

    private LinearLayout parent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int width = context.getResources().getDimensionPixelSize(R.dimen.dp_180);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_bookuni, null);
        setContentView(inflate, params);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay();
        lp.gravity = (Gravity.TOP | Gravity.LEFT);
        // With a display width of 1080, a width of 360 and dp_16 at 32 pixels, x becomes 1080 −
        // 360 − 32 = 688, which puts the dialog's right edge 32 pixels from the screen edge.
        if (x == 0) {
            x = d.getWidth() - width - context.getResources().getDimensionPixelSize(R.dimen.dp_16);
        }
        lp.x = x;
        if (y == 0) {
            y = context.getResources().getDimensionPixelSize(R.dimen.dp_46);
        }
        lp.y = y;
        dialogWindow.setAttributes(lp);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        parent = inflate.findViewById(R.id.parent);
        parent.removeAllViews();
        if (seriesList != null) {
            int length = seriesList.size();
            for (int j = 0; j < length; j++) {
                int i;
                // Background index: a lone row gets 3; otherwise the first row gets 0, the last
                // gets 2 and the middle rows get 1. With three rows the indexes are 0, 1, 2.
                if (j == 0 && j == length - 1) {
                    i = 3;
                } else {
                    if (j == 0) {
                        i = 0;
                    } else if (j == length - 1) {
                        i = 2;
                    } else {
                        i = 1;
                    }
                }
                parent.addView(getView(j, seriesList.get(j), i));
            }
        }
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (onSelect != null) {
                    onSelect.cancel();
                }
            }
        });
    }

    /**
     * Builds one row; partID is not read. Index 3 and any unknown index both use the fully rounded
     * background.
     */
    private PopItem getView(int partID, final Series series, int index) {
        String text1 = series.getBookSeriesName();
        final PopItem pi = new PopItem(context);
        pi.setText(text1);
        switch (index) {
            case 0:
                pi.setBackgroundResource(R.drawable.pop_top);
                break;
            case 1:
                pi.setBackgroundResource(R.drawable.pop_center);
                break;
            case 2:
                pi.setBackgroundResource(R.drawable.pop_bottom);
                break;
            case 3:
                pi.setBackgroundResource(R.drawable.pop_all);
                break;
            default:
                pi.setBackgroundResource(R.drawable.pop_all);
                break;
        }
        if (text1.equals(text)) {
            pi.setSelected(true);
        } else {
            pi.setSelected(false);
            pi.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The row is marked selected before dismiss, and confirm runs after dismiss,
                    // so the callback sees an already closed dialog.
                    pi.setSelected(true);
                    dismiss();
                    if (onSelect != null) {
                        onSelect.confirm(series);
                    }
                }
            });
        }
        return pi;
    }

    public interface OnSelect {

        void confirm(Series series);

        void cancel();
    }

}
