/*
 * Gives typed access to the paper-tab layout's MagicIndicator tab strip and its ViewPager. bind
 * looks up both required children and throws a NullPointerException that names the first missing
 * id, so every instance holds both views. Both inflate overloads build the view tree and delegate
 * to bind. The one-argument overload inflates with no parent.
 */
package com.alnevel.library.paper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewpager.widget.ViewPager;
import net.lucode.hackware.magicindicator.MagicIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnevel.library.paper.R;

/** Binding for definition_fragment_paper_tab. */
public final class DefinitionFragmentPaperTabBinding implements ViewBinding {
    public final MagicIndicator definitionPaperTabMagic;
    public final ViewPager definitionPaperTabViewPager;
    private final LinearLayout rootView;

    private DefinitionFragmentPaperTabBinding(LinearLayout rootView, MagicIndicator definitionPaperTabMagic, ViewPager definitionPaperTabViewPager) {
        this.rootView = rootView;
        this.definitionPaperTabMagic = definitionPaperTabMagic;
        this.definitionPaperTabViewPager = definitionPaperTabViewPager;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DefinitionFragmentPaperTabBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is never attached.
        return inflate(inflater, null, false);
    }

    public static DefinitionFragmentPaperTabBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.definition_fragment_paper_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DefinitionFragmentPaperTabBinding bind(View rootView) {
        // Checked in order, tab strip first, so a layout lacking both views reports the strip's
        // id.
        MagicIndicator definitionPaperTabMagic = (MagicIndicator) ViewBindings.findChildViewById(rootView, R.id.definitionPaperTabMagic);
        if (definitionPaperTabMagic == null) {
            throw missing(rootView, R.id.definitionPaperTabMagic);
        }
        ViewPager definitionPaperTabViewPager = (ViewPager) ViewBindings.findChildViewById(rootView, R.id.definitionPaperTabViewPager);
        if (definitionPaperTabViewPager == null) {
            throw missing(rootView, R.id.definitionPaperTabViewPager);
        }
        // The root itself must be a LinearLayout, or the cast throws.
        return new DefinitionFragmentPaperTabBinding((LinearLayout) rootView, definitionPaperTabMagic, definitionPaperTabViewPager);
    }

    private static NullPointerException missing(View rootView, int id) {
        // getResourceName gives the id's full package:type/entry name, which the message reports.
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
