/*
 * A TextView filled from an ordered list of pieces, each holding some text and an optional colour.
 * Callers add pieces and then call display, which joins them into one SpannableStringBuilder and
 * colours each piece's own range. reset empties the list but leaves the shown text in place until
 * the next display or setText.
 */
package com.xh.library.voicesdk.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分段着色的 TextView：addPiece 逐段添加，display 把所有段显示出来，reset 清空
 */
public class BabushkaText extends AppCompatTextView {

    private final List<Piece> pieces = new ArrayList<>();

    public BabushkaText(Context context) {
        super(context);
    }

    public BabushkaText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BabushkaText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addPiece(Piece piece) {
        pieces.add(piece);
    }

    public void reset() {
        pieces.clear();
    }

    public void display() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (Piece piece : pieces) {
            // The start offset is taken before appending so that the span covers exactly this
            // piece's text.
            int start = builder.length();
            builder.append(piece.text);
            // Pieces without a colour keep the view's own text colour.
            if (piece.textColor != null) {
                builder.setSpan(new ForegroundColorSpan(piece.textColor), start, builder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(builder);
    }

    public static class Piece {
        private final String text;
        /**
         * Boxed so that null can mean "no colour"; any int, including 0, counts as a real colour.
         */
        private final Integer textColor;

        /**
         * Private, so pieces are created only through Builder.
         */
        private Piece(Builder builder) {
            this.text = builder.text;
            this.textColor = builder.textColor;
        }

        public static class Builder {
            private final String text;
            private Integer textColor;

            public Builder(String text) {
                // A null text becomes "", so display can append without a null check.
                this.text = text == null ? "" : text;
            }

            public Builder textColor(int textColor) {
                this.textColor = textColor;
                return this;
            }

            public Piece build() {
                return new Piece(this);
            }
        }
    }
}
