/*
 * Drives QuestionActivity under Robolectric with three in-memory questions passed as intent
 * extras, then checks the screen through its views, toolbar menu and shadows. Each test opens the
 * activity at a list position through open, acts with clicks or menu actions, and reads back
 * titles, backgrounds, visibility and clickability. Drawables are compared by the resource id they
 * were inflated from rather than as objects. The favourite test also writes and reads a real row
 * through DataBaseHandler.
 */
package com.elviVik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class QuestionActivityTest {

    // A four-choice question (right answer b), a yes/no favourite one (right answer a), a four-choice one (right answer d).
    private final ArrayList<Question> questions = new ArrayList<>(Arrays.asList(
            new Question(11L, "<b>Q1</b>", 2L, "a1", "b1", "c1", "d1", "E1", 0L, 0L),
            new Question(12L, "Q2", 1L, "Oui", "Non", "", "", "E2", 1L, 1L),
            new Question(13L, "Q3", 4L, "a3", "b3", "c3", "d3", "E3", 0L, 0L)));

    /**
     * position is an index into questions, not a Question id: open(0) shows the question with id
     * 11. setup() takes the activity through to resumed, so the menu exists before a test touches
     * it.
     */
    private QuestionActivity open(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class);
        intent.putExtra("id", position);
        intent.putExtra("array", questions);
        return Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();
    }

    /**
     * Lets tests compare backgrounds and icons against R.drawable and R.mipmap constants.
     */
    private static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    private static Button button(QuestionActivity activity, int id) {
        return activity.findViewById(id);
    }

    private static String title(QuestionActivity activity) {
        return ((TextView) activity.findViewById(R.id.intitule)).getText().toString();
    }

    private static Menu menu(QuestionActivity activity) {
        return ((Toolbar) activity.findViewById(R.id.action_bar)).getMenu();
    }

    private static int favIcon(QuestionActivity activity) {
        return resId(menu(activity).findItem(R.id.action_favorite).getIcon());
    }

    private static void click(QuestionActivity activity, int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void opensTheQuestionAtIdWithItsChoicesAndNoExplanation() {
        QuestionActivity activity = open(0);

        // The title reads Q1 without its b tags, so the activity renders intitule as HTML rather
        // than as raw text.
        assertEquals("Q1", title(activity));
        assertEquals("fonts/Roboto-Bold.ttf",
                shadowOf(((TextView) activity.findViewById(R.id.intitule)).getTypeface()).getFontDescription().getFamilyName());
        assertEquals("a1", button(activity, R.id.reponse_a).getText().toString());
        assertEquals("d1", button(activity, R.id.reponse_d).getText().toString());
        assertEquals(View.VISIBLE, button(activity, R.id.reponse_c).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.explications).getVisibility());
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }

    @Test
    public void aRightAnswerTurnsOnlyThatChoiceGreenLocksAllAndShowsTheExplanation() {
        QuestionActivity activity = open(0);

        // Question 11 has reponse 2, which maps to the second button, reponse_b.
        click(activity, R.id.reponse_b);

        assertEquals(R.drawable.btn_reponse_vert, resId(button(activity, R.id.reponse_b).getBackground()));
        for (int id : new int[]{R.id.reponse_a, R.id.reponse_c, R.id.reponse_d}) {
            assertEquals(R.drawable.btn_reponse, resId(button(activity, id).getBackground()));
        }
        // After any answer all four buttons stop taking clicks, so a second tap cannot change the
        // result.
        for (int id : new int[]{R.id.reponse_a, R.id.reponse_b, R.id.reponse_c, R.id.reponse_d}) {
            assertFalse(button(activity, id).isClickable());
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.explications).getVisibility());
        assertEquals("E1", ((TextView) activity.findViewById(R.id.explications)).getText().toString());
    }

    @Test
    public void aWrongAnswerTurnsRedAndTheRightOneGreen() {
        // Position 2 is Q3 with reponse 4, so a wrong tap on a must also reveal d as correct,
        // while the untouched b keeps its plain background.
        QuestionActivity activity = open(2);

        click(activity, R.id.reponse_a);

        assertEquals(R.drawable.btn_reponse_rouge, resId(button(activity, R.id.reponse_a).getBackground()));
        assertEquals(R.drawable.btn_reponse_vert, resId(button(activity, R.id.reponse_d).getBackground()));
        assertEquals(R.drawable.btn_reponse, resId(button(activity, R.id.reponse_b).getBackground()));
    }

    @Test
    public void nextLoadsTheFollowingQuestionAfreshHidingCAndDOnlyForYesNo() {
        QuestionActivity activity = open(0);
        // Answering first leaves coloured, locked buttons, so the checks below prove that next
        // resets them instead of carrying state over.
        click(activity, R.id.reponse_a);

        click(activity, R.id.btn_next);

        assertEquals("Q2", title(activity));
        // Q2 has isYesNo 1, so c and d are hidden; moving on to Q3 must show them again.
        assertEquals(View.GONE, button(activity, R.id.reponse_c).getVisibility());
        assertEquals(View.GONE, button(activity, R.id.reponse_d).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.explications).getVisibility());
        assertEquals(R.drawable.btn_reponse, resId(button(activity, R.id.reponse_a).getBackground()));
        assertEquals(R.drawable.btn_reponse, resId(button(activity, R.id.reponse_b).getBackground()));
        assertTrue(button(activity, R.id.reponse_a).isClickable());

        click(activity, R.id.btn_next);

        assertEquals("Q3", title(activity));
        assertEquals(View.VISIBLE, button(activity, R.id.reponse_c).getVisibility());
        assertEquals(View.VISIBLE, button(activity, R.id.reponse_d).getVisibility());

        click(activity, R.id.btn_prev);

        assertEquals("Q2", title(activity));
    }

    @Test
    public void nextAtTheLastAndPreviousAtTheFirstChangeNothing() {
        // Positions 0 and 2 are the ends of the three-item list, so prev and next there must leave
        // the same question shown.
        QuestionActivity first = open(0);
        click(first, R.id.btn_prev);
        assertEquals("Q1", title(first));

        QuestionActivity last = open(2);
        click(last, R.id.btn_next);
        assertEquals("Q3", title(last));
    }

    @Test
    public void theFavouriteIconFollowsEachQuestion() {
        // Position 1 is the only question with isFavorite 1, so the icon must change as navigation
        // moves away and comes back.
        QuestionActivity activity = open(1);
        assertEquals(R.mipmap.fav, favIcon(activity));

        click(activity, R.id.btn_next);
        assertEquals(R.mipmap.not_fav, favIcon(activity));

        click(activity, R.id.btn_prev);
        assertEquals(R.mipmap.fav, favIcon(activity));
    }

    @Test
    public void tappingTheFavouriteSavesItInItsRowAndSwitchesTheIcon() {
        // The activity takes its questions from the intent, not the database, so the row for id 11
        // is inserted by hand for the favourite write to find; without it the update matches
        // nothing and savedFavourite fails.
        DataBaseHandler db = new DataBaseHandler(RuntimeEnvironment.getApplication());
        ContentValues row = new ContentValues();
        row.put("id", 11L);
        row.put("intitule", "Q1");
        row.put("isFavorite", 0L);
        db.getWritableDatabase().insert("questions", null, row);
        QuestionActivity activity = open(0);

        // Two clicks toggle the flag from 0 to 1 and back, checked both in the stored row and in
        // the icon.
        click(activity, R.id.action_favorite);
        assertEquals(1L, savedFavourite(db));
        assertEquals(R.mipmap.fav, favIcon(activity));

        click(activity, R.id.action_favorite);
        assertEquals(0L, savedFavourite(db));
        assertEquals(R.mipmap.not_fav, favIcon(activity));
        db.close();
    }

    private static long savedFavourite(DataBaseHandler db) {
        // Fails through assertTrue if the row is missing; the cursor is closed in finally even
        // when that assertion throws.
        Cursor cursor = db.getReadableDatabase().rawQuery("SELECT isFavorite FROM questions WHERE id = ?", new String[]{"11"});
        try {
            assertTrue(cursor.moveToFirst());
            return cursor.getLong(0);
        } finally {
            cursor.close();
        }
    }

    @Test
    public void shareSendsTheTitleAsPlainTextThroughAChooser() {
        QuestionActivity activity = open(0);

        menu(activity).performIdentifierAction(R.id.action_share, 0);

        // The share item is expected to start a chooser wrapping a plain-text ACTION_SEND.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.share), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // startsWith leaves room for text after the title; the raw intitule, b tags included, is
        // what gets sent.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("<b>Q1</b>"));
    }

    @Test
    public void copyPutsTitleAndExplanationOnTheClipboardAndSaysSo() {
        QuestionActivity activity = open(0);

        menu(activity).performIdentifierAction(R.id.copy, 0);

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip joins the raw intitule and the explanation with a space-colon-space separator:
        // "<b>Q1</b>" plus " : " plus "E1".
        assertEquals("<b>Q1</b> : E1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.copy_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theHomeArrowClosesTheScreen() {
        QuestionActivity activity = open(0);

        // android.R.id.home is the up arrow enabled at startup; it must finish the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);

        assertTrue(activity.isFinishing());
    }
}
