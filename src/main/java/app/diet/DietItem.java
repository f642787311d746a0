package app.diet;

/**
 * One plan of the course list: its name, package, cover image, description, tag and the plan
 * JSON that DietExploreActivity's lesson list reads.
 */
public class DietItem {
    public String appName;
    public String subDiet;
    /**
     * Used for both the cover and blur images, and saved as imageTop when the card is tapped.
     */
    public String appUrl;
    public String dietDesc;
    public String keyWord;
    /**
     * Passed unchanged as the dietData extra when the plan opens.
     */
    public String dietData;

    public DietItem(String appName, String subDiet, String appUrl, String dietDesc, String keyWord, String dietData) {
        this.appName = appName;
        this.subDiet = subDiet;
        this.appUrl = appUrl;
        this.dietDesc = dietDesc;
        this.keyWord = keyWord;
        this.dietData = dietData;
    }
}
