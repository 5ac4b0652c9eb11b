package com.sollalix.mohism.event;

import com.squareup.otto.Bus;

/** The same bus as BusProvider's. */
public final class EventBus {

    private EventBus() {
    }

    public static Bus getInstance() {
        return BusProvider.getInstance();
    }
}
