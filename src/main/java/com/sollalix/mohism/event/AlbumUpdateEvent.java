package com.sollalix.mohism.event;

/** The shelf's audio albums were checked for updates. */
public class AlbumUpdateEvent {
}
