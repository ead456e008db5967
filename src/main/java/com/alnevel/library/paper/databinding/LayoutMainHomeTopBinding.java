/*
 * Binds the layout_main_home_top layout, whose root is a LinearLayoutCompat, to ten typed child
 * views, including a Banner, a RoundImageView, a BLLinearLayout and a BLConstraintLayout. Both
 * inflate overloads end in bind, which looks up the ten children one after another inside nested
 * null checks. Only when every one is found does it call the private constructor; otherwise it
 * throws a NullPointerException naming the first missing ID. The root has no public field and is
 * reached only through getRoot.
 */
package com.alnevel.library.paper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLLinearLayout;
import com.youth.banner.Banner;
import com.alnevel.library.paper.R;
import com.alnevel.library.widget.custom.RoundImageView;

public final class LayoutMainHomeTopBinding implements ViewBinding {
    public final LinearLayoutCompat homeTop1;
    public final LinearLayoutCompat homeTop2;
    public final LinearLayoutCompat homeTop3;
    public final Banner homeTopBanner;
    public final RoundImageView homeTopHeadImg;
    public final TextView homeTopName;
    public final BLLinearLayout homeTopSubjectLayout;
    public final TextView homeTopSubjectName;
    public final TextView homeTopTime;
    /**
     * Private; callers reach it through getRoot, and no public field points at it.
     */
    private final LinearLayoutCompat rootView;
    public final BLConstraintLayout topImageViewNav;

    /**
     * Private so that instances come only from bind, after every argument has been checked for
     * null.
     */
    private LayoutMainHomeTopBinding(LinearLayoutCompat rootView, LinearLayoutCompat homeTop1, LinearLayoutCompat homeTop2, LinearLayoutCompat homeTop3, Banner homeTopBanner, RoundImageView homeTopHeadImg, TextView homeTopName, BLLinearLayout homeTopSubjectLayout, TextView homeTopSubjectName, TextView homeTopTime, BLConstraintLayout topImageViewNav) {
        this.rootView = rootView;
        this.homeTop1 = homeTop1;
        this.homeTop2 = homeTop2;
        this.homeTop3 = homeTop3;
        this.homeTopBanner = homeTopBanner;
        this.homeTopHeadImg = homeTopHeadImg;
        this.homeTopName = homeTopName;
        this.homeTopSubjectLayout = homeTopSubjectLayout;
        this.homeTopSubjectName = homeTopSubjectName;
        this.homeTopTime = homeTopTime;
        this.topImageViewNav = topImageViewNav;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return this.rootView;
    }

    public static LayoutMainHomeTopBinding inflate(LayoutInflater inflater) {
        // Shortcut for callers that will attach the root themselves; with no parent, the root's
        // layout_ attributes produce no layout params.
        return inflate(inflater, null, false);
    }

    public static LayoutMainHomeTopBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is never left to the inflater. With attachToParent true, addView adds the
        // root, and that call fails if parent is null.
        View root = inflater.inflate(R.layout.layout_main_home_top, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutMainHomeTopBinding bind(View rootView) {
        // i tracks the ID being looked up, and the order from homeTop1 to topImageViewNav fixes
        // which ID is reported when several are missing.
        int i = R.id.homeTop1;
        LinearLayoutCompat homeTop1 = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, R.id.homeTop1);
        if (homeTop1 != null) {
            i = R.id.homeTop2;
            LinearLayoutCompat homeTop2 = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, R.id.homeTop2);
            if (homeTop2 != null) {
                i = R.id.homeTop3;
                LinearLayoutCompat homeTop3 = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, R.id.homeTop3);
                if (homeTop3 != null) {
                    i = R.id.homeTopBanner;
                    // Banner is cast directly, so a view with this ID of any other type throws
                    // ClassCastException rather than returning null.
                    Banner homeTopBanner = (Banner) ViewBindings.findChildViewById(rootView, R.id.homeTopBanner);
                    if (homeTopBanner != null) {
                        i = R.id.homeTopHeadImg;
                        RoundImageView homeTopHeadImg = (RoundImageView) ViewBindings.findChildViewById(rootView, R.id.homeTopHeadImg);
                        if (homeTopHeadImg != null) {
                            i = R.id.homeTopName;
                            TextView homeTopName = (TextView) ViewBindings.findChildViewById(rootView, R.id.homeTopName);
                            if (homeTopName != null) {
                                i = R.id.homeTopSubjectLayout;
                                BLLinearLayout homeTopSubjectLayout = (BLLinearLayout) ViewBindings.findChildViewById(rootView, R.id.homeTopSubjectLayout);
                                if (homeTopSubjectLayout != null) {
                                    i = R.id.homeTopSubjectName;
                                    TextView homeTopSubjectName = (TextView) ViewBindings.findChildViewById(rootView, R.id.homeTopSubjectName);
                                    if (homeTopSubjectName != null) {
                                        i = R.id.homeTopTime;
                                        TextView homeTopTime = (TextView) ViewBindings.findChildViewById(rootView, R.id.homeTopTime);
                                        if (homeTopTime != null) {
                                            i = R.id.topImageViewNav;
                                            BLConstraintLayout topImageViewNav = (BLConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.topImageViewNav);
                                            if (topImageViewNav != null) {
                                                // Reached only if all ten lookups succeed; the root
                                                // itself is cast to LinearLayoutCompat without any
                                                // lookup.
                                                return new LayoutMainHomeTopBinding((LinearLayoutCompat) rootView, homeTop1, homeTop2, homeTop3, homeTopBanner, homeTopHeadImg, homeTopName, homeTopSubjectLayout, homeTopSubjectName, homeTopTime, topImageViewNav);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if homeTopName and homeTopTime are both missing, the checks stop at
        // homeTopName, so i holds R.id.homeTopName and the message names only that one.
        String resourceName = rootView.getResources().getResourceName(i);
        // Thrown as a NullPointerException, so callers see the same exception type for any missing
        // view.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
