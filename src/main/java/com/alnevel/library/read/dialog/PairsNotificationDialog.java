/*
 * Cancelable, centered dialog fragment that shows one notification image scaled from the screen
 * width, and passes taps on the image to an optional ContentClickListener. onCreateDialog builds
 * an AlertDialog around the inflated layout and stores it in the inherited dialog field. onStart
 * then sizes the window to wrap its content and centers it, and onClickView forwards taps. With no
 * listener set, taps do nothing.
 */
package com.alnevel.library.read.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alnevel.library.bridge.core.BaseDialogFragment;
import com.alnevel.library.read.R;
import com.alnevel.library.read.R2;

import db.DimensionUtils;
import util.ResUtils;

public class PairsNotificationDialog extends BaseDialogFragment {

    @BindView(R2.id.dialog_notification_content_iv)
    AppCompatImageView ivContent;
    private ContentClickListener listener;

    public interface ContentClickListener {
        void onContentClick();
    }

    @Override
    public int getLayoutId() {
        return R.layout.read_dialog_paris_notification;
    }

    @Override
    protected int getThemeStyle() {
        return R.style.BottomDialog;
    }

    @Override
    protected boolean isCancelableDialog() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @OnClick({R2.id.dialog_notification_content_iv})
    public void onClickView(View view) {
        int id = view.getId();
        if (id == R.id.dialog_notification_content_iv) {
            // Taps are ignored before setListener is called, or after it is called with null.
            if (ResUtils.isNull(listener)) return;
            listener.onContentClick();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        setCancelable(isCancelableDialog());
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context, getThemeStyle());
        contentView = inflateView(getLayoutId());
        // The image view is taken from the freshly inflated view, so the bitmap is set before the
        // dialog exists.
        ivContent = contentView.findViewById(R.id.dialog_notification_content_iv);
        ivContent.setImageBitmap(this.scaleBitmap(ResUtils.getBitmap(R.drawable.read_ic_dialog_notification), DimensionUtils.getScreenWidth(context)));
        builder.setView(contentView);
        this.dialog = builder.create();

        return this.dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();

        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();

        if (params == null) {
            return;
        }
        // Wrap-content overrides any size from the theme, so the window size follows the scaled
        // image and the rest of the layout.
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;

        window.setAttributes(params);
    }

    /**
     * Scales origin separately in each axis, so the result is about (newWidth - 200) by (newWidth
     * - 200) / 1.66 pixels whatever the source's aspect ratio. For newWidth 1080 and a 500 x 300
     * source, scaleWidth is 880 / 500 = 1.76 and scaleHeight is 880 / 1.66 / 300 ≈ 1.767, giving
     * roughly 880 x 530. Both factors are positive only when newWidth exceeds 200.
     */
    public Bitmap scaleBitmap(Bitmap origin, int newWidth) {
        int height = origin.getHeight();
        int width = origin.getWidth();
        // Target width is newWidth minus 200 px; the target height keeps a 1.66 width-to-height ratio
        float scaleWidth = ((float) newWidth - 200) / width;
        // The int newWidth - 200 is divided by the double 1.66, so the whole height computation
        // runs in double and is only narrowed to float at the end.
        float scaleHeight = (float) ((newWidth - 200) / 1.66 / height);
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // The full source rectangle is used, and filter true smooths the resampled pixels.
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
    }

    public void setListener(ContentClickListener listener) {
        this.listener = listener;
    }
}
