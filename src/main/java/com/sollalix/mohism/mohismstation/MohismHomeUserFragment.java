/*
 * Shows the user tab of the home screen, switching between a logged-in and a logged-out display
 * based on AccountManager. onCreateView inflates the layout and picks the first display. It also
 * hands the fragment, and most often its activity, to the click-listener classes. Bus registration
 * lasts from onCreate to onDestroy, and during that time the login and logout events re-run the
 * same choice. In the logged-in display, one avatar URL feeds the circular avatar view and also a
 * view-less ImageLoader request reported to AvatarLoadListener. processCoverBitmap and handler are
 * package-private entry points for those helper classes.
 */
package com.sollalix.mohism.mohismstation;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.sollalix.mohism.R;
import com.sollalix.mohism.api.ApiService;
import com.sollalix.mohism.event.BusProvider;
import com.sollalix.mohism.event.LoginSuccessEvent;
import com.sollalix.mohism.event.LogoutEvent;
import com.sollalix.mohism.ui.CircularSmartImageView;
import com.sollalix.mohism.ui.home.HomeFragment;
import com.sollalix.mohism.util.AccountManager;
import com.sollalix.mohism.util.AppUtils;

/**
 * @Description: 用户主页
 */
public class MohismHomeUserFragment extends HomeFragment {
    private CircularSmartImageView avatarView;
    private TextView nicknameView;
    private RelativeLayout headerLayout, readHistoryLayout, myAccountLayout, settingsLayout;
    ImageView coverImage;
    private ImageView loginHintIcon;
    private ImageView helpIcon;

    /**
     * An AvatarHandler built around this fragment and created once per fragment instance. It is
     * package-private, so classes in this package that hold the fragment can reach it.
     */
    Handler handler = new AvatarHandler(this);

    /**
     * 在新线程中处理加载到的头像图片
     */
    void processCoverBitmap(Bitmap bitmap) {
        // Every call starts a fresh thread that runs an AvatarBlurRunnable with this fragment and
        // the bitmap, so the work stays off the main thread.
        new Thread(new AvatarBlurRunnable(this, bitmap)).start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy and bounds the time during which the two
        // @Subscribe methods can fire.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mohism_user_tab, container, false);
        final FragmentActivity activity = getActivity();
        coverImage = (ImageView) view.findViewById(R.id.personal_cover);
        avatarView = (CircularSmartImageView) view.findViewById(R.id.user_layout_avatar);

        nicknameView = (TextView) view.findViewById(R.id.user_layout_nickname);
        headerLayout = (RelativeLayout) view.findViewById(R.id.user_layout_bookshelf);
        loginHintIcon = (ImageView) view.findViewById(R.id.login_hint_icon);
        readHistoryLayout = (RelativeLayout) view.findViewById(R.id.user_layout_read_history);
        myAccountLayout = (RelativeLayout) view.findViewById(R.id.user_layout_user_center);
        settingsLayout = (RelativeLayout) view.findViewById(R.id.user_layout_settings);
        helpIcon = (ImageView) view.findViewById(R.id.about_icon);

        // The same branch runs again in both event handlers, so the first display and later
        // refreshes follow one rule.
        if (AccountManager.isLoggedIn()) {
            showLoggedIn();
        } else {
            showLoggedOut();
        }

        // Four of the five listeners receive the activity captured above. The help icon's listener
        // receives only the fragment.
        readHistoryLayout.setOnClickListener(new ReadHistoryClickListener(this, activity));
        myAccountLayout.setOnClickListener(new MyAccountClickListener(this,activity));
        settingsLayout.setOnClickListener(new SettingsClickListener(this,activity));
        headerLayout.setOnClickListener(new UserCenterClickListener(this,activity));
        helpIcon.setOnClickListener(new RechargeClickListener(this));
        return view;
    }

    @com.squareup.otto.Subscribe
    public void onLoginSuccessEvent(LoginSuccessEvent user) {
        // The event's payload is ignored, and the state is re-read from AccountManager.
        if (AccountManager.isLoggedIn()) {
            showLoggedIn();
        } else {
            showLoggedOut();
        }

    }

    @com.squareup.otto.Subscribe
    public void onLogout(LogoutEvent event) {
        // The logged-out display appears only if AccountManager no longer reports a login by the
        // time this event arrives.
        if (AccountManager.isLoggedIn()) {
            showLoggedIn();
        } else {
            showLoggedOut();
        }

    }

    /**
     * This is the logged-out display: the hint icon is shown, with a placeholder nickname and the
     * default avatar and cover backgrounds, with no image over them.
     */
    private void showLoggedOut() {
        loginHintIcon.setVisibility(View.VISIBLE);
        nicknameView.setText("未登录");
        avatarView.setImageDrawable(null);
        avatarView.setBackgroundResource(R.drawable.avatar);
        coverImage.setImageDrawable(null);
        coverImage.setBackgroundResource(R.drawable.personal_body_default);
    }

    private void showLoggedIn() {
        // A logged-in flag with no account or user object returns early. The views keep whatever
        // they showed before, so the hint icon is not hidden.
        if (AccountManager.getCurrentAccount() == null || AccountManager.getCurrentAccount().getUser() == null) {
            return;
        }
        loginHintIcon.setVisibility(View.GONE);
        final String nickname = AccountManager.getCurrentAccount().getUser().getNickname();
        nicknameView.setText(nickname);
        final String avatars = AccountManager.getCurrentAccount().getUser().getAvatar();
        // The avatar path is appended to IMAGE_BASE_URL exactly as stored, with no separator added
        // between them.
        final String avatar = ApiService.IMAGE_BASE_URL + avatars;
        avatarView.setImageUrl(avatar, R.drawable.avatar_placeholder);
        // When the fragment is detached there is no context to measure the screen. Only the
        // circular avatar is set, and the cover request is skipped.
        if (getActivity() != null) {
            //设置显示的高宽
            final ImageSize imageSize = new ImageSize(AppUtils.getScreenSize(getActivity())[0], AppUtils.dpToPx(getActivity(), 200.0F));
            // NonViewAware decodes to the given size without binding to any view, so the bitmap
            // reaches only AvatarLoadListener.
            final NonViewAware imageViewAware = new NonViewAware(imageSize, ViewScaleType.FIT_INSIDE);
            ImageLoader.getInstance().displayImage(avatar, imageViewAware, new AvatarLoadListener(this));
        }
    }

    @Override
    public final String getPageName() {
        return "mohism_home_user";
    }
}
