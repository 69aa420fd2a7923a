/*
 * Keeps questions in one SQLite table whose columns mirror Question's fields. SQLiteOpenHelper
 * calls onCreate the first time the database file is opened and onUpgrade when DATABASE_VERSION
 * rises. updateFavQuestion rewrites only the favourite flag of a row that already exists.
 */
package com.elviVik.android;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database: one table of questions, one column per Question field.
 */
public class DataBaseHandler extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "questions.db";
    private static final String TABLE_QUESTIONS = "questions";

    public DataBaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_QUESTIONS + " (id INTEGER PRIMARY KEY, intitule TEXT, reponse INTEGER, "
                + "reponse_a TEXT, reponse_b TEXT, reponse_c TEXT, reponse_d TEXT, explications TEXT, "
                + "isYesNo INTEGER, isFavorite INTEGER, category TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops every stored row, favourites included, then rebuilds the table empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_QUESTIONS);
        onCreate(db);
    }

    // Enregistre le favori de la question dans sa ligne
    public void updateFavQuestion(Question question) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("isFavorite", question.getIsFavorite());
        // The match is on id alone, so a question with no row yet updates nothing and raises no
        // error; the database is closed after every write.
        db.update(TABLE_QUESTIONS, values, "id = ?", new String[]{String.valueOf(question.getId())});
        db.close();
    }
}
