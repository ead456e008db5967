/*
 * Shows a download's progress in a dialog. The constructor inflates the layout, binds the bar and
 * sets its maximum to 100. updateProgress then moves the bar, and every dismissal, whether from
 * onViewClicked or any other close, is passed to the one DismissListener if one is set.
 */
package com.alnevel.library.report.util.popup;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.alnevel.library.report.R;

import butterknife.ButterKnife;

/**
 * A report's download progress: the bar follows updateProgress; cancel closes it, and the
 * dismiss listener hears of every close.
 */
public class FiftyDownloadDialog extends Dialog {
    ProgressBar progressBar;
    private DismissListener dismissListener;

    public FiftyDownloadDialog(Context context) {
        super(context);
        setContentView(R.layout.work_dialog_download_progress);
        ButterKnife.bind(this);
        progressBar.setMax(100);
        // The listener field is read when the dialog closes, not when it is built, so a listener
        // set later still hears the close; with none set, closing does nothing more.
        setOnDismissListener(dialog -> {
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        });
    }

    public void setDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    public void updateProgress(int progress, int max) {
        // The maximum is set before the progress because the bar clamps progress to its current
        // maximum; for example, 30 of 40 then fills three quarters of the bar.
        progressBar.setMax(max);
        progressBar.setProgress(progress);
    }

    void onViewClicked() {
        dismiss();
    }
}
