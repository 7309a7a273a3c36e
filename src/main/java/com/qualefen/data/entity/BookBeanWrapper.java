/*
 * Holds one BookBean reference with a plain getter and setter.
 */
package com.qualefen.data.entity;

public class BookBeanWrapper {

    private BookBean book;

    public BookBean getBook() {
        return book;
    }

    public void setBook(BookBean book) {
        this.book = book;
    }

}
