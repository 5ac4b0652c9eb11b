package com.sollalix.mohism.event;

/** The feeding setting changed. */
public class FeedSettingEvent {
}
