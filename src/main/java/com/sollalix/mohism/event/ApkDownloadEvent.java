package com.sollalix.mohism.event;

/** An APK download has started. */
public class ApkDownloadEvent {
}
