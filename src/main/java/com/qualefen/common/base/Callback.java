package com.qualefen.common.base;

/**
 * A presenter that starts its work when execute() is called.
 */
public interface Callback {
    void execute();
}
