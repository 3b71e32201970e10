package app.dallemex;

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
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import project.wordsearch.GridView;

public class GameActivity extends Activity implements GridView.GridChangedListener, OnClickListener {

	/**
	 * The dialog types that showGameDialog switches on.
	 */
	static final int PAUSE_DIALOG = 1;
	static final int GAME_OVER_DIALOG = 2;
	static final int COMPLETE_DIALOG = 3;

	private SoundPool sound;
	private int correctSound;
	private int buttonSound;
	private int gameoverSound;
	private int congratSound;
	private CountDownTimer timer;
	private SharedPreferences appSettings;
	private Button pauseBtn, restartBtn, menuBtn;
	private LinearLayout wordsList;
	private GridView gridView;
	private TextView foundedTxt, scoreTxt, timerTxt;
	private ProgressBar timerBar;
	private Context context;
	private InterstitialAd interstitial;
	private ArrayList<String> discoveredWords;
	private long milsUntilFinish;
	private String[] warray, words;
	private String currentLevel;
	private int scoreLevel = 0, timeSpent = 0, gridSize = 2, levelMaxTime, bestscoreLevel = 0;
	String dificulty = "1";
	private TextView hintText;
	private ImageView soundBtn;
	private int currentStars = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.game_main);

		context = getApplicationContext();
		appSettings = getSharedPreferences("appPrefs", 0);
		words = new String[] { "house", "mouse", "birds", "bunny" };

		// Publicidad solo si existe acceso a internet
		if (isOnline()) {

			// Crear el anuncio del banner inferior y mostrarlo en el layout.
			AdView adView = new AdView(this);
			// Ads are created only when isOnline() found an active network. Offline, interstitial
			// stays null, and checkResults tests for that before showing it.
			adView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
			adView.setAdSize(AdSize.SMART_BANNER);

			LinearLayout adLayout = (LinearLayout) findViewById(R.id.adLayout);
			adLayout.addView(adView);

			// Cargo el anuncio.
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);

			// Crear el anuncio a pantalla completa y cargarlo.
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
			adRequest = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest);

		}

		// Recibir datos si estos existen desde la actividad del menu
		Bundle extras = getIntent().getExtras();
		// Without extras, gridSize stays 2, so no words are seeded, and currentLevel stays null,
		// so preference keys start with "null".
		if (extras != null) {

			// Tamaño de la sopa de letras según la dificultad.
			gridSize = extras.getInt("dificulty");

			// Array de palabras de la tabla que necesitaran ser halladas.
			words = new String[extras.getStringArray("wordsArray").length];
			// The array from the extras replaces words. A missing "wordsArray" extra makes the
			// length lookup on the line above throw.
			words = extras.getStringArray("wordsArray");

			// Título del nivel actual
			currentLevel = extras.getString("currentLevel");

		}

		// Versión de android 5.0 API 21 en adelante (Lollipop)
		if (Build.VERSION.SDK_INT >= 21) {

			// Cargar los sonidos
			AudioAttributes attrib = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME)
					.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
			sound = new SoundPool.Builder().setAudioAttributes(attrib).build();

		} else { // Android versiones inferiores

			// Cargar los sonidos
			sound = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);

		}

		// Cargar los efectos de sonido desde la carpeta raw.
		correctSound = sound.load(getApplicationContext(), R.raw.correct, 1);
		// SoundPool loads asynchronously. A sound played before its load finishes is not heard.
		congratSound = sound.load(getApplicationContext(), R.raw.congrat, 1);
		gameoverSound = sound.load(getApplicationContext(), R.raw.gameover, 1);
		buttonSound = sound.load(getApplicationContext(), R.raw.button, 1);

		// Obtener dificultad para recompensas de estrellas según la dificultad
		switch (gridSize) {
		// Only sizes 6, 10, 13 and 16 change the star weight. Any other gridSize keeps dificulty
		// "1".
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
			break;
		}

		// Obtener la mejor puntuación guardada previamente desde las
		// preferencias de la app para el nivel actual.
		bestscoreLevel = appSettings.getInt(currentLevel + "_score", 0);
		// A word is counted once. checkResults skips any word already in this list, so marking it
		// again adds no score.
		discoveredWords = new ArrayList<String>();
		hintText = (TextView) findViewById(R.id.hintText);
		timerBar = (ProgressBar) findViewById(R.id.timerBar);
		timerTxt = (TextView) findViewById(R.id.timerTxt);
		wordsList = (LinearLayout) findViewById(R.id.wordsList);
		scoreTxt = (TextView) findViewById(R.id.scoreTxt);
		scoreTxt.setText("Puntos: 0");

		// Contador de palabras encontradas / por encontrar
		foundedTxt = (TextView) findViewById(R.id.foundedTxt);

		// Botón de menú
		menuBtn = (Button) findViewById(R.id.menuButton);

		// Control de pausa
		pauseBtn = (Button) findViewById(R.id.pauseButton);

		// Control de reinicio
		restartBtn = (Button) findViewById(R.id.restartButton);

		// Control de sonido/silencio
		soundBtn = (ImageView) findViewById(R.id.soundBtn2);
		soundBtn.setOnClickListener(this);

		// Registrar los click de boton de menu/pausa/reinicio
		menuBtn.setOnClickListener(this);
		pauseBtn.setOnClickListener(this);
		restartBtn.setOnClickListener(this);

		// Establecer icono del boton para los control de sonido según las
		// preferencias de la app.
		if (appSettings.getInt("sounds", 1) == 0)

			soundBtn.setImageResource(android.R.drawable.ic_lock_silent_mode);

		else
			soundBtn.setImageResource(android.R.drawable.ic_lock_silent_mode_off);

		// Barajar aleatoriamente la lista de palabras de la temática actual.
		List<String> arr = Arrays.asList(words);
		// Arrays.asList is backed by words, so the shuffle reorders words itself, and toArray
		// writes the same order back into it because the sizes match.
		Collections.shuffle(arr);
		arr.toArray(words);
		// The level uses gridSize - 2 words, so words must hold at least that many entries or
		// arr.get(i) throws. For example, gridSize 10 seeds 8 words, and the limit computed below
		// is 8 × (10 × 2) = 160 seconds.
		warray = new String[gridSize - 2];
		// Copiar cada palabra del array original(words) a la variable global
		// con la longitud según el tamaño de la sopa de letras.
		for (int i = 0; i < warray.length; i++) {

			// Takes the first gridSize - 2 shuffled words, so each play seeds a different subset
			// when words is longer.
			warray[i] = arr.get(i);

		}

		// Obtener la referencia de la sopa de letras (grid) en el archivo game
		// Y establecer un oyente para cuando el jugador marque una palabra
		// Para iniciar el proceso de verificación de palabras secretas
		gridView = (GridView) findViewById(R.id.wordGrid);
		// OnGridChanged passes the marked string to checkResults, which compares it with equals
		// against the upper-cased tags from addWordsToList. The string must arrive in the same
		// case to match.
		gridView.setOnGridChangedListener(this);

		// Establecer el tamaño de la sopa de letras y agregar las palabras que
		// seran sembradas en la misma.
		gridView.setGridSize(gridSize);
		gridView.addWords(warray);

		// Fuente de escritura para la sopa de letras y dibujarla
		gridView.setFont("fonts/Chunkfive.otf");
		gridView.refresh();

		// Llenar la lista de palabras
		addWordsToList();

		// Mostrar palabras reconocidas / palabras por adivinar.
		foundedTxt.setText(discoveredWords.size() + "/" + wordsList.getChildCount());

		// Tiempo máximo del nivel: cada palabra (elemento hijo de la lista)
		// suma gridSize * 2 segundos.
		levelMaxTime = wordsList.getChildCount() * (gridSize * 2);

		// Iniciar el contador ya que todo esta listo para el juego.
		startTimer(levelMaxTime);

	}

	@Override
	public void onClick(View v) {

		// sonido del click del boton
		playSound(buttonSound);
		// The click sound plays before the toggle below, under the old setting. Turning sound on
		// is silent, and turning it off still clicks.
		switch (v.getId()) {

		case R.id.soundBtn2:
			// Establecer toggle sonido, desde el icono de sonido
			if (appSettings.getInt("sounds", 1) == 0) {

				// Sonido on
				appSettings.edit().putInt("sounds", 1).apply();
				soundBtn.setImageResource(android.R.drawable.ic_lock_silent_mode_off);

			} else {

				// Sonido off
				appSettings.edit().putInt("sounds", 0).apply();
				soundBtn.setImageResource(android.R.drawable.ic_lock_silent_mode);

			}

			break;

		// Ir al menu de otras palabras
		case R.id.menuButton:

			finish(); // Destruir/salir de la actividad actual/game.
			break;

		// Mostrar dialogo control/pausa
		case R.id.pauseButton:

			// Pausing cancels the timer inside showGameDialog. milsUntilFinish keeps the remaining
			// time for the resume button.
			showGameDialog(PAUSE_DIALOG);

			break;

		// Reiniciar la actividad actual
		case R.id.restartButton:

			restartActivity();

			break;

		}

	}

	// Valida si la palabra encontrada corresponde a alguna de las palabras
	// sembradas en la sopa de letras.
	private void checkResults(String word) {

		// Recorrer cada palabra de la lista y compararla con la palabra
		// encontrada, siempre que no se haya encontrado anteriormente.
		for (int i = 0; i < wordsList.getChildCount(); i++) {

			// SI la palabra a revisar no es null
			// y si no esta en la lista de palabras reconocidas, si concuerda con
			// alguna de las palabras sembradas en la tabla...
			if (word != null && !discoveredWords.contains(word) && wordsList.getChildAt(i).getTag().equals(word)) {

				// Tachar la palabra encontrada en la lista
				((TextView) wordsList.getChildAt(i))
						.setPaintFlags(((TextView) wordsList.getChildAt(i)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

				// Poner la palabra encontrada transparente.
				((TextView) wordsList.getChildAt(i)).setAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));

				// Y su color de texto en gris
				((TextView) wordsList.getChildAt(i)).setTextColor(Color.parseColor("#cccccc"));

				// Agregar la palabra encontrada al array llamado
				// "discoveredWords"
				discoveredWords.add(word);

				// Actualizar el marcador de palabras encontradas /por
				// encontrar.
				foundedTxt.setText(discoveredWords.size() + "/" + wordsList.getChildCount());

				// Calcular el puntaje del nivel actual
				// Math.max() evita puntos negativos cuando el usuario se
				// excede del tiempo limite establecido por nivel.
				scoreLevel += Math.max(0, (levelMaxTime - timeSpent)) * word.length();

				// Y volver a colocar la variable para calcular el tiempo
				// transcurrido del nivel.
				timeSpent = 0;

				// Actualizar marcador
				scoreTxt.setText(getString(R.string.scoreTxt) + String.valueOf(scoreLevel));
				// scoreLevel has just grown by the remaining time times the word length. With
				// levelMaxTime 160 and timeSpent 12, a five-letter word adds (160 - 12) × 5 = 740.
				// Past the limit it adds 0, never a negative amount.
				scoreTxt.setAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));

				// Reproducir el sonido "correcto" dedicado para palabras
				// acertadas
				playSound(correctSound);

				// Si se adivinaron todas las palabras entonces el nivel es
				// superado. Guardar puntaje y estrellas y mostrar el
				// diálogo de nivel superado
				if (discoveredWords.size() == wordsList.getChildCount()) {

					//###########################
					// APP SETTINGS - PUNTAJE
					//###########################

					// Si el puntaje actualmente alcanzado es mayor a la del mejor alcanzado
					//previamente, Entonces guardarlo en las preferencias de la app para no se pierda.

					if (appSettings.getInt(currentLevel + gridSize, 0) < scoreLevel) {

						// The key joins the level title and the grid size, so each difficulty
						// keeps its own best score.
						appSettings.edit().putInt(currentLevel + gridSize, scoreLevel).apply();

					}

					// bestscoreLevel is read once in onCreate and never updated here, so the
					// dialog shows the best score as it stood when the level started.
					if (bestscoreLevel < scoreLevel) {

						// Shared by every grid size of this level, unlike the currentLevel +
						// gridSize key above, which keeps one best per size.
						appSettings.edit().putInt(currentLevel + "_score", scoreLevel).apply();

					//###########################
					// APP SETTINGS - ESTRELLAS
					//###########################

						// Guardar las estrellas ganadas en las preferencias de la app.
						appSettings.edit().putString(currentLevel + "_stars", String
								.valueOf(Integer.valueOf(appSettings.getString(currentLevel + "_stars", "0"))
										+ (Integer.valueOf(dificulty) * 2)))
								.apply();
						// Beating the stored best earns double stars, e.g. dificulty "3" adds 6 to
						// the saved total. currentStars holds only this round's stars for the
						// RatingBar.
						currentStars = Integer.valueOf(dificulty) * 2;

					} else { // Numero de estrellas normal cuando no se supera la mejor puntuación.

						// Guardar las estrellas ganadas en las preferencias de la app.
						appSettings.edit().putString(currentLevel + "_stars",
								String.valueOf(Integer.valueOf(appSettings.getString(currentLevel + "_stars", "0")) + Integer.valueOf(dificulty)))
								.apply();
						// Without a new best the round earns dificulty stars, e.g. 3 for a 13
						// grid. The running total stays a String in preferences and is parsed on
						// every read.
						currentStars = Integer.valueOf(dificulty);
					}

					// showGameDialog cancels the timer first, so time stops as soon as the last
					// word is found.
					showGameDialog(COMPLETE_DIALOG);
				}

			}

		}
		// Obtener el número de estrellas ganadas en el nivel actual
		// como se han ido guardando en las preferencias de la app
		// Como se trata de un String pero se usa como Integer siempre se debe
		// convertir.
		int starCount = Integer.valueOf(appSettings.getString(currentLevel + "_stars", "0"));

		// Y mostrar el anuncio tipo pantalla completa (interstitial) cuando el
		// total de estrellas sea múltiplo de 10.
		if (interstitial != null && interstitial.isLoaded() && starCount % 10 == 0
				&& discoveredWords.size() == wordsList.getChildCount()) {

			// Only once the level is complete and its completion dialog has opened, never mid-game;
			// by then the level has added its stars, so the total is above 0.
			interstitial.show();
		}
	}

	// Reproducir los sonidos según corresponda (correcto, congrat, pause)
	// solo si el usuario tiene el sonido activado (> 0) en las preferencias.
	private void playSound(int soundID) {

		// A missing "sounds" entry counts as on. Only an explicit 0 silences the game.
		if (appSettings.getInt("sounds", 1) > 0) {

			//	    (id del sonido, volumen izq, volumen derecho, prioridad, loop, velocidad)
				sound.play(soundID, 1, 1, 0, 0, 1);

		}

	}

	// Logica del contador de tiempo: al empezar el nivel se envía el tiempo
	// máximo del nivel, y cada vez que se vuelve de la pausa se envía 0 y se
	// usan los milisegundos restantes que se guardan todo el tiempo en una
	// variable.

	// Contador usado en el juego (TextView de cuenta regresiva).
	private void startTimer(int sec) {

		// si el tiempo pasado es 0 significa que se esta reanudando
		//el juego tras la pausa y el tiempo se almaceno en una variable de milisegundos
		int cd = sec == 0 ? ((int) milsUntilFinish / 1000) : sec;
		// El máximo de la barra es el tiempo máximo del nivel
		timerBar.setMax(levelMaxTime);

		// milisegundos totales, intervalo de un segundo
		timer = new CountDownTimer((cd * 1000), 1000) {

			//se va realizando la cuenta regresiva hasta llegar a 0.
			@Override
			public void onTick(long millisUntilFinished) {

				//Guardaremos milliseconds hasta que termine en una variable 
				milsUntilFinish = millisUntilFinished;

				// Counts ticks since the last found word. checkResults resets it to 0, so each
				// word is scored on the time it took to find, but always against the full
				// levelMaxTime.
				timeSpent++;

				// Convertir los milisegundos a segundos
				long secondsUntilFinished = millisUntilFinished / 1000;

				//Incrementar la barra {ProgressBar} 
				timerBar.setProgress(timerBar.getProgress() + 1);

				// Actualizar el contador en el {TextView} 
				timerTxt.setText("" + secondsUntilFinished);
			}

			@Override
			public void onFinish() {

				// Game over
				showGameDialog(GAME_OVER_DIALOG);

			}

		}.start(); // Iniciar la cuenta regresiva

	}

	// Mostrar el dialogo al usuario para cuando el juego se pausa, Game Over o
	// Completo.
	public void showGameDialog(int mode) {

		// Detener el temporizador
		timer.cancel();

		// Crear el dialogo {Dialog}
		final Dialog dialog = new Dialog(GameActivity.this);

		// Establecer el fondo diferente para el diálogo y la animación del
		// patrón.
		dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.windowAnimations = R.style.DialogAnimation;

		// Obtener el título del diálogo (TextView)
		TextView tv = (TextView) dialog.findViewById(android.R.id.title);
		tv.setGravity(Gravity.CENTER);

		// Texto en negrita
		tv.setTypeface(null, Typeface.BOLD);

		// Establecer el tamaño del texto desde el archivo de dimensiones
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.bigTextSize));

		// Blanco por defecto para mejor estilo
		tv.setTextColor(Color.parseColor("#ffffff"));

		// Añadir una sombra al título del dialogo
		tv.setShadowLayer(0.5f, 0.5f, 0.5f, Color.parseColor("#333333"));

		// Obtener referencia al archivo de diseño de la ventana emergente
		// (popup)
		dialog.setContentView(R.layout.game_dialog);

		// The timer was cancelled above, so the dialog must not close by the back key. Its buttons
		// are the only way to resume or leave.
		dialog.setCancelable(false);

		// Botones con las diferentes opciones mientras se juega o se gana o
		// se pierde el juego.

		// Menu / reanudar
		final Button button1 = (Button) dialog.findViewById(R.id.go_menu);

		// Compartir (ganar) o reiniciar (perder)
		final Button button2 = (Button) dialog.findViewById(R.id.share_score);

		// Siguiente nivel
		final Button button3 = (Button) dialog.findViewById(R.id.next_level);

		//Score & best score (levelCompleted)
		final TextView scoreText = (TextView) dialog.findViewById(R.id.scoreText);
		final TextView bestScoreText = (TextView) dialog.findViewById(R.id.bestscoreTxt);

		// Imagen que se muestra cuando no hay anuncio
		final ImageView dialogImage = (ImageView) dialog.findViewById(R.id.noAdImage);

		//Rating of level (stars)
		RatingBar stars = (RatingBar) dialog.findViewById(R.id.dialogStars);

		switch (mode) {

		// Cuando el juego es pausado
		case PAUSE_DIALOG: // game_dialog.xml

			// Solo el boton para reanudar el juego
			button1.setVisibility(View.VISIBLE);
			//Score & best (invisible)
			scoreText.setVisibility(View.GONE);
			bestScoreText.setVisibility(View.GONE);
		
			//Share & next buttons (invisible)
			button2.setVisibility(View.GONE);
			button3.setVisibility(View.GONE);
			//Etiqueta de la ventana 	
			dialog.setTitle(R.string.paused);

			// Publicidad solo si existe acceso a internet
			if (isOnline()) {

				// Crear nuevo anuncio tipo MediumRectangle en el diálogo.
				AdView adView = new AdView(this);
				adView.setAdUnitId(getResources().getString(R.string.square_ad_unit_id));
				adView.setAdSize(AdSize.MEDIUM_RECTANGLE);

				// Mostrar el anuncio en el layout principal.
				LinearLayout adLayout = (LinearLayout) dialog.findViewById(R.id.ad_layout);
				adLayout.addView(adView);

				// Cargar la solicitud del anuncio.
				AdRequest adsRequest = new AdRequest.Builder().build();
				adView.loadAd(adsRequest);

			} else // Mostrar una imagen si no hay conexión a internet
				dialogImage.setImageResource(R.drawable.paused);

			// Establecer el texto en el boton desde los recursos
			button1.setText(R.string.resumeBtn);

			//Agregar listener al boton/oyente de resumen
			button1.setOnClickListener(new View.OnClickListener() {

				// startTimer(0) resumes from milsUntilFinish truncated to whole seconds. For
				// example, 7,850 ms left resumes as 7 seconds.
				@Override
				public void onClick(View arg0) {
					// Sonido del boton
					playSound(buttonSound);
					// Reanudar el contador con milsUntilFinish
					startTimer(0);
					// cerrar ventana emergente 
					dialog.dismiss();

				}
			});

			break;

		case GAME_OVER_DIALOG: // Game over

			// Puntajes (ocultos)
			scoreText.setVisibility(View.GONE);
			bestScoreText.setVisibility(View.GONE);

			// menu + retry_button (visible)
			button1.setVisibility(View.VISIBLE);
			button2.setVisibility(View.VISIBLE);
			// Siguiente nivel (oculto)
			button3.setVisibility(View.GONE);
			// Tocar el sonido de game over.
			playSound(gameoverSound);

			// Publicidad solo si existe acceso a internet
			if (isOnline()) {

				// Crear nuevo anuncio tipo MediumRectangle en el diálogo.
				AdView adView = new AdView(this);
				adView.setAdUnitId(getResources().getString(R.string.square_ad_unit_id));
				adView.setAdSize(AdSize.MEDIUM_RECTANGLE);

				// Mostrar el anuncio en el layout principal.
				LinearLayout adLayout = (LinearLayout) dialog.findViewById(R.id.ad_layout);
				adLayout.addView(adView);

				// Cargar la solicitud del anuncio.
				AdRequest adsRequest = new AdRequest.Builder().build();
				adView.loadAd(adsRequest);

			} else // Mostrar una imagen si no hay conexión a internet
				dialogImage.setImageResource(R.drawable.gameover);

			//Etiqueta de la ventana emergente
			dialog.setTitle(R.string.game_over);

			//Texto de los botones desde los recursos
			button1.setText(R.string.menuBtn);
			button2.setText(R.string.restartBtn);

			//Agregar el listener al boton de menu
			button1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Sonido del boton
					playSound(buttonSound);
					// Destruir la actividad y volver al menu
					finish();
					// finish() only marks the activity to close, so dismissing the dialog
					// afterwards still runs in this callback.
					dialog.dismiss();

				}
			});

			//Agregar el listener al boton de reinicio

			button2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Sonido del boton
					playSound(buttonSound);
					// Primero salir de esta actividad, luego iniciar una nueva
					// actividad.
					finish();
					// restartActivity calls finish again and starts getIntent(), so the same level
					// and grid size are reshuffled and replayed.
					restartActivity();
					dialog.dismiss();

				}
			});

			break;

		case COMPLETE_DIALOG: // Nivel completo (levelCompleted => Congrat)

			// 3 botones visibles (menu, share & next)
			button1.setVisibility(View.VISIBLE);
			button2.setVisibility(View.VISIBLE);
			button3.setVisibility(View.VISIBLE);
			// Score (levelScore), best (bestScoreTxt) & rate (stars) visible
			scoreText.setVisibility(View.VISIBLE);
			bestScoreText.setVisibility(View.VISIBLE);
			stars.setVisibility(View.VISIBLE);
			// Tocar el sonido de nivel completado
			playSound(congratSound);

			// Publicidad solo si existe acceso a internet
			if (isOnline()) {

				// Crear nuevo anuncio tipo MediumRectangle en el diálogo.
				AdView adView = new AdView(this);
				adView.setAdUnitId(getResources().getString(R.string.square_ad_unit_id));
				adView.setAdSize(AdSize.MEDIUM_RECTANGLE);

				// Mostrar el anuncio en el layout principal.
				LinearLayout adLayout = (LinearLayout) dialog.findViewById(R.id.ad_layout);
				adLayout.addView(adView);

				// Cargar la solicitud del anuncio.
				AdRequest adsRequest = new AdRequest.Builder().build();
				adView.loadAd(adsRequest);

			} else // Mostrar una imagen si no hay conexión a internet
				dialogImage.setImageResource(R.drawable.welldone);

			//Etiqueta de la ventana emergente (levelCompleted)
			dialog.setTitle(R.string.levelCompleted);

			// Establecer el puntaje alcanzado (TextView)
			scoreText.setText(getResources().getString(R.string.levelScore) + ": " + String.valueOf(scoreLevel));
			bestScoreText.setText(getResources().getString(R.string.bestScore) + ": " + String.valueOf(bestscoreLevel));

			//Set rate (nº stars) won
			stars.setProgress(currentStars);

			//Increase + 1 times the current level has been played
			appSettings.edit().putString(currentLevel + "_plays",
					String.valueOf(Integer.valueOf(appSettings.getString(currentLevel + "_plays", "0")) + 1)).apply();

			//Establecer el texto en los botones (menu/share/nextlevel) 
			button1.setText(R.string.menuBtn);
			button2.setText(R.string.shareBtn);
			button3.setText(R.string.nextBtn);

			//Establecer iconos en los botones 
			button1.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_menu_sort_by_size, 0, 0, 0);
			button2.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_menu_share, 0, 0, 0);
			button3.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_media_play, 0, 0, 0);

			//Menu
			button1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					// Sonido del boton
					playSound(buttonSound);
					finish();
					dialog.dismiss();

				}
			});

			//Boton compartir
			button2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					// Tocar el sonido del botón
					playSound(buttonSound);

					// Compartir el puntaje alcanzado con tus amigos
					Intent share = new Intent();
					share.setAction(Intent.ACTION_SEND);
					share.setType("text/plain");
					share.putExtra(Intent.EXTRA_TEXT,
							String.format(getResources().getString(R.string.shareScoreText), scoreLevel, getResources().getString(R.string.app_url)));
					// The share text already holds the score and app link. This extra only adds
					// the id string from resources.
					share.putExtra("com.facebook.platform.extra.APPLICATION_ID", getResources().getString(R.string.fb_app_id));
					startActivity(Intent.createChooser(share, getResources().getString(R.string.app_name)));

					dialog.dismiss();

				}
			});

			//continue to next level
			button3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					// Tocar el sonido del botón
					playSound(buttonSound);

					// Starts the same intent again: currentLevel and gridSize stay the same, and
					// only the shuffle and the chosen words change.
					restartActivity();
					dialog.dismiss();

				}
			});

			break;

		}

		// Mostrar el dialogo o popup al usuario
		dialog.show();

	}

	// Añadirá todas las palabras en la lista (para que resulten de
	//ayuda para encontrarlas y saber cuantas quedan alli)
	private void addWordsToList() {

		// Ciclar cada palabra en el array de palabras secretas...
		for (int i = 0; i < warray.length; i++) {

			// Crear el control TextView dinámicamente para cada palabra.
			TextView newTV = new TextView(this);

			// Palabra en mayúscula para mostrarla en la lista.
			newTV.setText(warray[i].toUpperCase(getResources().getConfiguration().locale));

			// Palabra en mayúscula usada como tag para reconocer cuando el
			// usuario ha encontrado una palabra y compararla con la palabra
			// encontrada.
			newTV.setTag(warray[i].toUpperCase(getResources().getConfiguration().locale));

			// Negrita/resaltada
			newTV.setTypeface(null, Typeface.BOLD);

			// Espaciado (padding top/left/right/bottom)
			newTV.setPadding(50, 50, 50, 50);

			// Cargar el tamaño normal desde el archivo de dimensiones del
			//recurso
			newTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.normalTextSize));
			newTV.setTextColor(Color.WHITE); // Remarcar mas la palabra

			// Agregar el TextView a la lista
			wordsList.addView(newTV); //{LinearLayout}

		}

	}

	// Reiniciar la actividad actual (restartButton)
	public void restartActivity() {

		// Destruir la actividad actual y luego
		// Iniciar una nueva actividad con el mismo intent.
		finish();
		// getIntent() carries the original extras, so the new activity rebuilds the same level
		// from scratch with a fresh timer and score.
		startActivity(getIntent());

	}

	// Callback de la interfaz GridChangedListener
	@Override
	public void OnGridChanged(GridView view, String value) {

		// value = la palabra que ha marcado el usuario o el jugador

		// Verificar si es una palabra y si se esta marcada como encontrada.
		checkResults(value);

		// Mostrar la palabra marcada en el control de pista.
		hintText.setText(value);

	}

	// Usado para confirmar el acceso a internet
	public boolean isOnline() {

		// Obtener el administrador de la conectividad, este se utiliza para saber si tiene el
		// acceso a la red.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

		//Información del estado de la red actual (extraer)
		NetworkInfo ni = cm.getActiveNetworkInfo();

		// SI hay información de estado para analizar, entonces hay una
		// conexion a Internet.
		// de lo contrario no existiria una conexión establecida.
		return ni != null;

	}

	// Paro del contador cuando se cierra esta actividad
	@Override
	protected void onDestroy() {

		super.onDestroy();

		// Cancelling here keeps onFinish from opening the game-over dialog after the activity has
		// been destroyed.
		if (timer != null)
			timer.cancel(); // ¡Destruir el temporizador antes de cerrar la
							// actividad!
		sound.release();

	}
}
