/*
 * Holds one phrase row as read by DbHelper.words. Only the favourite flag can change after
 * construction, so it can be flipped in memory to match a setFavorite write while id, title and
 * text stay fixed.
 */
package model;

/**
 * One phrase: its English title, its translation in the chosen language, and the favourite flag
 * as the string "0" or "1".
 */
public class Word {
    private final int id;
    private final String title;
    private final String text;
    private String favorite;

    public Word(int id, String title, String text, String favorite) {
        this.id = id;
        this.title = title;
        this.text = text;
        this.favorite = favorite;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getFavorite() {
        return favorite;
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }
}
