/*
 * Shows one question at a time from a list passed in the launching Intent, lets the user pick an
 * answer, and pages through the list with the next and previous buttons. onCreate reads the list
 * and the starting position, then loadQuestion fills the views and caches the favorite flag in
 * fav. onCreateOptionsMenu later reads fav to set the favorite icon and stores the menu, so that
 * later loadQuestion calls can update that icon. Tapping an answer goes through handleReponse,
 * which colours the buttons, locks them and reveals the explications until the next loadQuestion
 * resets them. The favorite menu item saves the flag through db.updateFavQuestion.
 */
package com.elviVik.android;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.ClipboardManager;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class QuestionActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Index into questions of the question on screen. onClick keeps it between 0 and
     * questions.size() - 1.
     */
    private int position;
    private DataBaseHandler db;
    private Question question;
    /**
     * Favorite flag of the current question. loadQuestion sets it and onCreateOptionsMenu reads
     * it.
     */
    private Long fav;
    private ArrayList<Question> questions = new ArrayList<>();

    private TextView intitule;
    private TextView explications;
    private Button aButton;
    private Button bButton;
    private Button cButton;
    private Button dButton;
    private ImageButton btnNext;
    private ImageButton btnPrevious;
    /**
     * Null until onCreateOptionsMenu runs, which is why loadQuestion checks it before changing the
     * icon.
     */
    private Menu menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);

        // Barre d'action avec bouton retour
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        //On colore la status bar uniquement si la sdk >= 21
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        db = new DataBaseHandler(this);

        // Association variables et vues
        intitule = findViewById(R.id.intitule);
        explications = findViewById(R.id.explications);
        aButton = findViewById(R.id.reponse_a);
        bButton = findViewById(R.id.reponse_b);
        cButton = findViewById(R.id.reponse_c);
        dButton = findViewById(R.id.reponse_d);
        btnNext = findViewById(R.id.btn_next);
        btnPrevious = findViewById(R.id.btn_prev);

        // Polices
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
        Typeface tfReg = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        intitule.setTypeface(tf);
        intitule.setTextSize(18);
        explications.setTypeface(tfReg);

        //On récupère la liste dans l'intent
        Bundle extras = getIntent().getExtras();
        // The "id" extra is a position in the list, not the question's database id. questions.get
        // throws if it is out of range.
        position = extras.getInt("id");
        // Intent extras are serialized, so these Question objects are copies of the sender's.
        // setIsFavorite below changes only this activity's list, and the database write is what
        // keeps the change.
        questions = (ArrayList<Question>) getIntent().getSerializableExtra("array");
        question = questions.get(position);
        loadQuestion(question);

        // Ecouteurs
        btnNext.setOnClickListener(this);
        btnPrevious.setOnClickListener(this);
        aButton.setOnClickListener(this);
        bButton.setOnClickListener(this);
        cButton.setOnClickListener(this);
        dButton.setOnClickListener(this);

        //On désactive toutes les majuscules automatiques
        aButton.setTransformationMethod(null);
        bButton.setTransformationMethod(null);
        cButton.setTransformationMethod(null);
        dButton.setTransformationMethod(null);

    }




    //Partager la question via une autre application
    public void doShare() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Question");
        // Shares only the intitule plus a store link built from getPackageName(), not the answers
        // or the explications.
        shareIntent.putExtra(Intent.EXTRA_TEXT, question.getIntitule() + " .\n\n Envoyé depuis l'application Question Islam : \nhttp://play.google.com/store/apps/details?id=" + getPackageName());

        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_question, menu);

        // Relies on loadQuestion having already set fav during onCreate. Values other than 0L and
        // 1L leave the menu's default icon.
        if (fav.equals(0L)) {
            menu.findItem(R.id.action_favorite).setIcon(R.mipmap.not_fav);
        }
        if (fav.equals(1L)) {
            menu.findItem(R.id.action_favorite).setIcon(R.mipmap.fav);
        }

        this.menu = menu;
        return true;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void copyToClipBoard(String message) {
        // Copy text to clipboard
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            clipboard.setText(message);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("text", message);
            clipboard.setPrimaryClip(clip);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_favorite:
                // Modification du favori
                if (question.getIsFavorite().equals(0L)) {
                    question.setIsFavorite(1L);
                    db.updateFavQuestion(question);
                    item.setIcon(R.mipmap.fav);
                }else {
                    if (question.getIsFavorite().equals(1L)) {
                        question.setIsFavorite(0L);
                        db.updateFavQuestion(question);
                        item.setIcon(R.mipmap.not_fav);
                    }
                }
                break;
            case R.id.action_share:
                this.doShare();
                break;

            case R.id.copy:
                // Copies the raw intitule and explications strings, so any HTML markup in them is
                // copied unrendered.
                String toClipboard = question.getIntitule() + " : " + question.getExplications();
                copyToClipBoard(toClipboard);
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.copy_msg), Toast.LENGTH_LONG).show();
                break;

            // The up arrow closes this screen. Every item, handled or not, makes the method return
            // true.
            case android.R.id.home:
                finish();

        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v == aButton) {
            handleReponse(1L, v);
        } else if (v == bButton) {
            handleReponse(2L, v);
        } else if (v == cButton) {
            handleReponse(3L, v);
        } else if (v == dButton) {
            handleReponse(4L, v);
        } else if (v == btnNext) {
            // With 5 questions, next stops at position 4 and previous stops at 0. Taps past either
            // end do nothing.
            if (position < (questions.size() - 1)) {
                position++;
                question = questions.get(position);
                loadQuestion(question);
            }
        } else if (v == btnPrevious) {
            if (position > 0) {
                position--;
                question = questions.get(position);
                loadQuestion(question);

            }
        }
    }

    private void loadQuestion(Question question) {
        // intitule and explications are rendered as HTML, while the answer strings are set as
        // plain text.
        intitule.setText(Html.fromHtml(question.getIntitule()));
        aButton.setText(question.getReponse_a());
        bButton.setText(question.getReponse_b());
        cButton.setText(question.getReponse_c());
        dButton.setText(question.getReponse_d());
        // Resets the colours and clickability left by handleReponse on the previous question.
        aButton.setBackgroundResource(R.drawable.btn_reponse);
        bButton.setBackgroundResource(R.drawable.btn_reponse);
        cButton.setBackgroundResource(R.drawable.btn_reponse);
        dButton.setBackgroundResource(R.drawable.btn_reponse);
        aButton.setClickable(true);
        bButton.setClickable(true);
        cButton.setClickable(true);
        dButton.setClickable(true);
        // The explications stay hidden until an answer is chosen.
        explications.setVisibility(View.GONE);
        explications.setText(Html.fromHtml(question.getExplications()));
        // Yes/no questions use only the a and b buttons. c and d must be made visible again for
        // the next four-choice question.
        if (question.getIsYesNo().equals(1L)) {
            cButton.setVisibility(View.GONE);
            dButton.setVisibility(View.GONE);
        } else {
            cButton.setVisibility(View.VISIBLE);
            dButton.setVisibility(View.VISIBLE);
        }

        //Modifie le Menu
        fav = question.getIsFavorite();
        if (menu != null && fav.equals(1L)) {
            menu.findItem(R.id.action_favorite).setIcon(R.mipmap.fav);
        }
        if (menu != null && fav.equals(0L)) {
            menu.findItem(R.id.action_favorite).setIcon(R.mipmap.not_fav);
        }
    }

    /**
     * choice is the code of the chosen answer, 1 to 4 for a to d.
     */
    private void handleReponse(Long choice, View v) {
        // If the answer is right, only the tapped button turns green. If it is wrong, the tapped
        // button turns red and the button matching getReponse() turns green. For example, reponse
        // 3 with a tapped gives a red and c green. If the code is outside 1 to 4, only the red
        // button shows.
        if (choice.equals(this.question.getReponse())) {
            v.setBackgroundResource(R.drawable.btn_reponse_vert);
        } else {
            v.setBackgroundResource(R.drawable.btn_reponse_rouge);
            int reponse = this.question.getReponse().intValue();
            switch (reponse) {
                case 1:
                    aButton.setBackgroundResource(R.drawable.btn_reponse_vert);
                    break;
                case 2:
                    bButton.setBackgroundResource(R.drawable.btn_reponse_vert);
                    break;
                case 3:
                    cButton.setBackgroundResource(R.drawable.btn_reponse_vert);
                    break;
                case 4:
                    dButton.setBackgroundResource(R.drawable.btn_reponse_vert);
                    break;

                default:
                    break;
            }
        }

        // Locking all four buttons stops a second answer on the same question; loadQuestion
        // unlocks them.
        aButton.setClickable(false);
        bButton.setClickable(false);
        cButton.setClickable(false);
        dButton.setClickable(false);
        explications.setVisibility(View.VISIBLE);
    }

}
