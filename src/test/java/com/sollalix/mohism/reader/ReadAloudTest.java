/*
 * Tests read-aloud in ReaderActivity against the test server. Before each test the font size is
 * set to 32, at which chapter 1 of mz001 takes two pages. open builds a plain host, starts the
 * reader through ReaderTest.shelf at a chapter and waits for chapterLoaded. Synthesizer settings
 * are read from its private "params" map by reflection, and read-aloud is moved forward by
 * advancing the main looper clock with speakFor. tearDown calls TestApp.finishWorkers after each
 * test.
 */
package com.sollalix.mohism.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.iflytek.cloud.SpeechError;
import com.sollalix.mohism.R;
import com.sollalix.mohism.TestApp;
import com.sollalix.mohism.util.AppUtils;

import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ReadAloudTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ReaderActivity r;

    @Before
    public void setUp() {
        TestApp.startServer();
        // At this font size chapter 1 of mz001 takes two pages.
        AppUtils.putInt(app, "reader_font_size", 32);
    }

    @After
    public void tearDown() {
        TestApp.finishWorkers();
    }

    /**
     * The plain Activity only serves as the caller that ReaderTest.shelf opens the book from.
     */
    private void open(int chapter) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        r = Robolectric.buildActivity(ReaderActivity.class, ReaderTest.shelf(host, "mz001", chapter, 0)).setup().get();
        TestApp.idleUntil(() -> r.chapterLoaded);
    }

    private void click(int id) {
        r.findViewById(id).performClick();
    }

    private String param(String key) {
        // params is a private field read by name, and its values are strings, so speed is compared
        // as "50" or "80".
        Map<String, String> params = ReflectionHelpers.getField(r.speechSynthesizer, "params");
        return params.get(key);
    }

    private void speakFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Where read-aloud is: the chapter and the end of the sentence read. */
    private int read() {
        // Folds chapter and end offset into one number. For example, chapter 1 with readEnd 37
        // gives 1037, so a comparison catches progress inside a chapter or into the next one, as
        // long as readEnd stays below 1000.
        return r.readChapter * 1000 + r.readEnd;
    }

    private boolean keepsScreenOn() {
        return (r.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    /** 朗读 reads a two-page chapter sentence by sentence, turns its pages, goes on into the last chapter and stops at the book's end. */
    @Test
    public void readsToTheEnd() {
        open(1);
        assertEquals(2, r.getCurrentPage().getPageCount());
        click(R.id.reader_top_read_aloud);
        // These are the values used when no speed or voice has been stored.
        assertEquals("cloud xiaoyan 50", param("engine_type") + " " + param("voice_name") + " " + param("speed"));
        assertTrue(keepsScreenOn());
        assertEquals(View.VISIBLE, r.ttsSettings.getVisibility());
        // readStart to readEnd marks the sentence being read in the current page's body.
        assertEquals("杀一人谓之不义，杀十人十重不义。", r.getCurrentPage().getBody().substring(r.readStart, r.readEnd));
        Set<String> pages = new LinkedHashSet<>();
        // Up to 120 rounds of 500 ms. The loop ends once ttsState is back to 0, and the
        // LinkedHashSet keeps each page once in the order it was seen.
        for (int i = 0; i < 120 && r.ttsState != 0; i++) {
            pages.add(r.getCurrentPage().chapter + ":" + r.getCurrentPage().index);
            speakFor(500);
            TestApp.idleFor(10);
        }
        // Both pages of chapter 1, then the single page of chapter 2.
        assertEquals("[1:0, 1:1, 2:0]", pages.toString());
        assertEquals(0, r.ttsState);
        assertEquals("已经读到最后一章了", ShadowToast.getTextOfLatestToast());
        assertEquals(2, r.getCurrentPage().chapter);
        // The last text given to the synthesizer is the final sentence of chapter 2.
        assertEquals("凡足以奉给民用则止，诸加费不加于民利者，圣王弗为。", param("next_text"));
        assertEquals(View.GONE, r.ttsSettings.getVisibility());
        assertTrue(!keepsScreenOn());
    }

    /** Pause holds the sentence, resume goes on; speed and voice are stored and used next time; stop resets the states. */
    @Test
    public void panelSpeedAndStop() {
        open(1);
        click(R.id.reader_top_read_aloud);
        speakFor(3000);
        // While paused, the button reads 继续 and the position stays the same across 20 seconds.
        click(R.id.reader_tts_pause);
        assertEquals("继续", ((Button) r.findViewById(R.id.reader_tts_pause)).getText());
        int held = read();
        speakFor(20000);
        assertEquals(held, read());
        click(R.id.reader_tts_pause);
        speakFor(2000);
        assertTrue(read() > held);
        // The speed takes effect in onStopTrackingTouch, which both sets the synthesizer's speed
        // and stores speech_speed.
        r.ttsSettings.speedBar.setProgress(80);
        r.ttsSettings.onStopTrackingTouch(r.ttsSettings.speedBar);
        assertEquals("80", param("speed"));
        assertEquals(80, AppUtils.getInt(app, "speech_speed", 0));
        assertTrue(r.readEnd > 0);
        click(R.id.reader_tts_stop);
        // Stop zeroes the state and the chapter, start and end of the read position. readEnd still
        // being 0 after 20 more seconds shows nothing kept reading.
        assertEquals("0 0 0 0", r.ttsState + " " + r.readChapter + " " + r.readStart + " " + r.readEnd);
        assertEquals(View.GONE, r.ttsSettings.getVisibility());
        assertTrue(!keepsScreenOn());
        speakFor(20000);
        assertEquals(0, r.readEnd);
        // Picking item 1 in the voice dialog gives xiaoyu. When 朗读 starts again it uses the stored
        // speed and voice, and the bar shows 80.
        click(R.id.reader_tts_voice);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        click(R.id.reader_top_read_aloud);
        assertEquals("80 xiaoyu", param("speed") + " " + param("voice_name"));
        assertEquals(80, r.ttsSettings.speedBar.getProgress());
    }

    /** An error code shows its message; in scroll mode 朗读 only toasts. */
    @Test
    public void errorsAndScrollMode() {
        open(0);
        // The listener is called directly. Code 20001 gets the no-network message, and any other
        // code gets the general message with the description and the code.
        TtsSynthesizerListener listener = new TtsSynthesizerListener(r);
        listener.onCompleted(new SpeechError(20001, "x"));
        assertEquals("没有检查到网络，请连接网络或使用离线语音", ShadowToast.getTextOfLatestToast());
        listener.onCompleted(new SpeechError(5, "坏了"));
        assertEquals("抱歉出状况了:坏了,errorCode = 5", ShadowToast.getTextOfLatestToast());
        // Page mode 0 is scroll mode. There 朗读 only toasts and ttsState stays 0.
        AppUtils.putInt(app, "reader_page_mode", 0);
        open(0);
        click(R.id.reader_top_read_aloud);
        assertEquals(app.getString(0x7f070195), ShadowToast.getTextOfLatestToast());
        assertEquals(0, r.ttsState);
    }
}
