/*
 * Shows a small popup menu pinned to the top-left corner of the window at an x/y offset, listing
 * the given strings as stacked rows. Each row's background depends on whether it is first, middle,
 * last or the only row. setParams supplies the strings, the current index and the callback, and
 * must come before show. The row matching the current value is marked selected and has no click
 * handler. Tapping another row dismisses the popup and reports its index through
 * ICommonDialog.confirm. Cancelling with back or an outside touch calls cancel().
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

import com.xh.module_bookshelf.R;
import com.xh.module_bookshelf.dao.ICommonDialog;

public class BookUniDialog extends Dialog {

    private final String TAG = getClass().getSimpleName();

    private Context context;

    private ICommonDialog common;

    private String[] items;
    private LinearLayout parent;

    /**
     * Text of the current item; its row is shown selected and cannot be tapped.
     */
    private String text;
    /**
     * Window offsets in pixels; 0 means onCreate computes a default.
     */
    private int x;
    private int y;

    public BookUniDialog(Context context) {
        super(context, R.style.change_dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int width = context.getResources().getDimensionPixelSize(R.dimen.dp_140);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bookuni, null);
        setContentView(view, params);
        Window window = getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        Display display = window.getWindowManager().getDefaultDisplay();
        // Top-left gravity makes x and y offsets from the screen's top-left corner.
        windowParams.gravity = Gravity.LEFT | Gravity.TOP;
        if (x == 0) {
            // Right-aligns the popup with a dp_16 margin. Example: a 1080-pixel display, a
            // 420-pixel popup and a 48-pixel margin give x = 612.
            x = display.getWidth() - width - context.getResources().getDimensionPixelSize(R.dimen.dp_16);
        }
        windowParams.x = x;
        if (y == 0) {
            y = context.getResources().getDimensionPixelSize(R.dimen.dp_46);
        }
        windowParams.y = y;
        window.setAttributes(windowParams);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        parent = view.findViewById(R.id.parent);
        parent.removeAllViews();
        if (null != items) {
            // pos: 0 first, 1 middle, 2 last, 3 only item
            int pos;
            int count = items.length;
            for (int i = 0; i < count; i++) {
                // Example: one item gets 3; three items get 0, 1 and 2.
                if (i == 0 && i == count - 1) {
                    pos = 3;
                } else if (i == 0) {
                    pos = 0;
                } else if (i == count - 1) {
                    pos = 2;
                } else {
                    pos = 1;
                }
                parent.addView(getView(i, pos));
            }
        }
        // Runs on back or an outside touch; dismissing from a row tap does not call this listener.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (common != null) {
                    common.cancel();
                }
            }
        });
    }

    private PopItem getView(final int position, int pos) {
        String item = items[position];
        final PopItem pi = new PopItem(context);
        pi.setText(item);
        switch (pos) {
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
            // onCreate only passes 0 to 3, so this branch is never reached from there.
            default:
                pi.setBackgroundResource(R.drawable.pop_all);
                break;
        }
        // The current item gets no click listener, so tapping it does nothing.
        if (item.equals(text)) {
            pi.setSelected(true);
        } else {
            pi.setSelected(false);
            pi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks the row, closes the popup, then reports the tapped index.
                    pi.setSelected(true);
                    dismiss();
                    if (null != common) {
                        common.confirm(position);
                    }
                }
            });
        }
        return pi;
    }

    public void setParams(int value, ICommonDialog common, String[] items) {
        this.common = common;
        this.items = items;
        try {
            // An out-of-range value falls back to the first item; for example, value 5 with three
            // items selects items[0].
            text = items[value];
        } catch (Exception e) {
            this.text = items[0];
        }
    }

}
