/*
 * Shows the start screen, whose play button opens MenuActivity and whose best-score button opens a
 * dialog listing every level's saved score. It reads the same appPrefs file as MenuActivity: the
 * sounds switch, plus per-level score keys built from level names with spaces removed. A SoundPool
 * created in onCreate plays the button click on every onClick and is released in onDestroy.
 */
package app.dallemex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SplashActivity extends Activity implements OnClickListener {

    /**
     * Set to this in onCreate and used inside onClick to build the score dialog and to read
     * resources.
     */
    private Context context;
    private SharedPreferences appSettings;
    private SoundPool sound;
    private int buttonSound;
    private String[] levelsNames;
    private InterstitialAd interstitial;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash);
        // Se obtiene la referencia de los botones
        Button play = (Button) findViewById(R.id.playBtn);
        Button score = (Button) findViewById(R.id.bestScoreBtn);
        // Onclick listener
        play.setOnClickListener(this);
        score.setOnClickListener(this);
        appSettings = getSharedPreferences("appPrefs", Context.MODE_PRIVATE);
        context = this;
        // Se carga el sonido del botón.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            sound = new SoundPool.Builder()
                    .setAudioAttributes(audioAttributes)
                    .build();
        } else {
            sound = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        }
        buttonSound = sound.load(getApplicationContext(), R.raw.button, 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sound.release();
    }

    @Override
    public void onBackPressed() {
        // The interstitial is shown only when it is set and fully loaded; either way
        // super.onBackPressed then carries out the normal back navigation.
        if (interstitial != null) {
            if (interstitial.isLoaded()) {
                interstitial.show();
            }
        }
        super.onBackPressed();
    }

    private void playSound(int soundId) {
        // The sounds preference defaults to 1, so the click plays unless a value of 0 or below is
        // stored.
        if(appSettings.getInt("sounds", 1) > 0)
        {
            sound.play(soundId, 1, 1, 0, 0, 1);
        }
    }

    @Override
    public void onClick(View v) {
        playSound(buttonSound);
        switch (v.getId()) {
            case R.id.playBtn:
                // Play Button
                Intent iMenu = new Intent(this, MenuActivity.class);
                // MenuActivity is started on top of this screen without finishing it, so going
                // back from the menu returns here.
                startActivity(iMenu);
                break;
            case R.id.bestScoreBtn:
                final Dialog scoreDialog = new Dialog(context);
                scoreDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog);
                scoreDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                // The window's built-in title view is styled before setContentView and setTitle
                // supply the body and the title text.
                TextView dialogTitle = (TextView) scoreDialog.findViewById(android.R.id.title);
                dialogTitle.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL);
                dialogTitle.setTypeface(null, Typeface.BOLD);
                dialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.bigTextSize));
                dialogTitle.setTextColor(Color.parseColor("#ffffff"));
                dialogTitle.setShadowLayer(0.5f, 0.5f, 0.5f, Color.parseColor("#333333"));
                scoreDialog.setContentView(R.layout.scoreboard);
                scoreDialog.setTitle(R.string.bestScoreBtn);
                Button okBtn = (Button) scoreDialog.findViewById(R.id.okbtn);
                ListView scoreList = (ListView) scoreDialog.findViewById(R.id.scoreList);

                // Level names are read again on each opening, and each score is an int stored
                // under the spaceless name plus "_score", for example "Level4_score", defaulting
                // to 0 for a level never scored.
                levelsNames = context.getResources().getStringArray(R.array.levelsName);
                //Definimos la lista de HashMap Objects.
                List<HashMap<String, String>> levelsList = new ArrayList<HashMap<String, String>>();
                for (int i = 0; i < levelsNames.length; i++) {
                    //Definimos el HashMap
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("levelName", levelsNames[i]);
                    // Concatenating with an empty string turns the int into the String that
                    // SimpleAdapter binds as text; a stored 120 shows as "120".
                    map.put("levelScore", "" + appSettings.getInt(levelsNames[i].replace(" ", "") + "_score", 0));
                    levelsList.add(map);
                }
                SimpleAdapter itemsAdapter = new SimpleAdapter(this, levelsList,
                        R.layout.scorelist, new String[] {"levelName", "levelScore"},
                        new int[] {R.id.textView, R.id.textView2});
                scoreList.setAdapter(itemsAdapter);
                // Botón de regreso
                okBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        scoreDialog.dismiss();
                    }
                });
                scoreDialog.show();
                break;
        }
    }
    //Revisar la conexion a internet
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Any non-null active network info counts as online; its connection state is not
        // consulted.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null;
    }
}
