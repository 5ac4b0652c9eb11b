/*
 * Dispatches taps on the reader menu by view id. Each tap first hides the menu. For most ids it
 * then records a menu-click statistic and hides the setting panel before handing the action to a
 * ReaderActivity method. The offline branch picks a cache request by source type, purchase and
 * account state. The read-aloud branch sets up the synthesizer from the stored engine, voice and
 * speed before starting. Feedback goes through a dialog whose item handler,
 * FeedbackDialogListener, reaches the activity through this listener.
 */
package com.sollalix.mohism.reader;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.sollalix.mohism.MyApplication;
import com.sollalix.mohism.R;
import com.sollalix.mohism.ui.RewardActivity;
import com.sollalix.mohism.ui.user.AuthLoginActivity;
import com.sollalix.mohism.util.AccountManager;
import com.sollalix.mohism.util.AppUtils;
import com.sollalix.mohism.util.StatisticsUtil;
import com.sollalix.mohism.util.ToastUtil;

final class ReaderMenuClickListener
    implements ReaderMenu.OnMenuClickListener
{
    /**
     * Package-visible so FeedbackDialogListener can use the same activity for its event and its
     * error dialog.
     */
    final ReaderActivity activity;

    ReaderMenuClickListener(ReaderActivity readerActivity)
    {
        activity = readerActivity;
    }

    @Override
    public final void onMenuClick(int viewId)
    {
        // s carries the account token in the offline branches; flag is never changed, so it only
        // supplies true to the font branch.
        String s;
        boolean flag;
        // Hidden before the switch, so even ids with no case close the menu.
        activity.hideMenu();
        s = null;
        flag = true;
        switch (viewId)
        {
        case R.id.reader_menu_back:
            StatisticsUtil.trackMenuClick(activity, "\u8FD4\u56DE");
            activity.settingPanel.hide();
            activity.onBackPressed();
            break;

        case R.id.reader_menu_community:
            // The visit is recorded first, and the menu's community hint is turned off only after
            // openCommunity returns.
            activity.setCommunityVisited(true);
            StatisticsUtil.trackMenuClick(activity, "\u793E\u533A");
            StatisticsUtil.trackEvent(activity, "\u9605\u8BFB\u9875\u793E\u533A\u6D6E\u7A97\u6570\u636E");
            activity.settingPanel.hide();
            activity.openCommunity();
            activity.readerMenu.setCommunityHintVisible(false);
            StatisticsUtil.trackCommunityEntry(activity);
            break;

        case R.id.reader_menu_directory:
            StatisticsUtil.trackMenuClick(activity, "\u76EE\u5F55");
            activity.settingPanel.hide();
            activity.showChapterList();
            break;

        case R.id.reader_menu_font:
            StatisticsUtil.trackMenuClick(activity, "Aa\u8BBE\u7F6E");
            // Read options turn off while the error page shows, and the read button also needs
            // pageMode other than 0. With no error page and pageMode 1 the button is enabled; with
            // pageMode 0 it is not.
            activity.settingPanel.setReadOptionEnable(!activity.isShowingErrorPage());
            boolean readButtonEnabled;
            if (activity.isShowingErrorPage() || activity.pageMode == 0)
                readButtonEnabled = false;
            else
                readButtonEnabled = flag;
            activity.settingPanel.setReadButtonEnable(readButtonEnabled);
            activity.settingPanel.showReadOptions();
            // The menu is set to GONE, so the read options panel shows without it.
            activity.readerMenu.setVisibility(View.GONE);
            break;

        case R.id.reader_menu_offline:
            StatisticsUtil.trackMenuClick(activity, "\u7F13\u5B58");
            activity.settingPanel.hide();
            // For sourceType 9, cache access allows an immediate request. Without it, an
            // unpurchased book needs a login first, and a purchased one requests purchased
            // chapters. Other sources only call cacheChapters with false.
            if (activity.sourceType == 9 && AccountManager.hasCacheAccess(activity))
            {
                // The token is read only when an account exists. With no token or no Reader
                // instance, the request is skipped, but cacheChapters(false) still runs.
                if (AccountManager.getAccount() != null && AccountManager.getAccount().getToken() != null)
                    s = AccountManager.getAccount().getToken();
                Reader reader = MyApplication.getInstance().getReader();
                if (s != null && reader != null)
                    AccountManager.requestChapterCache(activity, s, activity.bookId, activity.getCurrentChapter(), 0, 2 + reader.getChapterIndex());
                activity.cacheChapters(false);
                break;
            }
            // Reached only without cache access, since the branch above always breaks.
            if (activity.sourceType == 9 && !activity.bookPurchased)
            {
                if (AccountManager.isLoggedIn())
                {
                    activity.showPurchaseToCacheHint();
                } else
                {
                    // When logged out, the user gets a toast and the login screen, and nothing is
                    // cached.
                    ToastUtil.show(activity, "\u8BF7\u767B\u5F55\u540E\u518D\u64CD\u4F5C");
                    Intent intent = AuthLoginActivity.createIntent(activity);
                    activity.startActivity(intent);
                }
                break;
            }
            // Same request shape as the cache-access branch, but through
            // requestPurchasedChapterCache and with cacheChapters(true).
            if (activity.sourceType == 9 && activity.bookPurchased)
            {
                if (AccountManager.getAccount() != null && AccountManager.getAccount().getToken() != null)
                    s = AccountManager.getAccount().getToken();
                Reader reader1 = MyApplication.getInstance().getReader();
                if (s != null && reader1 != null)
                    AccountManager.requestPurchasedChapterCache(activity, s, activity.bookId, activity.getCurrentChapter(), 0, 2 + reader1.getChapterIndex());
                activity.cacheChapters(true);
                break;
            }
            // Only sources other than 9 get here, and only they log read_cache_click.
            activity.cacheChapters(false);
            com.umeng.analytics.MobclickAgent.onEvent(activity, "read_cache_click");
            break;

        case R.id.reader_more_donate:
            StatisticsUtil.trackMenuClick(activity, "\u6253\u8D4F");
            // Unlike most branches, this one leaves the setting panel as it is.
            Intent intent2 = RewardActivity.createIntent(activity, "read", activity.bookId);
            activity.startActivity(intent2);
            com.umeng.analytics.MobclickAgent.onEvent(activity, "donate_readpage_click");
            break;

        case R.id.reader_more_feedback:
            // When logged out, only a toast appears, with no statistic or event.
            if (AccountManager.isLoggedIn())
            {
                StatisticsUtil.trackMenuClick(activity, "\u53CD\u9988");
                com.umeng.analytics.MobclickAgent.onEvent(activity, "reader_feedback_click");
                // The list has a single entry, which FeedbackDialogListener handles as index 0.
                String[] items = new String[1];
                items[0] = activity.getString(R.string.reader_feedback_chapter_error);
                new AlertDialog.Builder(activity).setTitle(R.string.reader_feedback).setItems(items, new FeedbackDialogListener(this)).show();
            } else
            {
                ToastUtil.show(activity, "\u8BF7\u5148\u767B\u5F55\uFF5E");
            }
            break;

        case R.id.reader_top_change_source:
            StatisticsUtil.trackMenuClick(activity, "\u6362\u6E90");
            activity.settingPanel.hide();
            activity.changeSource();
            // If the error page still shows after changeSource, the binder at currentPage reloads;
            // currentPage is used as the pageBinders index with no modulo.
            if (activity.isShowingErrorPage())
                activity.pageBinders[activity.currentPage].reload();
            break;

        case R.id.reader_top_more:
            StatisticsUtil.trackMenuClick(activity, "\u66F4\u591A");
            activity.settingPanel.hide();
            // The popup is anchored to the menu's own more button.
            activity.showMorePopup(activity.readerMenu.findViewById(R.id.reader_top_more));
            break;

        case R.id.reader_top_read_aloud:
            StatisticsUtil.trackMenuClick(activity, "\u6717\u8BFB");
            // pageMode 0 gets only a toast, and the synthesizer is left untouched.
            if (activity.pageMode == 0)
            {
                ToastUtil.show(activity, R.string.reader_tts_scroll_unsupported);
                break;
            }
            // Configure the synthesizer from the last used engine and voice
            activity.speechSynthesizer.setParameter("params", null);
            String engineType = AppUtils.getString(activity, "lastEngineType", "cloud");
            String localVoicer = AppUtils.getString(activity, "lastLocalVoicer", "");
            String cloudVoicer = AppUtils.getString(activity, "lastCloudVoicer", "xiaoyan");
            // Cloud is used when the stored engine is cloud, and also for any other engine when no
            // local voicer was saved. For example, engine local with an empty voicer still picks
            // cloud with the saved cloud voicer. Both cloud paths set the same parameters and
            // toggles.
            if ("cloud".equals(engineType))
            {
                activity.speechSynthesizer.setParameter("engine_type", "cloud");
                activity.speechSynthesizer.setParameter("voice_name", cloudVoicer);
                activity.speechSynthesizer.setParameter("ent", activity.ttsSettings.getEngine(cloudVoicer));
                activity.ttsSettings.localVoiceButton.setChecked(false);
                activity.ttsSettings.cloudVoiceButton.setChecked(true);
            } else
            if ("".equals(localVoicer))
            {
                activity.speechSynthesizer.setParameter("engine_type", "cloud");
                activity.speechSynthesizer.setParameter("voice_name", cloudVoicer);
                activity.speechSynthesizer.setParameter("ent", activity.ttsSettings.getEngine(cloudVoicer));
                activity.ttsSettings.localVoiceButton.setChecked(false);
                activity.ttsSettings.cloudVoiceButton.setChecked(true);
            } else
            {
                // Local mode takes the resource path from ttsSettings and gets both voice_id and
                // ent from the local voicer name.
                activity.speechSynthesizer.setParameter("engine_type", "local");
                activity.speechSynthesizer.setParameter("tts_res_path", activity.ttsSettings.getResourcePath());
                activity.speechSynthesizer.setParameter("voice_lang", "1");
                activity.speechSynthesizer.setParameter("voice_id", activity.ttsSettings.getVoiceId(localVoicer));
                activity.speechSynthesizer.setParameter("ent", activity.ttsSettings.getEngine(localVoicer));
                activity.ttsSettings.localVoiceButton.setChecked(true);
                activity.ttsSettings.cloudVoiceButton.setChecked(false);
            }
            // auth_id is set only for a logged-in user with an account object.
            if (AccountManager.isLoggedIn() && AccountManager.getAccount() != null)
                activity.speechSynthesizer.setParameter("auth_id", AccountManager.getAuthId());
            // A stored speed_preference wins. Otherwise speech_speed is sent as a string;
            // TtsSettingsListener.onSpeedChanged writes it, and it defaults to 50.
            int speechSpeed = AppUtils.getInt(activity, "speech_speed", 50);
            activity.speechSynthesizer.setParameter("speed", activity.ttsSettings.preferences.getString("speed_preference", "" + speechSpeed));
            // Starts only after every parameter above has been set.
            activity.startReadAloud();
            break;

        case R.id.reader_web_link:
            StatisticsUtil.trackMenuClick(activity, "\u94FE\u63A5");
            activity.settingPanel.hide();
            activity.openSourceLink();
            break;

        default:
            break;
        }
    }
}
