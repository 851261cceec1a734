/*
 * Immutable holder for one review card: the header int, the reviewer's name, occupation and review
 * text are set once in the constructor and are only read after that.
 */
package com.jalletia.textscanner.entity;

/**
 * 用户评价 shown on the VIP page.
 */
public class EvaluationBean {

    private int header;
    private String name;
    private String occupation;
    private String content;

    public EvaluationBean(int header, String name, String occupation, String content) {
        this.header = header;
        this.name = name;
        this.occupation = occupation;
        this.content = content;
    }

    public int getHeader() {
        return header;
    }

    public String getName() {
        return name;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getContent() {
        return content;
    }
}
