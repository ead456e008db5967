/*
 * Connects a PairsNotificationDialog to its layout: the content image is stored in the dialog's
 * ivContent, and taps on it go to onClickView. unbind undoes both exactly once, and a second call
 * throws.
 */
package com.alnevel.library.read.dialog;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevel.library.read.R;

/** Binds the image of PairsNotificationDialog and its tap. */
public class PairsNotificationDialog_ViewBinding implements Unbinder {
  private PairsNotificationDialog target;
  /**
   * The image view is kept here so that unbind can still detach its listener after the dialog's
   * own field has been nulled.
   */
  private View contentView;

  public PairsNotificationDialog_ViewBinding(PairsNotificationDialog target, View source) {
    this.target = target;

    contentView = Utils.findRequiredView(source, R.id.dialog_notification_content_iv, "field 'ivContent' and method 'onClickView'");
    target.ivContent = Utils.castView(contentView, R.id.dialog_notification_content_iv, "field 'ivContent'", AppCompatImageView.class);
    contentView.setOnClickListener(target::onClickView);
  }

  @Override
  public void unbind() {
    PairsNotificationDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeated unbind fail at the check above.
    this.target = null;

    target.ivContent = null;
    contentView.setOnClickListener(null);
    contentView = null;
  }
}
