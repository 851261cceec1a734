package com.jalletia.textscanner.entity;

/**
 * Text of one table cell with the font size, in page pixels, to show it at.
 */
public class TableCellWord {

    private String word;
    private int fontSize;

    public TableCellWord(String word, int fontSize) {
        this.word = word;
        this.fontSize = fontSize;
    }

    public String getWord() {
        return word;
    }

    public int getFontSize() {
        return fontSize;
    }
}
