/*
 * Holds the list read from enrep_level_list, where each entry wraps one BookEnrep read from
 * enrep_level.
 */
package com.qualefen.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookEnrepExtend {
    @SerializedName("enrep_level_list")
    private List<BookEnrepWrapper> mBookEnrepWrappers;

    public List<BookEnrepWrapper> getBookEnrepWrappers() {
        return mBookEnrepWrappers;
    }

    public void setBookEnrepWrappers(List<BookEnrepWrapper> bookEnrepWrappers) {
        mBookEnrepWrappers = bookEnrepWrappers;
    }

    /**
     * A non-static inner class, so each instance keeps a reference to an enclosing
     * BookEnrepExtend, and creating one directly needs an outer instance.
     */
    public class BookEnrepWrapper {
        @SerializedName("enrep_level")
        private BookEnrep mBookEnrep;

        public BookEnrep getBookEnrep() {
            return mBookEnrep;
        }

        public void setBookEnrep(BookEnrep bookEnrep) {
            mBookEnrep = bookEnrep;
        }
    }
}
