/*
 * Connects a FiftyDownloadDialog to its views using ButterKnife: the constructor fills the
 * dialog's progressBar field and routes clicks on the download-progress button to onViewClicked.
 * unbind undoes both and may run only once, because it clears target first and a second call finds
 * it null and throws IllegalStateException.
 */
package com.alnevel.library.report.util.popup;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnevel.library.report.R;

public class FiftyDownloadDialog_ViewBinding implements Unbinder {

    private FiftyDownloadDialog target;

    private View downloadProgressButton;

    public FiftyDownloadDialog_ViewBinding(FiftyDownloadDialog target, View source) {
        this.target = target;

        target.progressBar = Utils.findRequiredViewAsType(
                source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);

        View view;
        // findRequiredView throws if btn_download_progress is absent, and the quoted text names
        // the failing binding in that error.
        view = Utils.findRequiredView(source, R.id.btn_download_progress, "method 'onViewClicked'");
        downloadProgressButton=view;
        // The debouncing listener ignores rapid repeat clicks, so onViewClicked is not triggered
        // twice by one burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        FiftyDownloadDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
        // Removing the listener drops the anonymous class's hold on target, so the view no longer
        // keeps the dialog reachable.
        downloadProgressButton.setOnClickListener(null);
        downloadProgressButton = null;
    }
}
