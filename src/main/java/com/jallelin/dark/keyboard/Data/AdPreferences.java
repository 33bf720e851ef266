/*
 * A custom preference row whose view is the ad_layout layout rather than the standard preference
 * layout. It keeps a reference to that layout's fl_adplaceholder frame.
 */
package com.jallelin.dark.keyboard.Data;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jallelin.dark.keyboard.R;

public class AdPreferences extends Preference {
    FrameLayout frameLayout_1;
    FrameLayout frameLayout_2;
    FrameLayout frameLayout_3;

    public AdPreferences(Context context) {
        super(context, null);
    }

    public AdPreferences(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public View onCreateView(ViewGroup viewGroup) {
        super.onCreateView(viewGroup);
        // The result of super.onCreateView is discarded. The row is inflated with a null parent,
        // so nothing is attached here and the preference list adds the returned view itself.
        View inflate = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ad_layout, null, true);
        this.frameLayout_1 = inflate.findViewById(R.id.fl_adplaceholder);
        return inflate;
    }
}
