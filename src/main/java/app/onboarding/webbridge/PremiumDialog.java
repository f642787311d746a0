/*
 * Shows a full-width premium offer dialog whose price line, button and heading text come from
 * values in the activity's package-named SharedPreferences. The buy button dismisses the dialog
 * and starts a purchase through PremiumPurchaseManager with a stored product id. The cancel link
 * works in two stages tracked by the cancelPressedPremium flag: the first cancel only sets the
 * flag, and once it is set the next cancel opens HomeActivity and finishes the activity. Because
 * dismiss() also sets that flag, any dismissal counts as the first stage.
 */
package app.onboarding.webbridge;

import ai.dating.apps.assistant.tips.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.rentavik.linkedincomment.home.HomeActivity;
import com.rentavik.linkedincomment.onboarding_activity.PremiumPurchaseManager;

public final class PremiumDialog extends Dialog {
    public Activity activity;
    /**
     * Width passed in by the caller; onCreate sets the main layout's minimum width, in pixels, to
     * 120 less than this.
     */
    public int dialogWidth;

    public PremiumDialog(Context context, Activity activity, int dialogWidth) {
        super(context);
        this.activity = activity;
        this.dialogWidth = dialogWidth;
    }

    public final void setCanceledOnTouchOutside(boolean z) {
        super.setCanceledOnTouchOutside(z);
    }

