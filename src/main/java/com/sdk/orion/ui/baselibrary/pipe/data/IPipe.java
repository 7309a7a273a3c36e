package com.sdk.orion.ui.baselibrary.pipe.data;

/**
 * One end of a pipe: takes data in and may give an answer back.
 */
public interface IPipe {

    String transact(String data);
}
