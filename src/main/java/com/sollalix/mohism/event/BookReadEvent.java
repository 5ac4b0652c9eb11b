package com.sollalix.mohism.event;

/** The reader was closed. */
public class BookReadEvent {
}
