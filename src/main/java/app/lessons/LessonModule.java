package app.lessons;

import java.util.ArrayList;

/**
 * One lesson of a plan with its chapters.
 */
public class LessonModule {
    public String title;
    /**
     * Must be non-null, because LessonAdapter walks it every time this lesson's row is bound.
     */
    public ArrayList<Chapter> chapters;

    public LessonModule(String title, ArrayList<Chapter> chapters) {
        this.title = title;
        this.chapters = chapters;
    }
}
