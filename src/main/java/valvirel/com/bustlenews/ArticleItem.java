/*
 * Holds one article's values as parsed from a single element of the articles JSON array, so the
 * list screen can show it and open its link. The constructor sets every value, and each field has
 * a plain getter and setter with no checks. Timestamps are kept as the raw strings from the JSON,
 * not as parsed dates.
 */
package valvirel.com.bustlenews;

public class ArticleItem{

    /**
     * Read with getLong, so ids beyond the int range still fit.
     */
    private long id;
    private String slug;
    private String short_title;
    private String title;
    /**
     * Read with getInt from the primary_category key; nothing here maps it to a name.
     */
    private int primary_category;
    /**
     * These three timestamps are stored exactly as received, so comparing or sorting them needs
     * parsing first.
     */
    private String created_at;
    private String updated_at;
    private String published_at;
    /**
     * When a row is tapped, the list screen passes this value as the url extra to WebActivity.
     */
    private String short_url;
    private boolean nsfa;
    private String media_url;
    private String media_attribution;
    private String media_caption;
    /**
     * Read with getInt, so a value outside the int range or a non-numeric value fails parsing of
     * the whole article.
     */
    private int attachment_id;


    /**
     * Arguments follow the order in which ArticleListActivitu reads the JSON keys; many are
     * Strings in a row, so swapping two of them still compiles.
     */
    public ArticleItem(long id, String slug, String short_title, String title, int primary_category, String created_at, String updated_at, String published_at, String short_url, boolean nsfa, String media_url, String media_attribution, String media_caption, int attachment_id) {
        this.id = id;
        this.slug = slug;
        this.short_title = short_title;
        this.title = title;
        this.primary_category = primary_category;
        this.created_at = created_at;
        this.updated_at = updated_at;
        this.published_at = published_at;
        this.short_url = short_url;
        this.nsfa = nsfa;
        this.media_url = media_url;
        this.media_attribution = media_attribution;
        this.media_caption = media_caption;
        this.attachment_id = attachment_id;
    }

    public long getId() {
        return id;
    }

    /**
     * Setters assign without validation, so null strings are accepted and any reader must cope
     * with them.
     */
    public void setId(long id) {
        this.id = id;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getShort_title() {
        return short_title;
    }

    public void setShort_title(String short_title) {
        this.short_title = short_title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPrimary_category() {
        return primary_category;
    }

    public void setPrimary_category(int primary_category) {
        this.primary_category = primary_category;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getPublished_at() {
        return published_at;
    }

    public void setPublished_at(String published_at) {
        this.published_at = published_at;
    }

    public String getShort_url() {
        return short_url;
    }

    public void setShort_url(String short_url) {
        this.short_url = short_url;
    }

    public boolean isNsfa() {
        return nsfa;
    }

    public void setNsfa(boolean nsfa) {
        this.nsfa = nsfa;
    }

    public String getMedia_url() {
        return media_url;
    }

    public void setMedia_url(String media_url) {
        this.media_url = media_url;
    }

    public String getMedia_attribution() {
        return media_attribution;
    }

    public void setMedia_attribution(String media_attribution) {
        this.media_attribution = media_attribution;
    }

    public String getMedia_caption() {
        return media_caption;
    }

    public void setMedia_caption(String media_caption) {
        this.media_caption = media_caption;
    }

    public int getAttachment_id() {
        return attachment_id;
    }

    public void setAttachment_id(int attachment_id) {
        this.attachment_id = attachment_id;
    }
}
