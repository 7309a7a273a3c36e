/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.qualefen.data.entity;

public class AlarmBean {
}
