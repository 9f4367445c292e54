/* Stand-in for RxTools (not served by any registry): RxTextTool builds styled text segment by segment (colour, alignment). */
package com.vondear.rxtools;

import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class RxTextTool {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    /**
     * Each append starts a new segment; setForegroundColor and setAlign style the current (last)
     * segment. An alignment covers the whole paragraph holding its segment, so it also works on an
     * empty segment.
     */
    public static class Builder {

        private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
        // Start offset and alignment of each aligned segment, applied per paragraph in create().
        private final List<Integer> mAlignStarts = new ArrayList<>();
        private final List<Layout.Alignment> mAligns = new ArrayList<>();

        private CharSequence mText;
        private boolean mHasColor;
        private int mForegroundColor;
        private Layout.Alignment mAlign;

        private Builder(CharSequence text) {
            mText = text == null ? "" : text;
        }

        public Builder append(CharSequence text) {
            flush();
            mText = text == null ? "" : text;
            return this;
        }

        public Builder setForegroundColor(int color) {
            mForegroundColor = color;
            mHasColor = true;
            return this;
        }

        public Builder setAlign(Layout.Alignment align) {
            mAlign = align;
            return this;
        }

        public SpannableStringBuilder create() {
            flush();
            for (int i = 0; i < mAligns.size(); i++) {
                int pos = mAlignStarts.get(i);
                int start = pos;
                while (start > 0 && mBuilder.charAt(start - 1) != '\n') {
                    start--;
                }
                int end = pos;
                while (end < mBuilder.length() && mBuilder.charAt(end) != '\n') {
                    end++;
                }
                if (end < mBuilder.length()) {
                    end++;
                }
                if (end > start) {
                    mBuilder.setSpan(new AlignmentSpan.Standard(mAligns.get(i)), start, end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            mAlignStarts.clear();
            mAligns.clear();
            return mBuilder;
        }

        public void into(TextView textView) {
            textView.setText(create());
        }

        /**
         * Appends the current segment with its styles, then clears them for the next one.
         */
        private void flush() {
            if (mText == null) {
                return;
            }
            int start = mBuilder.length();
            mBuilder.append(mText);
            int end = mBuilder.length();
            if (mHasColor && end > start) {
                mBuilder.setSpan(new ForegroundColorSpan(mForegroundColor), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (mAlign != null) {
                mAlignStarts.add(start);
                mAligns.add(mAlign);
            }
            mText = null;
            mHasColor = false;
            mAlign = null;
        }
    }
}
