/*
 * Word blank holding its key and a case-sensitivity flag, both fixed in the constructor; getType
 * always reports Word.
 */
package com.belrelor.android.app.api.model.json.question.fill_in_the_blank;

public class WordBlank implements Blank {
    private boolean caseSensitive;
    private String key;


    public WordBlank(String key, boolean caseSensitive){
        this.key = key;
        this.caseSensitive = caseSensitive;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public BlankType getType() {
        return BlankType.Word;
    }

    public boolean isCaseSensitive() {
        return caseSensitive;
    }
}
