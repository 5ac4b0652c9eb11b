package com.sollalix.mohism.event;

/** The bookshelf changed. */
public class BookShelfRefreshEvent {
}
