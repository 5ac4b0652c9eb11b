/*
 * Receives the page that follows the one being spoken. Its first text segment becomes the
 * synthesizer's next_text, and loadingNextText, which TtsSynthesizerListener set before the load,
 * is cleared. A null page changes nothing.
 */
package com.sollalix.mohism.reader;

final class TtsNextTextCallback
    implements Callback
{
    private TtsSynthesizerListener parent;

    TtsNextTextCallback(TtsSynthesizerListener ttssynthesizerlistener)
    {
        parent = ttssynthesizerlistener;
    }

    @Override
    public final void accept(Object obj)
    {
        ReaderPage readerpage = (ReaderPage)obj;
        if (readerpage != null)
        {
            String as[] = (String[])readerpage.getTextSegments()[0];
            parent.activity.speechSynthesizer.setParameter("next_text", as[0]);
            parent.activity.loadingNextText = false;
        }
    }
}
