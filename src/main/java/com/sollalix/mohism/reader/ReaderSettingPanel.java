/*
 * Wires its option buttons once inflation ends and turns each click into a ReaderConfig setter,
 * which stores the value and tells the reader's listeners. The panel itself only refreshes its
 * font-size label, and only when showReadOptions or update is called. setReadOptionEnable enables
 * or disables the option buttons as one group; setReadButtonEnable handles the read-aloud button
 * separately.
 */
package com.sollalix.mohism.reader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollalix.mohism.R;
import com.sollalix.mohism.util.AppUtils;

/**
 * The Aa panel: font size, page mode, night colours, full screen (each stored through
 * ReaderConfig) and the read-aloud button.
 */
public class ReaderSettingPanel extends LinearLayout implements View.OnClickListener
{
    private static final int[] OPTIONS = {
        R.id.reader_panel_smaller, R.id.reader_panel_bigger, R.id.reader_panel_mode, R.id.reader_panel_night,
        R.id.reader_panel_full_screen
    };

    public ReaderSettingPanel(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // This is done here rather than in the constructor because the child views exist only once
        // inflation finishes.
        for (int id : OPTIONS)
            findViewById(id).setOnClickListener(this);
    }

    void showReadOptions()
    {
        // The label is refreshed before the panel is shown, so it matches a size changed while the
        // panel was hidden.
        update();
        setVisibility(VISIBLE);
    }

    void hide()
    {
        setVisibility(GONE);
    }

    void setReadOptionEnable(boolean enable)
    {
        for (int id : OPTIONS)
            findViewById(id).setEnabled(enable);
    }

    void setReadButtonEnable(boolean enable)
    {
        findViewById(R.id.reader_panel_read).setEnabled(enable);
    }

    /** Shows the current font size. */
    void update()
    {
        ((TextView) findViewById(R.id.reader_panel_font)).setText(String.valueOf(ReaderConfig.getFontSize(getContext())));
    }

    @Override
    public void onClick(View view)
    {
        Context context = getContext();
        // The size is read once before the switch; only the two size buttons use it.
        int size = ReaderConfig.getFontSize(context);
        switch (view.getId())
        {
        case R.id.reader_panel_smaller:
            // The size moves in steps of 2 from the default 18: 16, 14, 12, and then it stays at
            // 12 because setFontSize clamps it.
            ReaderConfig.setFontSize(context, size - 2);
            break;

        case R.id.reader_panel_bigger:
            ReaderConfig.setFontSize(context, size + 2);
            break;

        case R.id.reader_panel_mode:
            // This toggles between 0 and 1; any other stored value becomes 0.
            ReaderConfig.setPageMode(context, ReaderConfig.getPageMode(context) == 0 ? 1 : 0);
            break;

        case R.id.reader_panel_night:
            ReaderConfig.setNight(context, !ReaderConfig.isNight(context));
            break;

        // Any other click comes from the full-screen button, the only id left in OPTIONS.
        default:
            // This reads the same key that ReaderConfig.setFullScreen writes, then stores its
            // opposite.
            ReaderConfig.setFullScreen(context, !AppUtils.getBoolean(context, "reader_opt_full_screen"));
            break;
        }
    }
}
