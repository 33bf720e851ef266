/*
 * Runs the settings screen and the themes list against the shared TinyDB store. The settings tests
 * check that each row's checkbox and stored flag change together, and that the prediction and
 * autocompletion switches stay consistent. The themes test then builds a KeyboardHost to confirm
 * that the theme chosen in the list is the one the keyboard draws. Each settings test starts from
 * the values SetPreferencesFirstTime.SetPrefs writes, so its expectations rest on those defaults.
 */
package com.jallelin.dark.keyboard;

import android.app.Application;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallelin.dark.keyboard.Data.AppConstantsKt;
import com.jallelin.dark.keyboard.Utilsq.TinyDB;
import com.jallelin.dark.keyboard.viewsq.activities_u.Hovering_ThemesActivity;
import com.jallelin.keyboard.arabickeypad.view.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, Themes, and the settings screen's ad card. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndThemesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The store the screens and the keyboard read, so assertions here see their writes.
     */
    private final TinyDB db = TinyDB.getInstance(app);

    private SettingsActivity settings() {
        // Defaults are written before the screen is built, because the checkboxes are checked
        // against the stored values.
        SetPreferencesFirstTime.SetPrefs(app);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Idling runs any work the screen posts after setup before a test touches it.
        KeyboardHost.idle();
        return activity;
    }

    private static boolean checked(SettingsActivity activity, int id) {
        return ((CheckBox) activity.findViewById(id)).isChecked();
    }

    @Test
    public void rowsToggleTheirBoxesAndStoreThem() {
        SettingsActivity activity = settings();
        // The defaults have vibrate on and autocompletion off.
        assertTrue(checked(activity, R.id.vibrate_checkbox));
        assertFalse(checked(activity, R.id.autocompletion_checkbox));
        // Each row is paired with its checkbox, and by index with the preference key in keys. One
        // click must leave both the box and the stored value false.
        int[][] rows = {{R.id.vibrate_layout, R.id.vibrate_checkbox}, {R.id.key_preview_layout, R.id.key_preview_checkbox},
                {R.id.sound_layout, R.id.sound_checkbox}};
        String[] keys = {"prefVibrate", "prefKeyPreview", "prefSound"};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i][0]).performClick();
            assertFalse(checked(activity, rows[i][1]));
            assertFalse(db.getBoolean(keys[i]));
        }
        // Autocompletion starts off, so this click turns it on while prediction is still on.
        activity.findViewById(R.id.autocompletion_layout).performClick();
        assertTrue(checked(activity, R.id.autocompletion_checkbox));
        assertTrue(db.getBoolean("prefAutoComplate"));
    }

    @Test
    public void predictionOffTurnsAutocompletionOffAndRefusesIt() {
        SettingsActivity activity = settings();
        // Autocompletion is switched on first, so the test shows that turning prediction off
        // clears it, not merely that it stayed off.
        activity.findViewById(R.id.autocompletion_layout).performClick();
        activity.findViewById(R.id.prediction_layout).performClick();
        assertFalse(checked(activity, R.id.prediction_checkbox));
        assertFalse(checked(activity, R.id.autocompletion_checkbox));
        assertFalse(db.getBoolean("prefPrediction"));
        assertFalse(db.getBoolean("prefAutoComplate"));

        activity.findViewById(R.id.autocompletion_layout).performClick();
        assertFalse(checked(activity, R.id.autocompletion_checkbox));
        // Tapping the row is refused with one message. Setting the checkbox directly is undone
        // with a different message, and neither path stores true.
        assertEquals(app.getString(R.string.autocompletion_erro), ShadowToast.getTextOfLatestToast());
        ((CheckBox) activity.findViewById(R.id.autocompletion_checkbox)).setChecked(true);
        assertFalse(checked(activity, R.id.autocompletion_checkbox));
        assertEquals(app.getString(R.string.prediction_err), ShadowToast.getTextOfLatestToast());
        assertFalse(db.getBoolean("prefAutoComplate"));
    }

    @Test
    public void settingsScreenKeepsWorkingWithoutAnAd() {
        SettingsActivity activity = settings();
        // Without a loaded ad the card stays hidden, and the rows still work.
        assertEquals(View.GONE, activity.findViewById(R.id.cvNativeContainer).getVisibility());
        activity.findViewById(R.id.sound_layout).performClick();
        assertFalse(db.getBoolean("prefSound"));
    }

    @Test
    public void themesListTicksTheCurrentOneAndStoresTheChoiceForTheKeyboard() {
        // Index 2 is stored before the list is built, so the tick belongs on the third row.
        db.putInt(AppConstantsKt.getPREF_SELECTED_THEME(), 2);
        // Registers Picasso's content provider under the authority it uses inside this package, so
        // Picasso is set up before the list loads images.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
        Hovering_ThemesActivity activity = Robolectric.buildActivity(Hovering_ThemesActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvThemes);
        // Fourteen themes are listed.
        assertEquals(14, list.getAdapter().getItemCount());
        View root = activity.getWindow().getDecorView();
        // An explicit measure and layout at 1080 by 3000 pixels makes the RecyclerView create its
        // rows. Nothing has scrolled, so child indexes match adapter positions.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 3000);
        ImageView tick = list.getChildAt(2).findViewById(R.id.chekboz);
        assertEquals(R.drawable.ic_tick, shadowOf(tick.getDrawable()).getCreatedFromResId());
        ImageView none = list.getChildAt(5).findViewById(R.id.chekboz);
        // Rows other than the current theme show a transparent placeholder instead of the tick.
        assertEquals(android.R.drawable.screen_background_light_transparent, shadowOf(none.getDrawable()).getCreatedFromResId());

        // Clicking the sixth row stores index 5, shows a toast and opens no screen.
        list.getChildAt(5).performClick();
        KeyboardHost.idle();
        assertEquals(5, db.getInt(AppConstantsKt.getPREF_SELECTED_THEME()));
        assertEquals("Theme Selected", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        KeyboardHost keyboard = new KeyboardHost();
        // A keyboard created afterwards reads index 5 and draws theme6, the one-based drawable for
        // that index.
        assertEquals(R.drawable.theme6, shadowOf(keyboard.service.rootlayout.getBackground()).getCreatedFromResId());
    }
}
