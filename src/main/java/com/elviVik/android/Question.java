/*
 * Holds one quiz question, as shown by QuestionActivity: its intitule text, four answer strings,
 * the code of the correct answer, explications, category and two flag fields. It implements
 * Serializable so that a whole ArrayList of these can travel in an Intent extra, which
 * QuestionActivity reads back with getSerializableExtra. The activity changes isFavorite in place
 * through setIsFavorite, so the change is seen by every reference to the same object.
 */
package com.elviVik.android;

import java.io.Serializable;

public class Question implements Serializable {

    private Long id;
    private String intitule;
    /**
     * Code of the correct answer, 1 to 4 for reponse_a to reponse_d. QuestionActivity compares it
     * with the code of the tapped button.
     */
    private Long reponse;
    private String reponse_a;
    private String reponse_b;
    private String reponse_c;
    private String reponse_d;
    private String explications;
    /**
     * When this equals 1L, QuestionActivity hides the c and d buttons, so reponse_c and reponse_d
     * are not shown.
     */
    private Long isYesNo;
    private String category;
    /**
     * Read as 0L (not favorite) or 1L (favorite). QuestionActivity toggles only between these two
     * values.
     */
    private Long isFavorite;


    /**
     * Leaves every field null, including the Long flags that QuestionActivity calls equals on.
     */
    public Question() {
    }

    public Question(Long id, String intitule, Long reponse, String reponse_a, String reponse_b, String reponse_c, String reponse_d, String explications,Long isYesNo, Long isFavorite, String category) {
        this.explications = explications;
        this.id = id;
        this.intitule = intitule;
        this.reponse = reponse;
        this.reponse_a = reponse_a;
        this.reponse_b = reponse_b;
        this.reponse_c = reponse_c;
        this.reponse_d = reponse_d;
        this.isYesNo=isYesNo;
        this.isFavorite = isFavorite;
        this.category = category;
    }
    /**
     * Same as the full constructor, but category is left null.
     */
    public Question(Long id, String intitule, Long reponse, String reponse_a, String reponse_b, String reponse_c, String reponse_d, String explications, Long isYesNo, Long isFavorite) {
        this.explications = explications;
        this.id = id;
        this.intitule = intitule;
        this.reponse = reponse;
        this.reponse_a = reponse_a;
        this.reponse_b = reponse_b;
        this.reponse_c = reponse_c;
        this.reponse_d = reponse_d;
        this.isYesNo=isYesNo;
        this.isFavorite = isFavorite;
    }

    public String getExplications() {
        return explications;
    }

    public void setExplications(String explications) {
        this.explications = explications;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIntitule() {
        return intitule;
    }

    public void setIntitule(String intitule) {
        this.intitule = intitule;
    }

    public Long getReponse() {
        return reponse;
    }

    public void setReponse(Long reponse) { this.reponse = reponse; }

    public String getReponse_a() {
        return reponse_a;
    }

    public void setReponse_a(String reponse_a) {
        this.reponse_a = reponse_a;
    }

    public String getReponse_b() {
        return reponse_b;
    }

    public void setReponse_b(String reponse_b) {
        this.reponse_b = reponse_b;
    }

    public String getReponse_c() {
        return reponse_c;
    }

    public void setReponse_c(String reponse_c) {
        this.reponse_c = reponse_c;
    }

    public String getReponse_d() {
        return reponse_d;
    }

    public void setReponse_d(String reponse_d) {
        this.reponse_d = reponse_d;
    }

    public Long getIsYesNo() {
        return isYesNo;
    }

    public void setIsYesNo(Long isYesNo) {
        this.isYesNo = isYesNo;
    }

    public String getCategory() { return category;  }

    public void setCategory(String category) { this.category = category;  }

    public Long getIsFavorite() { return isFavorite;  }

    public void setIsFavorite(Long isFavorite) { this.isFavorite = isFavorite;  }
}
