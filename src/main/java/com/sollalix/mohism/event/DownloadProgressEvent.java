package com.sollalix.mohism.event;

/** Chapter caching made progress. */
public class DownloadProgressEvent {
}
