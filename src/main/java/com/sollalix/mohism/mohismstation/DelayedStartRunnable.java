package com.sollalix.mohism.mohismstation;

/**
 * The second deferred start-up step of MohismHomeActivity (posted after 10 s). No caller or comment
 * tells what it did, so it is the smallest class the line needs and does nothing.
 */
final class DelayedStartRunnable implements Runnable {

    DelayedStartRunnable(MohismHomeActivity activity) {
    }

    @Override
    public void run() {
    }
}
