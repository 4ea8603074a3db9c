/*
 * Battery saver screen: sets up a toolbar with a single tab titled from bat_save_title, then
 * places a new SaverCardListFragment into fragment_container through a fragment transaction.
 */
package com.pridelor.revenges.activity;

import android.os.Bundle;

import core.lib.res.Ids;
import core.lib.res.Layouts;
import core.lib.res.Strings;

import com.pridelor.move.theme.CustomThemeTabToolbar;
import com.pridelor.revenges.fragment.SaverCardListFragment;

import androidx.fragment.app.FragmentTransaction;

public class BatSaveActivity extends BaseThemeActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activity_bat_save);

        //设置标题
        CustomThemeTabToolbar toolbar = (CustomThemeTabToolbar) findViewById(Ids.toolbar);
        toolbar.bindTabs(null, new CustomThemeTabToolbar.SimpleTabProvider(getString(Strings.bat_save_title)));

        //添加Fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A new fragment instance is created on every onCreate, including when the activity is
        // recreated.
        transaction.replace(Ids.fragment_container, new SaverCardListFragment());
        transaction.commit();
    }
}
