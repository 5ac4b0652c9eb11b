/*
 * Voucher screen with three tabs, where a RadioGroup stays in step with a ViewPager of three
 * PayVoucherFragments. Each fragment is built from the "token_key" extra and its tab index.
 * onPageSelected checks the matching radio button, and onCheckedChanged moves the pager, so either
 * control drives the other. The adapter's constructor fills the shared fragments list, reusing
 * fragments the FragmentManager already holds under tab-title tags. Any that are missing are added
 * to the pager's container in one transaction. In onCreate, token, tabTitles and viewPager must be
 * set before the adapter is built, because the constructor reads all three.
 */
package com.sollalix.mohism.mohismstation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.mohism.IntentBuilder;
import com.sollalix.mohism.R;
import com.sollalix.mohism.ui.home.ZssqFragmentPagerAdapter;
import com.sollalix.mohism.ui.user.PayVoucherFragment;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class MohismPayVoucherActivity extends MohismBaseActivity implements ViewPager.OnPageChangeListener,
        RadioGroup.OnCheckedChangeListener {
    private String token;
    private RadioGroup tabGroup;
    private ViewPager viewPager;
    private List<PayVoucherFragment> fragments = new ArrayList<>();
    private TabPagerAdapter pagerAdapter;
    String[] tabTitles;

    /**
     * The extra key must match the one onCreate reads back with getStringExtra.
     */
    public static Intent newIntent(Context context, String token) {
        return new IntentBuilder().
                setClass(context, MohismPayVoucherActivity.class).
                putExtra("token_key", token).
                build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mohism_layout_user_pay_voucher);
        token = getIntent().getStringExtra("token_key");
        // pay_voucher_tabs needs at least three entries. They serve as page titles and as the fragment
        // tags used to find restored fragments.
        tabTitles = getResources().getStringArray(R.array.pay_voucher_tabs);
        setHeaderTitle("书券");
        tabGroup = (RadioGroup) findViewById(R.id.pay_voucher_tab_radio);
        findViewById(R.id.pay_voucher_tab_available);
        findViewById(R.id.pay_voucher_tab_overdue);
        findViewById(R.id.pay_voucher_tab_used);
        viewPager = (ViewPager) findViewById(R.id.pay_voucher_pager);
        viewPager.setCurrentItem(0);
        tabGroup.setOnCheckedChangeListener(this);
        // Builds and attaches the three fragments at once, so token, tabTitles and viewPager must
        // already be assigned.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // There are only three pages, so a limit of three keeps every page alive whichever one is
        // shown.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        // Positions 0, 1 and 2 map to available, overdue and used. Any other position leaves the
        // radio group unchanged.
        switch (position) {
            case 0:
                tabGroup.check(R.id.pay_voucher_tab_available);
                break;
            case 1:
                tabGroup.check(R.id.pay_voucher_tab_overdue);
                break;
            case 2:
                tabGroup.check(R.id.pay_voucher_tab_used);
                break;
        }
        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Moving the pager triggers onPageSelected, which checks this same id again. RadioGroup
        // ignores a check of the already-checked id, so the two listeners do not loop.
        switch (checkedId) {
            case R.id.pay_voucher_tab_available:
                viewPager.setCurrentItem(0, true);
                break;
            case R.id.pay_voucher_tab_overdue:
                viewPager.setCurrentItem(1, true);
                break;
            case R.id.pay_voucher_tab_used:
                viewPager.setCurrentItem(2, true);
                break;
        }
    }

    final class TabPagerAdapter extends ZssqFragmentPagerAdapter {

        /**
         * The outer activity, used by the getters to read its fragments list and tab titles.
         */
        private MohismPayVoucherActivity activity = MohismPayVoucherActivity.this;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            // Appends to the empty list, so index i holds the fragment for tab i that getItem
            // returns.
            fragments.add(0, MohismPayVoucherActivity.this.getVoucherFragment(0));
            fragments.add(1, MohismPayVoucherActivity.this.getVoucherFragment(1));
            fragments.add(2, MohismPayVoucherActivity.this.getVoucherFragment(2));
            final FragmentTransaction fragmentTransaction = fm.beginTransaction();
            for (int i = 0; i < 3; i++) {
                final PayVoucherFragment fragment = fragments.get(i);
                // Fragments found by tag are already added and are skipped. New ones are tagged
                // with their tab title, so getVoucherFragment can find them after the activity is
                // recreated.
                if (!fragment.isAdded()) {
                    fragmentTransaction.add(MohismPayVoucherActivity.this.viewPager.getId(), fragment, tabTitles[i]);
                }
            }
            // Commits only when something was added. executePendingTransactions applies the adds
            // before the constructor returns.
            if (!fragmentTransaction.isEmpty()) {
                fragmentTransaction.commit();
                fm.executePendingTransactions();
            }
        }

        @Override
        public final Fragment getItem(int position) {
            return activity.fragments.get(position);
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return activity.tabTitles[position];
        }

        @Override
        protected final String getFragmentTag(int index) {
            // Returns the same title the constructor used as the tag, so both lookups agree.
            return activity.tabTitles[index];
        }


        @Override
        public final int getCount() {
            return 3;
        }

    }

    /**
     * Looks up the fragment by its tab-title tag, otherwise creates a new one for the token and
     * index. A new fragment is not added here; the adapter's constructor adds it.
     */
    public final PayVoucherFragment getVoucherFragment(int index) {
        final String tag = tabTitles[index];
        final PayVoucherFragment payVoucherFragment = (PayVoucherFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if (payVoucherFragment == null) {
            return PayVoucherFragment.newInstance(token, index);
        }
        return payVoucherFragment;
    }
}
