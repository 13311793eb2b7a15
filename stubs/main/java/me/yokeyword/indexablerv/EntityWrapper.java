// Stand-in for IndexableRecyclerView (not served): one row of the indexed list, a letter title or an entry.
package me.yokeyword.indexablerv;

public class EntityWrapper<T> {
    final String index;
    final String indexTitle;
    final T data;
    final int originalPosition;

    EntityWrapper(String index, String indexTitle, T data, int originalPosition) {
        this.index = index;
        this.indexTitle = indexTitle;
        this.data = data;
        this.originalPosition = originalPosition;
    }

    boolean isTitle() {
        return data == null;
    }
}
