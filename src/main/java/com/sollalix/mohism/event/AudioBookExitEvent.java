package com.sollalix.mohism.event;

/** The audio book was left: the shelf hides its audio banner. */
public class AudioBookExitEvent {
}
