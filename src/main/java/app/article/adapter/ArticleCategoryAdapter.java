/*
 * Splits one flat list of article categories into up to five consecutive slices and shows each
 * slice as a titled, horizontally scrolling row inside an outer RecyclerView. The constructor cuts
 * the slices once. getItemCount derives the number of rows from the same size thresholds.
 * onBindViewHolder picks, for each row position, either that row's own slice or the shared
 * moreCategories tail, and hands it to a new ArticleAdapter. Both methods compare
 * articleCategories.size() with multiples of pageSize, so the slices and the row count agree only
 * while that list keeps the size it had at construction.
 */
package app.article.adapter;

import ai.dating.apps.assistant.tips.R;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class ArticleCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Typed as Context but set to the FragmentActivity passed to the constructor; used to build
     * each row's layout manager and ArticleAdapter.
     */
    public Context context;
    /**
     * Kept by reference, not copied; getItemCount and onBindViewHolder read its current size on
     * every call.
     */
    public ArrayList<ArticleCategory> articleCategories;
    /**
     * Rows 0 to 3 each take one pageSize-long slice: newlyAdded from index 0, discover from
     * pageSize, trending from 2*pageSize, popular from 3*pageSize.
     */
    public ArrayList<ArticleCategory> newlyAdded = new ArrayList<>();
    public ArrayList<ArticleCategory> discover = new ArrayList<>();
    public ArrayList<ArticleCategory> trending = new ArrayList<>();
    public ArrayList<ArticleCategory> popular = new ArrayList<>();
    /**
     * Holds the tail after the last full slice; the constructor fills it in exactly one place, and
     * the final row shows it.
     */
    public ArrayList<ArticleCategory> moreCategories = new ArrayList<>();
    /**
     * Items per row slice: 5 by default, raised to 10 by the constructor when there are more than
     * 50 categories.
     */
    public int pageSize = 5;
    /**
     * Guards the tail: the first constructor block that finds too few items for its slice copies
     * the rest into moreCategories (or, in the first block, into newlyAdded) and clears this flag,
     * so later blocks add nothing.
     */
    public boolean isFirstLoad =true;

    public ArticleCategoryAdapter(FragmentActivity context, ArrayList<ArticleCategory> articleCategories) {
        this.context = context;
        this.articleCategories = articleCategories;
        // Example: 51 categories give pageSize 10, while exactly 50 give 5, and then the tail row
        // holds items 20 to 49.
        try {
            if(articleCategories.size()>50){
                pageSize = 10;
            }else {
                pageSize= 5;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("holdererror", "articleCategories size: " + articleCategories.size());
        // Strictly greater: with pageSize items or fewer, including none, the else branch puts the
        // whole list into newlyAdded and every other list stays empty.
        if(articleCategories.size()> pageSize){
            for (int i =0; i< this.pageSize;i++){
                this.newlyAdded.add(i, articleCategories.get(i));
            }
        }else {
            if(isFirstLoad){
                int k =0;
                for (int i =0; i< articleCategories.size();i++){
                    this.newlyAdded.add(k, articleCategories.get(i));
                    k++;
                }
            }
           isFirstLoad = false;

        }

        // Trace with 12 items and pageSize 5: newlyAdded got items 0-4 above and discover gets 5-9
        // here. The next block fails 12 > 15 with the flag still true, so it puts items 10 and 11
        // into moreCategories and clears the flag.
        if(articleCategories.size()> pageSize*2){
            int j =0;
            for (int i =pageSize; i< pageSize*2;i++){
                this.discover.add(j, articleCategories.get(i));
                j++;
            }
        }else {
            if(isFirstLoad){
                int l =0;
                // moreCategories is still empty whenever this runs, so inserting at a counter that
                // starts from 0 simply appends in order.
                for (int i =pageSize; i< articleCategories.size();i++){
                    this.moreCategories.add(l, articleCategories.get(i));
                    l++;
                }
            }
            isFirstLoad = false;
        }

        if(articleCategories.size()> pageSize*3){
            int m =0;
            for (int i =pageSize*2; i< pageSize*3;i++){
                this.trending.add(m, articleCategories.get(i));
                m++;
            }
        }else {
            if(isFirstLoad){
                int o =0;
                for (int i =pageSize*2; i< articleCategories.size();i++){
                    this.moreCategories.add(o, articleCategories.get(i));
                    o++;
                }
            }
            isFirstLoad = false;
        }

        if(articleCategories.size()> pageSize*4){
            int n =0;
            for (int i =pageSize*3; i< pageSize*4;i++){
                this.popular.add(n, articleCategories.get(i));
                n++;
            }
        }else {
            if(isFirstLoad){
                int p =0;
                for (int i =pageSize*3; i< articleCategories.size();i++){
                    this.moreCategories.add(p, articleCategories.get(i));
                    p++;
                }
            }
            isFirstLoad = false;
        }

        // Above 5*pageSize the flag was never cleared, and both branches copy the same range:
        // moreCategories gets everything from 4*pageSize to the end, for example items 20-29 of
        // 30.
        if(articleCategories.size()> pageSize*5){
            int q =0;
            for (int i =pageSize*4; i< articleCategories.size();i++){
                this.moreCategories.add(q, articleCategories.get(i));
                q++;
            }
        }else {
            if(isFirstLoad){
                int r =0;
                for (int i =pageSize*4; i< articleCategories.size();i++){
                    this.moreCategories.add(r, articleCategories.get(i));
                    r++;
                }

            }
            isFirstLoad = false;
        }

    }

    /**
     * One row per pageSize threshold that the size exceeds, plus one, capped at five: 12 items
     * with pageSize 5 give 3 rows. The comparisons match the constructor's, so whenever two or
     * more rows are shown, the last one reads moreCategories.
     */
    @Override
    public final int getItemCount() {
        if(articleCategories.size()>pageSize*4){
            return 5;
        }else if(articleCategories.size()>pageSize*3){
            return 4;
        }else if(articleCategories.size()>pageSize*2){
            return 3;
        }else if(articleCategories.size()>pageSize){
            return 2;
        }else {
            return 1;
        }


    }

    /**
     * Each bind creates a new horizontal LinearLayoutManager and ArticleAdapter for the row's
     * list, so a recycled holder never keeps the previous row's adapter.
     */
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        // The outer try catches anything the per-row handlers do not, such as a failed cast of the
        // holder; such errors are only printed.
        try{
          // Position 0 binds newlyAdded, which holds either the first slice or, with pageSize
          // items or fewer, the whole list.
          if(position == 0){
              CategoryRowHolder holder = (CategoryRowHolder) viewHolder;
              try {
                  holder.title.setText("Newly Added");
                  Log.d("holdererror", "inside 1");
                  holder.recyclerView.setHasFixedSize(true);
                  // Lets the inner list keep 20 scrolled-off cards ready before they go to its
                  // recycled pool.
                  holder.recyclerView.setItemViewCacheSize(20);
                  LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                  holder.recyclerView.setLayoutManager(layoutManager);
                  ArticleAdapter articleAdapter = new ArticleAdapter(context, newlyAdded, "newlyAdded");
                  holder.recyclerView.setAdapter(articleAdapter);

                  // Setting VISIBLE on success undoes a GONE left by an earlier failed bind of the
                  // same recycled holder.
                  try{
                      holder.container.setVisibility(View.VISIBLE);
                  }catch (Exception e){
                      e.printStackTrace();
                  }
              }catch (Exception e){
                  holder.container.setVisibility(View.GONE);
                  e.printStackTrace();
              }


          }
          else if(position == 1){
              CategoryRowHolder holder = (CategoryRowHolder) viewHolder;
              try {
                  Log.d("holdererror", "inside 2");
                  holder.title.setText("Discover");
                  holder.recyclerView.setHasFixedSize(true);
                  holder.recyclerView.setItemViewCacheSize(20);
                  LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                  holder.recyclerView.setLayoutManager(layoutManager);
                  ArticleAdapter articleAdapter;
                  // Same strict test as the constructor's discover block: with exactly 2*pageSize
                  // items, discover is empty and the tail sits in moreCategories.
                  if(articleCategories.size()> pageSize*2){
                      articleAdapter = new ArticleAdapter(context, discover, "discover");
                  }else {
                      articleAdapter = new ArticleAdapter(context, moreCategories, "morecategory");
                  }

                  holder.recyclerView.setAdapter(articleAdapter);

                  try{
                      holder.container.setVisibility(View.VISIBLE);
                  }catch (Exception e){
                      e.printStackTrace();
                  }
              }catch (Exception e){
                  holder.container.setVisibility(View.GONE);
                  e.printStackTrace();
              }


          }

          else if(position == 2){
              CategoryRowHolder holder = (CategoryRowHolder) viewHolder;
              try {
                  Log.d("holdererror", "inside 3");
                  holder.title.setText("Trending Now");
                  holder.recyclerView.setHasFixedSize(true);
                  holder.recyclerView.setItemViewCacheSize(20);
                  LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                  holder.recyclerView.setLayoutManager(layoutManager);
                  ArticleAdapter articleAdapter;
                  if(articleCategories.size()> pageSize * 3){
                      articleAdapter = new ArticleAdapter(context, trending, "trendingCategories");
                  }else {
                      articleAdapter = new ArticleAdapter(context, moreCategories, "trendingCategories");
                  }
                  holder.recyclerView.setAdapter(articleAdapter);

                  try{
                      holder.container.setVisibility(View.VISIBLE);
                  }catch (Exception e){
                      e.printStackTrace();
                  }
              }catch (Exception e){
                  holder.container.setVisibility(View.GONE);
                  e.printStackTrace();
              }


          }

          else if(position == 3){
              CategoryRowHolder holder = (CategoryRowHolder) viewHolder;
              try {
                  Log.d("holdererror", "inside 4");
                  holder.title.setText("Popular Near You");
                  holder.recyclerView.setHasFixedSize(true);
                  holder.recyclerView.setItemViewCacheSize(20);
                  LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                  holder.recyclerView.setLayoutManager(layoutManager);
                  ArticleAdapter articleAdapter;
                  // With more than 4*pageSize items, popular holds indices 3*pageSize to
                  // 4*pageSize-1; otherwise this is the last row and shows the tail.
                  if(articleCategories.size()> pageSize * 4){
                      articleAdapter = new ArticleAdapter(context, popular, "popularCategories");
                  }else {
                      articleAdapter = new ArticleAdapter(context, moreCategories, "morecategory");
                  }
                  holder.recyclerView.setAdapter(articleAdapter);

                  try{
                      holder.container.setVisibility(View.VISIBLE);
                  }catch (Exception e){
                      e.printStackTrace();
                  }
              }catch (Exception e){
                  holder.container.setVisibility(View.GONE);
                  e.printStackTrace();
              }

          }

          else if(position == 4){
              CategoryRowHolder holder = (CategoryRowHolder) viewHolder;
              try {
                  Log.d("holdererror", "inside 5");
                  holder.title.setText("More");
                  holder.recyclerView.setHasFixedSize(true);
                  holder.recyclerView.setItemViewCacheSize(20);
                  LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                  holder.recyclerView.setLayoutManager(layoutManager);
                  // The fifth row exists only above 4*pageSize items, where moreCategories holds
                  // everything from index 4*pageSize on.
                  ArticleAdapter articleAdapter = new ArticleAdapter(context, moreCategories, "morecategory");
                  holder.recyclerView.setAdapter(articleAdapter);

                  try{
                      holder.container.setVisibility(View.VISIBLE);
                  }catch (Exception e){
                      e.printStackTrace();
                  }
              }catch (Exception e){
                  holder.container.setVisibility(View.GONE);
                  e.printStackTrace();
              }

          }

          else {
              CategoryRowHolder holder = (CategoryRowHolder) viewHolder;
              try {
                  Log.d("holdererror", "inside 6");
                  holder.title.setText("More");
                  holder.recyclerView.setHasFixedSize(true);
                  holder.recyclerView.setItemViewCacheSize(20);
                  LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                  holder.recyclerView.setLayoutManager(layoutManager);
                  ArticleAdapter articleAdapter = new ArticleAdapter(context, moreCategories, "morecategory");
                  holder.recyclerView.setAdapter(articleAdapter);

                  try{
                      holder.container.setVisibility(View.VISIBLE);
                  }catch (Exception e){
                      e.printStackTrace();
                  }
              }catch (Exception e){
                  holder.container.setVisibility(View.GONE);
                  e.printStackTrace();
              }

          }
      }catch (Exception e){
          e.printStackTrace();
      }


    }



    /**
     * Ignores viewType: every row is inflated from the same layout, with attachToRoot false
     * because the RecyclerView attaches the view itself.
     */
    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View v = layoutInflater.inflate(R.layout.article_recycler_view, parent, false);
        return new CategoryRowHolder(v);
    }

    /**
     * Holds one row's header, its inner horizontal RecyclerView and the container that
     * onBindViewHolder shows or hides; the views are looked up once, when the row is inflated.
     */
    public static final class CategoryRowHolder extends RecyclerView.ViewHolder{

        public TextView title;
        public RecyclerView recyclerView;
        public RelativeLayout container;

        public CategoryRowHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.headText);
            recyclerView = itemView.findViewById(R.id.articleRv);
            container = itemView.findViewById(R.id.articleLayout);

        }
    }
}
