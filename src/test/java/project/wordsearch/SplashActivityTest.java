/*
 * Checks that the launcher intent opens SplashActivity and that the best-scores dialog lists every
 * level of the levelsName array with its stored score. Scores are read under the level name
 * without spaces plus _score, and a level with nothing stored shows 0.
 */
package project.wordsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static project.wordsearch.Play.prefs;
import static project.wordsearch.Play.start;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void theLauncherIsTheSplashScreen() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void bestScoresListEveryLevelWithItsStoredScore() {
        // Only Partes del Cuerpo gets a stored score, so every other row must show the default.
        prefs().edit().putInt("PartesdelCuerpo_score", 120).apply();
        SplashActivity splash = start(SplashActivity.class, new Intent());

        splash.findViewById(R.id.bestScoreBtn).performClick();

        Dialog scores = ShadowDialog.getLatestDialog();
        assertEquals("Mejores puntuaciones", shadowOf(scores).getTitle());
        TextView title = scores.findViewById(android.R.id.title);
        assertEquals(splash.getResources().getDimension(R.dimen.bigTextSize), title.getTextSize(), 0);
        // Each adapter item is a map holding the level name under levelName and its score as a
        // string under levelScore, in the order of the array.
        ListAdapter rows = ((ListView) scores.findViewById(R.id.scoreList)).getAdapter();
        String[] levels = splash.getResources().getStringArray(R.array.levelsName);
        assertEquals(levels.length, rows.getCount());
        for (int i = 0; i < levels.length; i++) {
            Map<?, ?> row = (Map<?, ?>) rows.getItem(i);
            assertEquals(levels[i], row.get("levelName"));
            assertEquals(levels[i].equals("Partes del Cuerpo") ? "120" : "0", row.get("levelScore"));
        }

        // The ok button closes the dialog.
        scores.findViewById(R.id.okbtn).performClick();
        assertFalse(scores.isShowing());
    }
}
