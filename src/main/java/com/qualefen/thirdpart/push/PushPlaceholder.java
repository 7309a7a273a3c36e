/*
 * Declares an empty class with no fields or methods.
 */
package com.qualefen.thirdpart.push;

public class PushPlaceholder {
}
