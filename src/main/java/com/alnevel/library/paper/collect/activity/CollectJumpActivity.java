/*
 * Routed by ARouter at "/paper/collect", this activity shows its layout, adds a translucent status
 * bar flag, passes MyCollectionActivity to ResUtils.startActivity and then finishes itself.
 */
package com.alnevel.library.paper.collect.activity;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alnevel.library.paper.R;

import util.ResUtils;

@Route(path = "/paper/collect")
public class CollectJumpActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_jump);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ResUtils.startActivity(MyCollectionActivity.class);
        // Finishing right away keeps this screen off the back stack.
        finish();
    }
}
