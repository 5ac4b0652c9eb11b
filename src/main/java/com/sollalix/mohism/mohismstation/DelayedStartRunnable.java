/*
 * Does not keep the activity it is given, and run is empty, so posting it has no effect.
 */
package com.sollalix.mohism.mohismstation;

/**
 * The second deferred start-up step of MohismHomeActivity (posted after 10 s); it does nothing.
 */
final class DelayedStartRunnable implements Runnable {

    DelayedStartRunnable(MohismHomeActivity activity) {
    }

    @Override
    public void run() {
    }
}
