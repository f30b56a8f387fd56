package com.quarinex.component.h5;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * H5 容器：清单里接 "<包名>.action.ACTION_H5"（DegradeH5Service 发出），把 intent 的 extras 交给
 * KidH5Fragment 显示。
 */
public class KidH5Activity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment manager brings the fragment back itself after a restore.
        if (savedInstanceState == null) {
            KidH5Fragment fragment = new KidH5Fragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}
