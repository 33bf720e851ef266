/*
 * Checks several components on their own under Robolectric, each test building only what it needs.
 * These are a text sticker view that renders and saves a file, an input-content wrapper, the ad
 * preferences row, a text view that loads a font, and push messages. The push tests share deliver,
 * which starts the messaging service with one intent and returns the newest notification.
 * anyOpaque samples pixels to show that a bitmap holds drawn content and is not all transparent.
 */
package com.jallelin.dark.keyboard;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipDescription;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputContentInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jallelin.dark.keyboard.Data.AdPreferences;
import com.jallelin.dark.keyboard.InterstitialUtils.MyFirebaseMessagingService;
import com.jallelin.dark.keyboard.textstickers.InputContentCompat;
import com.jallelin.dark.keyboard.textstickers.TextStickerSuggestionView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Text stickers, content info, the ad settings row, fonts and push messages. */
@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void stickerPreviewRendersAndATapWritesTheWebp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextStickerSuggestionView view = new TextStickerSuggestionView(activity, null);
        List<File> written = new ArrayList<>();
        // Collects each File the view passes to its listener, so a tap can be checked for exactly
        // which file it produced.
        view.setStickerClickListener(written::add);
        assertTrue(view.setStickerText("Hi there"));
        view.showSticker();
        // The preview is read back from the ImageView's bitmap drawable; it must be 512 px wide
        // and show some drawn pixel.
        Bitmap preview = ((BitmapDrawable) ((ImageView) view.findViewById(R.id.ivTextSticker)).getDrawable()).getBitmap();
        assertEquals(512, preview.getWidth());
        assertTrue(anyOpaque(preview));
        assertFalse(view.setStickerText("WWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW"));

        view.findViewById(R.id.textStickerView).performClick();
        // The sticker must land at InstantStickers/TS.webp under the files directory, and the
        // listener must receive only that file.
        File sticker = new File(activity.getFilesDir(), "InstantStickers/TS.webp");
        assertEquals(List.of(sticker), written);
        byte[] bytes = Files.readAllBytes(sticker.toPath());
        // A WebP file is a RIFF container: bytes 0 to 3 read "RIFF" and bytes 8 to 11 read "WEBP",
        // with the chunk size between them; the decoded image must also show drawn pixels.
        assertEquals("RIFF", new String(bytes, 0, 4, "US-ASCII"));
        assertEquals("WEBP", new String(bytes, 8, 4, "US-ASCII"));
        assertTrue(anyOpaque(android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length)));
    }

    @Test
    public void stickerTextOverFortyCharactersIsRefusedWithOneMessage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextStickerSuggestionView view = new TextStickerSuggestionView(activity, null);
        // This text is 41 characters, one over the limit, and adding "!" makes 42.
        String tooLong = "a sticker text that runs past forty chars";
        assertFalse(view.setStickerText(tooLong));
        assertFalse(view.setStickerText(tooLong + "!"));
        // Two refusals must raise a single toast, and the stored text must stay empty.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("sticker text too long", ShadowToast.getTextOfLatestToast());
        assertEquals("", view.getStickerText());
    }

    @Test
    public void contentInfoHoldsItsValuesAndThePlatformObject() {
        Uri content = Uri.parse("content://com.jallelin.dark.keyboard/sticker.webp");
        Uri link = Uri.parse("https://example.com/sticker");
        ClipDescription description = new ClipDescription("sticker", new String[]{"image/webp"});
        // Each getter must return what went in, the description as the very same object, and
        // getInputContentInfo must give a platform InputContentInfo with the same content URI.
        InputContentCompat info = new InputContentCompat(content, description, link);
        assertEquals(content, info.getContentUri());
        assertSame(description, info.getDescription());
        assertEquals(link, info.getLinkUri());
        assertEquals(content, ((InputContentInfo) info.getInputContentInfo()).getContentUri());
    }

    @Test
    public void adSettingsRowShowsTheAdLayout() {
        // onCreateView is called directly with a bare FrameLayout parent; the row only has to
        // contain the ad placeholder.
        View row = new AdPreferences(app).onCreateView(new FrameLayout(app));
        assertNotNull(row.findViewById(R.id.fl_adplaceholder));
    }

    @Test
    public void montserratTextViewsCarryTheAssetFont() {
        Hoveringfont_montserrat_bold_text text = new Hoveringfont_montserrat_bold_text(app);
        assertNotNull(text.getTypeface());
        // assertSame requires the exact object getTypeface returns for the asset, so the font must
        // be loaded once and shared, not loaded again for each view.
        assertSame(Hoveringfont_text.getTypeface("Montserrat-Bold.ttf", app), text.getTypeface());
    }

    /**
     * Runs startCommand once, then returns the last notification in the manager's list, so each
     * call sees the one it just caused; if nothing was posted, get(-1) throws.
     */
    private static Notification deliver(Intent message) {
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        List<Notification> posted = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications();
        return posted.get(posted.size() - 1);
    }

    @Test
    public void pushMessagesPostNotificationsThatOpenTheirLinkOrTheApp() {
        Notification withLink = deliver(new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("title", "New themes").putExtra("message", "Try them").putExtra("actionUrl", "https://example.com/themes"));
        assertEquals("New themes", shadowOf(withLink).getContentTitle().toString());
        assertEquals("Try them", shadowOf(withLink).getContentText().toString());
        Intent opens = shadowOf(withLink.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, opens.getAction());
        assertEquals(Uri.parse("https://example.com/themes"), opens.getData());

        // With only a title and no link, tapping the notification must open the splash screen.
        Notification plain = deliver(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("title", "Hello"));
        assertEquals(new ComponentName(app, HoveringSplashScreenNew.class), shadowOf(plain.contentIntent).getSavedIntent().getComponent());
    }

    @Test
    public void theAppSubscribesToReleaseMessagesAtStart() {
        KeyboardHost.idle();
        assertTrue(ShadowLog.getLogsForTag("MyFirebaseMsgService").stream()
                .anyMatch(log -> log.msg.equals("Subscribed to release Topic")));
    }

    /**
     * Checks every eighth pixel in both directions, for example 64 columns across a 512 px image;
     * a drawing that misses every sampled point would count as empty.
     */
    private static boolean anyOpaque(Bitmap bitmap) {
        for (int y = 0; y < bitmap.getHeight(); y += 8) {
            for (int x = 0; x < bitmap.getWidth(); x += 8) {
                if (android.graphics.Color.alpha(bitmap.getPixel(x, y)) != 0) return true;
            }
        }
        return false;
    }
}
