/*
 * Limits input by the width that StringUtils.getDisplayWidth reports rather than by character
 * count. The constructor reads a maximum from the EditTextExt styleable and installs the filter
 * only if it is positive. The filter computes the room left after the replaced range is removed,
 * then accepts the input, drops it, or keeps the longest prefix of whole code points that fits.
 */
package net.ralrador.social.comm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.StringUtils;

public class EditTextExt extends AppCompatEditText {

    public EditTextExt(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EditTextExt);
        int count = a.getIndexCount();

        int maxLength =0;
        // getIndexCount covers only attributes actually given, so maxLength stays 0 when the
        // attribute is absent.
        for(int i = 0; i< count; ++i) {
            int attr = a.getIndex(i);
            switch (attr) {
                // 第0个属性：最大长度
                case 0:
                    maxLength = a.getInt(0,-1);
                    break;
            }
        }
        // setFilters replaces every existing input filter with this single one.
        if(maxLength > 0)
        this.setFilters(new InputFilter[]{new MaxLengthFilter(maxLength)});
        a.recycle();
    }

    static class MaxLengthFilter implements InputFilter{
        /**
         *
         * @param source 将要输入的文本
         * @param start 将要输入文本的在原有的位置
         * @param end 将要输入文本的结束位置
         *@param dest 输入框中原有的文本
         * @param dstart 原有文本的起始位置
         * @param dend 原有文本结束位置

         */
        private int maxLength;

        public MaxLengthFilter(int length) {
            maxLength = length;
        }

        @Override

        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            //因为我们删除操作时时不会发生变化的，所有我们要直接返回null
           int dindex = maxLength - (StringUtils.getDisplayWidth(dest.toString())-StringUtils.getDisplayWidth(dest.subSequence(dstart, dend).toString()));

            // Room is the maximum minus the width of dest without the replaced range: with maximum
            // 10, dest width 8 and a replaced range of width 2, room is 4. No room returns "" and
            // drops the input, while enough room returns null and keeps it as typed.
            if (dindex<=0) {
                return "";
            } else if (dindex >= StringUtils.getDisplayWidth(source.subSequence(start, end).toString())) {
                 return null;
            } else {
                // Number of chars in the longest prefix of whole code points whose width fits the
                // room.
                dindex = fitLength(source, start, end, dindex);
                if (dindex <= 0) {
                    return "";
                }
                // If the last kept char is a high surrogate, the end moves back one so a surrogate
                // pair is not split. dindex then becomes an absolute index, and the result is ""
                // if that leaves nothing.
                if(Character.isHighSurrogate(source.charAt(dindex + start -1))){
                    dindex +=start-1;
                    if(dindex == start){
                        return "";
                    }
                    return source.subSequence(start,dindex);
                }else{
                    return source.subSequence(start, start + dindex);
                }
            }
        }

        /**
         * Advances one code point at a time and re-measures the whole prefix each step. It stops
         * at the end or at the first code point that would exceed width, so it returns 0 when even
         * the first one is too wide.
         */
        private static int fitLength(CharSequence source, int start, int end, int width) {
            int i = start;
            while (i < end) {
                int next = i + Character.charCount(Character.codePointAt(source, i));
                if (next > end || StringUtils.getDisplayWidth(source.subSequence(start, next).toString()) > width) {
                    break;
                }
                i = next;
            }
            return i - start;
        }
    }
}
