package com.sdk.orion.ui.baselibrary.db.base;

/**
 * Local store of values of D, addressed by keys of K.
 */
public interface ILocal<D, K> {

    void get(LocalListener<D> l, K... args);

    void set(D d, K... args);

    void clearAll();

    void clear(String sql);

    void getSQL(LocalListener<D> l, String sql);

    void setSQL(String sql);
}
