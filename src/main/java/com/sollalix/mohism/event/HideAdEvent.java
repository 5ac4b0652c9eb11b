package com.sollalix.mohism.event;

/** The account has a VIP period: ads are hidden. */
public class HideAdEvent {
}
