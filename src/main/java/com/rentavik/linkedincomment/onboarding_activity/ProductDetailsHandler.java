package com.rentavik.linkedincomment.onboarding_activity;

import android.util.Log;

import com.android.billingclient.api.c_2;
import com.android.billingclient.api.d;

import java.util.ArrayList;
import java.util.Iterator;

import m2.f_2;

public final class ProductDetailsHandler implements f_2 {
    public final String type;
    public final PremiumPurchaseManager.ResultCallback callback;

    public ProductDetailsHandler(String type,PremiumPurchaseManager.ResultCallback callback){
        super();
        this.type = type;
        this.callback = callback;
    }

    @Override
    public final void a(c_2 result, ArrayList productDetails) {
        Iterator iterator;
        try {
            if (result.a != 0) {
                return;
            }
            iterator = productDetails.iterator();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            while (iterator.hasNext()) {
                d item = (d) iterator.next();
                String product = "";
                if (type != null && type.trim().equals("lifetime")) {
                    try {
                        if (item.a() != null) {
                            product = item.a().a + "||" + item.a().b;
                        }
                    } catch (Exception e) {
                        Log.d("billingthdarad", "lifetime crash: " + e.getMessage());
                        e.printStackTrace();
                    }
                } else if (type != null && type.trim().equals("sixmonthIntro")) {
                    try {
                        if (item.h != null) {
                            if (item.h.size() > 1) {
                                product = ((d.b_2) ((d.d_2) item.h.get(1)).b.a.get(0)).a + ":" + ((d.b_2) ((d.d_2) item.h.get(1)).b.a.get(0)).b + ":" + ((d.b_2) ((d.d_2) item.h.get(0)).b.a.get(0)).c;
                            } else {
                                product = ((d.b_2) ((d.d_2) item.h.get(0)).b.a.get(0)).a + ":" + ((d.b_2) ((d.d_2) item.h.get(0)).b.a.get(0)).b + ":" + ((d.b_2) ((d.d_2) item.h.get(0)).b.a.get(0)).c;
                            }
                        }
                    } catch (Exception e) {
                        Log.d("billingthdarad", "intro crash: " + e.getMessage());
                        e.printStackTrace();
                    }
                } else if (type != null && type.trim().equals("monthly")) {
                    try {
                        if (item.h != null) {
                            if (item.h.size() > 1) {
                                product = ((d.b_2) ((d.d_2) item.h.get(1)).b.a.get(0)).a + "b;b" + ((d.b_2) ((d.d_2) item.h.get(1)).b.a.get(0)).b + "c;c" + ((d.b_2) ((d.d_2) item.h.get(1)).b.a.get(0)).c;
                            } else {
                                product = ((d.b_2) ((d.d_2) item.h.get(0)).b.a.get(0)).a + "b;b" + ((d.b_2) ((d.d_2) item.h.get(0)).b.a.get(0)).b + "c;c" + ((d.b_2) ((d.d_2) item.h.get(0)).b.a.get(0)).c;
                            }
                        }
                    } catch (Exception e) {
                        Log.d("billingthdarad", "monthly crash: " + e.getMessage());
                        e.printStackTrace();
                    }
                } else if (type != null && type.trim().equals("6month")) {
                    try {
                        if (item.h != null) {
                            if (item.h.size() > 1) {
                                product = ((d.b_2) ((d.d_2) item.h.get(1)).b.a.get(0)).a + "b;b" + ((d.b_2) ((d.d_2) item.h.get(1)).b.a.get(0)).b + "c;c" + ((d.b_2) ((d.d_2) item.h.get(1)).b.a.get(0)).c + "c;c" + ((d.b_2) ((d.d_2) item.h.get(0)).b.a.get(0)).c;
                            } else {
                                product = ((d.b_2) ((d.d_2) item.h.get(0)).b.a.get(0)).a + "b;b" + ((d.b_2) ((d.d_2) item.h.get(0)).b.a.get(0)).b + "c;c" + ((d.b_2) ((d.d_2) item.h.get(0)).b.a.get(0)).c + "c;c";
                            }
                        }
                    } catch (Exception e) {
                        Log.d("billingthdarad", "6month crash: " + e.getMessage());
                        e.printStackTrace();
                    }
                }
                callback.onResult(product);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
