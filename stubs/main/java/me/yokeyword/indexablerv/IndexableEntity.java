// Stand-in for IndexableRecyclerView (me.yokeyword:indexablerecyclerview, not served): an entry that can be indexed by its name.
package me.yokeyword.indexablerv;

public interface IndexableEntity {
    /** The text the entry is indexed and sorted by. */
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    /** Receives the pinyin (Latin spelling) of the index text, worked out while indexing. */
    void setFieldPinyinIndexBy(String pinyin);
}
