/*
 * Pairs a keyWord string with a second string named open; both start null and are only stored and
 * returned, never checked or converted.
 */
package net.ralrador.social.modules.entity;

/**
 * 搜索关键字的实体类
 */
public class SearchKeyWordBean {
    private String keyWord;
    private String open;

    public String getKeyWord() {
        return keyWord;
    }

    public String getOpen() {
        return open;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setOpen(String open) {
        this.open = open;
    }
}
