// Stand-in for IndexableRecyclerView (not served): the entries of an IndexableLayout and how their rows look.
package me.yokeyword.indexablerv;

import android.icu.text.Transliterator;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Holds the entries, indexes them by the first letter of their (pinyin) index text and hands the
 * rows to the layout. Subclasses make and bind the title rows and the entry rows.
 */
public abstract class IndexableAdapter<T extends IndexableEntity> {

    public interface IndexCallback<T> {
        void onFinished(List<EntityWrapper<T>> datas);
    }

    public interface OnItemContentClickListener<T> {
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }

    public interface OnItemTitleClickListener {
        void onItemClick(View v, int currentPosition, String indexTitle);
    }

    private static Transliterator pinyin;
    private final Handler main = new Handler(Looper.getMainLooper());
    List<EntityWrapper<T>> wrappers = new ArrayList<>();
    OnItemContentClickListener<T> contentClickListener;
    OnItemTitleClickListener titleClickListener;
    IndexableLayout layout;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    /** Indexes the entries off the main thread, then shows them and calls back on the main thread. */
    public void setDatas(final List<T> datas, final IndexCallback<T> callback) {
        final int mode = layout == null ? IndexableLayout.MODE_FAST : layout.compareMode;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<EntityWrapper<T>> result = index(datas, mode);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        wrappers = result;
                        if (layout != null) {
                            layout.refresh();
                        }
                        if (callback != null) {
                            callback.onFinished(result);
                        }
                    }
                });
            }
        }).start();
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        contentClickListener = listener;
    }

    public void setOnItemTitleClickListener(OnItemTitleClickListener listener) {
        titleClickListener = listener;
    }

    private static synchronized String toPinyin(String text) {
        try {
            if (pinyin == null) {
                pinyin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            return pinyin.transliterate(text).replace(" ", "").toLowerCase(Locale.ROOT);
        } catch (RuntimeException e) {
            return text.toLowerCase(Locale.ROOT);
        }
    }

    private List<EntityWrapper<T>> index(List<T> datas, final int mode) {
        final List<String[]> keys = new ArrayList<>();
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            T entity = datas.get(i);
            String field = entity.getFieldIndexBy() == null ? "" : entity.getFieldIndexBy();
            String spelled = toPinyin(field);
            entity.setFieldPinyinIndexBy(spelled);
            char first = spelled.isEmpty() ? '#' : Character.toUpperCase(spelled.charAt(0));
            keys.add(new String[]{first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#", spelled});
            order.add(i);
        }
        Collections.sort(order, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                String la = keys.get(a)[0], lb = keys.get(b)[0];
                if (!la.equals(lb)) {
                    return la.equals("#") ? 1 : lb.equals("#") ? -1 : la.compareTo(lb);
                }
                return mode == IndexableLayout.MODE_FAST ? 0 : keys.get(a)[1].compareTo(keys.get(b)[1]);
            }
        });
        List<EntityWrapper<T>> result = new ArrayList<>();
        String current = null;
        for (int i : order) {
            String letter = keys.get(i)[0];
            if (!letter.equals(current)) {
                current = letter;
                result.add(new EntityWrapper<T>(letter, letter, null, -1));
            }
            result.add(new EntityWrapper<T>(letter, letter, datas.get(i), i));
        }
        return result;
    }
}
