/*
 * Lists the game's levels from resource arrays, showing each level's play count, star rating and
 * lock icon, and starts GameActivity once the player picks an unlocked level and a difficulty.
 * Control runs from onItemClick, which loads the level's words into levelWords, through
 * dificultyDialog, whose buttons call sendDataToGameActivity with a word-length limit, to a Bundle
 * of filtered, shuffled, upper-cased words. Progress lives in the appPrefs SharedPreferences:
 * levelsUnlocked decides the locks, and a successful share sets it to 1 and restarts the activity.
 * levelsWordsArray is recycled in onPause and obtained again in onResume, so it is only valid
 * between those two calls.
 */
package app.dallemex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import project.wordsearch.AnalyticsApplication;

public class MenuActivity extends Activity implements OnClickListener, OnItemClickListener {

    private static final String LOG_TAG = MenuActivity.class.getSimpleName();
    private ListView menu;
    private SharedPreferences appSettings;
    private List<String> levelWords;
    private String[] levelsNames;
    /**
     * Typed array with one entry per level, each entry a resource id of that level's own string
     * array of words; onItemClick indexes it by list position.
     */
    TypedArray levelsWordsArray;
    private Button shareBtn;
    public int dificulty = 1;
    /**
     * Sample id returned by SoundPool.load; every click handler passes it to playSound.
     */
    public int buttonSound;
    private Tracker mTracker;
    private SoundPool sound;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.game_menu);
        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        // Same private preferences file that SplashActivity reads, so plays, stars, scores and the
        // sounds switch are shared between the two screens.
        appSettings = getSharedPreferences("appPrefs", Context.MODE_PRIVATE);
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
            // Pre-Lollipop constructor: at most 5 simultaneous streams on the music stream, and
            // the last argument is the sample-rate-converter quality.
            sound = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        }
        // load returns the id at once while the sample is decoded in the background.
        buttonSound = sound.load(getApplicationContext(), R.raw.button, 1);
        // The banner is built in code and added only when isOnline reports an active network;
        // otherwise AdLayout1 stays empty.
        if (isOnline()) {
            AdView adView = new AdView(this);
            adView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
            adView.setAdSize(AdSize.SMART_BANNER);
            LinearLayout layout = (LinearLayout) findViewById(R.id.AdLayout1);
            layout.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        // With levelsUnlocked at 1 the bottomLayout is set to GONE, so it takes no space at all
        // rather than just being hidden.
        if ((appSettings.getInt("levelsUnlocked", 0) == 1)) {
            LinearLayout bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
            bottomLayout.setVisibility(View.GONE);
        }
        // Referencia al ListView
        menu = (ListView) findViewById(R.id.menuList);
        // Boton de compartir levels desbloqueados
        shareBtn = (Button) findViewById(R.id.share_fb);
        shareBtn.setOnClickListener(this);
        // Referencia al nombre de cada nivel
        levelsNames = getResources().getStringArray(R.array.levelsName);
        // Referencia a la lista de palabras de cada nivel
        levelsWordsArray = getResources().obtainTypedArray(R.array.levelsWords);
        //Definimos la lista de HashMap Objects.
        List<HashMap<String, String>> levelsList = new ArrayList<HashMap<String, String>>();

        for (int i = 0; i < levelsNames.length; i++) {
            //Definimos el HashMap
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("itemTitle", levelsNames[i]);
            // Keys are the level name with spaces removed plus a suffix, for example "Level 4"
            // gives "Level4_plays"; values are stored as strings and default to "0", which
            // ListBinder then parses.
            map.put("plays", appSettings.getString(levelsNames[i].replace(" ", "") + "_plays", "0"));
            map.put("itemStars", appSettings.getString(levelsNames[i].replace(" ", "") + "_stars", "0"));
            // Sin compartir, los niveles a partir del cuarto quedan bloqueados
            if ((appSettings.getInt("levelsUnlocked", 0) == 0) && (i >= 3)) {
                map.put("levelLock", "1");
            } else {
                map.put("levelLock", "0");
            }
            levelsList.add(map);
        }
        // The from and to arrays pair each map key with the row view at the same index; ListBinder
        // customises three of them.
        SimpleAdapter itemsAdapter = new SimpleAdapter(this, levelsList,
                R.layout.menu_item, new String[] {"itemTitle", "plays", "itemStars", "levelLock"},
                new int[] {R.id.itemTitle, R.id.playNo, R.id.levelStars, R.id.levelLock});
        itemsAdapter.setViewBinder(new ListBinder());
        menu.setAdapter(itemsAdapter);
        menu.setOnItemClickListener(this);
    }

    // Vincula estrellas, número de partidas y candado con sus vistas
    class ListBinder implements SimpleAdapter.ViewBinder {

        @Override
        public boolean setViewValue(View aView, Object aData, String aTextRepresentation) {
            // Returning true tells SimpleAdapter the view is already bound; false, which only
            // itemTitle gets here, lets SimpleAdapter fall back to its default text binding.
            boolean bound = false;
            // The stored string is parsed and written as raw progress, so a value that is not a
            // number throws NumberFormatException while the row is being drawn.
            if ((aView.getId() == R.id.levelStars)) {
                //Get the data and cast it
                String stringval = (String) aData;
                //Parse the string to an int
                int starValue = Integer.parseInt(stringval);
                //Cast the view
                RatingBar ratingBar = (RatingBar) aView;
                //Set the rating
                ratingBar.setProgress(starValue) ;
                bound = true;
            }
            else if ((aView.getId() == R.id.playNo)) {
                String stringval = (String) aData;
                int plays = Integer.parseInt(stringval);
                TextView playNo = (TextView) aView;
                // The count is parsed first so the playNo format string receives an int, not the
                // stored text.
                playNo.setText(String.format(getResources().getString(R.string.playNo), plays));
                bound = true;
            }
            else if((aView.getId() == R.id.levelLock)) {
                String stringval = (String) aData;
                int lockValue = Integer.parseInt(stringval);
                //Cast the view
                ImageView lockImg = (ImageView) aView;
                // Value 1 shows the lock icon; anything else clears the image with resource 0,
                // leaving getDrawable null, which is exactly what onItemClick tests to decide
                // whether a level is locked.
                if(lockValue == 1) {
                    lockImg.setImageResource(R.drawable.lock_ic);
                } else {
                    lockImg.setImageResource(0);
                }
                bound = true;
            }
            return bound;
        }
    }

    private void playSound(int soundId) {
        // The sounds preference defaults to 1, so sound stays on until a value of 0 or below is
        // stored.
        if(appSettings.getInt("sounds", 1) > 0)
        {
            // Full volume on both channels, priority 0, no loop (0) and normal playback rate (1).
            sound.play(soundId, 1, 1, 0, 0, 1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Recycled on every pause and obtained again in onResume, so onItemClick always reads a
        // live array: onCreate's until the first pause, then the latest onResume's.
        levelsWordsArray.recycle();
        levelsWordsArray = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Se vuelve a obtener la lista de palabras de cada nivel
        if (levelsWordsArray == null) {
            levelsWordsArray = getResources().obtainTypedArray(R.array.levelsWords);
        }
        // A screen-view hit is sent every time the menu comes to the front, not only when it is
        // created.
        mTracker.setScreenName("Menu");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the loaded samples; the pool must not be played after this.
        sound.release();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click plays before the lock test, so it is heard even on a locked level. levelWords
        // is assigned here and later read by sendDataToGameActivity from the dialog buttons, so it
        // must be filled before the dialog opens. ListView keeps children only for visible rows,
        // which is why the row view is found at position minus the first visible position.
        playSound(buttonSound);
        // Obtenemos la referencias a las palabras
        levelWords = Arrays.asList(
                getResources().getStringArray(levelsWordsArray.getResourceId(position, 1)));
        // Devuelve la vista correspondiente a la posicion seleccionada
        View seleccionado = parent.getChildAt(position - menu.getFirstVisiblePosition());
        // Se obtiene el candado del nivel
        ImageView lockStatus = (ImageView) seleccionado.findViewById(R.id.levelLock);
        // Lanza un mensaje si el nivel esta bloqueado
        if(lockStatus.getDrawable() != null) {
            // A locked row only gets a message; the word list loaded above then goes unused until
            // another click.
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.share_to_unlock), Toast.LENGTH_LONG).show();
        } else {
            //Crea el dialogo que determina la dificultad del mapa
            dificultyDialog(this, position);
        }
    }

    public void dificultyDialog(Context context, final int position) {
        // Each of the four buttons plays the click, calls sendDataToGameActivity with its own
        // length limit (6, 10, 13 or 16) for the chosen position, then dismisses the dialog;
        // position is final so the anonymous listeners can capture it.
        final Dialog dialog = new Dialog(context);

        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // The window's built-in title view is looked up and styled before setContentView and
        // setTitle fill in the body and the text.
        TextView dialogTitle = (TextView) dialog.findViewById(android.R.id.title);
        dialogTitle.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL);
        dialogTitle.setTypeface(null, Typeface.BOLD);
        dialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.bigTextSize));
        dialogTitle.setTextColor(Color.parseColor("#ffffff"));
        dialogTitle.setShadowLayer(0.5f, 0.5f, 0.5f, Color.parseColor("#333333"));
        dialog.setContentView(R.layout.dificulty_dialog);
        dialog.setTitle(R.string.dificultyTitle);
        // Obtiene las referencias a los botones del diálogo
        Button easyBtn = (Button) dialog.findViewById(R.id.easyBtn);
        Button normalBtn = (Button) dialog.findViewById(R.id.normalBtn);
        Button hardBtn = (Button) dialog.findViewById(R.id.hardBtn);
        Button expertoBtn = (Button) dialog.findViewById(R.id.expertoBtn);
        // Listener a los botones de los diálogos
        easyBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(buttonSound);
                // Limit 6 keeps only words of at most 5 letters, since sendDataToGameActivity
                // compares with a strict less-than.
                sendDataToGameActivity(6, position);
                dialog.dismiss();
            }
        });

        normalBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(buttonSound);
                sendDataToGameActivity(10, position);
                dialog.dismiss();
            }
        });
        hardBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(buttonSound);
                sendDataToGameActivity(13, position);
                dialog.dismiss();
            }
        });
        expertoBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(buttonSound);
                sendDataToGameActivity(16, position);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // The click plays before the switch, so it sounds for any view routed here, although only
        // share_fb has a case.
        playSound(buttonSound);
        switch (v.getId()) {
            case R.id.share_fb:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra( Intent.EXTRA_TEXT, getResources().getString(R.string.app_url));
                sendIntent.putExtra("com.facebook.platform.extra.APPLICATION_ID", getResources().getString(R.string.fb_app_id));
                // Request code 100 is the value onActivityResult checks before granting the
                // unlock.
                startActivityForResult(Intent.createChooser(sendIntent, getResources().getString(R.string.app_name)), 100);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 100) {
            // Only RESULT_OK from the chosen share target unlocks; a cancel or any other code
            // leaves the levels locked.
            if (resultCode == RESULT_OK ) {
                appSettings.edit().putInt("levelsUnlocked", 1).apply();
                // Finishing and restarting with the same intent makes onCreate run again with
                // levelsUnlocked at 1, which removes the locks and hides bottomLayout; the Toast
                // uses the application context so it still appears after finish.
                finish();
                startActivity(getIntent());
                Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.levelsUnlocked), Toast.LENGTH_LONG).show();
            }
        }
    }

    public void sendDataToGameActivity(int dificulty, int pos) {
        // Creamos la nueva lista que sera enviada a GameActivity con las palabras que caben
        List<String> tempList = new ArrayList<String>();
        // Keeps words strictly shorter than the limit: with dificulty 10 a 9-letter word is kept
        // and a 10-letter word is dropped. Kept words are upper-cased using the configuration's
        // locale.
        for(int i=0; i < levelWords.size(); i++) {
            if(levelWords.get(i).length()<dificulty) {
                tempList.add(levelWords.get(i).toUpperCase(getResources().getConfiguration().locale));
            }
        }
        // Shuffling happens before the copy, so GameActivity receives the words in a new random
        // order on each launch.
        Collections.shuffle(tempList);
        String[] wordsArray = new String[tempList.size()];
        for(int j = 0; j < wordsArray.length; j++) {
            wordsArray[j] = tempList.get(j);
        }
        Bundle bundle = new Bundle();
        bundle.putStringArray("wordsArray", wordsArray);
        bundle.putInt("dificulty", dificulty);
        // currentLevel uses the same spaceless name that builds the preference keys, so "Level 4"
        // is sent as "Level4".
        bundle.putString("currentLevel", levelsNames[pos].replace(" ", ""));
        // Lanzamos la nueva actividad
        Intent iGame = new Intent(MenuActivity.this, GameActivity.class);
        iGame.putExtras(bundle);
        startActivity(iGame);
    }

    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Any non-null active network info counts as online; its connection state is not
        // consulted.
        return netInfo != null;
    }
}
