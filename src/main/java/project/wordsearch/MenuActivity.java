/*
 * Shows the level list, lets the player pick a level and a difficulty, and starts GameActivity
 * with a shuffled word list filtered by that difficulty. onCreate builds one row per entry of the
 * levelsName string array. Each row reads its play count and stars from the appPrefs preferences,
 * and rows from the fourth on are marked locked until levelsUnlocked is 1. A row click loads the
 * matching entry of the levelsWords typed array into levelWords, then either warns that the level
 * is locked or opens the difficulty dialog, whose buttons call sendDataToGameActivity. A share
 * that returns RESULT_OK stores levelsUnlocked and restarts the activity, so the list is rebuilt
 * unlocked.
 */
package project.wordsearch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MenuActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener
{
	private static final String LOG_TAG = MenuActivity.class.getSimpleName();
	private ListView menu;
	private SharedPreferences appSettings;
	private Button shareBtn;
	public int dificulty = 1;
	private String[] levelsNames;
	/**
	 * Words of the last clicked level, set in onItemClick and read by sendDataToGameActivity, so a
	 * difficulty button only works after a row click has filled it.
	 */
	private List<String> levelWords;
	private SoundPool sound;
	/**
	 * SoundPool sample id returned by load in onCreate and passed to playSound on each click.
	 */
	public int buttonSound;
	/**
	 * Indexed in the same order as levelsNames; it is recycled in onPause and obtained again in
	 * onResume, so it is null only between those two calls.
	 */
	TypedArray levelsWordsArray;

	private Tracker mTracker;
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.game_menu);

		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		mTracker = application.getDefaultTracker();
		// Mode 0 is MODE_PRIVATE; the same appPrefs file holds the unlock state, the sound setting
		// and the per-level statistics.
		appSettings = getSharedPreferences("appPrefs", 0);

		// SoundPool.Builder exists from API 21; older devices use the deprecated constructor with
		// up to 5 simultaneous streams, which is why onCreate suppresses deprecation warnings.
		if (Build.VERSION.SDK_INT >= 21) {
			AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
			sound = new SoundPool.Builder().setAudioAttributes(attributes).build();
		} else {
			sound = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		}

		// Loading is asynchronous; the returned id becomes playable once decoding finishes.
		buttonSound = sound.load(getApplicationContext(), R.raw.button, 1);

		// Ads are requested only when some network is active, as reported by isOnline.
		if(isOnline()){
			AdView mAdView = (AdView)findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		}
		// levelsUnlocked defaults to 0 and is set to 1 only in onActivityResult after a successful
		// share; at 1 the bottom layout is hidden.
		if(appSettings.getInt("levelsUnlocked", 0) == 1){
			((LinearLayout) findViewById(R.id.bottomLayout)).setVisibility(View.GONE);
		}

		menu = (ListView) findViewById(R.id.menuList);
		shareBtn = (Button) findViewById(R.id.share_fb);
		shareBtn.setOnClickListener(this);
		levelsNames = getResources().getStringArray(R.array.levelsName);
		levelsWordsArray = getResources().obtainTypedArray(R.array.levelsWords);

		List<HashMap<String, String>> levelsList = new ArrayList<>();
		for (int i = 0; i < levelsNames.length; i++)
		{
			HashMap<String, String> map = new HashMap<>();
			map.put("itemTitle", levelsNames[i]);
			// Per-level preference keys drop the spaces from the level name, so a name like "Level
			// Four" reads "LevelFour_plays"; counts and stars are stored as strings and default to
			// "0".
			map.put("plays", appSettings.getString(levelsNames[i].replace(" ", "") + "_plays", "0"));
			map.put("itemStars", appSettings.getString(levelsNames[i].replace(" ", "") + "_stars", "0"));
			// While levels are locked, indexes 0 to 2 stay playable and every later row gets
			// levelLock "1"; with 8 levels, for example, rows 3 to 7 are locked.
			if (appSettings.getInt("levelsUnlocked", 0) == 0 && i >= 3)
			{
				map.put("levelLock", "1");
			} else
			{
				map.put("levelLock", "0");
			}
			levelsList.add(map);
		}
		// Each key maps to the view id at the same index, and ListBinder turns the string values
		// into the star, play count and lock widgets.
		ListAdapter adapter = new SimpleAdapter(this, levelsList, R.layout.menu_item, new String[]{"itemTitle", "plays", "itemStars", "levelLock"}, new int[]{R.id.itemTitle, R.id.playNo, R.id.levelStars, R.id.levelLock});
		((SimpleAdapter) adapter).setViewBinder(new ListBinder());
		menu.setAdapter(adapter);
		menu.setOnItemClickListener(this);
	}
	private void playSound(int soundId){
		if (appSettings.getInt("sounds", 1) > 0) {
			sound.play(soundId, 1, 1, 0, 0, 1);
		}
	}
	@Override
	protected void onPause()
	{
		super.onPause();
		// The TypedArray is given back while the activity is paused, so onResume must obtain it
		// again before onItemClick can read it.
		levelsWordsArray.recycle();
		levelsWordsArray = null;
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		// The first resume keeps the array that onCreate obtained.
		if (levelsWordsArray == null)
			levelsWordsArray = getResources().obtainTypedArray(R.array.levelsWords);

		mTracker.setScreenName("Menu");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		sound.release();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		playSound(buttonSound);
		// The position indexes both levelsWords and levelsNames; getResourceId returns the
		// string-array id stored at that position (1 if the entry holds no resource), and that
		// array's words become levelWords.
		levelWords = Arrays.asList(getResources().getStringArray(levelsWordsArray.getResourceId(position, 1)));
		// getChildAt counts only visible rows, so the first visible position is subtracted;
		// clicking position 7 while row 5 is at the top reads child 2.
		Drawable image = ((ImageView) parent.getChildAt(position - menu.getFirstVisiblePosition()).findViewById(R.id.levelLock)).getDrawable();
		// A non-null drawable means ListBinder gave this row lock_ic; that icon is the only lock
		// state checked here.
		if (image != null)
		{
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.share_to_unlock), Toast.LENGTH_LONG).show();
		} else
		{
			dificultyDialog(this, position);
		}
	}

	// Set up a dialog to ask for user dificulty
	public void dificultyDialog(Context context, int position)
	{
		// Each of the four buttons passes an exclusive word-length limit and the level position to
		// sendDataToGameActivity, then dismisses the dialog.
		final Dialog dialog = new Dialog(context);
		dialog.getWindow().setBackgroundDrawableResource(
				R.drawable.dialog);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		TextView dialogTitle = (TextView) dialog.findViewById(android.R.id.title);
		dialogTitle.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		dialogTitle.setTypeface(null, Typeface.BOLD);
		dialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.bigTextSize));
		dialogTitle.setTextColor(Color.parseColor("#ffffff"));
		dialogTitle.setShadowLayer(.5f, .5f, .5f, Color.parseColor("#333333"));

		dialog.setContentView(R.layout.dificulty_dialog);
		dialog.setTitle(R.string.dificultyTitle);
		Button easyBtn = (Button) dialog.findViewById(R.id.easyBtn);
		Button normalBtn = (Button) dialog.findViewById(R.id.normalBtn);
		Button hardBtn = (Button) dialog.findViewById(R.id.hardBtn);
		Button expertoBtn = (Button) dialog.findViewById(R.id.expertoBtn);
		easyBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				playSound(buttonSound);
				// A limit of 6 keeps words of at most 5 letters; normal, hard and expert pass 10,
				// 13 and 16, which allow at most 9, 12 and 15 letters.
				sendDataToGameActivity(6, position);
				dialog.dismiss();
			}
		});
		normalBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				playSound(buttonSound);
				sendDataToGameActivity(10, position);
				dialog.dismiss();
			}
		});
		hardBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				playSound(buttonSound);
				sendDataToGameActivity(13, position);
				dialog.dismiss();
			}
		});
		expertoBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				playSound(buttonSound);
				sendDataToGameActivity(16, position);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	public void onClick(View v)
	{
		// The sound plays before the switch, so it fires for any view routed here.
		playSound(buttonSound);
		switch (v.getId())
		{
			case R.id.share_fb:
				Intent shareIntent = new Intent();
				shareIntent.setAction(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_url));
				shareIntent.putExtra("com.facebook.platform.extra.APPLICATION_ID", getResources().getString(R.string.fb_app_id));
				// Request code 100 is matched in onActivityResult; the chooser offers every app
				// that accepts plain text.
				startActivityForResult(Intent.createChooser(shareIntent, getResources().getString(R.string.app_name)), 100);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{


		// Only a share started from onClick that returns RESULT_OK unlocks the levels; a cancelled
		// share leaves the preference unchanged.
		if (requestCode == 100 && resultCode == RESULT_OK)
		{
			// apply writes to disk asynchronously but updates the in-memory preferences at once,
			// so the restarted activity already reads 1.
			appSettings.edit().putInt("levelsUnlocked", 1).apply();
			// Finishing and relaunching with the same intent reruns onCreate, so every row is
			// rebuilt with levelLock "0" and the bottom layout is hidden.
			this.finish();
			startActivity(getIntent());
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.levelsUnlocked), Toast.LENGTH_LONG).show();
		}
	}

	public void sendDataToGameActivity(int dificulty, int pos)
	{
		// shuffle the word list and send words to game activity
		List<String> tempList = new ArrayList<>();
		// Only words strictly shorter than the limit are kept: with 6, a five-letter word passes
		// and a six-letter word is dropped. Kept words are upper-cased using the configuration
		// locale.
		for (int i = 0; i < levelWords.size(); i++)
		{
			if (levelWords.get(i).length() < dificulty)
			{
				tempList.add(levelWords.get(i).toUpperCase(getResources().getConfiguration().locale));
			}
		}
		// Shuffling gives a different word order each time the same level and difficulty start.
		Collections.shuffle(tempList);
		// The bundle takes a String[], so the list is copied into an array; if no word is short
		// enough, the array is empty.
		String[] words = new String[tempList.size()];
		for (int index = 0; index < words.length; index++)
		{
			words[index] = tempList.get(index);
		}
		Bundle bundle = new Bundle();
		bundle.putStringArray("wordsArray", words);
		bundle.putInt("dificulty", dificulty);
		// currentLevel uses the same space-free name as the preference keys read in onCreate.
		bundle.putString("currentLevel", levelsNames[pos].replace(" ", ""));
		Intent intent = new Intent(this, GameActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Turns the string values from the row maps into widget state; returning true tells
	 * SimpleAdapter the view is bound, and false lets it do its own binding, as for the title
	 * text.
	 */
	class ListBinder implements SimpleAdapter.ViewBinder
	{

		@Override
		public boolean setViewValue(View view, Object data, String textRepresentation)
		{
			if (view.getId() == R.id.levelStars)
			{
				String stringval = (String) data;
				// parseInt throws NumberFormatException if the stored string is not an integer.
				int starValue = Integer.parseInt(stringval);
				RatingBar ratingBar = (RatingBar) view;
				ratingBar.setProgress(starValue);
				return true;
			} else if (view.getId() == R.id.playNo)
			{
				String stringval = (String) data;
				int plays = Integer.parseInt(stringval);
				TextView playNo = (TextView) view;
				// playNo is a format string that receives the play count as its argument.
				playNo.setText(String.format(getResources().getString(R.string.playNo), plays));
				return true;
			} else if (view.getId() == R.id.levelLock)
			{
				String stringval = (String) data;
				int lockValue = Integer.parseInt(stringval);
				ImageView lockImg = (ImageView) view;
				if (lockValue == 1)
				{
					lockImg.setImageResource(R.drawable.lock_ic);
				} else
				{
					// Resource 0 leaves the ImageView without a drawable, which onItemClick treats
					// as unlocked.
					lockImg.setImageResource(0);
				}
				return true;
			}
			return false;
		}
	}

	/**
	 * Returns true whenever an active network exists, whether or not it is currently connected.
	 */
	public boolean isOnline()
	{
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null)
		{
			return false;
		} else
		{
			return true;
		}

	}

}
