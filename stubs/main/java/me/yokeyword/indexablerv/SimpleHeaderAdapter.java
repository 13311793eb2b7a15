// Stand-in for IndexableRecyclerView (not served): a fixed group of entries shown above the indexed list.
package me.yokeyword.indexablerv;

import java.util.List;

/** Shows its entries under their own title and index label, drawn with the main adapter's rows. */
public class SimpleHeaderAdapter<T extends IndexableEntity> {
    final IndexableAdapter<T> adapter;
    final String index;
    final String indexTitle;
    final List<T> datas;

    public SimpleHeaderAdapter(IndexableAdapter<T> adapter, String index, String indexTitle, List<T> datas) {
        this.adapter = adapter;
        this.index = index;
        this.indexTitle = indexTitle;
        this.datas = datas;
    }
}
