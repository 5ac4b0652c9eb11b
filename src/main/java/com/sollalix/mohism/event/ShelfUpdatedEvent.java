package com.sollalix.mohism.event;

/** The shelf records changed. */
public class ShelfUpdatedEvent {
}
