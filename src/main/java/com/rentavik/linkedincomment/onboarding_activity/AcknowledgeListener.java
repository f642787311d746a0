package com.rentavik.linkedincomment.onboarding_activity;

import android.util.Log;

import com.android.billingclient.api.c_2;

import m2.b_2;

public final class AcknowledgeListener implements b_2 {
    @Override
    public final void a(c_2 result) {
        Log.d("itempurchased", String.valueOf(result));
        Log.d("onAcknowledge", String.valueOf(result.b));
    }
}
