package com.jallelin.dark.keyboard.viewsq.customView_u;

import android.content.Context;
import android.view.View;

import com.jallelin.dark.keyboard.servicesq.ServicePro;

/**
 * Holds the framework's candidates area open for the service. The words themselves are shown in
 * the service's own suggestion strip, so this view draws nothing of its own.
 */
public class Hovering_CandidateView extends View {
    private ServicePro mService;

    public Hovering_CandidateView(Context context) {
        super(context);
    }

    public void setService(ServicePro service) {
        mService = service;
    }

    /** Drops what the view shows after a completion was picked. */
    public void clear() {
        invalidate();
    }
}
