/*
 * Works like TtsNextTextCallback but holds the activity directly and leaves loadingNextText alone;
 * a non-null page's first segment string becomes next_text.
 */
package com.sollalix.mohism.reader;

final class TtsNextTextListener
    implements Callback
{
    private ReaderActivity activity;

    TtsNextTextListener(ReaderActivity readerActivity)
    {
        activity = readerActivity;
    }

    @Override
    public final void accept(Object obj)
    {
        ReaderPage readerpage = (ReaderPage)obj;
        if (readerpage != null)
        {
            String as[] = (String[])readerpage.getTextSegments()[0];
            activity.speechSynthesizer.setParameter("next_text", as[0]);
        }
    }
}
