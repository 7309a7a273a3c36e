/*
 * Empty class with no members or behavior.
 */
package com.qualefen.common.placeholder;

public class Marker {
}
