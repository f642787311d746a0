/*
 * Shows diet items as cards whose layout rotates by position, each with an optional course
 * spinner. onCreateViewHolder picks a layout from the view type, which is the position itself, and
 * wires the spinner to courseNames. onBindViewHolder fills in text and images and attaches a
 * CourseCardClickListener. The spinner listener writes currentCourseIdPos and currentCourseName to
 * the package-named preferences, and this adapter reads them back. A card tap reaches
 * startDietExplore, which opens the explore screen when online or shows a retry dialog otherwise.
 */
package app.diet;

import ai.dating.apps.assistant.tips.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.rentavik.linkedincomment.courses.DietExploreActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.BlurTransformation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public final class DietAdapter extends RecyclerView.Adapter {

    /**
     * Holds the view most recently inflated by onCreateViewHolder. It is overwritten on each call,
     * so it only refers to the newest holder's view.
     */
    public View inflatedView;
    /**
     * The context is used for preferences, Glide and starting activities. The activity is used by
     * the listeners for analytics and recreate(). Both come from the constructor and may be the
     * same object.
     */
    public Context context;
    public ArrayList<DietItem> items;
    public Activity activity;
    /**
     * Feeds the spinner and shares its indexing with courseIds. When courseNames is null, the
     * spinner is left without an adapter or listener.
     */
    public ArrayList<String> courseNames;
    public ArrayList<String> courseIds;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        DietViewHolder holder2 = (DietViewHolder) holder;
        try {
            // Only every fourth position gets a blurred background, and never the last one. With 9
            // items, positions 0 and 4 blur, but 8 does not because it is the last.
            if (position % 4 == 0 && position != this.items.size() - 1) {
                if (this.items.get(position).appUrl != null) {
                    if (!this.items.get(position).appUrl.equals("")) {
                        RequestBuilder<Drawable> requestBuilder = Glide.with(this.context)
                                .load(this.items.get(position).appUrl);
                        RequestOptions transform = new RequestOptions()
                                .transform(new BlurTransformation(6));

                        requestBuilder.apply(transform)
                                .into(holder2.blurImage);

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each section has its own catch, so an image failure does not skip the text, and a
        // failure here does not skip the header.
        try {
            // A null appName throws here, which skips the rest of this block, including the click
            // listener.
            holder2.title.setText(this.items.get(position).appName.trim());
            // A null or empty description or keyword leaves whatever text the layout already
            // holds.
            if (this.items.get(position).dietDesc != null) {
                if (!this.items.get(position).dietDesc.equals(""))
                    holder2.description.setText(this.items.get(position).dietDesc.trim());
            }


            if (this.items.get(position).keyWord != null) {
                if (!this.items.get(position).keyWord.equals(""))
                    holder2.keyWorkText.setText(this.items.get(position).keyWord.trim());
            }
            if (this.items.get(position).appUrl != null) {
                if (!this.items.get(position).appUrl.equals("")) {
                    RequestBuilder<Drawable> requestBuilder = Glide.with(holder2.appImage)
                            .load(this.items.get(position).appUrl);

                    Drawable loadingDrawable =
                            ResourcesCompat.getDrawable(context.getResources(),
                                    R.drawable.tile_default_diet, null);
                    // The default diet tile is shown while the remote image loads.
                    requestBuilder.placeholder(loadingDrawable)
                            .into(holder2.appImage);
                }
            }

            // A new listener is built on each bind so it carries the position being bound.
            holder2.card.setOnClickListener(new CourseCardClickListener(this, position));

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The header shows today's weekday, two-digit day and full month name in the device
            // locale, upper-cased.
            SimpleDateFormat sdf = new SimpleDateFormat("EEEE dd MMMM", Locale.getDefault());
            String currentDateandTime = sdf.format(Calendar.getInstance().getTime());
            holder2.dateText.setText(currentDateandTime.toUpperCase());

            // A stored, non-empty course name replaces the date in the header.
            if (!this.context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                    .getString("currentCourseName", "").equals("")) {
                holder2.dateText.setText(this.context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                        .getString("currentCourseName", ""));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public final int getItemCount() {
        return this.items.size();
    }


    @Override
    public final int getItemViewType(int position) {
        // Returning the position makes each position its own view type. onCreateViewHolder
        // therefore receives the position as i, and RecyclerView only reuses a holder for the same
        // position.
        return position;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // This default layout is replaced in every branch below.
        this.inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.diet_list_content, parent, false);

        // Position 0 takes the top layout, the last position takes the "twos" layout, and the rest
        // cycle by i % 4. With 10 items: 0 top, 1 one, 2 three, 3 two, 4 ones, 5 one, 6 three, 7
        // two, 8 ones, 9 twos. With a single item, the first branch wins.
        if (i == 0) {
            this.inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.diet_list_content_top, parent, false);
        } else if (i == items.size() - 1) {
            this.inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.diet_list_content_twos, parent, false);
        } else {

            switch (i % 4) {
                case 0:
                    this.inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.diet_list_content_ones, parent, false);

                    break;
                case 1:
                    this.inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.diet_list_content_one, parent, false);

                    break;
                case 2:
                    this.inflatedView =
                            LayoutInflater.from(parent.getContext()).inflate(R.layout.diet_list_content_three, parent, false);
                    break;
                default:

                    this.inflatedView =
                            LayoutInflater.from(parent.getContext()).inflate(R.layout.diet_list_content_two, parent, false);
                    break;
            }
        }


        DietViewHolder holder = new DietViewHolder(this.inflatedView);
        try {
            if (this.courseNames != null) {
                ArrayAdapter adapter =
                        new ArrayAdapter(context, android.R.layout.simple_list_item_1, this.courseNames);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                holder.courseSpinner.setAdapter(adapter);


                // A stored value of -1 means no course has been chosen yet. Otherwise, the saved
                // position is selected, and that initial selection is what the listener's counter
                // skips.
                if (this.context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                        .getInt("currentCourseIdPos", -1) >= 0) {
                    holder.courseSpinner.setSelection(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                            .getInt("currentCourseIdPos", 0));


                }


                // A fresh counter for each holder, so each spinner ignores its own first
                // selection.
                int[] clickCount = new int[]{0};
                holder.editPlanButton.setVisibility(View.VISIBLE);
                // The spinner is hidden but still laid out, and the visible edit button opens it
                // through SpinnerClickListener.
                holder.courseSpinner.setVisibility(View.INVISIBLE);

                holder.editPlanButton.setOnClickListener(new SpinnerClickListener(holder));
                holder.courseSpinner.setOnItemSelectedListener((new CourseSpinnerListener(this, clickCount)));


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return holder;
    }

    /**
     * Stores the list references as given; both activity parameters are plain FragmentActivity
     * values.
     */
    public DietAdapter(FragmentActivity context, FragmentActivity activity, ArrayList<DietItem> items, ArrayList<String> courseNames, ArrayList<String> courseIds) {
        this.context = context;
        this.items = items;
        this.activity = activity;
        this.courseNames = courseNames;
        this.courseIds = courseIds;
    }



    /**
     * Views are looked up by id. A layout that lacks one leaves that field null, and the binding
     * try blocks catch the resulting exceptions.
     */
    public final static class DietViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public CardView card;
        public final TextView description;
        public final TextView dateText;
        public final TextView keyWorkText;
        public final ImageView appImage;
        public final ImageView blurImage;
        public final AppCompatSpinner courseSpinner;
        public TextView editPlanButton;

        public DietViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.dietAppName);
            card = itemView.findViewById(R.id.dietCard);
            description = itemView.findViewById(R.id.dietDesc);
            dateText = itemView.findViewById(R.id.dateText);
            keyWorkText = itemView.findViewById(R.id.keyWorkText);
            appImage = itemView.findViewById(R.id.dietAppImg);
            blurImage = itemView.findViewById(R.id.dietBlurImg);
            RelativeLayout lay = itemView.findViewById(R.id.dietNameLayout);
            RelativeLayout lay2 = itemView.findViewById(R.id.dietContentLayout);
            courseSpinner = itemView.findViewById(R.id.spinner);
            editPlanButton = itemView.findViewById(R.id.editPlanButton);
        }
    }

    /**
     * Offline means there is no active network or it is not connected. If querying the
     * connectivity service throws, the method returns true, so navigation is still attempted.
     */
    public final boolean isNetworkAvailable(Context ctx) {
        try {
            ConnectivityManager obj = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo it = obj.getActiveNetworkInfo();
            return it != null && it.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }

    }

    /**
     * When online, starts DietExploreActivity with extras appName, dietName, dietData, and
     * youOrAll set to "all". When offline, shows the no-connection dialog with the same four
     * values.
     */
    public final void startDietExplore(Context ctx, String dietName, String appName, String dietData) {
        try {
            if (isNetworkAvailable(ctx)) {

                Intent intent = new Intent(ctx, DietExploreActivity.class);
                intent.putExtra("appName", appName);
                intent.putExtra("dietName", dietName);
                intent.putExtra("youOrAll", "all");
                intent.putExtra("dietData", dietData);
                ctx.startActivity(intent);


            } else {
                this.buildNoConnectionDialog(ctx, dietName, appName, dietData).show();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * The dialog cannot be cancelled by tapping outside it, so the user must pick Retry or Cancel.
     * Retry calls startDietExplore again, which re-checks the network and may show a new dialog.
     * Cancel only dismisses. If building fails, the method returns null.
     */
    public final AlertDialog buildNoConnectionDialog(final Context ctx, final String dietName, final String appName, final String dietData) {
        try {
            AlertDialog.Builder obj = new AlertDialog.Builder(ctx);
            return obj.setCancelable(false)
                    .setTitle(ctx.getString(R.string.no_connection))
                    .setMessage(ctx.getString(R.string.no_internet))
                    .setPositiveButton(ctx.getString(R.string.retry), new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface obj, int it) {
                            try {
                                startDietExplore(ctx, dietName, appName, dietData);
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }


                    })
                    .setNegativeButton(ctx.getString(R.string.cancel), new DismissDialogListener())
                    .create();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }


    }


}
