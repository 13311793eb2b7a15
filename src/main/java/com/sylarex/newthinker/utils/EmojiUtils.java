/*
 * Supplies a one-element InputFilter array that rejects inserted text containing emoji-range
 * characters and shows a toast.
 */
package com.sylarex.newthinker.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.npzhijialianhe.thksmart.R;

import java.util.regex.Pattern;

public class EmojiUtils {

    public static InputFilter[] createEmojiFilters(final Context context) {
        return new InputFilter[]{new InputFilter() {
            Pattern sPattern = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\uD83E\uDC00-\uD83E\uDFFF]|[\u231A-\u23F3]|[\u2600-\u27FF]|[\u25AA-\u2B1C]|([\uFE0F]+)|[\u2B50]|[\u2B55]|[\u23E9-\u23EC]", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // One matching character drops the whole insertion: returning "" inserts nothing,
                // while null keeps the input unchanged.
                if (sPattern.matcher(source).find()) {
                    ToastUtils.showToastResId(context, R.string.text_illegal_input);
                    return "";
                } else {
                    return null;
                }
            }
        }};
    }
}
