/*
 * Start screen whose play button opens MenuActivity and whose best-score button shows a dialog
 * listing each level with its stored score. onCreate wires both buttons to onClick and prepares a
 * SoundPool. The button sample plays on every click while the sounds preference is above 0. The
 * score dialog is rebuilt on every press, so it reflects the current appPrefs values.
 */
package project.wordsearch;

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
import android.view.Window;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SplashActivity extends Activity implements View.OnClickListener {

    private SharedPreferences appSettings;
    private SoundPool sound;
    private int buttonSound;
    /**
     * Set to this in onCreate and used as the dialog's context and to read the level names.
     */
    private Context context;
    private String[] levelsNames;
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash);
        // Both buttons share this activity as their listener, and onClick tells them apart by view
        // id.
        Button play = (Button) findViewById(R.id.playBtn);
        Button score = (Button) findViewById(R.id.bestScoreBtn);
        play.setOnClickListener(this);
        score.setOnClickListener(this);

        appSettings = getSharedPreferences("appPrefs", 0);
        context = this;

        // Same setup as MenuActivity: the builder on API 21 and above, the deprecated constructor
        // with 5 streams below.
        if (Build.VERSION.SDK_INT >= 21) {
            AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
            sound = new SoundPool.Builder().setAudioAttributes(attributes).build();
        } else {
            sound = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        }

        buttonSound = sound.load(getApplicationContext(), R.raw.button, 1);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the pool's loaded sounds when the activity is destroyed.
        sound.release();
    }

    @Override
    public void onBackPressed() {
        // Only delegates to the default behaviour, which finishes the activity.
        super.onBackPressed();
    }

    private void playSound(int soundId){
        // sounds defaults to 1, so sound stays on until the preference is set to 0 or less.
        if (appSettings.getInt("sounds", 1) > 0) {
            sound.play(soundId, 1, 1, 0, 0, 1);
        }
    }
    @Override
    public void onClick(View v) {
        // The sound plays before the switch, so it also fires for the best-score button.
        playSound(buttonSound);
        switch (v.getId()) {
            case R.id.playBtn:
                startActivity(new Intent(this, MenuActivity.class));
                break;
            case R.id.bestScoreBtn:
                // A new dialog is created on each press and closed by its OK button.
                final Dialog dialog = new Dialog(context);
                dialog.getWindow().setBackgroundDrawableResource(
                        R.drawable.dialog);
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                TextView dialogTitle = (TextView) dialog.findViewById(android.R.id.title);
                dialogTitle.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
                dialogTitle.setTypeface(null, Typeface.BOLD);
                // getDimension yields pixels, so the size is set with COMPLEX_UNIT_PX.
                dialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.bigTextSize));
                dialogTitle.setTextColor(Color.parseColor("#ffffff"));
                dialogTitle.setShadowLayer(.5f, .5f, .5f, Color.parseColor("#333333"));
                dialog.setContentView(R.layout.scoreboard);
                dialog.setTitle(R.string.bestScoreBtn);
                Button okBtn = (Button) dialog.findViewById(R.id.okbtn);
                ListView scoreList = (ListView) dialog.findViewById(R.id.scoreList);
                levelsNames = context.getResources().getStringArray(R.array.levelsName);
                List<HashMap<String, String>> levelsList = new ArrayList<>();
                for (int i = 0; i < levelsNames.length; i++) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("levelName", levelsNames[i]);
                    // Scores are stored as ints under the level name without spaces plus "_score",
                    // default to 0 and are turned into strings for the adapter's text views.
                    map.put("levelScore", "" + appSettings.getInt(levelsNames[i].replace(" ", "") + "_score", 0));
                    levelsList.add(map);
                }
                // levelName fills textView and levelScore fills textView2 in each scorelist row.
                ListAdapter adapter = new SimpleAdapter(this, levelsList,
                        R.layout.scorelist, new String[]{"levelName", "levelScore"}, new int[]{R.id.textView, R.id.textView2});
                scoreList.setAdapter(adapter);
                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * True when getActiveNetworkInfo returns any network, connected or not.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            // There are no active networks.
            return false;
        } else
            return true;
    }

}
