package com.sylarex.newthinker.utils;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.EditText;

import com.npzhijialianhe.thksmart.R;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入框过滤工具类。
 * <ul>
 *     <li>{@link #createEmojiFilters(Context)}：创建屏蔽 emoji 的 {@link InputFilter} 数组，
 *         命中时弹 Toast 提示 {@code text_illegal_input}。</li>
 *     <li>{@link #createByteLimitWatcher(Context, EditText, int)}：创建按 UTF-8 字节数裁剪的
 *         {@link TextWatcher}，超出上限时删除光标前一个字符并 Toast 提示 {@code text_outof_limit}。</li>
 * </ul>
 *
 * <p>简化使用示例：
 * <pre>
 * editText.setFilters(TextFilterUtils.createEmojiFilters(this));
 * editText.addTextChangedListener(TextFilterUtils.createByteLimitWatcher(this, editText, 50));
 * </pre>
 */
public class TextFilterUtils {
    /**
     * 返回一个过滤 emoji 的 {@link InputFilter} 数组，设到 {@link EditText#setFilters(InputFilter[])} 上即可生效。
     *
     * @param context 用于 Toast 提示
     */
    public static InputFilter[] createEmojiFilters(final Context context) {
        // Returning "" from filter drops the whole inserted chunk and returning null keeps it
        // unchanged, so a paste holding one emoji is rejected entirely.
        return new InputFilter[]{
                new InputFilter() {
                    // 匹配 emoji 及常见符号区段，不区分大小写
                    Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\uD83E\uDC00-\uD83E\uDFFF]|[\u231A-\u23F3]|[\u2600-\u27FF]|[\u25AA-\u2B1C]|([\uFE0F]+)|[\u2B50]|[\u2B55]|[\u23E9-\u23EC]",
                            Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // The whole source is scanned, not just the range from start to end.
                        Matcher emojiMatcher = emoji.matcher(source);
                        if (emojiMatcher.find()) {
                            ToastUtils.showToastResId(context, R.string.text_illegal_input);
                            return "";
                        }
                        return null;
                    }
                }
        };
    }

    /**
     * 创建按 UTF-8 字节数限制长度的 {@link TextWatcher}。
     *
     * @param context 用于 Toast 提示
     * @param editText 被约束的输入框
     * @param maxByte 字节数上限
     */
    public static TextWatcher createByteLimitWatcher(final Context context, final EditText editText, final int maxByte) {
        return new TextWatcher() {
            private int selectionStart;
            private int selectionEnd;
            private int byteLimit = maxByte;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // 判断当前输入字数
                int unUsedByte = byteLimit - (s.toString().getBytes(StandardCharsets.UTF_8)).length;
                selectionStart = editText.getSelectionStart();
                selectionEnd = editText.getSelectionEnd();
                // 超过最大字数,截取超过最大字数的
                if (unUsedByte < 0 && selectionStart > 0) {
                    ToastUtils.showToastResId(context, R.string.text_outof_limit);
                    int deleteStart = selectionStart;
                    // 光标在第一个字符之前时不删除
                    if (deleteStart - 1 >= 0) {
                        deleteStart = Character.offsetByCodePoints(s, deleteStart, -1);
                        s.delete(deleteStart, selectionEnd);
                        // setText re-enters this watcher, so trimming repeats while the text is
                        // still over the limit; the cursor is then moved to the end, not back to
                        // the edit point.
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
            }
        };
    }
}
