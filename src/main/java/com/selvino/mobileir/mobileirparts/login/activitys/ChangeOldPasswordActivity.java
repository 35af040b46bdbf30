/*
 * Displays the screen for changing an old password by inflating its layout on creation, with no
 * other behavior defined here.
 */
package com.selvino.mobileir.mobileirparts.login.activitys;

import android.os.Bundle;

import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.base.BaseActivity;

public class ChangeOldPasswordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires the superclass onCreate to run before the view is set up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_old_password);
    }



}
