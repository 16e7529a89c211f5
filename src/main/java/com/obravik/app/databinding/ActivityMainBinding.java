/*
 * Binds the activity_main layout into one object holding a typed reference to each of its views.
 * The inflate overloads inflate the layout unattached, add it to the given parent only when asked,
 * and pass the root to bind. bind looks up ten child views by id in a fixed order and builds the
 * object only when every one is found. Otherwise it throws for the first id that was missing.
 */
package com.obravik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.obravik.app.R;

/**
 * Every public field is final and set once by the constructor. Callers reach the views through
 * these fields rather than looking them up by id.
 */
public final class ActivityMainBinding implements ViewBinding {
    public final RelativeLayout adNativeContainer;
    public final RelativeLayout bannerAdViewContainer;
    public final MaterialButton btnService;
    public final RadioGroup radioGroup;
    public final RadioButton rb10;
    public final RadioButton rb15;
    public final RadioButton rb20;
    public final RadioButton rb30;
    public final RadioButton rb5;
    public final RadioButton rb60;
    private final RelativeLayout rootView;

    /**
     * Private, so bind is the only way to build an instance. Every field is therefore non-null.
     */
    private ActivityMainBinding(RelativeLayout rootView, RelativeLayout adNativeContainer, RelativeLayout bannerAdViewContainer, MaterialButton btnService, RadioGroup radioGroup, RadioButton rb10, RadioButton rb15, RadioButton rb20, RadioButton rb30, RadioButton rb5, RadioButton rb60) {
        this.rootView = rootView;
        this.adNativeContainer = adNativeContainer;
        this.bannerAdViewContainer = bannerAdViewContainer;
        this.btnService = btnService;
        this.radioGroup = radioGroup;
        this.rb10 = rb10;
        this.rb15 = rb15;
        this.rb20 = rb20;
        this.rb30 = rb30;
        this.rb5 = rb5;
        this.rb60 = rb60;
    }

    /**
     * Narrows ViewBinding's View return type to the layout's RelativeLayout root.
     */
    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes a null parent and false, so the root is left detached and the caller must attach it,
     * for example with setContentView.
     */
    public static ActivityMainBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, or parent.addView throws a
     * NullPointerException.
     */
    public static ActivityMainBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout root itself rather than
        // the parent. The parent still supplies layout params, and bind receives the right view to
        // search and cast.
        View root = layoutInflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * view must be the root of this layout. The cast below throws ClassCastException if it is not
     * a RelativeLayout.
     */
    public static ActivityMainBinding bind(View view) {
        // Tracks the id of the view being looked up, for the error message
        int missingId = R.id.adNativeContainer;
        // Each lookup runs only after the previous one succeeded, so missingId always holds the
        // first id not found.
        RelativeLayout adNativeContainer = ViewBindings.findChildViewById(view, R.id.adNativeContainer);
        if (adNativeContainer != null) {
            missingId = R.id.bannerAdViewContainer;
            RelativeLayout bannerAdViewContainer = ViewBindings.findChildViewById(view, R.id.bannerAdViewContainer);
            if (bannerAdViewContainer != null) {
                missingId = R.id.btnService;
                MaterialButton btnService = ViewBindings.findChildViewById(view, R.id.btnService);
                if (btnService != null) {
                    missingId = R.id.radioGroup;
                    RadioGroup radioGroup = ViewBindings.findChildViewById(view, R.id.radioGroup);
                    if (radioGroup != null) {
                        missingId = R.id.rb10;
                        RadioButton rb10 = ViewBindings.findChildViewById(view, R.id.rb10);
                        if (rb10 != null) {
                            missingId = R.id.rb15;
                            RadioButton rb15 = ViewBindings.findChildViewById(view, R.id.rb15);
                            if (rb15 != null) {
                                missingId = R.id.rb20;
                                RadioButton rb20 = ViewBindings.findChildViewById(view, R.id.rb20);
                                if (rb20 != null) {
                                    missingId = R.id.rb30;
                                    RadioButton rb30 = ViewBindings.findChildViewById(view, R.id.rb30);
                                    if (rb30 != null) {
                                        missingId = R.id.rb5;
                                        RadioButton rb5 = ViewBindings.findChildViewById(view, R.id.rb5);
                                        if (rb5 != null) {
                                            missingId = R.id.rb60;
                                            RadioButton rb60 = ViewBindings.findChildViewById(view, R.id.rb60);
                                            if (rb60 != null) {
                                                // All ten children were found, so no field can be
                                                // null.
                                                return new ActivityMainBinding((RelativeLayout) view, adNativeContainer, bannerAdViewContainer, btnService, radioGroup, rb10, rb15, rb20, rb30, rb5, rb60);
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
        // The message names the first missing id. For example, if rb10 and rb15 are found but rb20
        // is not, missingId is R.id.rb20.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
