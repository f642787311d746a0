/*
 * Handles a tap on an article card. Users without any of the three paid flags are sent to the
 * onboarding screen, and paying users are sent to the article reader. The position captured at
 * bind time indexes the adapter's shared articles list. The adapter's network check and
 * no-connection dialog then decide between opening the reader and offering a retry.
 */
package app.article.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.rentavik.linkedincomment.article.ArticleRead;
import com.rentavik.linkedincomment.onboarding_activity.OnBoardingMainActivity;

import java.util.Random;

public final class ArticleClickListener implements View.OnClickListener {
    public final ArticleAdapter adapter;
    /**
     * This index is fixed when the listener is built and read only at tap time, so it points at
     * whatever item then sits at that index in adapter.articles.
     */
    public final int position;

    public ArticleClickListener(ArticleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        try{
            new Bundle();
            // This step always fails; the error is only logged.
            throw new NullPointerException();
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            // This is the same three-flag test the adapter uses to show the purchase badge.
            if (!(adapter.context.getSharedPreferences(adapter.context.getPackageName(), Context.MODE_PRIVATE).getBoolean("purchased", false)) &&
                    !(adapter.context.getSharedPreferences(adapter.context.getPackageName(), Context.MODE_PRIVATE).getBoolean("monthlySubscribed", false))
                    && !(adapter.context.getSharedPreferences(adapter.context.getPackageName(), Context.MODE_PRIVATE).getBoolean("sixMonthSubscribed", false))) {
                Random r = new Random();
                // nextInt(3) returns 0, 1 or 2, so about two taps in three send "fromCardView" and
                // one in three sends "fromCardNotifyPremium" under the same extra key.
                int random = r.nextInt(3);
                Log.d("thistimeappopen", "random: " + random);
                try{
                    if (random == 0 || random == 1) {

                        Intent openPremium = new Intent(adapter.context, OnBoardingMainActivity.class);
                        openPremium.putExtra("fromCardView", "fromCardView");
                        adapter.context.startActivity(openPremium);
                    } else {

                        Intent openPremium = new Intent(adapter.context, OnBoardingMainActivity.class);
                        openPremium.putExtra("fromCardView", "fromCardNotifyPremium");
                        adapter.context.startActivity(openPremium);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }


            } else {

                // The article's URL value is appended unencoded as the id query parameter of the
                // reading-room address.
                String url = "https://articles.example/play/readingRoom.html?id=" + adapter.articles.get(position).getURL();
                try {

                    if (adapter.isNetworkAvailable(adapter.context)) {
                        try {
                            Intent articleReader = new Intent(adapter.context, ArticleRead.class);
                            articleReader.putExtra("articlereader", url);
                            adapter.context.startActivity(articleReader);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        // When offline, the dialog's retry button carries this same URL and
                        // position so the reader can still be opened later.
                        adapter.createNoConnectionDialog(position, adapter.context, url).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }catch (Exception e){
            e.printStackTrace();
        }


    }
}
