/*
 * Retry button for the topic detail screen; each click calls loadTopic again.
 */
package com.sollalix.mohism.mohismstation;

import android.view.View;

final class SpecialDetailRetryClickListener implements View.OnClickListener {
    /**
     * topicId is read at click time, so an id changed on the activity later is the one used.
     */
    private MohismSpecialDetailACtivity activity;

    SpecialDetailRetryClickListener(MohismSpecialDetailACtivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Reloads the topic using the id the activity already holds.
        this.activity.loadTopic(this.activity.topicId);
    }
}
