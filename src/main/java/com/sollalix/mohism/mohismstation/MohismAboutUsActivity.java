/*
 * Screen that shows the about_us_main layout under the header title 关于我们 and fills its version
 * text view with the name returned by AccountManager.getVersionName.
 */
package com.sollalix.mohism.mohismstation;

import android.os.Bundle;
import android.widget.TextView;

import com.sollalix.mohism.R;
import com.sollalix.mohism.util.AccountManager;

public class MohismAboutUsActivity extends MohismBaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us_main);

        setHeaderTitle("关于我们");


        TextView versionNum = (TextView) findViewById(R.id.mine_about_version);
        versionNum.setText(AccountManager.getVersionName(this));
    }
}
