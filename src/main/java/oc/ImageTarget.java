package oc;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;

/** A Glide target that keeps nothing to clear: subclasses take the loaded resource or the failure. */
public abstract class ImageTarget<T> extends CustomTarget<T> {
    /**
     * Nothing is held from the resource, so clearing leaves nothing to release.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
