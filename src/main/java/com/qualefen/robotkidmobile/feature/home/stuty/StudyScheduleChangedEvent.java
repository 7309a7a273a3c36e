package com.qualefen.robotkidmobile.feature.home.stuty;

/**
 * The study schedule was changed (a lesson or reminder added, edited or removed).
 */
public class StudyScheduleChangedEvent {
}
