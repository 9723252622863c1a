/*
 * Plain holder that pairs a text string with a Boolean flag through getters and setters, with no
 * logic of its own.
 */
package com.ei.app.fragment.bookShelf;

public class BookPopItemBo {

    private String textstr;

    private Boolean boo;

    public String getTextstr() {
        return textstr;
    }

    public void setTextstr(String textstr) {
        this.textstr = textstr;
    }

    public Boolean getBoo() {
        return boo;
    }

    public void setBoo(Boolean boo) {
        this.boo = boo;
    }

}
