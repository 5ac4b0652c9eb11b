/*
 * Turns chapter-load results into activity state. Failure clears chapterLoaded and shows the error
 * view. Success sets it, hides the error and loading views, and calls onChapterLoaded before
 * showOpenedPage.
 */
package com.sollalix.mohism.reader;

import android.view.View;

final class ReaderVisibilityListener
    implements Reader.ChapterLoadListener
{
    private ReaderActivity activity;

    ReaderVisibilityListener(ReaderActivity readerActivity)
    {
        activity = readerActivity;
    }

    @Override
    public final void onFailure()
    {
        activity.chapterLoaded = false;
        activity.showErrorView();
    }

    @Override
    public final void onSuccess()
    {
        activity.chapterLoaded = true;
        activity.errorView.setVisibility(View.GONE);
        activity.hideLoading();
        activity.onChapterLoaded();
        activity.showOpenedPage(-4);
    }
}
