package app.lessons;

/**
 * One chapter of a lesson: its title, description and its span (start and end) in the plan's
 * video.
 */
public class Chapter {
    public String title;
    public String description;
    /**
     * Shown as given and joined as "start - end", for example "0:00 - 2:30".
     */
    public String startTime;
    public String endTime;

    public Chapter(String title, String description, String startTime, String endTime) {
        this.title = title;
        this.description = description;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
