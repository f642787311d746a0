/*
 * Feeds a RecyclerView one header row followed by one row per LessonModule, so adapter position p
 * (p ≥ 1) shows modules[p - 1]. Both layouts share RowHolder. A module row fills its chapter list
 * by inflating one chapter_item per Chapter and writing its title, description and "start - end"
 * text.
 */
package app.lessons;

import ai.dating.apps.assistant.tips.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * A plan's lessons: a header row with the plan's name and description, then one row per lesson
 * listing its chapters with their time spans.
 */
public class LessonAdapter extends RecyclerView.Adapter<LessonAdapter.RowHolder> {
    public FragmentActivity activity;
    public ArrayList<LessonModule> modules;
    public String description;
    public String planName;

    public LessonAdapter(FragmentActivity activity, ArrayList<LessonModule> modules, String description, String planName) {
        this.activity = activity;
        this.modules = modules;
        this.description = description;
        this.planName = planName;
    }

    @Override
    public int getItemViewType(int position) {
        // The layout resource id doubles as the view type, which lets onCreateViewHolder inflate
        // it directly with no separate type-to-layout table.
        return position == 0 ? R.layout.lesson_header_item : R.layout.lesson_module_item;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        if (position == 0) {
            holder.title.setText(planName);
            holder.description.setText(description);
            return;
        }
        LessonModule module = modules.get(position - 1);
        holder.title.setText(module.title);
        // Holders are recycled, so the earlier chapter rows are removed first. Without this, a
        // reused row would also show the chapters of a module bound before.
        holder.chapters.removeAllViews();
        for (Chapter chapter : module.chapters) {
            // Each chapter row is inflated against holder.chapters with attachToRoot false so it
            // gets LinearLayout parameters, and it is attached by the addView call below.
            View row = LayoutInflater.from(activity).inflate(R.layout.chapter_item, holder.chapters, false);
            ((TextView) row.findViewById(R.id.chapterTitle)).setText(chapter.title);
            ((TextView) row.findViewById(R.id.chapterDesc)).setText(chapter.description);
            ((TextView) row.findViewById(R.id.chapterTime)).setText(chapter.startTime + " - " + chapter.endTime);
            holder.chapters.addView(row);
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, so an empty module list still shows the plan name and
        // description.
        return modules.size() + 1;
    }

    /**
     * A view id missing from a row's layout leaves its field null. Binding uses description only
     * for the header and chapters only for module rows.
     */
    public static class RowHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView description;
        public final LinearLayout chapters;

        public RowHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.lessonTitle);
            description = itemView.findViewById(R.id.lessonDesc);
            chapters = itemView.findViewById(R.id.chapterList);
        }
    }
}
