package com.qualefen.common.callback;

import com.qualefen.common.base.Callback;

/**
 * Same contract as {@link Callback}: execute() starts the work.
 */
public interface Callback2 extends Callback {
}
