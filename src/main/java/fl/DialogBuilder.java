/*
 * Builds an AlertDialog list from the actions added so far, in the order they were added. Each
 * addItem call stores a coloured label and its action at the same index. When show runs, it hands
 * the labels to the dialog; a tap dismisses the dialog and then runs the action stored at the
 * tapped index. Settings must be made before show, because show reads them only once.
 */
package fl;

import android.app.Activity;
import android.graphics.Color;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/** An action sheet: a list of actions, each in its colour; tapping one closes it and runs it. */
public class DialogBuilder {
    public enum ButtonColor {
        Black(Color.BLACK), Red(Color.RED), Blue(Color.BLUE);

        final int color;

        ButtonColor(int color) {
            this.color = color;
        }
    }

    public interface OnItemClick {
        void onClick(int which);
    }

    private final Activity activity;
    private final List<CharSequence> items = new ArrayList<>();
    private final List<OnItemClick> actions = new ArrayList<>();
    /**
     * Both default to true, so the sheet closes on back and on an outside tap unless a caller
     * turns this off.
     */
    private boolean cancelable = true;
    private boolean cancelOutside = true;

    public DialogBuilder(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns the same instance, so a call chain may start with it.
     */
    public DialogBuilder builder() {
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogBuilder setCanceledOnTouchOutside(boolean cancel) {
        this.cancelOutside = cancel;
        return this;
    }

    public DialogBuilder addItem(CharSequence text, ButtonColor color, OnItemClick action) {
        android.text.SpannableString item = new android.text.SpannableString(text);
        // The colour span covers the whole label, from index 0 to its length.
        item.setSpan(new android.text.style.ForegroundColorSpan(color.color), 0, item.length(), 0);
        items.add(item);
        actions.add(action);
        return this;
    }

    public AlertDialog show() {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setItems(items.toArray(new CharSequence[0]), (d, which) -> {
                    d.dismiss();
                    // addItem grows items and actions together, so which also indexes the matching
                    // action.
                    actions.get(which).onClick(which);
                })
                .setCancelable(cancelable)
                .create();
        dialog.setCanceledOnTouchOutside(cancelOutside);
        dialog.show();
        return dialog;
    }
}
