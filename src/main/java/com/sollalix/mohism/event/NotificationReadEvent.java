package com.sollalix.mohism.event;

/** The messages screen was opened. */
public class NotificationReadEvent {
}
