package com.rentavik.linkedincomment.player;

import com.android.billingclient.api.c_2;

import m2.b_2;

public final class PurchaseAckCallback implements b_2 {
    @Override
    public final void a(c_2 billingResult) {
    }
}
