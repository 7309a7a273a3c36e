package com.sdk.orion.ui.baselibrary.db.base;

/**
 * Table access behind an ILocal: values travel as JSON text.
 */
public interface ILocalDao {

    void setLocal(String data, String... keys);

    String getLocal(String... keys);

    void clearLocal();

    String getSQL(String sql);

    void setSQLLocal(String sql);

    void clearSQLLocal(String sql);
}
