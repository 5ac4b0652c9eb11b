package com.sollalix.mohism.event;

/** The daily sign-in succeeded. */
public class SignInEvent {
}
