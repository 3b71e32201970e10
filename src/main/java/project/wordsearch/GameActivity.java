/*
 * Runs one round of the word search: it takes the grid size, word pool and level key from the
 * launching intent, shuffles the pool and picks gridSize-2 words for both the GridView and the
 * word list, then starts a countdown sized to that word count. GridView reports each selection
 * through OnGridChanged into checkResults, which strikes the word through, adds to the score and,
 * once every listed word is found, stores scores and stars in SharedPreferences and opens the
 * completion dialog. The timer and dialogs share state: showGameDialog cancels the countdown
 * first, and resuming from pause calls startTimer(0) to continue from milsUntilFinish. Every sound
 * goes through one SoundPool, gated by the "sounds" preference and released in onDestroy.
 */
package project.wordsearch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GameActivity extends Activity implements GridView.GridChangedListener, View.OnClickListener

{
	private GridView gridView;
	
	private Button menuBtn,
		           pauseBtn,
		           restartBtn;
	
	private ImageView soundBtn;
	
	/**
	 * Its maximum is levelMaxTime, and it gains one step per timer tick, so it fills as time runs
	 * out.
	 */
	private ProgressBar timerBar;
	
	private InterstitialAd interstitial;

	
	private LinearLayout wordsList;
	
	private TextView timerTxt,
	                 foundedTxt,
	                 hintText,
	                 scoreTxt;
	
	/**
	 * timeSpent counts timer ticks since the last found word and is reset to zero on each find, so
	 * each word is scored on its own delay.
	 */
	private int gridSize,
                bestscoreLevel,
                scoreLevel,
                timeSpent;
	
	/**
	 * The dialog types that showGameDialog switches on.
	 */
	static final int PAUSE_DIALOG = 1,
		       GAME_OVER_DIALOG = 2,
		       COMPLETE_DIALOG = 3;
	
	/**
	 * Words already matched this round; it keeps a word from being scored twice.
	 */
	private ArrayList<String> discoveredWords;

	/**
	 * dificulty holds "1" to "4" as text and is parsed with Integer.valueOf when stars are
	 * awarded.
	 */
	private String dificulty,
	               currentLevel;

	private int correctSound,
	            congratSound,
	            gameoverSound,
	            buttonSound,
	            levelMaxTime,
	            currentStars;
	
	/**
	 * words is the full pool, and warray holds the gridSize-2 words used in this round.
	 */
	private String[] warray,
	                 words;
	
    private SoundPool sound;
	private Context context;

	private CountDownTimer timer;
	/**
	 * Milliseconds left at the last tick; pausing keeps it so the timer can resume from there.
	 */
	private long milsUntilFinish;
	
	private SharedPreferences appSettings;
    private Tracker mTracker;

    @Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.game_main);
	
		context = getApplicationContext();
		
		appSettings = getSharedPreferences("appPrefs", Context.MODE_PRIVATE);
		
		// These defaults apply when the intent carries no extras; with gridSize 2, warray is empty
		// and no words are placed.
		scoreLevel = 0;
        timeSpent = 0;
        gridSize = 2;
        bestscoreLevel = 0;
        dificulty = "1";
        currentStars = 0;

        words = new String[]{"house", "mouse", "birds", "bunny"};
		
		AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        
        // Banner and interstitial ads and the screen hit are set up only when isOnline reports a
        // network, so interstitial stays null offline and later code checks for that.
        if (isOnline())
        {
            AdView mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));

            AdRequest adRequest2 = new AdRequest.Builder()
                    .build();
            interstitial.loadAd(adRequest2);

            mTracker.setScreenName("En Sopa");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }

		Bundle recdData = getIntent().getExtras();

		if (recdData != null)
		{
			// The "dificulty" extra is the grid side length, not the 1 to 4 difficulty, which is
			// derived from it below.
			gridSize = recdData.getInt("dificulty");

			words = new String[recdData.getStringArray("wordsArray").length];
			words = recdData.getStringArray("wordsArray");
			
			currentLevel = recdData.getString("currentLevel");
		}
		
		// Load game audio engine
		
	    if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.LOLLIPOP)
        {
            AudioAttributes audioAttributes =
                    new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_GAME)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build();

            sound = new SoundPool.Builder()
                    .setAudioAttributes(audioAttributes)
                    .build();
        }
        else
        {
            sound = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        }
	    
        // load returns a sound ID right away while decoding finishes in the background; playSound
        // passes these IDs to SoundPool.play.
        correctSound = sound.load(getApplicationContext(), R.raw.correct, 1);
        congratSound = sound.load(getApplicationContext(), R.raw.congrat, 1);
        gameoverSound = sound.load(getApplicationContext(), R.raw.gameover, 1);
        buttonSound = sound.load(getApplicationContext(), R.raw.button, 1);
        
        // Only sizes 6, 10, 13 and 16 map to a difficulty; any other size keeps the default "1".
        switch (gridSize)
        {
	        case 6:
	        	dificulty = "1";
	        	break;
	        case 10:
	        	dificulty = "2";
	        	break;
	        case 13:
	        	dificulty = "3";
	        	break;
	        case 16:
	        	dificulty = "4";
        }
        
        // Best score stored for this level key, read before play so a new record can be spotted
        // when the round ends.
        bestscoreLevel = appSettings.getInt(currentLevel+"_score", 0);
		discoveredWords = new ArrayList<String>();
		
		hintText = (TextView)findViewById(R.id.hintText);
		timerBar = (ProgressBar)findViewById(R.id.timerBar);

		timerTxt = (TextView)findViewById(R.id.timerTxt);
		wordsList = (LinearLayout)findViewById(R.id.wordsList);
		scoreTxt = (TextView)findViewById(R.id.scoreTxt);
		scoreTxt.setText("Puntos: 0");
		foundedTxt = (TextView)findViewById(R.id.foundedTxt);

		menuBtn = (Button)findViewById(R.id.menuButton);
		pauseBtn = (Button)findViewById(R.id.pauseButton);
		restartBtn = (Button)findViewById(R.id.restartButton);
		soundBtn = (ImageView)findViewById(R.id.soundBtn2);
		
		soundBtn.setOnClickListener(this);
		menuBtn.setOnClickListener(this);
		pauseBtn.setOnClickListener(this);
		restartBtn.setOnClickListener(this);
		
		// A stored "sounds" value of 0 means muted; when the key is missing it counts as 1, so
		// sound is on by default.
		if (appSettings.getInt("sounds", 1) == 0)
		{
			soundBtn.setImageResource(android.R.drawable.ic_lock_silent_mode);
		}
		else
		{
			soundBtn.setImageResource(android.R.drawable.ic_lock_silent_mode_off);
		}
		
		// Arrays.asList is backed by words, so the shuffle reorders words itself, and the first
		// gridSize-2 shuffled entries become this round's words.
		List<String> arr = Arrays.asList(words);

		Collections.shuffle(arr);

		arr.toArray(words);
		
		// The pool must hold at least gridSize-2 words, or arr.get throws; for example, grid 6
		// takes 4 words and grid 16 takes 14.
		warray = new String[gridSize-2];
		for (int i = 0; i < warray.length; i++)
		{
			warray[i] = arr.get(i);
		}
		
		// Draw word grid
		gridView = (GridView)findViewById(R.id.wordGrid);
		// The listener is set before words are added so that every selection reaches
		// OnGridChanged.
		gridView.setOnGridChangedListener(this);
		gridView.setGridSize(gridSize);
		gridView.addWords(warray);
		gridView.setFont("fonts/Chunkfive.otf");
		gridView.refresh(); 

		addWordsToList();
		
		// The list is filled from warray, so its child count equals the number of words placed in
		// the grid.
		foundedTxt.setText(discoveredWords.size()+"/"+wordsList.getChildCount());
		// Time allowed in seconds is the number of words times twice the grid size; for example, 4
		// words on a 6 grid give 4*12 = 48 seconds.
		levelMaxTime = wordsList.getChildCount()*(gridSize*2);
		startTimer(levelMaxTime);
	}
	
	@Override
	public void onClick(View v)
	{
		// The click sound plays before the switch, so when muting, it follows the old setting.
		playSound(buttonSound);

		switch (v.getId())
		{
			case R.id.soundBtn2:
				// The toggle flips the stored value between 0 and 1 and swaps the icon to match;
				// playSound reads the value on every call.
				if(appSettings.getInt("sounds", 1)==0)
				{
					appSettings.edit().putInt("sounds",1).apply();
					soundBtn.setImageResource(android.R.drawable.ic_lock_silent_mode_off);
				}
				else
				{
					appSettings.edit().putInt("sounds",0).apply();
					soundBtn.setImageResource(android.R.drawable.ic_lock_silent_mode);
				}
				break;

			case R.id.menuButton:
				finish();
				break;

			case R.id.pauseButton:
				showGameDialog(PAUSE_DIALOG);
				break;

			case R.id.restartButton:
				restartActivity();
				break;
		}
	}

	/**
	 * Compares the selected string with each list entry's tag, which holds the upper-cased word,
	 * so only an exact match counts; a null or already found word changes nothing.
	 */
	private void checkResults(String word)
	{
		for (int i=0; i<wordsList.getChildCount(); i++)
		{
			if (word != null)
			{ 
				if(!discoveredWords.contains(word))
				{
					if (wordsList.getChildAt(i).getTag().equals(word))
					{
						((TextView)wordsList.getChildAt(i)).setPaintFlags(((TextView)wordsList.getChildAt(i)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        ((TextView)wordsList.getChildAt(i)).setAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
                        ((TextView)wordsList.getChildAt(i)).setTextColor(Color.parseColor("#cccccc"));
						
						discoveredWords.add(word);
						
						foundedTxt.setText(discoveredWords.size()+"/"+wordsList.getChildCount());
						// Points equal the seconds left after this word's delay times its length,
						// never below zero; for example, with 48 seconds allowed, a 5-letter word
						// found 10 ticks after the last find scores (48-10)*5 = 190.
						scoreLevel = scoreLevel + (Math.max(0, levelMaxTime-timeSpent)*(word.length()));

						timeSpent = 0;

						scoreTxt.setText(getString(R.string.scoreTxt)+String.valueOf(scoreLevel));
                        scoreTxt.setAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
						playSound(correctSound);
						
						// The round is complete when the number of found words equals the number
						// of list entries.
						if (discoveredWords.size() == wordsList.getChildCount())
						{
							// The key is the level key joined with the grid size as text, so each
							// level keeps one best score per grid size.
							if (appSettings.getInt(currentLevel+gridSize, 0) < scoreLevel)
							      appSettings.edit().putInt(currentLevel+gridSize,scoreLevel).apply();      

							// A new best for the level awards twice the difficulty in stars,
							// otherwise the difficulty alone; for example, difficulty "2" adds 4
							// or 2 to the stored "_stars" string.
							if (bestscoreLevel < scoreLevel)
							{
								appSettings.edit().putInt(currentLevel+"_score",scoreLevel).apply();
								appSettings.edit().putString(currentLevel+"_stars",String.valueOf(Integer.valueOf(appSettings.getString(currentLevel+"_stars", "0"))+(Integer.valueOf(dificulty)*2))).apply();
								currentStars = Integer.valueOf(dificulty)*2;
							}
							else
							{
								appSettings.edit().putString(currentLevel+"_stars",String.valueOf(Integer.valueOf(appSettings.getString(currentLevel+"_stars", "0"))+Integer.valueOf(dificulty))).apply();
								currentStars = Integer.valueOf(dificulty);
							}
							
							showGameDialog(COMPLETE_DIALOG);
						}
					}
				}
			}
		}
    }

    /**
     * Plays at full volume on both channels, with no loop and normal rate, only while the "sounds"
     * preference is above 0.
     */
    private void playSound(int s)
    {
    	if (appSettings.getInt("sounds", 1) > 0)
    		sound.play(s, 1, 1, 0, 0, 1);
    }

	private void startTimer(int sec)
	{
        // A value of 0 means resume, so the remaining whole seconds come from milsUntilFinish; for
        // example, 23400 ms left gives 23 seconds.
        int i = (sec==0) ? (int) milsUntilFinish/1000 : sec;
        timerBar.setMax(levelMaxTime);

        // A new CountDownTimer is made on each call because a cancelled one cannot be restarted,
        // and the field keeps the latest one so it can be cancelled.
        timer = new CountDownTimer(i*1000, 1000)
		{
		    @Override
		    public void onTick(long leftTimeInMilliseconds)
		    {
		    	milsUntilFinish = leftTimeInMilliseconds;
		    	timeSpent++;
		        long seconds = leftTimeInMilliseconds / 1000;
		        
		        timerBar.setProgress(timerBar.getProgress()+1);
		        timerTxt.setText("" + seconds);
		    }
		
		    @Override
		    public void onFinish()
		    {
		    	// When time runs out, the game-over dialog opens, and it cancels the finished
		    	// timer first.
		    	showGameDialog(GAME_OVER_DIALOG);
		    }
		}.start();
	}
	
	/**
	 * Builds a dialog that cannot be cancelled, from one layout, and shows or hides its buttons,
	 * score views and ad by type; the countdown stops first and restarts only through the pause
	 * dialog's resume button.
	 */
	public void showGameDialog(int type)
	{
		timer.cancel();

		final Dialog dialog = new Dialog(this);
		dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog);
		
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		
		// The title view is fetched and styled through the platform's title ID before the content
		// view is set.
		TextView dialogTitle = (TextView)dialog.findViewById(android.R.id.title);
		dialogTitle.setGravity(Gravity.CENTER);
		dialogTitle.setTypeface(null, Typeface.BOLD);
		dialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.bigTextSize));
		dialogTitle.setTextColor(Color.parseColor("#ffffff"));
		dialogTitle.setShadowLayer(0.5f, 0.5f, 0.5f, Color.parseColor("#333333"));
		
		dialog.setContentView(R.layout.game_dialog);
		dialog.setCancelable(false);
		
		Button button1 = (Button)dialog.findViewById(R.id.go_menu);
		Button button2 = (Button)dialog.findViewById(R.id.share_score);
		Button button3 = (Button)dialog.findViewById(R.id.next_level);
		
		TextView scoreTxt = (TextView)dialog.findViewById(R.id.scoreText);
		TextView bestTxt = (TextView)dialog.findViewById(R.id.bestscoreTxt);
		
		ImageView noAdsImg = (ImageView)dialog.findViewById(R.id.noAdImage);
		
		RatingBar dialogStars = (RatingBar)dialog.findViewById(R.id.dialogStars);
		
		switch (type)
		{
			case PAUSE_DIALOG:
				button1.setVisibility(View.VISIBLE);
				scoreTxt.setVisibility(View.GONE);
				bestTxt.setVisibility(View.GONE);
				button2.setVisibility(View.GONE);
				button3.setVisibility(View.GONE);
				dialog.setTitle(R.string.paused);
				
				if (isOnline())
		        {
		            AdView adView = new AdView(this);
		            adView.setAdUnitId(getResources().getString(R.string.square_ad_unit_id));
		            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
		            LinearLayout adLayout = (LinearLayout) dialog.findViewById(R.id.ad_layout);
		            adLayout.addView(adView);

		            AdRequest adRequest = new AdRequest.Builder().build();
		            adView.loadAd(adRequest);

		            mTracker.setScreenName("Pause");
		            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		        }
				else
				{
					noAdsImg.setImageResource(R.drawable.paused);
				}
				
				button1.setText(R.string.resumeBtn);
				
				button1.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View arg0)
					{
						playSound(buttonSound);
						
						// Resuming restarts the countdown from the time left at the pause.
						startTimer(0);
						dialog.dismiss();
					}
				});
			break;
			
			case GAME_OVER_DIALOG:
				scoreTxt.setVisibility(View.GONE);
				bestTxt.setVisibility(View.GONE);
				button1.setVisibility(View.VISIBLE);
				button2.setVisibility(View.VISIBLE);
				button3.setVisibility(View.GONE);

				playSound(gameoverSound);
				
				if (isOnline())
		        {
		            AdView adView = new AdView(this);
		            adView.setAdUnitId(getResources().getString(R.string.square_ad_unit_id));
		            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
		            LinearLayout adLayout = (LinearLayout) dialog.findViewById(R.id.ad_layout);
		            adLayout.addView(adView);

		            AdRequest adRequest = new AdRequest.Builder().build();
		            adView.loadAd(adRequest);

		            mTracker.setScreenName("Game Over");
		            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		        }
				else
				{
					noAdsImg.setImageResource(R.drawable.gameover);
				}
				
				dialog.setTitle(R.string.game_over);
				
				button1.setText(R.string.menuBtn);
				button2.setText(R.string.restartBtn);
				
				button1.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View arg0)
					{
						playSound(buttonSound);
						
						finish();
						dialog.dismiss();
					}
				});
				
				button2.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View arg0)
					{
						playSound(buttonSound);
						
						// The restart relaunches this activity with the same intent, so the level
						// and grid size stay the same, while the word choice is shuffled again.
						finish();
						restartActivity();
						dialog.dismiss();
					}
				});
			break;
			
			case COMPLETE_DIALOG:
				button1.setVisibility(View.VISIBLE);
				button2.setVisibility(View.VISIBLE);
				button3.setVisibility(View.VISIBLE);
				
				scoreTxt.setVisibility(View.VISIBLE);
				bestTxt.setVisibility(View.VISIBLE);
				
				dialogStars.setVisibility(View.VISIBLE);
				
				playSound(congratSound);
				
				if (isOnline())
		        {
		            AdView adView = new AdView(this);
		            adView.setAdUnitId(getResources().getString(R.string.square_ad_unit_id));
		            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
		            LinearLayout adLayout = (LinearLayout) dialog.findViewById(R.id.ad_layout);
		            adLayout.addView(adView);

		            AdRequest adRequest = new AdRequest.Builder().build();
		            adView.loadAd(adRequest);

		            mTracker.setScreenName("End Time");
		            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		        }
				else
				{
					noAdsImg.setImageResource(R.drawable.welldone);
				}
				 
				
				dialog.setTitle(R.string.levelCompleted);
				
				scoreTxt.setText(getResources().getString(R.string.levelScore)+": "+scoreLevel);
				bestTxt.setText(getResources().getString(R.string.bestScore)+": "+bestscoreLevel);
				dialogStars.setProgress(currentStars);

				// Each completion adds 1 to the level's "_plays" counter, which is stored as a
				// string.
				appSettings.edit().putString(currentLevel+"_plays",String.valueOf(Integer.valueOf(appSettings.getString(currentLevel+"_plays", "0"))+1)).apply();

				button1.setText(R.string.menuBtn);
				button2.setText(R.string.shareBtn);
				button3.setText(R.string.nextBtn);

				button1.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_menu_sort_by_size, 0, 0, 0);
				button2.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_menu_share, 0, 0, 0);
				button3.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_media_play, 0, 0, 0);
				
				button1.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View arg0)
					{
						playSound(buttonSound);
						
						finish();
						dialog.dismiss();

                        // The interstitial shows after the activity finishes, and only if it was
                        // created online and has finished loading.
                        if (interstitial != null && interstitial.isLoaded())
                        {
                            interstitial.show();
                        }
					}
				});
				
				button2.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View arg0)
					{
						playSound(buttonSound);
						
						Intent shareIntent = new Intent();

	                    shareIntent.setAction(Intent.ACTION_SEND);
	                    shareIntent.setType("text/plain");
	                    // The share text is built from a format string that takes the score and
	                    // the app URL.
	                    shareIntent.putExtra(Intent.EXTRA_TEXT, String.format(getResources().getString(R.string.shareScoreText), scoreLevel, getResources().getString(R.string.app_url)));
	                    shareIntent.putExtra("com.facebook.platform.extra.APPLICATION_ID", getResources().getString(R.string.fb_app_id));
	                    
	                    startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.app_name)));
	                    dialog.dismiss();
					}
				});
				
				button3.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View arg0)
					{
						playSound(buttonSound);
						
						// The next button relaunches the activity with the intent it started with.
						restartActivity();
						dialog.dismiss();

                        if (interstitial != null && interstitial.isLoaded())
				        {
				            interstitial.show();
				        }
					}
				});
			break;
		}
			
		dialog.show();
	}
	
	/**
	 * Adds one bold white TextView per round word; its text and tag are upper-cased with the
	 * current locale, and checkResults matches against the tag.
	 */
	private void addWordsToList()
	{
		for (int i = 0; i < warray.length; i++)
		{
			TextView tv = new TextView(this);
			tv.setText(warray[i].toUpperCase(getResources().getConfiguration().locale));
			tv.setTag(warray[i].toUpperCase(getResources().getConfiguration().locale));
			tv.setTypeface(null, Typeface.BOLD);
			tv.setPadding(50, 50, 50, 50);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.normalTextSize));
			tv.setTextColor(Color.WHITE);
			wordsList.addView(tv);
		}
	}
	
	/**
	 * Finishes this instance and starts a new one with the same intent and extras, so the round
	 * begins again from onCreate.
	 */
	public void restartActivity()
	{
	  finish();
	  startActivity(getIntent());
	}
	
	/**
	 * GridView's callback for a selection, which is scored first and then shown in the hint text
	 * whether or not it matched.
	 */
	@Override
	public void OnGridChanged(GridView v, String foundWord)
	{
		checkResults(foundWord);
		
		hintText.setText(foundWord);
	}

    /**
     * Returns true whenever the system reports an active network, without checking whether it is
     * connected.
     */
    public boolean isOnline()
    {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null)
        {
            return false;
        }
        else
        {
            return true;
        }
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Cancelling the timer stops onFinish from opening a dialog after the activity is gone,
        // and releasing the SoundPool frees its loaded sounds.
        if (timer != null)
    		timer.cancel();
        sound.release();
    }
}
