/*
 * Shows an answer, passed in as an HTML string, in a web view under a titled toolbar. The static
 * starter stores the string in the launch extras, initCreate reads it back and loads it, and
 * onDestroy releases the view.
 */
package com.alnevel.library.grade.subject.read.newx.activity;

import android.os.Bundle;

import butterknife.BindView;

import com.alnevel.library.bridge.core.BaseMvpActivity;
import com.alnevel.library.grade.R;
import com.alnevel.library.widget.custom.CustomWebView;

import util.ResUtils;

import mvp.BasePresenter;

public class LookAnswerActivity extends BaseMvpActivity {
    @BindView(R.id.grade_look_answer_web)
    CustomWebView mWebView;

    /**
     * The key "LOOK:ANSWER" must match the one read in initCreate.
     */
    public static void startLookAnswer(String answer) {
        Bundle bundle = new Bundle();
        bundle.putString("LOOK:ANSWER", answer);
        ResUtils.startActivity(LookAnswerActivity.class, bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.subject_grade_activity_look_answer;
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        // Without launch extras there is no answer to show
        if (mBundle == null) {
            onChangeRootUI("StatusLayout:Empty");
            return;
        }

        mToolbar.setCenterTvText(ResUtils.getString(R.string.grade_look_title));
        // The "" default covers both a missing key and a stored null, so loadHtml never receives
        // null.
        String answer = mBundle.getString("LOOK:ANSWER", "");
        mWebView.loadHtml(answer);
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter is created, since this screen only displays content.
        return null;
    }

    @Override
    protected void onDestroy() {
        // The web view is released before super.onDestroy, and the null check skips release when
        // the view was never bound.
        if (null != mWebView) {
            mWebView.release();
        }
        super.onDestroy();
    }

}
