/*
 * Drives GameActivity under Robolectric as a player would: rounds are started through the menu or
 * from a hand-built intent, the main looper is advanced to run the countdown, and words are found
 * by dragging between their seeded ends. The checks cover how a round is laid out, which marks
 * score, how scores, stars and plays are kept in preferences, and what the pause, game-over,
 * restart, menu and sound controls do. Several checks compare whole timer texts, so they depend on
 * the countdown falling by exactly one per second.
 */
package project.wordsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static project.wordsearch.Play.drag;
import static project.wordsearch.Play.listed;
import static project.wordsearch.Play.prefs;
import static project.wordsearch.Play.start;
import static project.wordsearch.Play.text;
import static project.wordsearch.Play.waitSeconds;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /**
     * A size-6 round with five words; the game shows 0/4 for it, so it lists only four of the
     * words sent.
     */
    private final Intent round = Play.round(GameActivity.class, 6, "AnimalesSalvajes", "LEON", "OSO", "LOBO", "TIGRE", "ZORRO");

    @Test
    public void theExpertButtonStartsARoundOfSeededListedWordsAndACountdown() {
        // Level row 1 with the expert button yields a round of 14 listed words on a 16 by 16 grid.
        Intent sent = Play.choose(1, R.id.expertoBtn);

        GameActivity game = start(GameActivity.class, sent);

        List<String> words = Arrays.asList(sent.getStringArrayExtra("wordsArray"));
        ViewGroup list = game.findViewById(R.id.wordsList);
        assertEquals(14, list.getChildCount());
        assertEquals("0/14", text(game, R.id.foundedTxt));
        assertEquals("Puntos: 0", text(game, R.id.scoreTxt));
        char[][] letters = Play.grid(game).letters;
        assertEquals(16, letters.length);
        // Each listed word must come from the words sent and lie on a row, column or diagonal
        // whose span is its length minus one, with its letters in those cells; a five-letter word
        // from (2,3) to (6,7) has dx = dy = 4.
        for (int i = 0; i < 14; i++) {
            Word word = listed(game, i);
            assertTrue(words.contains(word.getWord()));
            int dx = word.getEnd().x - word.getStart().x, dy = word.getEnd().y - word.getStart().y;
            assertEquals(word.length() - 1, Math.max(Math.abs(dx), Math.abs(dy)));
            assertTrue(dx == 0 || dy == 0 || Math.abs(dx) == Math.abs(dy));
            for (int c = 0; c < word.length(); c++) {
                assertEquals(word.getChar(c), letters[word.getStart().y + c * Integer.signum(dy)][word.getStart().x + c * Integer.signum(dx)]);
            }
        }
        // After filling no cell is left empty: each row is exactly 16 capital letters.
        for (char[] row : letters) {
            assertTrue(new String(row).matches("[A-Z]{16}"));
        }

        // The bar's maximum is 14 × 32 = 448 and the timer text starts at 447, one less; ten
        // seconds later it shows 437 and the bar stands at 11.
        ProgressBar bar = game.findViewById(R.id.timerBar);
        assertEquals(14 * 32, bar.getMax());
        assertEquals("447", text(game, R.id.timerTxt));
        waitSeconds(10);
        assertEquals("437", text(game, R.id.timerTxt));
        assertEquals(11, bar.getProgress());
    }

    @Test
    public void marksThatAreNoNewListedWordScoreNothing() {
        GameActivity game = start(GameActivity.class, round);
        Word word = listed(game, 0);

        // A mark on a single cell yields just that cell's letter as the hint.
        drag(game, word.getStart(), word.getStart());
        assertEquals(String.valueOf(word.getChar(0)), text(game, R.id.hintText));
        // The cells (0,0) and (1,2) share no row, column or diagonal, so the grid's mark is null
        // and the hint text is empty.
        drag(game, new Points(0, 0), new Points(1, 2));
        assertEquals("", text(game, R.id.hintText));
        assertEquals("0/4", text(game, R.id.foundedTxt));
        assertEquals("Puntos: 0", text(game, R.id.scoreTxt));

        drag(game, word.getStart(), word.getEnd());
        String scored = text(game, R.id.scoreTxt);
        // Dragging the found word the other way finds it again, which must add nothing to the
        // count or the score.
        drag(game, word.getEnd(), word.getStart());
        assertEquals("1/4", text(game, R.id.foundedTxt));
        assertEquals(scored, text(game, R.id.scoreTxt));
    }

    @Test
    public void aRoundWithoutANewBestAddsTheDifficultyInStars() {
        // A stored best of 1,000,000 under the level key and the size-10 key cannot be beaten, and
        // five stars are already stored.
        prefs().edit().putInt("AnimalesSalvajes_score", 1000000).putInt("AnimalesSalvajes10", 1000000)
                .putString("AnimalesSalvajes_stars", "5").apply();
        GameActivity game = start(GameActivity.class, Play.round(GameActivity.class, 10, "AnimalesSalvajes",
                "LEON", "TIGRE", "OSO", "LOBO", "ZORRO", "CEBRA", "JIRAFA", "GORILA", "PANTERA"));

        // Eight finds are expected to end this size-10 round, though nine words are sent.
        for (int i = 0; i < 8; i++) {
            drag(game, listed(game, i).getStart(), listed(game, i).getEnd());
        }

        // Without a new best both score keys keep 1,000,000, yet the stars still grow from 5 to 7,
        // and the dialog's rating shows the 2 this round added.
        assertEquals(1000000, prefs().getInt("AnimalesSalvajes_score", 0));
        assertEquals(1000000, prefs().getInt("AnimalesSalvajes10", 0));
        assertEquals("7", prefs().getString("AnimalesSalvajes_stars", "0"));
        assertEquals("1", prefs().getString("AnimalesSalvajes_plays", "0"));
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("Mejor puntuación: 1000000", ((TextView) done.findViewById(R.id.bestscoreTxt)).getText().toString());
        assertEquals(2, ((RatingBar) done.findViewById(R.id.dialogStars)).getProgress());
    }

    @Test
    public void pauseStopsTheCountdownAndResumeGoesOnFromTheSecondsLeft() {
        GameActivity game = start(GameActivity.class, round);
        waitSeconds(10);
        assertEquals("37", text(game, R.id.timerTxt));

        // Pausing must hold the timer at 37 even while 60 seconds pass, with the pause dialog
        // still showing.
        game.findViewById(R.id.pauseButton).performClick();
        Dialog paused = ShadowDialog.getLatestDialog();
        assertEquals("Pausa", shadowOf(paused).getTitle());
        waitSeconds(60);
        assertEquals("37", text(game, R.id.timerTxt));
        assertTrue(paused.isShowing());

        // The pause dialog's go_menu view is labelled Continuar and resumes the round; five more
        // seconds take 37 to 32.
        TextView resume = paused.findViewById(R.id.go_menu);
        assertEquals("Continuar", resume.getText().toString());
        resume.performClick();
        assertFalse(paused.isShowing());
        waitSeconds(5);
        assertEquals("32", text(game, R.id.timerTxt));
    }

    @Test
    public void whenTheCountdownEndsGameOverOffersMenuAndRestart() {
        GameActivity game = start(GameActivity.class, round);

        // Forty-eight seconds run this round's countdown out and bring up the game-over dialog.
        waitSeconds(48);

        Dialog over = ShadowDialog.getLatestDialog();
        assertEquals("Se acabó el tiempo", shadowOf(over).getTitle());
        // The game-over dialog reuses the go_menu and share_score ids with the labels Menú and
        // Reiniciar; Reiniciar finishes the round and starts one with the same target.
        assertEquals("Menú", ((TextView) over.findViewById(R.id.go_menu)).getText().toString());
        TextView restart = over.findViewById(R.id.share_score);
        assertEquals("Reiniciar", restart.getText().toString());
        restart.performClick();
        assertTrue(game.isFinishing());
        assertTrue(round.filterEquals(shadowOf(game).getNextStartedActivity()));
    }

    @Test
    public void restartStartsANewRoundAndMenuGoesBack() {
        GameActivity game = start(GameActivity.class, round);
        game.findViewById(R.id.restartButton).performClick();
        assertTrue(game.isFinishing());
        assertTrue(round.filterEquals(shadowOf(game).getNextStartedActivity()));

        GameActivity next = start(GameActivity.class, round);
        // The menu button only finishes the round and starts no activity.
        next.findViewById(R.id.menuButton).performClick();
        assertTrue(next.isFinishing());
        assertNull(shadowOf(next).getNextStartedActivity());
    }

    @Test
    public void theSoundIconFlipsTheSoundsPreferenceAndSilencesTheGame() {
        GameActivity game = start(GameActivity.class, round);
        ImageView icon = game.findViewById(R.id.soundBtn2);
        // The pool is read from the private sound field; its shadow records which resources were
        // played.
        ShadowSoundPool sounds = shadowOf((SoundPool) ReflectionHelpers.getField(game, "sound"));

        // The first click stores sounds as 0 and shows the silent icon.
        icon.performClick();
        assertEquals(0, prefs().getInt("sounds", 1));
        assertEquals(android.R.drawable.ic_lock_silent_mode, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Earlier plays are cleared so that only the find made while muted is checked.
        sounds.clearPlayed();
        drag(game, listed(game, 0).getStart(), listed(game, 0).getEnd());
        assertFalse(sounds.wasResourcePlayed(R.raw.correct));

        // The second click stores 1 and brings the sound back for the next find.
        icon.performClick();
        assertEquals(1, prefs().getInt("sounds", 0));
        assertEquals(android.R.drawable.ic_lock_silent_mode_off, shadowOf(icon.getDrawable()).getCreatedFromResId());
        drag(game, listed(game, 1).getStart(), listed(game, 1).getEnd());
        assertTrue(sounds.wasResourcePlayed(R.raw.correct));
    }

    @Test
    public void offlineTheDialogsShowTheirPictureAndOnlineAnAd() {
        // The online case runs first, because the null network set below stays in effect for the
        // rest of this test; online the pause dialog leaves noAdImage empty and ends ad_layout
        // with an AdView.
        GameActivity online = start(GameActivity.class, round);
        online.findViewById(R.id.pauseButton).performClick();
        Dialog withAd = ShadowDialog.getLatestDialog();
        assertNull(((ImageView) withAd.findViewById(R.id.noAdImage)).getDrawable());
        ViewGroup adLayout = withAd.findViewById(R.id.ad_layout);
        assertTrue(adLayout.getChildAt(adLayout.getChildCount() - 1) instanceof AdView);

        Context app = RuntimeEnvironment.getApplication();
        // With no active network the same dialog shows the paused picture, and ad_layout keeps its
        // single child with no AdView added.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        GameActivity offline = start(GameActivity.class, round);
        offline.findViewById(R.id.pauseButton).performClick();
        Dialog withPicture = ShadowDialog.getLatestDialog();
        ImageView picture = withPicture.findViewById(R.id.noAdImage);
        assertEquals(R.drawable.paused, shadowOf(picture.getDrawable()).getCreatedFromResId());
        assertEquals(1, ((ViewGroup) withPicture.findViewById(R.id.ad_layout)).getChildCount());
    }
}
