/*
 * Runs the same three player journeys against the splash, menu and game screens of the
 * project.wordsearch package and of the app.dallemex package, finding views by the same R ids in
 * both. Each parameter row supplies the three screen classes, which the constructor stores. Each
 * test starts the screen it needs with Play.start and reads preferences through Play.prefs,
 * expecting the defaults of a fresh store. The sound pool and the interstitial ad are reached
 * through private fields by reflection, so the field names sound and interstitial must exist in
 * both packages.
 */
package project.wordsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static project.wordsearch.Play.drag;
import static project.wordsearch.Play.prefs;
import static project.wordsearch.Play.listed;
import static project.wordsearch.Play.start;
import static project.wordsearch.Play.text;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.media.SoundPool;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

/** The jobs that both packages' screens do, on the same resources. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class BothPackagesTest {

    /**
     * The {0} pattern names each run after the first element of its row, the package name; the
     * constructor does not use that name.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> packages() {
        // Each row is the name followed by the splash, menu and game classes, in the order the
        // constructor takes them, so adding a package means adding one more row of four.
        return Arrays.asList(
                new Object[] {"project.wordsearch", SplashActivity.class, MenuActivity.class, GameActivity.class},
                new Object[] {"app.dallemex", app.dallemex.SplashActivity.class, app.dallemex.MenuActivity.class, app.dallemex.GameActivity.class});
    }

    private final Class<? extends Activity> splash, menu, game;

    public BothPackagesTest(String name, Class<? extends Activity> splash, Class<? extends Activity> menu, Class<? extends Activity> game) {
        this.splash = splash;
        this.menu = menu;
        this.game = game;
    }

    @Test
    public void splashPlayOpensTheLevelMenuWithAClick() {
        Activity screen = start(splash, new Intent());
        assertEquals("Jugar", text(screen, R.id.playBtn));
        assertEquals("Mejores puntuaciones", text(screen, R.id.bestScoreBtn));

        // A click on play is expected to start the menu class of the same package and to play the
        // button sound; the shadow of the pool in the private sound field records which resources
        // were played.
        screen.findViewById(R.id.playBtn).performClick();

        assertEquals(menu.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf((SoundPool) ReflectionHelpers.getField(screen, "sound")).wasResourcePlayed(R.raw.button));
    }

    @Test
    public void levelsFromTheFourthOnStayLockedUntilTheShareIsAnswered() {
        // The menu is started with an explicit intent for its own class, so the intent it sends to
        // restart itself can be compared with it later.
        Activity screen = start(menu, new Intent(RuntimeEnvironment.getApplication(), menu));
        ListView list = screen.findViewById(R.id.menuList);

        // Tapping the fourth level shows only the share toast; no dialog has been shown yet in
        // this test, so the latest dialog is still null.
        click(list, 3);
        assertEquals("Comparte el juego para desbloquear este nivel", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        // The first level opens the difficulty dialog, and its easy button sends a round with six
        // words.
        click(list, 0);
        assertEquals("Dificultad", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
        ShadowDialog.getLatestDialog().findViewById(R.id.easyBtn).performClick();
        assertEquals(6, shadowOf(screen).getNextStartedActivity().getStringArrayExtra("wordsArray").length);

        // Sharing is expected to start a chooser for result with request code 100, wrapping an
        // intent whose text is the app_url string.
        screen.findViewById(R.id.share_fb).performClick();
        ShadowActivity.IntentForResult share = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(100, share.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, share.intent.getAction());
        Intent sent = share.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(screen.getString(R.string.app_url), sent.getStringExtra(Intent.EXTRA_TEXT));

        // Only RESULT_OK unlocks: the canceled result leaves levelsUnlocked at 0, and the OK
        // result sets it to 1, finishes the menu, shows a toast and starts the menu again.
        shadowOf(screen).receiveResult(share.intent, Activity.RESULT_CANCELED, null);
        assertEquals(0, prefs().getInt("levelsUnlocked", 0));
        shadowOf(screen).receiveResult(share.intent, Activity.RESULT_OK, null);

        assertEquals(1, prefs().getInt("levelsUnlocked", 0));
        assertTrue(screen.isFinishing());
        assertEquals("¡Niveles desbloqueados!", ShadowToast.getTextOfLatestToast());
        Intent reopened = shadowOf(screen).getNextStartedActivity();
        // The new menu, built from the intent the old one sent, must hide the bottom layout and
        // show no lock picture on row 3.
        Activity unlocked = start(menu, reopened);
        assertEquals(View.GONE, unlocked.findViewById(R.id.bottomLayout).getVisibility());
        assertNull(lock((ListView) unlocked.findViewById(R.id.menuList), 3).getDrawable());
    }

    /**
     * Reads the lock image of a row; getChildAt covers only the rows the list has laid out.
     */
    private static ImageView lock(ListView list, int row) {
        return list.getChildAt(row).findViewById(R.id.levelLock);
    }

    private static void click(ListView list, int row) {
        // The row must carry a levelLock view before it is clicked; the row index serves as both
        // position and id.
        assertNotNull(lock(list, row));
        list.performItemClick(list.getChildAt(row), row, row);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void aRoundIsPlayedToItsEndByDraggingAcrossTheGrid() {
        // A size-6 round of four words, started directly rather than through the menu.
        Intent intent = Play.round(game, 6, "AnimalesSalvajes", "LEON", "OSO", "LOBO", "TIGRE");
        Activity round = start(game, intent);
        LinearLayout list = round.findViewById(R.id.wordsList);
        // The timer text at the start gives the points per letter of the first find.
        int seconds = Integer.parseInt(text(round, R.id.timerTxt));
        boolean[] adShown = {false};
        // The ad field is swapped for one that always reports loaded and only records show(), so
        // the test can see whether the game shows it; no ad is expected after the first find.
        ReflectionHelpers.setField(round, "interstitial", new InterstitialAd(round) {
            @Override
            public boolean isLoaded() {
                return true;
            }

            @Override
            public void show() {
                adShown[0] = true;
            }
        });

        Word first = listed(round, 0);
        drag(round, first.getStart(), first.getEnd());
        assertFalse(adShown[0]);

        // A found word's row is struck through, greyed to 0xffcccccc and kept at normalTextSize.
        TextView struck = (TextView) list.getChildAt(0);
        assertTrue((struck.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(0xffcccccc, struck.getCurrentTextColor());
        assertEquals(round.getResources().getDimension(R.dimen.normalTextSize), struck.getTextSize(), 0);
        assertEquals("1/4", text(round, R.id.foundedTxt));
        // The first find scores the shown seconds times the word length: a timer showing 40 and a
        // four-letter word would give 160.
        int score = seconds * first.length();
        assertEquals("Puntos: " + score, text(round, R.id.scoreTxt));
        assertEquals(first.getWord(), text(round, R.id.hintText));

        Word second = listed(round, 1);
        // The second word is dragged from its end to its start and still counts, because a mark
        // matches a word's ends either way round; each later find here is expected to add 48
        // points per letter.
        drag(round, second.getEnd(), second.getStart());
        assertEquals("2/4", text(round, R.id.foundedTxt));
        score += 48 * second.length();
        assertEquals("Puntos: " + score, text(round, R.id.scoreTxt));
        assertEquals(second.getWord(), text(round, R.id.hintText));

        for (int i = 2; i < 4; i++) {
            Word word = listed(round, i);
            drag(round, word.getStart(), word.getEnd());
            score += 48 * word.length();
        }

        // At the end of the round the score is stored both under the level name plus _score and
        // under the level name plus the size, and stars and plays are stored as strings.
        assertEquals(score, prefs().getInt("AnimalesSalvajes_score", 0));
        assertEquals(score, prefs().getInt("AnimalesSalvajes6", 0));
        assertEquals("2", prefs().getString("AnimalesSalvajes_stars", "0"));
        assertEquals("1", prefs().getString("AnimalesSalvajes_plays", "0"));
        // The completion dialog shows this round's score and a best of 0, because no best was
        // stored before the round.
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("¡Nivel completado!", shadowOf(done).getTitle());
        TextView title = done.findViewById(android.R.id.title);
        assertEquals(round.getResources().getDimension(R.dimen.bigTextSize), title.getTextSize(), 0);
        assertEquals("Puntuación: " + score, ((TextView) done.findViewById(R.id.scoreText)).getText().toString());
        assertEquals("Mejor puntuación: 0", ((TextView) done.findViewById(R.id.bestscoreTxt)).getText().toString());

        // Sharing the score starts a chooser whose inner text is shareScoreText formatted with the
        // score and app_url.
        done.findViewById(R.id.share_score).performClick();
        Intent chooser = shadowOf(round).getNextStartedActivity();
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(String.format(round.getString(R.string.shareScoreText), score, round.getString(R.string.app_url)),
                shared.getStringExtra(Intent.EXTRA_TEXT));

        // Next level finishes the round and starts one with the same target; filterEquals compares
        // action, data, type, class and categories but not extras.
        done.findViewById(R.id.next_level).performClick();
        assertTrue(round.isFinishing());
        assertTrue(intent.filterEquals(shadowOf(round).getNextStartedActivity()));
    }
}
