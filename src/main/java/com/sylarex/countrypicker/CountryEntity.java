/*
 * One country entry for the picker: display name, pinyin key, locale, flag drawable id and numeric
 * dial code. Through IndexableEntity the indexing library reads the name as the sort key and
 * writes back a pinyin string, and toJson turns the entry into the string handed back as the
 * picker's result.
 */
package com.sylarex.countrypicker;

import me.yokeyword.indexablerv.IndexableEntity;

public class CountryEntity implements IndexableEntity {
    private long id;
    /**
     * Drawable resource id looked up from the locale, or 0 when getIdentifier finds no matching
     * drawable.
     */
    private int flag;
    private String name;
    private String pinyin;

    private String locale;

    private int code;

    public int getFlag() {
        return flag;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }


    public void setCode(int code) {
        this.code = code;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getFieldIndexBy() {
        return name;
    }

    public String toJson() {
        return "{\"id\":" + id +
               ", \"name\":\"" + name + "\"" +
               ", \"pinyin\":\"" + pinyin + "\"" +
               ", \"locale\":\"" + locale + "\"" +
               ", \"flag\":" + flag +
               ", \"code\":" + code +
               '}';
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        // Writes into the same name field that getFieldIndexBy reads, so the index key and the
        // displayed name are the same value.
        this.name = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pinyin = pinyin;
    }

    @Override
    public String toString() {
        return "CountryEntity{" + "id=" + id + ", name='" + name + '\'' + ", pinyin='" + pinyin + '\'' + ", locale='" + locale + '\'' + ", flag=" + flag + ", code=" + code + '}';
    }
}
