/*
 * Drives read-aloud page by page from synthesizer callbacks. A segment that completes without
 * error moves speakIndex through activity.speakSegments and speaks the next one. Finishing the
 * last segment hands over to speakNextPage. Near the end of a page it asks the current page to
 * load the next one, so TtsNextTextCallback can supply next_text, and progress past a segment
 * break can move on early. Errors only show a toast and log an analytics event; playback is not
 * advanced.
 */
package com.sollalix.mohism.reader;

import android.os.Bundle;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;
import com.sollalix.mohism.util.ToastUtil;

final class TtsSynthesizerListener
    implements SynthesizerListener
{
    /**
     * Package-visible so TtsNextTextCallback can reach the activity through this listener.
     */
    final ReaderActivity activity;

    TtsSynthesizerListener(ReaderActivity readerActivity)
    {
        activity = readerActivity;
    }

    @Override
    public final void onBufferProgress(int i, int j, int k, String s)
    {
    }

    @Override
    public final void onCompleted(SpeechError speecherror)
    {
        if (speecherror != null)
        {
            // Three codes get their own toasts; any other code shows the description together with
            // the code.
            int i = speecherror.getErrorCode();
            String s = speecherror.getErrorDescription();
            if (i == 20001)
            {
                ToastUtil.show(activity, "\u6CA1\u6709\u68C0\u67E5\u5230\u7F51\u7EDC\uFF0C\u8BF7\u8FDE\u63A5\u7F51\u7EDC\u6216\u4F7F\u7528\u79BB\u7EBF\u8BED\u97F3");
            } else
            if (i == 10106)
            {
                ToastUtil.show(activity, "\u60A8\u672A\u83B7\u53D6\u5F53\u524D\u53D1\u97F3\u4EBA\u7684\u6388\u6743\uFF0C\u8BF7\u79FB\u6B65\u81F3\u6DFB\u52A0\u58F0\u97F3\u754C\u9762\u8D2D\u4E70\u6216\u8005\u7EED\u8D39\uFF0C\u4EE5\u514D\u5F71\u54CD\u6B63\u5E38\u4F7F\u7528\uFF01");
            } else
            if (i == 24107)
            {
                ToastUtil.show(activity, "\u627E\u4E0D\u5230\u5F53\u524D\u79BB\u7EBF\u53D1\u97F3\u4EBA,\u8BF7\u91CD\u65B0\u6DFB\u52A0");
            } else
            {
                String s1 = (new StringBuilder("\u62B1\u6B49\u51FA\u72B6\u51B5\u4E86:")).append(s).append(",errorCode = ").append(i).toString();
                ToastUtil.show(activity, s1);
            }
            // Logged for every error, after the toast.
            com.umeng.analytics.MobclickAgent.onEvent(activity, "zhuishu_catch_exception", (new StringBuilder("speechError:")).append(speecherror.getErrorCode()).toString());
        } else
        {
            // Without an error, speakIndex moves to the next segment while one remains; after the
            // last segment, speakNextPage runs. With 4 segments, index 2 becomes 3, which also
            // starts the prefetch below.
            if (activity.speakIndex < -1 + activity.speakSegments.length)
            {
                activity.speakIndex = 1 + activity.speakIndex;
                activity.speakSegment(false);
                // Last segment of this page: prefetch the text that follows it
                if (1 + activity.speakIndex > -1 + activity.speakSegments.length)
                {
                    // The flag is raised before loadNextPage, so the pending load stays visible
                    // until TtsNextTextCallback clears it.
                    activity.loadingNextText = true;
                    TtsNextTextCallback ttsnexttextcallback = new TtsNextTextCallback(this);
                    // The callback holds this listener rather than the activity.
                    activity.getCurrentPage().loadNextPage(ttsnexttextcallback);
                }
            } else
            {
                activity.speakNextPage();
            }
        }
    }

    @Override
    public final void onEvent(int i, int j, int k, Bundle bundle)
    {
    }

    @Override
    public final void onSpeakBegin()
    {
    }

    @Override
    public final void onSpeakPaused()
    {
    }

    @Override
    public final void onSpeakProgress(int i, int j, int k)
    {
        // The early hand-over applies only while the last segment is speaking and segmentBreaks
        // has an entry; otherwise progress is ignored.
        if (activity.segmentBreaks == null || activity.segmentBreaks.size() <= 0 || activity.speakIndex != -1 + activity.speakSegments.length)
            return;
        // Once progress reaches the first break minus one, speakNextPage runs early, but only for
        // breaks below 100. A break of 60 fires at 59.
        if (i >= -1 + ((Integer)activity.segmentBreaks.get(0)).intValue())
        {
            Integer integer = (Integer)activity.segmentBreaks.get(0);
            if (integer.intValue() < 100)
                activity.speakNextPage();
        }
    }

    @Override
    public final void onSpeakResumed()
    {
    }
}
