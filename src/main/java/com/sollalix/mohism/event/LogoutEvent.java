package com.sollalix.mohism.event;

/** The account signed out. */
public class LogoutEvent {
}
