/*
 * One input page of the auto setting, chosen by a position argument: newInstance stores it in the
 * arguments and onCreateView reads it back, mapping any value other than 1 to 0. The position
 * picks both the allowed range and the hint format, so the hint shown and the check in
 * getInputValue use the same bounds. getInputValue returns the entered number or, after showing
 * the hint as an error toast, null.
 */
package com.xh.module_base.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.xh.module_base.R;
import com.xh.module_base.util.CustomToastUtil;

import java.util.Locale;

/**
 * 自动优展设置的一页：位置 0 为固定分数(50-95 分)，位置 1 为增幅分(1-30 分)
 */
public class AutoExcellentFragment extends Fragment {

    private static final String KEY_POSITION = "position";
    /**
     * Indexed by position: {min, max} for page 0 and for page 1; HINTS holds the matching formats
     * in the same order.
     */
    private static final int[][] RANGES = {{50, 95}, {1, 30}};
    private static final String[] HINTS = {"可设优展分范围：%d-%d分", "可设增幅分范围：%d-%d分"};

    private EditText inputEt;
    private int position;

    public static AutoExcellentFragment newInstance(int position) {
        AutoExcellentFragment fragment = new AutoExcellentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_fragment_auto_excellent, container, false);
        // Mapping to 0 or 1 keeps the index valid for RANGES and HINTS; missing arguments also
        // give 0.
        position = getArguments() == null ? 0 : getArguments().getInt(KEY_POSITION, 0) == 1 ? 1 : 0;
        inputEt = view.findViewById(R.id.et_auto_excellent_input);
        TextView hintTv = view.findViewById(R.id.tv_auto_excellent_hint);
        hintTv.setText(getHint());
        return view;
    }

    private String getHint() {
        // E.g. position 1 gives the second hint with 1 and 30 filled in.
        return String.format(Locale.getDefault(), HINTS[position], RANGES[position][0], RANGES[position][1]);
    }

    /**
     * 输入的分数，不在范围内时提示并返回 null
     */
    @Nullable
    public Integer getInputValue() {
        // Before onCreateView the field is null and the text counts as empty, which is rejected.
        String text = inputEt == null ? "" : inputEt.getText().toString().trim();
        Integer value = null;
        if (!TextUtils.isEmpty(text)) {
            try {
                value = Integer.parseInt(text);
            } catch (NumberFormatException ignored) {
            }
        }
        // Both bounds are inclusive: on page 0, 50 and 95 pass while 49 and 96 fail.
        if (value == null || value < RANGES[position][0] || value > RANGES[position][1]) {
            CustomToastUtil.showErrorToast(getHint());
            return null;
        }
        return value;
    }
}
