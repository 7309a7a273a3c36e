package com.qualefen.robotkidmobile.feature.home.stuty;

/**
 * 课表更新事件
 */
public class StudyUpdateEvent {
}
