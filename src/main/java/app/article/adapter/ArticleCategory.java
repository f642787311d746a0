package app.article.adapter;

/**
 * One article of the list: its id (the reading room's ?id= value), title, image and
 * description.
 */
public class ArticleCategory {
    public int id;
    public String title;
    public String img;
    public String description;

    public ArticleCategory(int id, String title, String img, String description) {
        this.id = id;
        this.title = title;
        this.img = img;
        this.description = description;
    }

    /**
     * Returns the id as decimal text, so id 42 gives "42". It is not a full URL.
     */
    public String getURL() {
        return String.valueOf(id);
    }

    public String getName() {
        return title;
    }

    public String getImage() {
        return img;
    }

    public String getDescription() {
        return description;
    }
}