    public final void dismiss() {
        try {
            // Every dismissal, from the buttons or from a system cancel, records
            // cancelPressedPremium, which later relabels the cancel text and changes what the
            // cancel link does.
            this.activity.getSharedPreferences(this.activity.getPackageName(), 0).edit().putBoolean("cancelPressedPremium", true).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.dismiss();
    }

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            // A transparent window background leaves only the layout's own drawing visible,
            // without the default dialog background.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        try {
            getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.poup_premium_main);
        try {
            CardView cardView = (CardView) findViewById(R.id.clickItemCardOffer);
            ((LinearLayout) findViewById(R.id.mainLayoutDialog)).setMinimumWidth(this.dialogWidth - 120);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final TextView cancelText = (TextView) findViewById(R.id.tvCancel);
        try {
            // After one dismissal the cancel text switches to the later string.
            if (this.activity.getSharedPreferences(this.activity.getPackageName(), 0).getBoolean("cancelPressedPremium", false)) {
                cancelText.setText(this.activity.getResources().getString(R.string.later));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final TextView messageText = (TextView) findViewById(R.id.vMessage);
        try {
            String str = "";
            String str2;
            // An empty or missing 6month entry falls back to the fixed default price text after
            // the free-trial string.
            if (this.activity.getSharedPreferences(this.activity.getPackageName(), 0).getString("6month", str).equals(str)) {
                str2 = this.activity.getResources().getString(R.string.three_days_free);
                str = str2 + ", then ₹1999 / 6 " + this.activity.getResources().getString(R.string.months) + ".";
                messageText.setText(str);
            } else {
                String string2 = this.activity.getSharedPreferences(this.activity.getPackageName(), 0).getString("6month", str);
                String string3 = this.activity.getSharedPreferences(this.activity.getPackageName(), 0).getString("6month_trial", str);
                // The stored 6month value holds fields separated by the text b;b and only the
                // first is shown, so P1b;bP2 gives the line three-days-free text, then P1 / 6
                // months; a value made only of the separator yields an empty array and takes the
                // default branch.
                String[] split = string2.split("b;b");
                if (split.length <= 0 || split[0] == null) {
                    String str3 = this.activity.getResources().getString(R.string.three_days_free) + ", then ₹1999 / 6 " + this.activity.getResources().getString(R.string.months) + ".";
                    messageText.setText(str3);
                } else {
                    String str4;
                    str2 = this.activity.getResources().getString(R.string.three_days_free);
                    str = (str2 + ", then ") + split[0] + " / 6 " + this.activity.getResources().getString(R.string.months) + ".";
                    // With no 6month_trial value the trial prefix is dropped, leaving just the
                    // price per six months; otherwise the full trial sentence is shown.
                    if (string3.equals("")) {
                        str4 = split[0] + " / 6 " + this.activity.getResources().getString(R.string.months) + ".";
                    } else {
                        str4 = str;
                    }
                    Log.d("premiumcalling", "textVal : " + str4);
                    messageText.setText(str4);
                }
            }
        } catch (Exception e2) {
            // Any failure while reading preferences or building the text still leaves the default
            // price message in place.
            messageText.setText(this.activity.getResources().getString(R.string.three_days_free) + ", then ₹1999 / 6 " + this.activity.getResources().getString(R.string.months) + ".");
            Log.d("freesixer", e2.getMessage());
            e2.printStackTrace();
        }
        final Button button = (Button) findViewById(R.id.buttonAction);
        TextView headingText = (TextView) findViewById(R.id.textView16);
        try {
            // No trial value switches the button and heading to the premium wording; when a trial
            // exists the layout's own texts stay.
            if (this.activity.getSharedPreferences(this.activity.getPackageName(), 0).getString("6month_trial", "").equals("")) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(this.activity.getResources().getString(R.string.get_premium));
                stringBuilder.append("");
                button.setText(stringBuilder.toString());
                headingText.setText(this.activity.getResources().getString(R.string.start_premium));
            }
        } catch (Exception e22) {
            e22.printStackTrace();
        }
        button.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                try {
                    // Dismissing first also stores cancelPressedPremium before the purchase
                    // starts; the product id falls back to a fixed default when
                    // six_month_premiumId was never stored.
                    PremiumDialog.this.dismiss();
                    PremiumPurchaseManager premiumPurchaseManager = new PremiumPurchaseManager(PremiumDialog.this.getContext(), PremiumDialog.this.activity);
                    Context context = PremiumDialog.this.getContext();
                    Activity activity = PremiumDialog.this.activity;
                    premiumPurchaseManager.connect(context, activity.getSharedPreferences(activity.getPackageName(), 0).getString("six_month_premiumId", "6month_premium_ios4"), "6month");
                } catch (Exception e) {
                    // A failure anywhere in starting the purchase only shows a short try-again
                    // toast.
                    Toast.makeText(PremiumDialog.this.activity, "Try again later", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                try {
                    // The flag is read before this click's own dismiss() would set it, so it
                    // reflects whether an earlier dismissal happened.
                    if (PremiumDialog.this.activity.getSharedPreferences(PremiumDialog.this.activity.getPackageName(), 0).getBoolean("cancelPressedPremium", false)) {
                        try {
                            PremiumDialog.this.activity.getSharedPreferences(PremiumDialog.this.activity.getPackageName(), 0).edit().putBoolean("showDismissNotify", false).apply();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            PremiumDialog.this.dismiss();
                            // NEW_TASK with CLEAR_TOP brings an existing HomeActivity forward and
                            // closes activities above it, and the current activity is then
                            // finished.
                            Intent intent = new Intent(PremiumDialog.this.activity, HomeActivity.class);
                            intent.putExtra("fromCardView", "showRemyPage");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("target", "none");
                            PremiumDialog.this.activity.startActivity(intent);
                            PremiumDialog.this.activity.finish();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    } else {
                        // First cancel only closes the dialog and marks the flag, leaving the user
                        // on the current screen.
                        PremiumDialog.this.dismiss();
                        PremiumDialog.this.activity.getSharedPreferences(PremiumDialog.this.activity.getPackageName(), 0).edit().putBoolean("cancelPressedPremium", true).apply();
                    }
                } catch (Exception e3) {
                    // If reading the flag fails, the handler falls through to the same
                    // home-navigation path as a second cancel.
                    try {
                        PremiumDialog.this.activity.getSharedPreferences(PremiumDialog.this.activity.getPackageName(), 0).edit().putBoolean("showDismissNotify", false).apply();
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                    try {
                        PremiumDialog.this.dismiss();
                        Intent intent2 = new Intent(PremiumDialog.this.activity, HomeActivity.class);
                        intent2.putExtra("fromCardView", "showRemyPage");
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent2.putExtra("target", "none");
                        PremiumDialog.this.activity.startActivity(intent2);
                        PremiumDialog.this.activity.finish();
                    } catch (Exception e5) {
                        e5.printStackTrace();
                    }
                    e3.printStackTrace();
                }
            }
        });
    }
}
