// Stand-in for the maker's expert module screen com.valvatec.zm04f.expert.page.ExpertMenuActivity: the plainest
// activity that hosts the app's detector parameter screen (DetectorParamFragment with its presenter).
package com.valvatec.zm04f.expert.page;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.selvino.mobileir.mobileirparts.DetectorParamFragment;
import com.selvino.mobileir.mobileirparts.presenter.DetectorParamPresenterImpl;
import com.valvatec.zm04f.expert.R;

public class ExpertMenuActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detector_param);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        DetectorParamFragment fragment = DetectorParamFragment.Companion.newInstance();
        new DetectorParamPresenterImpl(fragment, this);
        getSupportFragmentManager().beginTransaction().replace(R.id.detector_param_frameLayout, fragment).commit();
    }
}
