/*
 * Runs a soft keyboard input method that builds English, Urdu, symbol, numeric, email and
 * saved-word layouts, routes key codes from the keyboard view through onKey to handlers that swap
 * layouts or edit text, and writes to the focused editor through the current InputConnection.
 * Letters and digits collect in mComposing, shown as composing text with dictionary completions in
 * a horizontal strip that takes the place of the top buttons. The flags lngCode (0 Urdu, 1
 * English), isEmail and isSymble, set in onStartInput, plus EngShift and urShift decide which
 * layout each handler picks. Voice input and an emoji popup open over the keys, and a theme index
 * stored in TinyDB picks the layout file that onCreateInputView inflates.
 */
package com.jallelin.dark.keyboard.servicesq;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.method.MetaKeyKeyListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.github.zagum.speechrecognitionview.RecognitionProgressView;
import com.github.zagum.speechrecognitionview.adapters.RecognitionListenerAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.jallelin.dark.keyboard.Data.AppConstantsKt;
import com.jallelin.dark.keyboard.Hovering_MainActivity;
import com.jallelin.dark.keyboard.InterstitialUtils.InterstitialMaster;
import com.jallelin.dark.keyboard.InterstitialUtils.NativeMasterJava;
import com.jallelin.dark.keyboard.Modelsq.Hovering_DictionaryModels;
import com.jallelin.dark.keyboard.R;
import com.jallelin.dark.keyboard.Utilsq.PermissionUtils;
import com.jallelin.dark.keyboard.Utilsq.StringUtility;
import com.jallelin.dark.keyboard.Utilsq.TinyDB;
import com.jallelin.dark.keyboard.viewsq.activities_u.Hovering_PermissonActivity;
import com.jallelin.dark.keyboard.viewsq.activities_u.Hovering_TranslatorActivity;
import com.jallelin.dark.keyboard.viewsq.activities_u.Hovering_VoiceRecognitionPopup;
import com.jallelin.dark.keyboard.viewsq.customView_u.Hovering_CandidateView;
import com.jallelin.dark.keyboard.viewsq.customView_u.Hovering_LatinKeyboard;
import com.jallelin.dark.keyboard.viewsq.customView_u.Hovering_LatinKeyboardView;
import com.jallelin.dark.keyboard.viewsq.emojicons_u.Hovering_EmojiconGridView;
import com.jallelin.dark.keyboard.viewsq.emojicons_u.Hovering_EmojiconsPopup;
import com.jallelin.dark.keyboard.viewsq.emojicons_u.emoji.Constants;
import com.jallelin.dark.keyboard.viewsq.emojicons_u.emoji.Emojicon;

import java.util.ArrayList;
import java.util.List;

import static com.jallelin.dark.keyboard.viewsq.customView_u.Hovering_LatinKeyboardView.KEYCODE_ALLEMOJI;
import static com.jallelin.dark.keyboard.viewsq.customView_u.Hovering_LatinKeyboardView.KEYCODE_CHANGE;
import static com.jallelin.dark.keyboard.viewsq.customView_u.Hovering_LatinKeyboardView.KEYCODE_ENGLISH;
import static com.jallelin.dark.keyboard.viewsq.customView_u.Hovering_LatinKeyboardView.KEYCODE_ENGLISH_BACK;
import static com.jallelin.dark.keyboard.viewsq.customView_u.Hovering_LatinKeyboardView.KEYCODE_ENGLISH_SHIFT;
import static com.jallelin.dark.keyboard.viewsq.customView_u.Hovering_LatinKeyboardView.KEYCODE_ENGLISH_SYMBOLS;
import static com.jallelin.dark.keyboard.viewsq.customView_u.Hovering_LatinKeyboardView.KEYCODE_SETTING;
import static com.jallelin.dark.keyboard.viewsq.customView_u.Hovering_LatinKeyboardView.KEYCODE_THEMES;
import static com.jallelin.dark.keyboard.viewsq.customView_u.Hovering_LatinKeyboardView.KEYCODE_URDU;

public class ServicePro
  extends InputMethodService
  implements KeyboardView.OnKeyboardActionListener, SharedPreferences.OnSharedPreferenceChangeListener
{
  /**
   * Static handle to the running service, assigned in onCreate.
   */
  public static Context mycontext;
  public static boolean auto = false;
  /**
   * textcolor, background and background2 are filled by the theme switch in
   * onCreateCandidatesView; background2 is set only for theme 0, so other themes keep whatever
   * value it already held. The language buttons and the suggestion adapter read them.
   */
  int textcolor;
  Drawable background;
  Drawable background2;
  /**
   * Voice popup built in onCreateInputView; its public close flag is true while it is closed, and
   * the top-bar handlers test it to decide whether a tap should first dismiss the popup.
   */
  Hovering_VoiceRecognitionPopup dark_popup;
  Hovering_EmojiconsPopup popup;
  /**
   * Taken from dark_popup in startListning, so it is null until the first listening session
   * starts.
   */
  RecognitionProgressView recognitionProgressView;

  Context applicationContext;

  /**
   * Compile-time switches: with DEBUG false and PROCESS_HARD_KEYS true, onKeyDown and
   * onKeyLongPress run the hardware key translation in their default branch.
   */
  static final boolean DEBUG = false;
  static final boolean PROCESS_HARD_KEYS = true;

  SharedPreferences sharedPreferences;
  public boolean mVibrate;
  public boolean mSound;
  /**
   * Set to true at each onStartInput, then overwritten from the prefPrediction setting for text
   * fields; when false, handleCharacter commits each character directly and no composing word is
   * built.
   */
  private boolean mPredictionOn;
  private boolean mCapsLock;
  private boolean mCompletionOn;
  private boolean mAutoCompletionOn;
  private boolean mPreview;

  private boolean mCapsLocked;

  /**
   * True while the base English layout is shifted by auto-capitalization; handleShift reads it so
   * the first shift press only clears that state instead of opening the capital layout.
   */
  private boolean EngShift;
  public Hovering_LatinKeyboardView mInputView;
  private Hovering_CandidateView mCandidateView;
  /**
   * Completions the editor sent to onDisplayCompletions; pickSuggestionManually and settext index
   * into it while mCompletionOn is true.
   */
  private CompletionInfo[] mCompletions;
  private Hovering_LatinKeyboard mUrduKeyboard;
  private Hovering_LatinKeyboard mUrduKeyboardC;
  private Hovering_LatinKeyboard mUrduKeyboardEmail;
  private Hovering_LatinKeyboard mUrduKeyboardCEmail;
  private Hovering_LatinKeyboard mEngKeyboard;
  private Hovering_LatinKeyboard mEngKeyboardEmail;
  private Hovering_LatinKeyboard enSymbolsKeyboard;
  private Hovering_LatinKeyboard enSymbolsKeyboardEmail;
  private Hovering_LatinKeyboard urSymbolsKeyboard;
  private Hovering_LatinKeyboard enSymbolsCKeyboard;
  private Hovering_LatinKeyboard enSymbolsCKeyboardEmail;
  private Hovering_LatinKeyboard urSymbolsCKeyboard;
  /**
   * Layout chosen by onStartInput for the field class; there it only receives the imeOptions,
   * while the layout on screen is set by setKeyboardLanguage and the key handlers.
   */
  private Hovering_LatinKeyboard mCurKeyboard;
  private InputMethodManager mInputMethodManager;
  /**
   * Both strings come from resources; isWordSeparator and isSpecialSeparator test whether a key
   * code, cast to char, occurs in them.
   */
  private String mWordSeparators;
  private String mSpecialSeparators;
  private Vibrator vibrator;
  private final int REQ_CODE = 100;
  private Hovering_LatinKeyboard keyPad;
  private ImageView btnTheme, btnTranslator, btnMic;
  private ImageView btnEmoji, btnSettings;
  private Hovering_LatinKeyboard emojiKeyboard;
  private Hovering_LatinKeyboard ursymbols;
  private Hovering_LatinKeyboard mEngKeyboardC;
  private Hovering_LatinKeyboard mEngKeyboardCEmail;
  private Hovering_LatinKeyboard mEngKeyboardShift;
  private Hovering_LatinKeyboard mEngKeyboardShiftEmail;
  private Hovering_LatinKeyboard mSavedWordsKeyboard_one, mSavedWordsKeyboard_two, mSavedWordsKeyboard_three;
  /**
   * Built from the same XML as urSymbolsCKeyboard but as a separate object; the handlers compare
   * layouts by identity, so the two are never taken for the same layout.
   */
  private Hovering_LatinKeyboard assending_order;
  public Button btnSwitchLanguage, btnSavedWordss;
  RecyclerView list_suggestion;
  ConstraintLayout buttontop, menuee;
  private boolean mListening = false;
  boolean isEmail = false;

  EditorInfo attribute;
  /**
   * True for number, phone and date/time fields, where setKeyboardLanguage, handleShift and the
   * symbol handlers fall back to keyPad; onFinishInput also sets it to true between fields.
   */
  Boolean isSymble = false;
  /**
   * theme is the stored theme index, 0 to 13; selectedThemeView is the index the current view was
   * built with, -1 before any view exists, and onStartInputView compares the two to decide on a
   * rebuild.
   */
  int theme = 0;
  int selectedThemeView = -1;
  Boolean isBannerLoaded = false;
  Boolean isListneing = false;
  /**
   * Set to true when a strip row is tapped.
   */
  public boolean Sugession_clicked = false;
  /**
   * Set while speech is being captured; the mic button starts a new session only when it is false.
   */
  public boolean mIsListening = false;
  TextView tvAdLabel;

  String lang;
  private Hovering_DictionaryModels mDictionary;
  /**
   * Holds either "" or "ADD_SPACE"; a manual suggestion pick sets the latter so commitTyped
   * appends one space, and commitTyped resets it after adding that space.
   */
  private String mAutoSpace = "";
  /**
   * Words currently offered in the strip; commitTyped commits the entry at the chosen index and
   * falls back to the composing word when the index is out of range.
   */
  List<String> suggestions;
  Intent mSpeechRecognizerIntent;

  private List<String> mPredictions;
  /**
   * The word being typed and not yet committed; updatePredictions and updateStripPredictions
   * mirror it into the editor as composing text.
   */
  public StringBuilder mComposing = new StringBuilder();
  /**
   * Meta key state for hardware keys, advanced by MetaKeyKeyListener in translateKeyDown and
   * onKeyUp, and reset on a fresh onStartInput.
   */
  private long mMetaState;
  /**
   * Static list filled in onCreate, so it is shared by every instance of the service.
   */
  private static final List<String> COMMON_WORDS = new ArrayList();
  private String[][] mWordChoices;


  Suggestion_Adapter adapter;

  /**
   * Recognizer created in onCreate and destroyed in onDestroy; startListning starts it, and the
   * stop icon, the popup close handler and the emoji button stop it.
   */
  public SpeechRecognizer mSpeechRecognizer;
  boolean supported;
  private SpeechRecognizer speechRecognizer;
  private RecognitionListener mSpeechlistener;
  private Intent mSpeechIntent;

  /**
   * Fourteen theme backgrounds; setLandscapeKbThemes uses only index 1.
   */
  private int[] themes = {R.drawable.theme1, R.drawable.theme2, R.drawable.theme3, R.drawable.theme4,
          R.drawable.theme5, R.drawable.theme6, R.drawable.theme7, R.drawable.theme8,
          R.drawable.theme9, R.drawable.theme10, R.drawable.theme11, R.drawable.theme12,
          R.drawable.theme13, R.drawable.theme14};
  Drawable mDrawableTheme;
  /**
   * Time of the last handled backspace in milliseconds; handleBackspace skips key feedback when
   * the next one comes within 80 ms.
   */
  long lstpresstime = 0L;
  /**
   * Width the keyboards were last built for; onInitializeInterface skips rebuilding while
   * getMaxWidth still returns it.
   */
  private int mLastDisplayWidth;
  /**
   * True after a shift or change key opened the Urdu capital layout; onKey then returns to the
   * base Urdu layout before handling the next character.
   */
  private boolean urShift = false;

  /**
   * 0 selects the Urdu layouts and messages, 1 the English ones; enableUrdu and enableEnglish
   * change it and store it in TinyDB.
   */
  public int lngCode = 1;
  /**
   * Read once in onCreate; it chooses between the two variants of each toast message.
   */
  boolean lang_;

  public LinearLayout mainlayout;
  public LinearLayout rootlayout;
  /**
   * Text variation of the current field, taken from inputType in onStartInput.
   */
  int variation = 0;


  /**
   * Views for the banner placed by loading_native_advance_ad; messageTextView is shown when the
   * banner fails to load and hidden when it loads.
   */
  FrameLayout flAdView;
  AdView adView;
  TextView messageTextView;
  FrameLayout flAdContainer;


  boolean permitted;

  @Override
  public void onCreate() {
    super.onCreate();
    // Only the language flag below comes from the default preferences; vibration, sound, preview
    // and prediction settings are read from TinyDB.
    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
    lang_ = sharedPreferences.getBoolean(getResources().getString(R.string.language_en), false);

    applicationContext = getApplicationContext();

    // This recognizer is the one startListning binds and starts; its own listener is the
    // SpeechRecognitionListener inner class set just below.
    mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);

    // When recognition is unavailable the mic button shows a not-supported toast instead of
    // starting a session.
    supported = SpeechRecognizer.isRecognitionAvailable(this);
    SpeechRecognizer.createSpeechRecognizer(this);
    mSpeechRecognizer.setRecognitionListener(new SpeechRecognitionListener());

    vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    mWordSeparators = getResources().getString(R.string.word_separators);
    mSpecialSeparators = getResources().getString(R.string.special_separators);

    mycontext = this;
    // Registering here lets onSharedPreferenceChanged reload the feedback, preview, autocompletion
    // and prediction flags when a TinyDB value changes.
    TinyDB.getInstance(this).registerOnSharedPreferenceChangeListener(this);

    // The dictionary is read from a raw resource; updatePredictions and updateStripPredictions ask
    // it for completions of the lowercased composing word.
    mDictionary = Hovering_DictionaryModels.getInstance(getResources().openRawResource(R.raw.dict));

    COMMON_WORDS.add("the");
    COMMON_WORDS.add("of");
    COMMON_WORDS.add("and");
    COMMON_WORDS.add("to");
    COMMON_WORDS.add("in");
    COMMON_WORDS.add("for");
    COMMON_WORDS.add("is");
    COMMON_WORDS.add("on");
    COMMON_WORDS.add("that");
    COMMON_WORDS.add("by");
    COMMON_WORDS.add("with");
    COMMON_WORDS.add("this");
    COMMON_WORDS.add("i");
  }

  /**
   * Sizes the voice popup to mainlayout's current width and height, shows it at the bottom and
   * registers its button handlers again on each call. The space, period and comma icons type
   * through handleCharacter, and backspace follows the delete logic of onKey.
   */
  private void showVoicePopup() {
    dark_popup.setSizeForSoftKeyboard();
    dark_popup.setBackgroundDrawable(null);
    dark_popup.setSize(mainlayout.getWidth(), mainlayout.getHeight());
    dark_popup.showAtBottom();

    dark_popup.setOnSpaceiconClickedListener(new Hovering_VoiceRecognitionPopup.OnSpaceiconClickedListener() {
      @Override
      public void onSpaceiconClickedListener(View v) {
        if (v != null) {
          // A space, a period and a comma go through handleCharacter so the composing word and
          // shift state behave as for typed keys.
          handleCharacter(' ');
        }
      }
    });
    dark_popup.setOnDoticonClickedListener(new Hovering_VoiceRecognitionPopup.OnDoticonClickedListener() {
      @Override
      public void onDoticonClickedListener(View v) {
        if (v != null) {
          handleCharacter('.');
        }
      }
    });

    dark_popup.setOnCommaiconClickedListener(new Hovering_VoiceRecognitionPopup.OnCommaiconClickedListener() {
      @Override
      public void onCommaiconClickedListener(View v) {
        if (v != null) {
          handleCharacter(',');
        }
      }
    });

    // In English non-email fields the layout is unshifted while text remains and shifted when the
    // field is empty, so the first letter typed into an empty field is a capital.
    dark_popup.setOndarkiconBackspaceClickedListener(new Hovering_VoiceRecognitionPopup.OndarkiconBackspaceClickedListener() {
      @Override
      public void ondarkiconBackspaceClickedListener(View v) {
        try {
          // getExtractedText can return null when the editor does not support extraction; the
          // resulting NullPointerException lands in the catch below, which still deletes.
          String getinput = getCurrentInputConnection()
                  .getExtractedText(new ExtractedTextRequest(), 0)
                  .text.toString();
          int editText_length = getinput.length();
          if (lngCode == 1 && !isEmail) {
            if (editText_length > 0) {
              try {
                mInputView.setShifted(false);
              } catch (NullPointerException i) {
                mInputView.setShifted(true);
              } catch (Exception e) {
                mInputView.setShifted(true);
              }
            } else {
              mInputView.setShifted(true);
            }
          }
          // An empty field gets no delete, though the shift state above is still updated.
          if (!getinput.equals(""))
            handleBackspace(Keyboard.KEYCODE_DELETE);
        } catch (NullPointerException e) {
          handleBackspace(Keyboard.KEYCODE_DELETE);
        } catch (Exception e) {
          handleBackspace(Keyboard.KEYCODE_DELETE);
        }
      }
    });

    dark_popup.setOnStarticonClickedListener(new Hovering_VoiceRecognitionPopup.OnStarticonClickedListener() {
      @Override
      public void onStarticonClickedListener(View v) {
        startListning();
      }
    });
    // Stopping and then playing the progress view restarts its animation after the recognizer
    // stops.
    dark_popup.setOnStopiconClickedListener(new Hovering_VoiceRecognitionPopup.OnStopiconClickedListener() {
      @Override
      public void onStopiconClickedListener(View v) {
        mSpeechRecognizer.stopListening();
        recognitionProgressView.stop();
        recognitionProgressView.play();
      }
    });

    // close mirrors whether the popup is shown, so the top-bar buttons know whether a tap must
    // dismiss it first; closing the popup also ends a capture in progress.
    dark_popup.setOnSoftKeyboardOpenCloseListener(new Hovering_VoiceRecognitionPopup.OnSoftKeyboardOpenCloseListener() {
      @Override
      public void onKeyboardOpen(int keyBoardHeight) {
        dark_popup.close = false;
      }

      @Override
      public void onKeyboardClose() {
        mSpeechRecognizer.stopListening();
        recognitionProgressView.stop();
        dark_popup.close = true;
      }
    });
  }

  /**
   * Binds the popup's progress view to mSpeechRecognizer, builds the recognition intent and starts
   * listening. English sessions start at once with en-US; Urdu sessions use ur-PK and need a
   * network connection, otherwise a toast is shown and the popup is marked closed. The result,
   * error and readiness callbacks update the popup's message in the current language.
   */
  public void startListning() {

    recognitionProgressView = dark_popup.recognitionProgressView;
    recognitionProgressView.setSpeechRecognizer(mSpeechRecognizer);
    // onResults commits the text through showResults and then detaches this listener; each later
    // call to startListning binds a new one before listening.
    recognitionProgressView.setRecognitionListener(new RecognitionListenerAdapter() {
      @Override
      public void onResults(Bundle results) {
        showResults(results);
        recognitionProgressView.setRecognitionListener(null);
        if (lngCode == 0)
          dark_popup.setmessage(false, getResources().getString(R.string.press_listn_fa));
        else
          dark_popup.setmessage(false, getResources().getString(R.string.press_listn));
        dark_popup.stopplay(true);
      }

      @Override
      public void onError(int errorCode) {
        dark_popup.stopplay(false);
        if (lngCode == 0)
          dark_popup.setmessage(true, getResources().getString(R.string.error_recogniz_fa));
        else
          dark_popup.setmessage(true, getResources().getString(R.string.error_recogniz));

      }

      @Override
      public void onEvent(int eventType, Bundle params) {
        super.onEvent(eventType, params);
      }

      @Override
      public void onReadyForSpeech(Bundle params) {
        dark_popup.play_();
        if (lngCode == 0)
          dark_popup.setmessage(false, getResources().getString(R.string.listn_fa));
        else
          dark_popup.setmessage(false, getResources().getString(R.string.listn));
        mIsListening = false;
      }
    });
    // Five bar colors, matched one to one with the five maximum bar heights set below.
    int[] colors = {
            ContextCompat.getColor(this, R.color.bg_color2),
            ContextCompat.getColor(this, R.color.bg_color4),
            ContextCompat.getColor(this, R.color.bg_color5),
            ContextCompat.getColor(this, R.color.bg_color8),
            ContextCompat.getColor(this, R.color.bg_color10)
    };
    recognitionProgressView.setColors(colors);
    recognitionProgressView.setBarMaxHeightsInDp(new int[]{20, 24, 18, 23, 16});
    recognitionProgressView.setCircleRadiusInDp(4);
    recognitionProgressView.setSpacingInDp(5);
    recognitionProgressView.setIdleStateAmplitudeInDp(4);
    recognitionProgressView.setRotationRadiusInDp(10);
    // Free-form model with up to three results; showResults and onResults use only the first.
    mSpeechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
    mSpeechIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
            getApplicationContext().getPackageName());
    mSpeechIntent.putExtra(
            RecognizerIntent.EXTRA_LANGUAGE_MODEL,
            RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
    mSpeechIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3);
    // Any lngCode other than 0 counts as English here.
    if (lngCode != 0) {
      mSpeechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
      dark_popup.setlang(getResources().getString(R.string.Eng_message));
      showVoicePopup();
      mSpeechRecognizer.startListening(mSpeechIntent);
      recognitionProgressView.stop();
      recognitionProgressView.play();
    } else {
      // Only the Urdu path checks connectivity before listening.
      if (isNetworkAvailable()) {
        mSpeechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ur-PK");
        dark_popup.setlang(getResources().getString(R.string.farsi_message));
        showVoicePopup();

        mSpeechRecognizer.startListening(mSpeechIntent);
        recognitionProgressView.stop();
        recognitionProgressView.play();
      } else {
        if (lang_)
          Toast.makeText(applicationContext, R.string.net_required_fa, Toast.LENGTH_SHORT).show();
        else
          Toast.makeText(applicationContext, R.string.net_required, Toast.LENGTH_SHORT).show();
        // Marking the popup closed lets the next mic tap start over instead of dismissing a popup
        // that was never shown.
        dark_popup.close = true;
      }
    }
  }

  /**
   * Commits the top-ranked result, after the current composing word, with one trailing space; e.g.
   * results beginning with "good morning" and nothing composing put "good morning " into the
   * editor.
   */
  public void showResults(Bundle results) {
    List<String> result;

    result = results
            .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

    getCurrentInputConnection().commitText(mComposing + result.get(0) + " ", 1);
    mIsListening = false;
  }

  @Override
  public void onInitializeInterface() {
    // Keyboards are sized from the display width, so once built they are rebuilt only when
    // getMaxWidth changes. The first build does not record the width, so the next call builds once
    // more and stores it.
    if (mUrduKeyboard != null) {
      int displayWidth = getMaxWidth();
      if (displayWidth == mLastDisplayWidth)
        return;
      mLastDisplayWidth = displayWidth;
    }


    // Each layout is a separate object even when two share an XML file, because the handlers
    // compare the view's current keyboard with these fields by identity.
    mUrduKeyboard = new Hovering_LatinKeyboard(this, R.xml.qwerty_arb);
    mUrduKeyboardEmail = new Hovering_LatinKeyboard(this, R.xml.arabic_email);

    mUrduKeyboardC = new Hovering_LatinKeyboard(this, R.xml.qwerty_arb_c);
    mUrduKeyboardCEmail = new Hovering_LatinKeyboard(this, R.xml.arabic_email2);

    urSymbolsKeyboard = new Hovering_LatinKeyboard(this, R.xml.symbols_arabic);
    urSymbolsCKeyboard = new Hovering_LatinKeyboard(this, R.xml.symbols_arabic2);
    ursymbols = new Hovering_LatinKeyboard(this, R.xml.urdu_symbols);

    enSymbolsKeyboard = new Hovering_LatinKeyboard(this, R.xml.symbols_eng);

    enSymbolsCKeyboard = new Hovering_LatinKeyboard(this, R.xml.symbols_eng2);
    keyPad = new Hovering_LatinKeyboard(this, R.xml.keypad_num);

    mEngKeyboard = new Hovering_LatinKeyboard(this, R.xml.qwerty_eng);
    mEngKeyboardEmail = new Hovering_LatinKeyboard(this, R.xml.eng_email);

    mEngKeyboardC = new Hovering_LatinKeyboard(this, R.xml.qwerty_eng_c);
    mEngKeyboardCEmail = new Hovering_LatinKeyboard(this, R.xml.eng_c_email);

    mEngKeyboardShift = new Hovering_LatinKeyboard(this, R.xml.qwerty_eng_shift);
    mEngKeyboardShiftEmail = new Hovering_LatinKeyboard(this, R.xml.eng_shift_email);

    assending_order = new Hovering_LatinKeyboard(this, R.xml.symbols_arabic2);

    mSavedWordsKeyboard_one = new Hovering_LatinKeyboard(this, R.xml.saved_words_one);
    mSavedWordsKeyboard_two = new Hovering_LatinKeyboard(this, R.xml.saved_words_two);
    mSavedWordsKeyboard_three = new Hovering_LatinKeyboard(this, R.xml.saved_words_three);

  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public View onCreateInputView() {
    // Rebuilds the whole input view for the current theme; onStartInputView calls this again when
    // the stored theme changes.
    mInputView = null;
    selectedThemeView = theme;

    // Each case inflates a layout file with the same view ids, so the lookups after the switch
    // work for themes 0 to 13; no other index is handled.
    switch (theme) {
      case 0:
        rootlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.input, null);
        mainlayout = rootlayout.findViewById(R.id.mainLayout);
        mInputView = mainlayout.findViewById(R.id.urduSimple);

        break;
      case 1:
        rootlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.input_1, null);
        mainlayout = rootlayout.findViewById(R.id.mainLayout);
        mInputView = mainlayout.findViewById(R.id.urduSimple);
        break;
      case 2:
        rootlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.input_2, null);
        mainlayout = rootlayout.findViewById(R.id.mainLayout);
        mInputView = mainlayout.findViewById(R.id.urduSimple);
        break;
      case 3:
        rootlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.input_3, null);
        mainlayout = rootlayout.findViewById(R.id.mainLayout);
        mInputView = mainlayout.findViewById(R.id.urduSimple);
        break;
      case 4:
        rootlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.input_4, null);
        mainlayout = rootlayout.findViewById(R.id.mainLayout);
        mInputView = mainlayout.findViewById(R.id.urduSimple);
        break;
      case 5:
        rootlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.input_5, null);
        mainlayout = rootlayout.findViewById(R.id.mainLayout);
        mInputView = mainlayout.findViewById(R.id.urduSimple);
        break;
      case 6:
        rootlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.input_6, null);
        mainlayout = rootlayout.findViewById(R.id.mainLayout);
        mInputView = mainlayout.findViewById(R.id.urduSimple);
        break;
      case 7:
        rootlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.input_7, null);
        mainlayout = rootlayout.findViewById(R.id.mainLayout);
        mInputView = mainlayout.findViewById(R.id.urduSimple);
        break;
      case 8:
        rootlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.input_8, null);
        mainlayout = rootlayout.findViewById(R.id.mainLayout);
        mInputView = mainlayout.findViewById(R.id.urduSimple);
        break;
      case 9:
        rootlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.input_9, null);
        mainlayout = rootlayout.findViewById(R.id.mainLayout);
        mInputView = mainlayout.findViewById(R.id.urduSimple);
        break;
      case 10:
        rootlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.input_10, null);
        mainlayout = rootlayout.findViewById(R.id.mainLayout);
        mInputView = mainlayout.findViewById(R.id.urduSimple);
        break;
      case 11:
        rootlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.input_11, null);
        mainlayout = rootlayout.findViewById(R.id.mainLayout);
        mInputView = mainlayout.findViewById(R.id.urduSimple);
        break;
      case 12:
        rootlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.input_12, null);
        mainlayout = rootlayout.findViewById(R.id.mainLayout);
        mInputView = mainlayout.findViewById(R.id.urduSimple);
        break;
      case 13:
        rootlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.input_13, null);
        mainlayout = rootlayout.findViewById(R.id.mainLayout);
        mInputView = mainlayout.findViewById(R.id.urduSimple);
        break;
    }

    // Key codes, swipes and press and release events from the keyboard view now reach onKey, the
    // swipe methods, onPress and onRelease.
    mInputView.setOnKeyboardActionListener(this);
    loadPreferences();
    loadPreviewPreferences();
    loadAutocompletionPreferences();
    loadPredictionPreferences();

    btnSwitchLanguage = mainlayout.findViewById(R.id.btn_switch_language);
    btnSavedWordss = mainlayout.findViewById(R.id.btn_saved_wordss);
    list_suggestion = mainlayout.findViewById(R.id.prediction);
    list_suggestion.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
    suggestions = new ArrayList();
    buttontop = mainlayout.findViewById(R.id.buttons_top);

    // Needs btnSwitchLanguage, found just above, to label the language button; it also sets the
    // first layout and the English auto-shift.
    setKeyboardLanguage();

    // Besides building the word bar, onCreateCandidatesView picks the theme's button background
    // and text color used by the language button and the suggestion adapter, so it must run after
    // the buttons are found.
    setCandidatesView(onCreateCandidatesView());

    // Preview stays off until onPress enables it for a character key.
    mInputView.setPreviewEnabled(false);

    // The popup is anchored to mInputView and first sized to the keyboard's height; its language
    // label is chosen from lngCode at creation.
    if (lngCode == 0)
      dark_popup = new Hovering_VoiceRecognitionPopup(mInputView, this, theme, "Urdu");
    else
      dark_popup = new Hovering_VoiceRecognitionPopup(mInputView, this, theme, "English");
    dark_popup.setSizeForSoftKeyboard();
    dark_popup.setSize(ViewGroup.LayoutParams.MATCH_PARENT, mInputView.getKeyboard().getHeight());

    popup = new Hovering_EmojiconsPopup(mInputView, this);
    popup.setSizeForSoftKeyboard();
    // mainlayout is not laid out yet, so its height may be 0 here. showEmojiPopup resizes the popup
    // to mainlayout before every show.
    popup.setSize(ViewGroup.LayoutParams.MATCH_PARENT, mainlayout.getHeight());

    btnSettings = mainlayout.findViewById(R.id.btn_settings);
    menuee = mainlayout.findViewById(R.id.menuee);
    // add listener to views

    btnSettings.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        // Opens settings, then shuts a voice session that is still open.
        setting();
        if (!dark_popup.close) {
          dark_popup.stopplay_();
          mIsListening = false;
          dark_popup.dismiss();
          dark_popup.close = true;
        }
      }
    });

    btnMic = mainlayout.findViewById(R.id.mic);

    // The mic button toggles: with the voice popup open it closes it; otherwise it asks for the
    // record-audio permission through a separate activity, or starts listening when the permission
    // is held, recognition is supported and no capture is running.
    btnMic.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (!dark_popup.close) {
          dark_popup.dismiss();
          dark_popup.close = true;
        } else {
          if (!PermissionUtils.hasPermissions(applicationContext, Manifest.permission.RECORD_AUDIO)) {
            Intent intent = new Intent(ServicePro.this, Hovering_PermissonActivity.class);
            // An activity started from a service has no calling task, so FLAG_ACTIVITY_NEW_TASK is
            // required; the "call" extra carries "service" to that activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("call", "service");
            startActivity(intent);
          } else if (!mIsListening) {
            try {
              if (supported) {
                dark_popup.close = false;
                startListning();
              } else {
                if (lang_)
                  Toast.makeText(applicationContext, R.string.not_supported_fa, Toast.LENGTH_SHORT).show();
                else
                  Toast.makeText(applicationContext, R.string.not_supported, Toast.LENGTH_SHORT).show();
              }
            } catch (ActivityNotFoundException a) {
              if (lang_)
                Toast.makeText(getApplicationContext(), R.string.not_supported_fa, Toast.LENGTH_SHORT).show();
              else
                Toast.makeText(getApplicationContext(), R.string.not_supported, Toast.LENGTH_SHORT).show();
            }
          }

        }
      }
    });

    // Opens the first saved-words page; the pages then link to each other through key codes
    // handled in onKey.
    btnSavedWordss.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        if (mVibrate) {
          vibrateOnChars();
        }
        if (mSound) {
          soundOnChars(KEYCODE_ENGLISH);
        }

        mInputView.setKeyboard(mSavedWordsKeyboard_one);
      }
    });

    btnEmoji = mainlayout.findViewById(R.id.btn_insert_emoticon);
    btnEmoji.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Voice capture is stopped and its popup dismissed before the emoji popup opens over the
        // same area.
        if (!dark_popup.close) {
          dark_popup.stopplay_();
          mIsListening = false;
          mSpeechRecognizer.stopListening();
          recognitionProgressView.stop();
          dark_popup.dismiss();
          dark_popup.close = true;
        }
        showEmojiPopup();
      }
    });
    // The theme and translator buttons both close a running voice session before opening their
    // activity in a new task.
    btnTheme = mainlayout.findViewById(R.id.btn_theme);
    btnTranslator = mainlayout.findViewById(R.id.btn_translate);
    btnTheme.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (!dark_popup.close) {
          dark_popup.stopplay_();
          mIsListening = false;
          dark_popup.dismiss();
          dark_popup.close = true;
        }
        Intent i = new Intent(getApplicationContext(), Hovering_MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
      }
    });
    btnTranslator.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (!dark_popup.close) {
          dark_popup.stopplay_();
          mIsListening = false;
          dark_popup.dismiss();
          dark_popup.close = true;
        }
        Intent i = new Intent(getApplicationContext(), Hovering_TranslatorActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
      }
    });


    // Ignored in number and email fields. With the voice popup open the first tap only closes it;
    // otherwise it toggles lngCode and the button then shows the other language's label.
    // enableUrdu gives its own key feedback, so only the English branch calls vibrate and sound
    // here.
    btnSwitchLanguage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (!isSymble && !isEmail) {
          if (!dark_popup.close) {
            dark_popup.stopplay_();
            mIsListening = false;
            dark_popup.dismiss();
            dark_popup.close = true;
          } else {
            if (lngCode == 1) {
              enableUrdu(KEYCODE_URDU);

              btnSwitchLanguage.setText(R.string.eng_ime);
              btnSwitchLanguage.setTextColor(getResources().getColor(R.color.white));

            } else {
              if (mVibrate) {
                vibrateOnChars();
              }
              if (mSound) {
                soundOnChars(KEYCODE_ENGLISH);
              }
              enableEnglish(KEYCODE_ENGLISH);

              btnSwitchLanguage.setText(R.string.label_arabic);
              btnSwitchLanguage.setTextColor(getResources().getColor(R.color.white));

            }
          }
        }
      }
    });

    // The root layout becomes the input view; mainlayout inside it is the area the popups are
    // sized to.
    return rootlayout;
  }

  /**
   * Places an anchored adaptive banner in flAdView. Its width in dp is widthPixels divided by
   * density, e.g. 1080 px at density 2.75 gives 392.7, truncated to 392 dp.
   */
  private void loading_native_advance_ad() {

    flAdView = mainlayout.findViewById(R.id.flAdView);
    flAdContainer = mainlayout.findViewById(R.id.flAdContainer);
    messageTextView = mainlayout.findViewById(R.id.messageTextView);


    String packageName = getCurrentInputEditorInfo().packageName;


    flAdContainer.setVisibility(View.VISIBLE);
    adView = new AdView(this);
    flAdView.addView(adView);
    adView.setAdUnitId(getString(R.string.admob_banner));
    // getWindow() returns the service's dialog, whose own window supplies the window manager and
    // display.
    Display display = getWindow().getWindow().getWindowManager().getDefaultDisplay();
    DisplayMetrics outMetrics = new DisplayMetrics();
    display.getMetrics(outMetrics);
    float density = outMetrics.density;
    float adWidthPixels = outMetrics.widthPixels;
    int adWidth = (int) (adWidthPixels / density);
    adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth));
    AdRequest adRequest = new AdRequest.Builder().build();
    adView.loadAd(adRequest);
    Log.d("Ads_", "Banner Request Sent.");
    // A failed load shows messageTextView in the banner's place; a successful one hides it.
    adView.setAdListener(new AdListener() {
      @Override
      public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        Log.d("Ads_", "Banner onAdFailedToLoad: ");
        messageTextView.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAdLoaded() {
        super.onAdLoaded();
        Log.d("Ads_", "Banner onAdLoaded: ");
        messageTextView.setVisibility(View.GONE);

      }
    });

  }

  /**
   * Shows the ad container only when the editor's package name contains one of two fixed package
   * names or this app's own package name; contains() makes each test a substring match.
   */
  private void showOrHideBannerNew() {
    String packageName = getCurrentInputEditorInfo().packageName;
    if (packageName.contains("com.whatsapp") || packageName.contains("com.whatsapp.w4b")
            || packageName.contains(getPackageName())) {
      flAdContainer.setVisibility(View.VISIBLE);
    } else {
      flAdContainer.setVisibility(View.GONE);
    }
  }

  /**
   * Loads or reuses a com.facebook.ads banner in llBannerContainer. The string resource holding
   * the placement id must be neither empty nor the text "null", otherwise nothing is shown.
   */
  private void loadFBBanner() {
    if (!getString(R.string.fb_banner).equals("") && !getString(R.string.fb_banner).equals("null")) {
      LinearLayout bannerContainer = mainlayout.findViewById(R.id.llBannerContainer);
      tvAdLabel.setVisibility(View.VISIBLE);
      bannerContainer.setVisibility(View.VISIBLE);
      // reuse the cached banner for one minute after it was loaded
      if (NativeMasterJava.fbAdView != null && System.currentTimeMillis() <= InterstitialMaster.sharedpreferences.getLong("bannerShowTime", 0) + 60000) {
        // The container is emptied first so it holds a single banner view.
        bannerContainer.removeAllViews();
        bannerContainer.addView(NativeMasterJava.fbAdView);
        tvAdLabel.setVisibility(View.GONE);
        bannerContainer.setVisibility(View.VISIBLE);
      } else {
        NativeMasterJava.fbAdView = new com.facebook.ads.AdView(this, getString(R.string.fb_banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        bannerContainer.removeAllViews();
        bannerContainer.addView(NativeMasterJava.fbAdView);

        com.facebook.ads.AdListener listener = new com.facebook.ads.AdListener() {

          @Override
          public void onError(Ad ad, AdError adError) {
            tvAdLabel.setVisibility(View.VISIBLE);
            bannerContainer.setVisibility(View.GONE);
          }

          @Override
          public void onAdLoaded(Ad ad) {
            tvAdLabel.setVisibility(View.GONE);
            bannerContainer.setVisibility(View.VISIBLE);
            // Only a successful load stamps bannerShowTime, which opens the reuse window checked
            // above.
            InterstitialMaster.sharedpreferences.edit().putLong("bannerShowTime", System.currentTimeMillis()).apply();
          }

          @Override
          public void onAdClicked(Ad ad) {
          }

          @Override
          public void onLoggingImpression(Ad ad) {
          }
        };

        NativeMasterJava.fbAdView.loadAd(NativeMasterJava.fbAdView.buildLoadAdConfig().withAdListener(listener).build());
      }
    }
  }

  /**
   * Returns the id of the first installed input method whose id contains the fixed substring, or
   * null when none does.
   */
  private String darkExists(InputMethodManager imm) {
    for (InputMethodInfo inputMethod : imm.getInputMethodList()) {
      String pkName = inputMethod.getId();
      if (pkName.contains("com.google.android.darksearch"))
        return pkName;
    }
    return null;
  }


  @SuppressLint("ResourceType")
  @Override
  public View onCreateCandidatesView() {
    // Inflates the word bar and places a Hovering_CandidateView in it; the view returned is
    // wordsBar itself, not the inflated root.
    LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
    View rootView = inflater.inflate(R.layout.mylayout, null);

    LinearLayout wordsBar = rootView.findViewById(R.id.wordsbar);
    mCandidateView = new Hovering_CandidateView(ServicePro.this);
    mCandidateView.setService(this);
    // The strip shows only while a word is composing outside email fields.
    if (mComposing.length() <= 0) {
      hideCondidateView();
    } else if (!isEmail) {
      showCandidateView();
    } else {
      hideCondidateView();
    }

    // Each theme sets the button background and text color and publishes the index in
    // Constants.THEME; an index outside 0 to 13 throws.
    switch (theme) {
      case 0:
        background = getResources().getDrawable(R.drawable.keyboard_btn1);
        background2 = getResources().getDrawable(R.drawable.keyboard_btn_10);
        textcolor = getResources().getColor(R.color.white);
        Constants.THEME = theme;
        break;
      case 1:
        background = getResources().getDrawable(R.drawable.keyboard_btn2);
        textcolor = getResources().getColor(R.color.white);
        Constants.THEME = theme;
        break;
      case 2:
        background = getResources().getDrawable(R.drawable.keyboard_btn3);
        textcolor = getResources().getColor(R.color.white);
        Constants.THEME = theme;
        break;
      case 3:
        background = getResources().getDrawable(R.drawable.keyboard_btn4);
        textcolor = getResources().getColor(R.color.white);
        Constants.THEME = theme;
        break;
      case 4:
        background = getResources().getDrawable(R.drawable.keyboard_btn5);
        textcolor = getResources().getColor(R.color.white);
        Constants.THEME = theme;
        break;
      case 5:
        background = getResources().getDrawable(R.drawable.keyboard_btn6);
        textcolor = getResources().getColor(R.color.white);
        Constants.THEME = theme;
        break;
      case 6:
        background = getResources().getDrawable(R.drawable.keyboard_btn7);
        textcolor = getResources().getColor(R.color.white);
        Constants.THEME = theme;
        break;
      case 7:
        background = getResources().getDrawable(R.drawable.keyboard_btn8);
        textcolor = getResources().getColor(R.color.White);
        Constants.THEME = theme;
        break;
      case 8:
        background = getResources().getDrawable(R.drawable.keyboard_btn9);
        Constants.THEME = theme;
        textcolor = getResources().getColor(R.color.white);
        break;
      case 9:
        background = getResources().getDrawable(R.drawable.keyboard_btn_10);
        Constants.THEME = theme;
        textcolor = getResources().getColor(R.color.bg_color10);
        break;
      case 10:
        background = getResources().getDrawable(R.drawable.keyboard_btn11);
        Constants.THEME = theme;
        textcolor = getResources().getColor(R.color.white);
        break;
      case 11:
        background = getResources().getDrawable(R.drawable.keyboard_btn_12);
        Constants.THEME = theme;
        textcolor = getResources().getColor(R.color.white);
        break;
      case 12:
        background = getResources().getDrawable(R.drawable.keyboard_btn_13);
        Constants.THEME = theme;
        textcolor = getResources().getColor(R.color.white);
        break;
      case 13:
        Constants.THEME = theme;
        background = getResources().getDrawable(R.drawable.keyboard_btn_14);
        textcolor = getResources().getColor(R.color.white);
        break;
      default:
        throw new IllegalStateException("Unexpected value: " + theme);
    }

    // The NullPointerException is swallowed when the two buttons have not been looked up yet.
    try {
      btnSwitchLanguage.setBackground(background);
      btnSavedWordss.setBackground(background2);
    } catch (NullPointerException e) {
    }

    if (btnSwitchLanguage != null) {
      btnSwitchLanguage.setBackground(background);
      btnSwitchLanguage.setTextColor(textcolor);
    }
    LinearLayout.LayoutParams params =
            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
    params.weight = 0.5f;
    wordsBar.setLayoutParams(params);
    // The candidate view is added before wordsBar is returned, so the framework hosts the bar with
    // its child.
    wordsBar.addView(mCandidateView);
    return wordsBar;
  }

  /**
   * Outside fullscreen mode the content inset is moved up to the visible top, so the application
   * behind is resized to clear the candidates area as well as the keys.
   */
  @Override
  public void onComputeInsets(Insets outInsets) {
    if (!isFullscreenMode())
      outInsets.contentTopInsets = outInsets.visibleTopInsets;
    super.onComputeInsets(outInsets);
  }

  /**
   * Applies the background resource id stored in TinyDB under "picturePath", defaulting to theme1;
   * an OutOfMemoryError while decoding leaves the current background.
   */
  private void setKbThemes(int selectedTheme) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
      try {
        mInputView.setBackgroundResource(TinyDB.getInstance(applicationContext).getInt("picturePath", R.drawable.theme1));
      } catch (OutOfMemoryError e) {

      }
  }

  /**
   * Uses themes[1]; before API 16 the older setBackgroundDrawable call is used.
   */
  private void setLandscapeKbThemes() {

    try {
      mDrawableTheme = getResources().getDrawable(themes[1]);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        mInputView.setBackground(mDrawableTheme);
      else
        mInputView.setBackgroundDrawable(mDrawableTheme);
    } catch (OutOfMemoryError r) {

    }
  }

  /**
   * Puts the layout for the current language, field kind and text length on the view and labels
   * the language button. An empty English text field starts shifted, and an exception while
   * reading the text leaves the length at 0, so an unreadable field is treated as empty.
   */
  private void setKeyboardLanguage() {
    int lengthofEditText = 0;
    String getinput;
    try {
      getinput = getCurrentInputConnection()
              .getExtractedText(new ExtractedTextRequest(), 0)
              .text.toString();

      lengthofEditText = getinput.length();
    } catch (Exception e) {

    }
    // Number-like fields get keyPad in either language; only the button label differs.
    if (!isSymble) {
      if (lngCode == 0) {
        btnSwitchLanguage.setText(R.string.eng_ime);
        // Email fields hide the strip; the English email layout starts unshifted.
        if (isEmail) {
          mInputView.setKeyboard(mUrduKeyboardEmail);
          hideCondidateView();
        } else
          mInputView.setKeyboard(mUrduKeyboard);
      } else {

        btnSwitchLanguage.setText(R.string.label_arabic);
        if (isEmail) {
          hideCondidateView();
          mInputView.setKeyboard(mEngKeyboardEmail);
          mInputView.setShifted(false);
          EngShift = false;
        } else if (lengthofEditText > 0) {

          mInputView.setKeyboard(mEngKeyboard);
          mInputView.setShifted(false);
          EngShift = false;
        } else {

          mInputView.setKeyboard(mEngKeyboard);
          mInputView.setShifted(true);
          EngShift = true;
        }
      }
    } else {
      if (lngCode == 0) {
        btnSwitchLanguage.setText(R.string.eng_ime);
        mInputView.setKeyboard(keyPad);

      } else {

        btnSwitchLanguage.setText(R.string.label_arabic);
        mInputView.setKeyboard(keyPad);

      }
    }

  }

  /**
   * Chooses the layout family and flags for a new field before its view is shown.
   */
  @Override
  public void onStartInput(EditorInfo attribute, boolean restarting) {
    super.onStartInput(attribute, restarting);
    this.attribute = attribute;
    // A new field starts with no composing word.
    mComposing.setLength(0);

    updateCandidates();

    // A restart of the same field keeps the meta key state.
    if (!restarting) {
      mMetaState = 0;
    }
    mPredictionOn = true;
    mCompletionOn = false;
    mCompletions = null;

    // TYPE_MASK_CLASS keeps the low class bits; e.g. an email field with inputType 0x21 gives
    // class 0x1, TYPE_CLASS_TEXT, and variation 0x20, TYPE_TEXT_VARIATION_EMAIL_ADDRESS, so it
    // takes the email path below.
    int typeclass = this.attribute.inputType & EditorInfo.TYPE_MASK_CLASS;

    if (typeclass == EditorInfo.TYPE_CLASS_TEXT) {
      isSymble = false;
      hideCondidateView();


      if (lngCode == 0)
        mCurKeyboard = mUrduKeyboard;
      else
        mCurKeyboard = mEngKeyboard;


      // Prediction defaults to on, but the stored setting wins for text fields.
      loadPredictionPreferences();

      variation = this.attribute.inputType & EditorInfo.TYPE_MASK_VARIATION;

      // Email addresses switch to English, store that choice through enableEnglish, and set
      // isEmail so the handlers pick the email layouts.
      if (variation == EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) {
        enableEnglish(KEYCODE_ENGLISH);
        isEmail = true;
      } else
        isEmail = false;


      // Editor completions are used only in fullscreen mode.
      if ((this.attribute.inputType & EditorInfo.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
        mCompletionOn = isFullscreenMode();
      }
      // Web edit fields get shift turned off instead of following the caps mode.
      if (variation == EditorInfo.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT) {
        updateShiftKeyState(this.attribute, false);
      } else
        updateShiftKeyState(this.attribute);

    } else if (typeclass == EditorInfo.TYPE_CLASS_NUMBER) {
      // Numeric, phone and date/time fields use the number pad and set isSymble.
      isSymble = true;
      mCurKeyboard = keyPad;
    } else if (typeclass == EditorInfo.TYPE_CLASS_PHONE) {
      isSymble = true;
      mCurKeyboard = keyPad;
    } else if (typeclass == EditorInfo.TYPE_CLASS_DATETIME) {
      isSymble = true;
      mCurKeyboard = keyPad;
    } else if (typeclass == (EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)) {
      if (lngCode == 0)
        mCurKeyboard = mUrduKeyboardEmail;
      else
        mCurKeyboard = mEngKeyboardEmail;
      isEmail = true;

    } else if (typeclass == (EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS)) {
      isEmail = true;
      if (lngCode == 0)
        mCurKeyboard = mUrduKeyboardEmail;
      else
        mCurKeyboard = mEngKeyboardEmail;
    } else {
      // Any other class, including TYPE_NULL, keeps isEmail from the previous field when choosing
      // the layout.
      isSymble = false;
      hideCondidateView();
      if (lngCode == 0) {
        if (isEmail)
          mCurKeyboard = mUrduKeyboardEmail;
        else if (!isEmail)
          mCurKeyboard = mUrduKeyboard;
      } else {
        if (isEmail)
          mCurKeyboard = mEngKeyboardEmail;
        else if (!isEmail)
          mCurKeyboard = mEngKeyboard;
      }
      try {
        updateShiftKeyState(this.attribute);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    // The field's imeOptions go to mCurKeyboard; the layout on screen is set later by
    // setKeyboardLanguage in onStartInputView.
    mCurKeyboard.setImeOptions(getResources(), this.attribute.imeOptions);
  }

  @Override
  public void onFinishInput() {
    super.onFinishInput();
    mComposing.setLength(0);
    // With mComposing just emptied, the strip is hidden and isSymble becomes true until the next
    // onStartInput sets it from the field type.
    updateCandidates();
    if (mComposing.length() > 0) {
      setCandidatesViewShown(true);
      isSymble = false;
    } else {
      setCandidatesViewShown(false);
      isSymble = true;
    }

    // mCurKeyboard falls back to the base Urdu layout.
    mCurKeyboard = mUrduKeyboard;
    if (mInputView != null) {
      // closing() shuts any popup keyboard and key preview still open on the view.
      mInputView.closing();
    }
  }

  @Override
  public void onStartInputView(EditorInfo attribute, boolean restarting) {

    super.onStartInputView(attribute, restarting);
    this.attribute = attribute;
    // popup and dark_popup come from onCreateInputView, which the framework runs before the first
    // onStartInputView; popups left from the previous field are dismissed.
    if (popup.isShowing())
      popup.dismiss();
    if (dark_popup.isShowing())
      dark_popup.dismiss();
    btnSwitchLanguage.setTextColor(getResources().getColor(R.color.white));

    // The layout is reset on the current view before the stored theme is compared; a rebuilt view
    // runs setKeyboardLanguage again inside onCreateInputView.
    setKeyboardLanguage();
    theme = TinyDB.getInstance(applicationContext).getInt(AppConstantsKt.getPREF_SELECTED_THEME());
    {
      // A different stored theme rebuilds the view and hands it to setInputView.
      if (selectedThemeView != theme || (selectedThemeView == -1))
        setInputView(onCreateInputView());
    }
    mInputView.closing();
  }

  /**
   * True when an active network is connected or connecting; any exception counts as no network.
   */
  private boolean isNetworkAvailable() {
    try {
      ConnectivityManager connectivityManager
              = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
      NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
      return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    } catch (Exception e) {
      return false;
    }
  }

  @Override
  public void onUpdateSelection(int oldSelStart, int oldSelEnd,
                                int newSelStart, int newSelEnd,
                                int candidatesStart, int candidatesEnd) {
    super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd,
            candidatesStart, candidatesEnd);

    try {

      if (mPredictionOn || mAutoCompletionOn) {
        // When the cursor leaves the end of the composing region the word is abandoned: e.g. "hel"
        // composing at 10 to 13 and a tap at 5 gives newSelStart 5, not 13, so mComposing is
        // cleared and finishComposingText leaves "hel" in the editor as plain text.
        if (mComposing.length() > 0 && (newSelStart != candidatesEnd
                || newSelEnd != candidatesEnd)) {
          // Email fields only hide the strip here; mComposing is left as it is.
          if (!isEmail) {
            showCandidateView();
            mComposing.setLength(0);
            updateStripCandidates();
            InputConnection ic = getCurrentInputConnection();
            if (ic != null) {
              ic.finishComposingText();
            }
          } else
            hideCondidateView();
        } else if (mComposing.length() == 0) {
          // With no composing word the strip gives way to the top buttons.
          hideCondidateView();
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Rebuilds the strip from mPredictions with the typed word last: predictions ["hello", "help"]
   * and composing "hel" give ["hello", "help", "hel"]. Nothing happens in completion mode, and
   * with no composing word the strip is hidden and cleared.
   */
  private void updateStripCandidates() {
    try {
      if (!mCompletionOn) {
        if (mComposing.length() > 0) {
          if (!isEmail) {
            showCandidateView();
            suggestions = new ArrayList<String>();
            if (mPredictions != null && mPredictions.size() > 0) {
              for (int i = 0; i < mPredictions.size(); i++)
                suggestions.add(mPredictions.get(i));

              setStripSuggestions(suggestions, mWordChoices, true, true);
            }
            suggestions.add(mComposing.toString());
            setStripSuggestions(suggestions, mWordChoices, true, true);
          } else
            hideCondidateView();
        } else {
          hideCondidateView();
          setStripSuggestions(null, null, false, false);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Stores the editor's completions for pickSuggestionManually and settext; null entries are
   * skipped when building the text list, and setSuggestions only shows or hides the candidates
   * view.
   */
  @Override
  public void onDisplayCompletions(CompletionInfo[] completions) {
    if (mCompletionOn) {
      mCompletions = completions;
      if (completions == null) {
        setSuggestions(null, null, false, false);
        return;
      }
      List<String> stringList = new ArrayList<String>();
      for (CompletionInfo ci : completions) {
        if (ci != null) stringList.add(ci.getText().toString());
      }
      setSuggestions(stringList, null, true, true);
    }
  }

  @Override
  public void onDestroy() {
    // The recognizer is released before the service itself is torn down.
    if (mSpeechRecognizer != null) {
      mSpeechRecognizer.destroy();
    }
    super.onDestroy();
  }

  /**
   * Popups are dismissed first, ignoring a NullPointerException from a popup not built yet. A
   * composing word outside email fields is committed as typed before super handles the change.
   */
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    try {
      if (popup.isShowing())
        popup.dismiss();
      if (dark_popup.isShowing())
        dark_popup.dismiss();

    } catch (NullPointerException n) {

    } catch (Exception e) {
      e.printStackTrace();
    }
    InputConnection ic = getCurrentInputConnection();
    if (mComposing.length() <= 0) {
      try {
        hideCondidateView();
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (!isEmail) {
      showCandidateView();
      if (ic != null)
        ic.commitText(mComposing, 1);
    } else
      hideCondidateView();
    super.onConfigurationChanged(newConfig);
  }

  /**
   * Turns a hardware key into a character with MetaKeyKeyListener so shift and alt apply, then
   * feeds it to onKey like a soft key. Returns false, leaving the key to the framework, when the
   * key yields no character, there is no connection, or anything throws.
   */
  private boolean translateKeyDown(int keyCode, KeyEvent event) {

    try {
      mMetaState = MetaKeyKeyListener.handleKeyDown(mMetaState,
              keyCode, event);
      int c = event.getUnicodeChar(MetaKeyKeyListener.getMetaState(mMetaState));
      mMetaState = MetaKeyKeyListener.adjustMetaAfterKeypress(mMetaState);
      InputConnection ic = getCurrentInputConnection();
      if (c == 0 || ic == null) {
        return false;
      }
      // A dead key sets COMBINING_ACCENT; the mask leaves the accent character itself.
      if ((c & KeyCharacterMap.COMBINING_ACCENT) != 0) {
        c = c & KeyCharacterMap.COMBINING_ACCENT_MASK;
      }
      if (mComposing.length() <= 0) {
        hideCondidateView();
      } else if (!isEmail) {
        showCandidateView();
        char last = mComposing.charAt(mComposing.length() - 1);
        // If the last composing character and c combine into a different character, the last one
        // is dropped and the combined character is sent in its place.
        int accent = KeyEvent.getDeadChar(last, c);
        if (accent != 0 && accent != last) {
          mComposing.setLength(mComposing.length() - 1);
          c = accent;
        }
      } else {
        hideCondidateView();
      }
      onKey(c, null);
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:

        // Back first lets the keyboard view close an open popup keyboard; otherwise super handles
        // Back.
        if (event.getRepeatCount() == 0 && mInputView != null) {
          if (mInputView.handleBack()) {
            return true;
          }
        }
        break;
      // Hardware delete edits the composing word through onKey and consumes the key; with no
      // composing word, or in an email field, it falls through to super.
      case KeyEvent.KEYCODE_DEL:
        if (mComposing.length() <= 0) {
          hideCondidateView();
        } else if (!isEmail) {
          showCandidateView();
          onKey(Keyboard.KEYCODE_DELETE, null);
          {
            return true;
          }
        } else {
          hideCondidateView();
        }
        break;
      case KeyEvent.KEYCODE_ENTER:
        return false;
      default:

        if (!DEBUG && PROCESS_HARD_KEYS) {
          // Alt+Space clears the Alt state and sends seven fixed letter key events instead of a
          // space.
          if (keyCode == KeyEvent.KEYCODE_SPACE
                  && (event.getMetaState() & KeyEvent.META_ALT_ON) != 0) {

            InputConnection ic = getCurrentInputConnection();
            if (ic != null) {
              ic.clearMetaKeyStates(KeyEvent.META_ALT_ON);


              keyDownUp(KeyEvent.KEYCODE_A);
              keyDownUp(KeyEvent.KEYCODE_N);
              keyDownUp(KeyEvent.KEYCODE_D);
              keyDownUp(KeyEvent.KEYCODE_R);
              keyDownUp(KeyEvent.KEYCODE_O);
              keyDownUp(KeyEvent.KEYCODE_I);
              keyDownUp(KeyEvent.KEYCODE_D);
              return true;
            }
          }


          // Other keys become characters through translateKeyDown only while prediction is on.
          if (mPredictionOn && translateKeyDown(keyCode, event)) {
            return true;
          }
        }
    }

    return super.onKeyDown(keyCode, event);
  }

  /**
   * Long presses take the same branches as onKeyDown.
   */
  @Override
  public boolean onKeyLongPress(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:

        if (event.getRepeatCount() == 0 && mInputView != null) {
          if (mInputView.handleBack()) {
            return true;
          }
        }
        break;
      case KeyEvent.KEYCODE_DEL:
        if (mComposing.length() <= 0) {
          hideCondidateView();
        } else if (!isEmail) {
          showCandidateView();
          onKey(Keyboard.KEYCODE_DELETE, null);
          return true;
        } else {
          hideCondidateView();
        }
        break;
      case KeyEvent.KEYCODE_ENTER:
        // Let the underlying text editor always handle these.
        return false;
      default:

        if (!DEBUG && PROCESS_HARD_KEYS) {
          if (keyCode == KeyEvent.KEYCODE_SPACE
                  && (event.getMetaState() & KeyEvent.META_ALT_ON) != 0) {

            InputConnection ic = getCurrentInputConnection();
            if (ic != null) {
              ic.clearMetaKeyStates(KeyEvent.META_ALT_ON);

              keyDownUp(KeyEvent.KEYCODE_A);
              keyDownUp(KeyEvent.KEYCODE_N);
              keyDownUp(KeyEvent.KEYCODE_D);
              keyDownUp(KeyEvent.KEYCODE_R);
              keyDownUp(KeyEvent.KEYCODE_O);
              keyDownUp(KeyEvent.KEYCODE_I);
              keyDownUp(KeyEvent.KEYCODE_D);
              return true;
            }
          }

          if (mPredictionOn && translateKeyDown(keyCode, event)) {
            return true;
          }
        }
    }
    return super.onKeyLongPress(keyCode, event);
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    // Releasing a meta key updates mMetaState, matching the presses tracked in translateKeyDown;
    // without prediction neither side tracks it.
    if (mPredictionOn) {
      mMetaState = MetaKeyKeyListener.handleKeyUp(mMetaState,
              keyCode, event);
    }

    return super.onKeyUp(keyCode, event);
  }

  private void commitTyped(InputConnection inputConnection) {
    commitTyped(inputConnection, 0);
  }

  /**
   * Commits the strip entry at suggestionIndex, or the typed word when that index is out of range,
   * then clears mComposing and refreshes the candidates. Example: suggestions ["hello", "help",
   * "hel"] with index 1 after a tap commit "help " with the auto-space, while Integer.MAX_VALUE
   * commits the composing "hel". With no composing word, or in an email field, nothing is
   * committed.
   */
  private void commitTyped(InputConnection inputConnection, int suggestionIndex) {

    if (mComposing.length() <= 0) {
      hideCondidateView();
    } else if (!isEmail) {
      showCandidateView();
      if (suggestions != null && suggestions.size() > suggestionIndex) {
        String suggestion = suggestions.get(suggestionIndex);
        // The literal compared here is the one pickSuggestionManually and settext assign, so a
        // manual pick adds one trailing space and the flag is then reset.
        if (mAutoSpace == "ADD_SPACE") {
          inputConnection.commitText(suggestion + " ", 1);
          mAutoSpace = "";
        } else {
          inputConnection.commitText(suggestion, 1);
        }
      } else {

        inputConnection.commitText(mComposing, 1);
      }
      mComposing.setLength(0);
      updateCandidates();
    } else
      hideCondidateView();
  }

  /**
   * Recomputes auto-shift for English, and only while the base mEngKeyboard is on screen. Caps
   * mode at the cursor or caps lock turns shift on; otherwise a field with text is unshifted and
   * an empty field flips EngShift, so unshifted becomes shifted and shifted becomes unshifted.
   */
  private void updateShiftKeyState(EditorInfo attr) {
    if (lngCode == 1) {
      if (attr != null
              && mInputView != null
              && mEngKeyboard == mInputView.getKeyboard()) {
        int caps = 0;
        EditorInfo ei = getCurrentInputEditorInfo();
        if (ei != null && ei.inputType != EditorInfo.TYPE_NULL) {
          // getCursorCapsMode is nonzero when the field asks for a capital at the cursor, e.g. at
          // a sentence start in a sentence-capitalized field.
          caps = getCurrentInputConnection().getCursorCapsMode(attr.inputType);
        }
        mCapsLock = mCapsLocked || caps != 0;

        if (!mCapsLock) {
          try {

            if (!isEmail) {

              String getinput = getCurrentInputConnection()
                      .getExtractedText(new ExtractedTextRequest(), 0)
                      .text.toString();
              int editText_length = getinput.length();
              if (editText_length > 0) {
                mInputView.setShifted(false);
                EngShift = false;
              } else {
                if (!EngShift && !isEmail) {
                  mInputView.setShifted(true);
                  EngShift = true;
                } else {
                  mInputView.setShifted(false);
                  EngShift = false;
                }

              }
            }
          } catch (NullPointerException i) {
            // A field whose text cannot be read gets the same flip as an empty one.
            if (!EngShift && !isEmail) {
              mInputView.setShifted(true);
              EngShift = true;
            } else {
              mInputView.setShifted(false);
              EngShift = false;
            }
          } catch (Exception o) {
            if (!EngShift && !isEmail) {
              mInputView.setShifted(true);
              EngShift = true;
            } else {
              mInputView.setShifted(false);
              EngShift = false;
            }
          }

        } else {
          // In caps mode shift is set and EngShift records it, unless the layout is already
          // auto-shifted or the field is an email field.
          if (!EngShift && !isEmail) {
            mInputView.setShifted(true);
            EngShift = mCapsLock;
          }
        }
      }
    }
  }

  /**
   * Sets shift to shifted directly. The computed caps mode only updates mCapsLock.
   */
  private void updateShiftKeyState(EditorInfo attr, Boolean shifted) {
    if (attr != null
            && mInputView != null
            && mEngKeyboard == mInputView.getKeyboard()) {
      int caps = 0;
      EditorInfo ei = getCurrentInputEditorInfo();
      if (ei != null && ei.inputType != EditorInfo.TYPE_NULL) {
        caps = getCurrentInputConnection().getCursorCapsMode(attr.inputType);
      }
      mCapsLock = mCapsLocked || caps != 0;
      if (attr.inputType == EditorInfo.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT)
        mCapsLock = false;

      if (!isEmail)
        mInputView.setShifted(shifted);
    }
  }

  /**
   * Digits count as word characters too, so they extend the composing word.
   */
  private boolean isAlphabet(int code) {
    if (Character.isLetter(code) || Character.isDigit(code)) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Sends a down event and then an up event for one key code to the current editor.
   */
  private void keyDownUp(int keyEventCode) {
    getCurrentInputConnection().sendKeyEvent(
            new KeyEvent(KeyEvent.ACTION_DOWN, keyEventCode));
    getCurrentInputConnection().sendKeyEvent(
            new KeyEvent(KeyEvent.ACTION_UP, keyEventCode));
  }

  /**
   * Newline becomes an Enter key event and digits become number key events: '7' is 55, 55 - 48 =
   * 7, plus KEYCODE_0 gives KEYCODE_7. Anything else is committed as one character.
   */
  private void sendKey(int keyCode) {
    switch (keyCode) {
      case '\n':
        keyDownUp(KeyEvent.KEYCODE_ENTER);
        break;
      default:
        if (keyCode >= '0' && keyCode <= '9') {
          keyDownUp(keyCode - '0' + KeyEvent.KEYCODE_0);
        } else {
          getCurrentInputConnection().commitText(
                  String.valueOf((char) keyCode), 1);
        }
        break;
    }
  }

  /**
   * Dispatches each key code from the keyboard view, or from translateKeyDown, to its handler. The
   * word-separator check runs first, so code 10 reaches handleEnter only if newline is not in the
   * separator resource.
   */
  @Override
  public void onKey(int primaryCode, int[] keyCodes) {
    if (isWordSeparator(primaryCode)) {
      // Special separators go through handleCharacter; other separators close the composing word,
      // send the separator and recompute auto-shift.
      if (isSpecialSeparator(primaryCode)) {
        handleCharacter(primaryCode);
      } else {
        if (mVibrate) {
          vibrateOnChars();
        }
        if (mSound) {
          soundOnChars(primaryCode);
        }
        // Without autocompletion no suggestion index is used, so the typed word is committed.
        commitTyped(getCurrentInputConnection(), mAutoCompletionOn ? 0 : Integer.MAX_VALUE);
        sendKey(primaryCode);

        updateShiftKeyState(getCurrentInputEditorInfo());
      }
    } else if (primaryCode == 10) {
      handleEnter(primaryCode);
    } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
      // Delete follows the popup backspace handlers: in English non-email fields shift depends on
      // whether text remains, an empty email field is only unshifted, and an unreadable field
      // still deletes.
      try {
        String getinput = getCurrentInputConnection()
                .getExtractedText(new ExtractedTextRequest(), 0)
                .text.toString();
        int editText_length = getinput.length();
        if (lngCode == 1 && !isEmail) {
          if (editText_length > 0) {
            try {
              mInputView.setShifted(false);
            } catch (NullPointerException i) {
              mInputView.setShifted(true);
            } catch (Exception e) {
              mInputView.setShifted(true);
            }
          } else {
            mInputView.setShifted(true);
          }
        }
        if (!getinput.equals(""))
          handleBackspace(primaryCode);
        else if (isEmail)
          mInputView.setShifted(false);
      } catch (NullPointerException e) {
        handleBackspace(primaryCode);
      } catch (Exception e) {
        handleBackspace(primaryCode);
      }
    } else if (primaryCode == -46) {
      // Codes -46 to -54 insert fixed domain suffixes through onText, which first commits the
      // composing word.
      handledotcom(primaryCode);
    } else if (primaryCode == -47) {
      handlegov(primaryCode);
    } else if (primaryCode == -48) {
      handlegous(primaryCode);
    } else if (primaryCode == -49) {
      handleedu(primaryCode);
    } else if (primaryCode == -50) {
      handleorus(primaryCode);
    } else if (primaryCode == -51) {
      handleorg(primaryCode);
    } else if (primaryCode == -52) {
      handlecous(primaryCode);
    } else if (primaryCode == -53) {
      handlenet(primaryCode);
    } else if (primaryCode == -54) {
      handleus(primaryCode);
    } else if (primaryCode == -101) {
      // Code -101 leaves the Urdu capital layout.
      handleCapShift(primaryCode);
    } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
      handleShift(primaryCode);
    } else if (primaryCode == Keyboard.KEYCODE_CANCEL) {
      handleClose();
    } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
      handleModeChange(primaryCode);
    } else if (primaryCode == KEYCODE_ENGLISH_SHIFT) {
      handleEngShift(primaryCode);

    } else if (primaryCode == KEYCODE_ENGLISH_BACK) {
      handleEngBack(primaryCode);
    } else if (primaryCode == KEYCODE_ENGLISH) {
      if (mVibrate) {
        vibrateOnChars();
      }
      if (mSound) {
        soundOnChars(primaryCode);
      }
      enableEnglish(KEYCODE_ENGLISH);
    } else if (primaryCode == KEYCODE_URDU) {
      enableUrdu(primaryCode);
    } else if (primaryCode == KEYCODE_CHANGE) {
      handleChange(primaryCode);
    } else if (primaryCode == KEYCODE_ENGLISH_SYMBOLS) {
      handleEngSymbols(primaryCode);
    } else if (primaryCode == -800) {
      // -800 opens the Urdu symbols page; -300, -403 and -402 switch saved-word pages, and -7777
      // returns to base Urdu.
      handleUrduSymbols(primaryCode);
    } else if (primaryCode == -300) {
      gotoSavedWordsTwo(primaryCode);
    } else if (primaryCode == -403) {
      gotoSavedWordsOne(primaryCode);
    } else if (primaryCode == -402) {
      gotoSavedWordsThree(primaryCode);
    } else if (primaryCode == -7777) {
      gotoUrduFromSavedWords();
    } else if (primaryCode == KEYCODE_SETTING) {
      setting();
    } else if (primaryCode == KEYCODE_ALLEMOJI) {
      showEmojiPopup();
    } else if (primaryCode == KEYCODE_SETTING) {
      setting();
    } else if (primaryCode == KEYCODE_THEMES) {
      Intent i = new Intent(getApplicationContext(), Hovering_MainActivity.class);
      i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(i);
    } else {

      // An uppercase letter, code 65 to 90, returns to the base English layout unless caps lock is
      // on, so the capital layout lasts one letter; urShift does the same for Urdu before the
      // character is handled.
      if (primaryCode >= 65 && primaryCode <= 90) {
        if (!mCapsLock) {
          handleEngBack(primaryCode);
        }
      }
      if (urShift) {
        handleUrBack();
      }
      handleCharacter(primaryCode);
    }
  }

  /**
   * Acts only on the Urdu capital layout, returning it to base Urdu and clearing urShift.
   */
  private void handleCapShift(int primaryCode) {
    if (mVibrate) {
      vibrateOnChars();
    }
    if (mSound) {
      soundOnChars(primaryCode);
    }
    if (mInputView != null) {
      Hovering_LatinKeyboard current = mInputView.getKeyboard();
      if (current == mUrduKeyboardC) {
        mInputView.setKeyboard(mUrduKeyboard);
        urShift = false;
      }
    }
  }

  /**
   * Each domain handler commits its fixed suffix through onText, so key feedback and the composing
   * commit happen there.
   */
  private void handleedu(int primaryCode) {
    onText(".edu");
  }

  private void handleorus(int primaryCode) {
    onText(".or.us");
  }

  private void handleorg(int primaryCode) {
    onText(".org");
  }

  private void handlecous(int primaryCode) {
    onText(".co.us");
  }

  private void handlenet(int primaryCode) {
    onText(".net");
  }

  private void handleus(int primaryCode) {
    onText(".us");
  }

  private void handlegous(int primaryCode) {
    onText(".go.us");
  }

  private void handlegov(int primaryCode) {
    onText(".gov");
  }

  private void handledotcom(int primaryCode) {
    onText(".com");
  }

  /**
   * Runs the field's editor action for Enter, or inserts a newline when the field has none.
   */
  private void handleEnter(int primaryCode) {
    if (mVibrate) {
      vibrateOnChars();
    }
    if (mSound) {
      soundOnChars(primaryCode);
    }
    InputConnection ic = getCurrentInputConnection();
    // The mask keeps the action bits and the no-enter-action flag; with the flag set, e.g.
    // IME_ACTION_SEARCH 3 | IME_FLAG_NO_ENTER_ACTION 0x40000000 = 0x40000003, no case matches and
    // the default branch inserts a newline.
    switch (
            getCurrentInputEditorInfo().imeOptions &
                    (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
      case EditorInfo.IME_ACTION_SEARCH:
        // From onKey the code is 10, which isAlphabet rejects, so with prediction on the composing
        // text is committed as typed before the action runs.
        if (!mPredictionOn) {
          ic.performEditorAction(EditorInfo.IME_ACTION_SEARCH);
        } else if (isAlphabet(primaryCode)) {
          mComposing.append((char) primaryCode);
          updatePredictions();
          ic.performEditorAction(EditorInfo.IME_ACTION_SEARCH);
        } else {

          if (mAutoCompletionOn) {
            getCurrentInputConnection().commitText(mComposing, 1);
            ic.performEditorAction(EditorInfo.IME_ACTION_SEARCH);
          } else {
            getCurrentInputConnection().commitText(mComposing, 1);
            ic.performEditorAction(EditorInfo.IME_ACTION_SEARCH);
          }

        }
        break;
      case EditorInfo.IME_ACTION_GO:
        if (!mPredictionOn) {
          ic.performEditorAction(EditorInfo.IME_ACTION_GO);
        } else if (isAlphabet(primaryCode)) {
          mComposing.append((char) primaryCode);
          updatePredictions();
          ic.performEditorAction(EditorInfo.IME_ACTION_GO);
        } else {
          if (mAutoCompletionOn) {
            getCurrentInputConnection().commitText(mComposing, 1);
            ic.performEditorAction(EditorInfo.IME_ACTION_GO);
          } else {
            getCurrentInputConnection().commitText(mComposing, 1);
            ic.performEditorAction(EditorInfo.IME_ACTION_GO);
          }
        }
        break;
      case EditorInfo.IME_ACTION_SEND:
        if (!mPredictionOn) {
          ic.performEditorAction(EditorInfo.IME_ACTION_SEND);
        } else if (isAlphabet(primaryCode)) {
          mComposing.append((char) primaryCode);
          updatePredictions();
          ic.performEditorAction(EditorInfo.IME_ACTION_SEND);
        } else {
          if (mAutoCompletionOn) {
            getCurrentInputConnection().commitText(mComposing, 1);
            ic.performEditorAction(EditorInfo.IME_ACTION_SEND);
          } else {
            getCurrentInputConnection().commitText(mComposing, 1);
            ic.performEditorAction(EditorInfo.IME_ACTION_SEND);
          }
        }
        break;
      case EditorInfo.IME_ACTION_NEXT:
        if (!mPredictionOn) {
          ic.performEditorAction(EditorInfo.IME_ACTION_NEXT);
        } else if (isAlphabet(primaryCode)) {
          mComposing.append((char) primaryCode);
          updatePredictions();
          ic.performEditorAction(EditorInfo.IME_ACTION_NEXT);
        } else {
          if (mAutoCompletionOn) {
            getCurrentInputConnection().commitText(mComposing, 1);
            ic.performEditorAction(EditorInfo.IME_ACTION_NEXT);
          } else {
            getCurrentInputConnection().commitText(mComposing, 1);
            ic.performEditorAction(EditorInfo.IME_ACTION_NEXT);
          }
        }
        break;
      case EditorInfo.IME_ACTION_DONE:
        if (mPredictionOn) {
          try {
            if (isAlphabet(primaryCode)) {
              mComposing.append((char) primaryCode);
              updatePredictions();
              ic.performEditorAction(EditorInfo.IME_ACTION_DONE);
            } else {
              // Within handleEnter only this branch commits through commitTyped, so it may commit
              // the first strip suggestion instead of the typed word.
              if (mAutoCompletionOn) {
                commitTyped(getCurrentInputConnection());
                ic.performEditorAction(EditorInfo.IME_ACTION_DONE);
              } else {
                getCurrentInputConnection().commitText(mComposing, 1);
                ic.performEditorAction(EditorInfo.IME_ACTION_DONE);
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else {
          ic.performEditorAction(EditorInfo.IME_ACTION_DONE);
        }
        break;
      default:
        // The default branch commits the composing text and then the newline character itself.
        if (mPredictionOn) {
          try {
            if (isAlphabet(primaryCode)) {
              mComposing.append((char) primaryCode);
              ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
              updatePredictions();
            } else {
              if (mAutoCompletionOn) {
                getCurrentInputConnection().commitText(mComposing, 1);
                commitTextAsIs(primaryCode);
              } else {
                getCurrentInputConnection().commitText(mComposing, 1);
                commitTextAsIs(primaryCode);
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
          }

        } else {
          getCurrentInputConnection().commitText(mComposing, 1);
          commitTextAsIs(primaryCode);
        }
        break;
    }
  }

  /**
   * Opens the main activity in a new task, as a start from a service requires, with a boolean
   * extra false keyed by a resource string.
   */
  public void setting() {

    Intent i = new Intent(this, Hovering_MainActivity.class);
    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    i.putExtra(getResources().getString(R.string.mainAct), false);
    startActivity(i);
  }


  /**
   * Returns to the base English layout, or its email form, unless in a number field. Key feedback
   * is given only for the explicit back key, because onKey also calls this for each uppercase
   * letter.
   */
  private void handleEngBack(int primaryCode) {
    if (!isSymble) {
      if (primaryCode == KEYCODE_ENGLISH_BACK) {
        if (mVibrate) {
          vibrateOnChars();
        }
        if (mSound) {
          soundOnChars(primaryCode);
        }
      }

      if (!isEmail) {
        mInputView.setKeyboard(mEngKeyboard);
        urShift = false;
      } else {
        mInputView.setKeyboard(mEngKeyboardEmail);
        urShift = false;
      }
    }
  }

  /**
   * Returns to base Urdu, or the Urdu email layout, and clears urShift.
   */
  private void handleUrBack() {
    if (!isEmail) {
      mInputView.setKeyboard(mUrduKeyboard);
      urShift = false;
    } else {
      mInputView.setKeyboard(mUrduKeyboardEmail);
      urShift = false;
    }
  }

  /**
   * Resizes the emoji popup to mainlayout's current size before showing it, then registers its
   * handlers again. A tapped emoji is committed after the composing word, and the popup's
   * backspace follows the same rules as the voice popup's.
   */
  public void showEmojiPopup() {
    popup.setSizeForSoftKeyboard();
    popup.setBackgroundDrawable(null);
    popup.setSize(mainlayout.getWidth(), mainlayout.getHeight());
    popup.showAtBottom();

    popup.setOnEmojiconClickedListener(new Hovering_EmojiconGridView.OnEmojiconClickedListener() {
      @Override
      public void onEmojiconClicked(Emojicon emojicon) {
        if (emojicon != null) {
          if (mVibrate) {
            vibrateOnChars();
          }
          if (mSound) {
            soundOnChars(1);
          }
          getCurrentInputConnection()
                  .commitText(mComposing + emojicon.getEmoji(), 1);
        }
      }
    });

    popup.setOnEmojiconBackspaceClickedListener(new Hovering_EmojiconsPopup.OnEmojiconBackspaceClickedListener() {
      @Override
      public void onEmojiconBackspaceClicked(View v) {

        try {
          String getinput = getCurrentInputConnection()
                  .getExtractedText(new ExtractedTextRequest(), 0)
                  .text.toString();
          int editText_length = getinput.length();
          if (lngCode == 1 && !isEmail) {
            if (editText_length > 0) {
              try {
                mInputView.setShifted(false);
              } catch (NullPointerException i) {
                mInputView.setShifted(true);
              } catch (Exception e) {
                mInputView.setShifted(true);
              }
            } else {
              mInputView.setShifted(true);
            }
          }
          if (!getinput.equals(""))
            handleBackspace(Keyboard.KEYCODE_DELETE);
        } catch (NullPointerException e) {
          handleBackspace(Keyboard.KEYCODE_DELETE);
        } catch (Exception e) {
          handleBackspace(Keyboard.KEYCODE_DELETE);
        }
      }
    });

    popup.setOnSoftKeyboardOpenCloseListener(new Hovering_EmojiconsPopup.OnSoftKeyboardOpenCloseListener() {

      @Override
      public void onKeyboardOpen(int keyBoardHeight) {

      }

      @Override
      public void onKeyboardClose() {

      }
    });

  }

  public void down_keyboard() {
  }

  /**
   * Commits the composing word, or the first strip suggestion if there is one, and then the given
   * text inside one batch edit so the editor sees a single change; e.g. composing "exam" with no
   * suggestions outside an email field and ".com" give "exam.com".
   */
  @Override
  public void onText(CharSequence text) {
    if (mVibrate) {
      vibrateOnChars();
    }
    if (mSound) {
      soundOnChars(1);
    }
    InputConnection ic = getCurrentInputConnection();
    if (ic == null)
      return;
    ic.beginBatchEdit();

    commitTyped(ic);
    ic.commitText(text, 1);
    ic.endBatchEdit();
    // Shift is recomputed after the insert.
    updateShiftKeyState(getCurrentInputEditorInfo());
  }

  /**
   * Like updateStripCandidates, but goes through setSuggestions, which only toggles the candidates
   * view; the typed word is added only when there are no predictions.
   */
  private void updateCandidates() {
    try {
      if (!mCompletionOn) {
        if (mComposing.length() > 0) {
          setCandidatesViewShown(true);
          suggestions = new ArrayList<>();
          {
            if (mPredictions != null && mPredictions.size() > 0) {
              for (int i = 0; i < mPredictions.size(); i++)
                suggestions.add(mPredictions.get(i));
              setSuggestions(suggestions, mWordChoices, true, true);
            } else {
              suggestions.add(mComposing.toString());
              setSuggestions(suggestions, mWordChoices, true, true);
            }
          }
        } else {
          setCandidatesViewShown(false);
          setSuggestions(null, null, false, false);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns true only when it actually turned prediction off.
   */
  public boolean turnOffPredictionsIfNeeded() {
    if (!mPredictionOn) {
      return false;
    }
    mPredictionOn = false;
    return true;
  }

  public void enablePredictions(boolean enable) {
    mPredictionOn = enable;
  }

  /**
   * Pushes the composing word to the editor as composing text, asks the dictionary for completions
   * of its lowercase form, and passes each completion with the typed word through
   * StringUtility.normalizeWordCasePreserve before handing the list to setSuggestions.
   */
  private void updatePredictions() {

    getCurrentInputConnection().setComposingText(mComposing, 1);
    suggestions = mDictionary.complete(mComposing.toString().toLowerCase());
    for (int i = 0; i < suggestions.size(); ++i) {
      suggestions.set(i, StringUtility.normalizeWordCasePreserve(mComposing.toString(), suggestions.get(i)));
    }
    setSuggestions(suggestions, null, true, true);
  }

  /**
   * Logs its arguments and only toggles the candidates view. The strip contents come from
   * setStripSuggestions.
   */
  public void setSuggestions(List<String> suggestions, String[][] wordChoices, boolean typedWordValid, boolean hasMinimalCorrection) {
    System.out.println("completions>> " + suggestions);
    System.out.println("wordChoices>> " + wordChoices);
    System.out.println("completions>> " + typedWordValid);
    System.out.println("typedWordValid>> " + hasMinimalCorrection);

    if (suggestions != null && suggestions.size() > 0) {
      setCandidatesViewShown(true);
    } else {
      setCandidatesViewShown(false);
    }
  }

  /**
   * Same lookup as updatePredictions, but the result goes to the strip through
   * setStripSuggestions.
   */
  private void updateStripPredictions() {
    suggestions = new ArrayList<String>();

    getCurrentInputConnection().setComposingText(mComposing, 1);
    suggestions = mDictionary.complete(mComposing.toString().toLowerCase());
    for (int i = 0; i < suggestions.size(); ++i) {
      suggestions.set(i, StringUtility.normalizeWordCasePreserve(mComposing.toString(), suggestions.get(i)));
    }
    setStripSuggestions(suggestions, null, true, true);
  }

  /**
   * Shows the strip with a fresh adapter, or hides it when the list is null or empty or the field
   * is an email field.
   */
  public void setStripSuggestions(List<String> suggestions, String[][] wordChoices, boolean typedWordValid, boolean hasMinimalCorrection) {
    System.out.println("completions>> " + suggestions);
    System.out.println("wordChoices>> " + wordChoices);
    System.out.println("completions>> " + typedWordValid);
    System.out.println("typedWordValid>> " + hasMinimalCorrection);

    if (suggestions != null && suggestions.size() > 0) {
      if (!isEmail) {
        showCandidateView();

        // clear() empties the list object the previous adapter was built with; the new adapter
        // then wraps the list passed in this call.
        if (adapter != null) {
          adapter.clear();
        }
        adapter = new Suggestion_Adapter(suggestions, ServicePro.this, background, textcolor);
        try {
          list_suggestion.setAdapter(adapter);
        } catch (Exception e) {
          e.printStackTrace();
        }

      } else
        hideCondidateView();
    } else {
      try {
        hideCondidateView();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Hides the strip and shows the top buttons; nothing happens until list_suggestion has been
   * found in onCreateInputView.
   */
  private void hideCondidateView() {
    try {
      if (list_suggestion != null && !list_suggestion.equals(null)) {
        list_suggestion.setVisibility(View.GONE);
        buttontop.setVisibility(View.VISIBLE);
        btnTheme.setVisibility(View.VISIBLE);
        btnTranslator.setVisibility(View.VISIBLE);
        btnMic.setVisibility(View.VISIBLE);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * The reverse: the strip appears and the top buttons turn INVISIBLE, so they keep their space in
   * the layout.
   */
  private void showCandidateView() {
    try {
      if (list_suggestion != null && !list_suggestion.equals(null)) {
        list_suggestion.setVisibility(View.VISIBLE);
        buttontop.setVisibility(View.INVISIBLE);
        btnTheme.setVisibility(View.INVISIBLE);
        btnTranslator.setVisibility(View.INVISIBLE);
        btnMic.setVisibility(View.INVISIBLE);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Deletes from the composing word first and from the editor only when no word is composing, then
   * refreshes shift and the top bar.
   */
  public void handleBackspace(int primaryCode) {
    // Feedback only when more than 80 ms have passed since the last backspace: presses at 1000 and
    // 1050 ms give feedback only for the first, and since lstpresstime moves on each handled
    // press, a faster stream stays silent.
    if ((System.currentTimeMillis() - lstpresstime) > 80) {
      if (mVibrate) {
        vibrateOnChars();
      }
      if (mSound) {
        soundOnChars(primaryCode);
      }
    }

    InputConnection ic = getCurrentInputConnection();
    if (ic != null) {
      final int length = mComposing.length();
      // A longer word loses its last character and the composing text is rewritten with fresh
      // predictions, e.g. "help" becomes "hel".
      if (length > 1) {
        if (!isEmail)
          showCandidateView();
        else
          hideCondidateView();
        mComposing.delete(length - 1, length);
        updateStripPredictions();
      } else if (length > 0) {
        // A one-letter word is dropped: committing "" replaces the composing region with nothing.
        mComposing.setLength(0);
        hideCondidateView();
        ic.commitText("", 0);
        updateStripCandidates();
      } else {
        // With no composing word a real delete key goes to the editor.
        keyDownUp(KeyEvent.KEYCODE_DEL);
      }
      if (!isEmail)
        updateShiftKeyState(getCurrentInputEditorInfo());
      lstpresstime = System.currentTimeMillis();

      final ExtractedText extractedText = ic.getExtractedText(new ExtractedTextRequest(), 0);
      // An empty editor hides buttontop but keeps the theme, translator and mic buttons visible.
      if (extractedText != null && extractedText.text.toString().isEmpty()) {
        buttontop.setVisibility(View.INVISIBLE);

        btnTheme.setVisibility(View.VISIBLE);
        btnTranslator.setVisibility(View.VISIBLE);
        btnMic.setVisibility(View.VISIBLE);
      } else {
        buttontop.setVisibility(View.VISIBLE);
      }
      if (list_suggestion == null) {
        btnTheme.setVisibility(View.VISIBLE);
        btnTranslator.setVisibility(View.VISIBLE);
        btnMic.setVisibility(View.VISIBLE);
        btnSwitchLanguage.setVisibility(View.VISIBLE);
      }
    } else {
      keyDownUp(KeyEvent.KEYCODE_DEL);
    }
  }

  /**
   * Cycles each layout with its shifted form. On base English an auto-shift is cleared first and
   * only the next press opens the capital layout; symbol pages toggle between their two forms, or
   * drop to keyPad in number fields. Base and capital Urdu toggle urShift so the capital layout
   * lasts one character; the Urdu email pair does not set it.
   */
  private void handleShift(int primaryCode) {
    if (mVibrate) {
      vibrateOnChars();
    }
    if (mSound) {
      soundOnChars(primaryCode);
    }
    if (mInputView != null) {
      Hovering_LatinKeyboard current = mInputView.getKeyboard();
      if (current == mEngKeyboard) {
        if (EngShift) {
          mInputView.setKeyboard(mEngKeyboard);
          mInputView.setShifted(false);
          mCapsLock = false;
          EngShift = false;
        } else {
          if (isEmail)
            mInputView.setKeyboard(mEngKeyboardCEmail);
          else
            mInputView.setKeyboard(mEngKeyboardC);
          mCapsLock = false;
        }
      } else if (current == mEngKeyboardC) {
        mInputView.setKeyboard(mEngKeyboard);
        mCapsLock = false;
      } else if (current == enSymbolsKeyboard) {
        if (isSymble)
          mInputView.setKeyboard(keyPad);
        else
          mInputView.setKeyboard(enSymbolsCKeyboard);
      }
      else if (current == mEngKeyboardEmail) {
        if (EngShift) {
          mInputView.setKeyboard(mEngKeyboardEmail);
          mInputView.setShifted(false);
          mCapsLock = false;
          EngShift = false;
        } else {

          mInputView.setKeyboard(mEngKeyboardCEmail);
          mCapsLock = false;
        }
      } else if (current == mEngKeyboardCEmail) {
        mInputView.setKeyboard(mEngKeyboardEmail);
        mCapsLock = false;
      } else if (current == enSymbolsKeyboardEmail) {
        if (isSymble)
          mInputView.setKeyboard(keyPad);
        else
          mInputView.setKeyboard(enSymbolsCKeyboardEmail);
      } else if (current == enSymbolsCKeyboard) {
        if (isSymble)
          mInputView.setKeyboard(keyPad);
        else
          mInputView.setKeyboard(enSymbolsKeyboard);
      } else if (current == urSymbolsKeyboard) {
        if (isSymble)
          mInputView.setKeyboard(keyPad);
        else
          mInputView.setKeyboard(urSymbolsCKeyboard);
      } else {

        if (current == urSymbolsCKeyboard) {
          if (isSymble)
            mInputView.setKeyboard(keyPad);
          else
            mInputView.setKeyboard(urSymbolsKeyboard);

        } else if (current == mUrduKeyboard) {
          mInputView.setKeyboard(mUrduKeyboardC);
          urShift = true;
        } else if (current == mUrduKeyboardC) {
          mInputView.setKeyboard(mUrduKeyboard);
          urShift = false;
        } else if (current == mUrduKeyboardEmail) {
          mInputView.setKeyboard(mUrduKeyboardCEmail);
        } else if (current == mUrduKeyboardCEmail) {
          mInputView.setKeyboard(mUrduKeyboardEmail);
        }
      }
    }
  }

  /**
   * Opens the dedicated shift layout and sets mCapsLock, so onKey stays on it after each capital;
   * updateShiftKeyState leaves mCapsLock alone because the base English layout is not showing.
   */
  private void handleEngShift(int primaryCode) {
    if (mVibrate) {
      vibrateOnChars();
    }
    if (mSound) {
      soundOnChars(primaryCode);
    }

    if (!isEmail) {
      mInputView.setKeyboard(mEngKeyboardShift);
      mCapsLock = true;
    } else {
      mInputView.setKeyboard(mEngKeyboardShiftEmail);
      mCapsLock = true;
    }
  }

  /**
   * From base Urdu or its email form, opens the capital form with urShift set; from the first
   * saved-words page it opens the Urdu capital layout with urShift cleared, so that layout stays
   * until changed.
   */
  private void handleChange(int primaryCode) {
    if (mVibrate) {
      vibrateOnChars();
    }
    if (mSound) {
      soundOnChars(primaryCode);
    }
    if (mInputView != null) {
      Hovering_LatinKeyboard current = mInputView.getKeyboard();

      if (current == mUrduKeyboard) {
        mInputView.setKeyboard(mUrduKeyboardC);
        urShift = true;
      }
      if (current == mUrduKeyboardEmail) {
        mInputView.setKeyboard(mUrduKeyboardCEmail);
        urShift = true;
      } else if (current == mSavedWordsKeyboard_two) {
        mInputView.setKeyboard(mSavedWordsKeyboard_two);
      } else if (current == mSavedWordsKeyboard_one) {
        if (isEmail)
          mInputView.setKeyboard(mUrduKeyboardCEmail);
        else
          mInputView.setKeyboard(mUrduKeyboardC);
        urShift = false;
      }

    }
  }

  /**
   * Types one character, upper-cased when the view is shifted. With prediction on, letters and
   * digits join the composing word and refresh the strip; other characters close the word,
   * committing the first suggestion with autocompletion or the raw word without, then commit
   * themselves. Number and email fields, and prediction off, commit directly. Example: 'h', 'i',
   * '!' with autocompletion off leave "hi!" in the editor.
   */
  public void handleCharacter(int primaryCode) {
    if (mVibrate) {
      vibrateOnChars();
    }
    if (mSound) {
      soundOnChars(primaryCode);
    }
    // The shift check needs the view to be on screen.
    if (isInputViewShown()) {
      if (mInputView.isShifted()) {
        primaryCode = Character.toUpperCase(primaryCode);
      }
    }


    if (mPredictionOn) {
      try {
        if (isSymble || isEmail) {
          commitTextAsIs(primaryCode);
        } else {
          if (mComposing.length() <= 0) {
            hideCondidateView();
          } else if (!isEmail) {
            showCandidateView();
          } else
            hideCondidateView();
          if (isAlphabet(primaryCode)) {
            mComposing.append((char) primaryCode);
            try {
              updateStripPredictions();
            } catch (NullPointerException nxe) {
              nxe.printStackTrace();
            }
          } else {
            if (mAutoCompletionOn) {
              commitTyped(getCurrentInputConnection(), 0);
              commitTextAsIs(primaryCode);
            } else {
              getCurrentInputConnection().commitText(mComposing, 1);
              commitTextAsIs(primaryCode);
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      commitTextAsIs(primaryCode);
    }
    if (!isEmail)
      updateShiftKeyState(getCurrentInputEditorInfo());
  }

  /**
   * Character.toChars keeps code points above U+FFFF intact, e.g. 0x1F600 becomes a two-char
   * surrogate pair.
   */
  private void commitTextAsIs(int primaryCode) {
    getCurrentInputConnection().commitText(
            String.valueOf(Character.toChars(primaryCode)), 1);

  }

  /**
   * Plays the standard key click at half volume, whatever the argument.
   */
  public void soundOnChars(Object primaryCode) {
    AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    audio.playSoundEffect(AudioManager.FX_KEY_CLICK, 0.5F);
  }

  /**
   * A 70 ms pulse; API 26 and later use VibrationEffect with the default amplitude.
   */
  public void vibrateOnChars() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      vibrator.vibrate(VibrationEffect.createOneShot(70, VibrationEffect.DEFAULT_AMPLITUDE));
    } else {
      vibrator.vibrate(70);
    }
  }

  public boolean showSticker() {
    return false;
  }


  /**
   * Commits the composing word, asks the framework to hide the keyboard, and closes the view's
   * popups.
   */
  private void handleClose() {
    commitTyped(getCurrentInputConnection());
    requestHideSelf(0);
    mInputView.closing();
  }


  /**
   * Switches to base English, or its email form, and stores language 1 in TinyDB; lngCode changes
   * only while the view exists. Callers give the key feedback.
   */
  public void enableEnglish(int primaryCode) {
    if (mInputView != null) {
      if (!isEmail) {
        mInputView.setKeyboard(mEngKeyboard);
        setLanguageCode(1);
        lngCode = 1;

      } else {
        mInputView.setKeyboard(mEngKeyboardEmail);
        setLanguageCode(1);
        lngCode = 1;
      }
      urShift = false;
    }
  }

  /**
   * Same as enableEnglish for Urdu with code 0, plus its own key feedback.
   */
  public void enableUrdu(int primaryCode) {
    if (mVibrate) {
      vibrateOnChars();
    }
    if (mSound) {
      soundOnChars(primaryCode);
    }
    if (mInputView != null) {
      if (!isEmail) {
        mInputView.setKeyboard(mUrduKeyboard);
        setLanguageCode(0);
        lngCode = 0;
      } else {
        mInputView.setKeyboard(mUrduKeyboardEmail);
        setLanguageCode(0);
        lngCode = 0;
      }
    }
  }

  /**
   * From any Urdu symbol page returns to base Urdu or its email form; from anything else opens
   * urSymbolsKeyboard, unshifted, or keyPad in number fields. urShift is cleared in each case.
   */
  private void handleModeChange(int primaryCode) {
    if (mVibrate) {
      vibrateOnChars();
    }
    if (mSound) {
      soundOnChars(primaryCode);
    }
    if (mInputView != null) {
      Hovering_LatinKeyboard current = mInputView.getKeyboard();

      {
        Hovering_LatinKeyboard next;
        if (current == urSymbolsKeyboard || current == urSymbolsCKeyboard || current == ursymbols) {
          if (!isEmail) {
            next = mUrduKeyboard;
          } else {
            next = mUrduKeyboardEmail;
          }
        } else {
          if (isSymble) {
            next = keyPad;
          } else {
            next = urSymbolsKeyboard;
          }
        }
        if (next == urSymbolsKeyboard) {
          next.setShifted(false);
        }
        mInputView.setKeyboard(next);
        if (urShift)
          urShift = false;
      }

    }
  }

  /**
   * Opens the English symbols page, or keyPad in number fields.
   */
  private void handleEngSymbols(int primaryCode) {
    if (mVibrate) {
      vibrateOnChars();
    }
    if (mSound) {
      soundOnChars(primaryCode);
    }
    if (mInputView != null) {

      if (isSymble)
        mInputView.setKeyboard(keyPad);
      else
        mInputView.setKeyboard(enSymbolsKeyboard);


    }
  }

  /**
   * Opens the ursymbols page, or keyPad in number fields.
   */
  private void handleUrduSymbols(int primaryCode) {
    if (mVibrate) {
      vibrateOnChars();
    }
    if (mSound) {
      soundOnChars(primaryCode);
    }
    if (mInputView != null) {

      if (isSymble)
        mInputView.setKeyboard(keyPad);
      else
        mInputView.setKeyboard(ursymbols);


    }
  }

  private void handleEmoji(int primaryCode) {
    if (mVibrate) {
      vibrateOnChars();
    }
    if (mSound) {
      soundOnChars(primaryCode);
    }
    if (mInputView != null) {
      mInputView.setKeyboard(emojiKeyboard);
    }
  }

  private void handleAssending() {
    if (mInputView != null) {
      mInputView.setKeyboard(assending_order);
    }
  }

  /**
   * Stores the language under "INPUT_LANGUAGE" in TinyDB.
   */
  public void setLanguageCode(int i) {
    TinyDB.getInstance(applicationContext).putInt("INPUT_LANGUAGE", i);
  }

  /**
   * The code is cast to char first, so negative codes wrap: -46 becomes U+FFD2 and counts as a
   * separator only if that char is in the resource.
   */
  public boolean isWordSeparator(int code) {
    return mWordSeparators.contains(String.valueOf((char) code));
  }

  public boolean isSpecialSeparator(int code) {
    return mSpecialSeparators.contains(String.valueOf((char) code));
  }

  /**
   * Picks the first editor completion, in completion mode only.
   */
  @Override
  public void swipeRight() {
    if (mCompletionOn) {
      pickDefaultCandidate();
    }

  }

  public void pickDefaultCandidate() {
    pickSuggestionManually(0);
  }

  /**
   * In completion mode commits the editor's CompletionInfo at index and rebuilds the strip adapter
   * from suggestions. Otherwise sets the auto-space flag and commits the strip entry at index with
   * a trailing space, whether or not a word is composing.
   */
  public void pickSuggestionManually(int index) {
    if (mCompletionOn && mCompletions != null && index >= 0
            && index < mCompletions.length) {
      CompletionInfo ci = mCompletions[index];
      System.out.println("ci ->->->> " + ci);
      getCurrentInputConnection().commitCompletion(ci);

      {
        if (adapter != null) {
          adapter.clear();
        }
        adapter = new Suggestion_Adapter(suggestions, ServicePro.this, background, textcolor);
        list_suggestion.setAdapter(adapter);
      }
      updateShiftKeyState(getCurrentInputEditorInfo());

      return;
    }

    if (mComposing.length() > 0) {
      System.out.println("index " + index);
      mAutoSpace = "ADD_SPACE";
      commitTyped(getCurrentInputConnection(), index);
    } else if (mComposing.length() == 0) {
      System.out.println("index " + index);
      mAutoSpace = "ADD_SPACE";
      commitTyped(getCurrentInputConnection(), index);
    }
  }

  @Override
  public void swipeLeft() {
    // A left swipe acts as backspace and a down swipe hides the keyboard.
    handleBackspace(Keyboard.KEYCODE_DELETE);
  }

  @Override
  public void swipeDown() {
    handleClose();
  }

  @Override
  public void swipeUp() {
  }

  /**
   * Key preview is enabled for character keys when the preview setting is on; shift, mode,
   * language, theme, setting, enter (10) and space (32) keys never show it, and onRelease turns it
   * off after each key.
   */
  @Override
  public void onPress(int primaryCode) {
    if (primaryCode != Keyboard.KEYCODE_SHIFT
            && primaryCode != Keyboard.KEYCODE_MODE_CHANGE
            && primaryCode != KEYCODE_ENGLISH_SHIFT
            && primaryCode != KEYCODE_ENGLISH_BACK
            && primaryCode != KEYCODE_URDU
            && primaryCode != KEYCODE_THEMES
            && primaryCode != KEYCODE_ENGLISH
            && primaryCode != 10
            && primaryCode != 32
            && primaryCode != KEYCODE_CHANGE
            && primaryCode != KEYCODE_ENGLISH_SYMBOLS
            && primaryCode != KEYCODE_SETTING) {
      try {
        if (mPreview) {
          mInputView.setPreviewEnabled(true);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      mInputView.setPreviewEnabled(false);
    }
  }

  @Override
  public void onRelease(int primaryCode) {
    mInputView.setPreviewEnabled(false);
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
    // Every change reloads all four groups of settings, whatever key changed.
    loadPreferences();
    loadPreviewPreferences();
    loadAutocompletionPreferences();
    loadPredictionPreferences();
  }

  private void loadPredictionPreferences() {
    // Turning prediction off also hides the strip right away.
    mPredictionOn = TinyDB.getInstance(applicationContext).getBoolean("prefPrediction");
    if (!mPredictionOn) {
      hideCondidateView();
    }
  }

  private void loadAutocompletionPreferences() {
    mAutoCompletionOn = TinyDB.getInstance(applicationContext).getBoolean("prefAutoComplate");
  }

  private void loadPreviewPreferences() {
    mPreview = TinyDB.getInstance(applicationContext).getBoolean("prefKeyPreview");
  }

  private void loadPreferences() {
    mVibrate = TinyDB.getInstance(applicationContext).getBoolean("prefVibrate");
    mSound = TinyDB.getInstance(applicationContext).getBoolean("prefSound");

  }

  /**
   * Handles a tap on a strip row. In completion mode commits the editor completion and clears the
   * candidate view; otherwise commits the tapped entry with a trailing space, e.g. strip ["hello",
   * "help", "hel"] and row 2 commit "hel ".
   */
  public void settext(int index) {
    if (mCompletionOn && mCompletions != null && index >= 0
            && index < mCompletions.length) {
      CompletionInfo ci = mCompletions[index];
      System.out.println("ci ->->->> " + ci);
      getCurrentInputConnection().commitCompletion(ci);

      {
        if (mCandidateView != null) {
          mCandidateView.clear();
        }
        updateShiftKeyState(getCurrentInputEditorInfo());
      }
    } else if (mComposing.length() > 0) {
      System.out.println("index " + index);
      mAutoSpace = "ADD_SPACE";
      commitTyped(getCurrentInputConnection(), index);
    } else if (mComposing.length() == 0) {
      System.out.println("index " + index);
      mAutoSpace = "ADD_SPACE";
      commitTyped(getCurrentInputConnection(), index);
    }
  }

  /**
   * Each saved-words page switch gives key feedback; gotoUrduFromSavedWords does not.
   */
  private void gotoSavedWordsTwo(int primaryCode) {
    if (mVibrate) {
      vibrateOnChars();
    }
    if (mSound) {
      soundOnChars(primaryCode);
    }
    if (mInputView != null) {

      mInputView.setKeyboard(mSavedWordsKeyboard_two);


    }
  }

  private void gotoSavedWordsOne(int primaryCode) {
    if (mVibrate) {
      vibrateOnChars();
    }
    if (mSound) {
      soundOnChars(primaryCode);
    }
    if (mInputView != null) {

      mInputView.setKeyboard(mSavedWordsKeyboard_one);


    }
  }

  private void gotoSavedWordsThree(int primaryCode) {
    if (mVibrate) {
      vibrateOnChars();
    }
    if (mSound) {
      soundOnChars(primaryCode);
    }
    if (mInputView != null) {

      mInputView.setKeyboard(mSavedWordsKeyboard_three);


    }
  }

  private void gotoUrduFromSavedWords() {
    if (mInputView != null) {
      mInputView.setKeyboard(mUrduKeyboard);
    }
  }

  /**
   * Shows strip words as rows. The adapter keeps the caller's list object, so clear() and add()
   * change that list, and a row tap commits through settext.
   */
  public class Suggestion_Adapter extends RecyclerView.Adapter {
    private Context context; //context
    private List<String> mData;//data source of the list adapter
    Drawable background;
    private int txtcolor;

    Suggestion_Adapter(List<String> data, Context context, Drawable background, int txtcolor) {
      this.mData = data;
      this.context = context;
      this.background = background;
      this.txtcolor = txtcolor;
    }

    // create new views (invoked by layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Each row is inflated from row_country without attaching it; the RecyclerView attaches it.
      return new DataViewHolder(LayoutInflater.from(parent.getContext())
              .inflate(R.layout.row_country, parent, false));
    }

    // replace the contents of a view (invoked by layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // get element from your dataset at this position
      // replace the contents of the view with that element
      if (holder instanceof DataViewHolder) {
        // Colors the row text with the theme color and shows the word at that position.
        DataViewHolder myHolder = (DataViewHolder) holder;
        myHolder.wordText.setTextColor(txtcolor);
        myHolder.wordText.setText(mData.get(position));
      }
    }

    // Clears the given list, makes it the adapter's data and notifies observers that the data set has changed.
    public void updateSuggestionList(List<String> wordList, Context context, Drawable wordBackground, int txtcolor) {
      wordList.clear();
      this.mData = wordList;
      this.context = context;
      this.background = wordBackground;
      this.txtcolor = txtcolor;
      notifyDataSetChanged();
    }

    // return the size your dataset (invoked by layout manager)
    @Override
    public int getItemCount() {
      return mData.size();
    }

    // Append items to the RecyclerView
    public void add(List<String> response) {
      mData.addAll(response);
      notifyDataSetChanged();
    }

    // Remove all items from the RecyclerView
    public void clear() {
      mData.clear();
      notifyDataSetChanged();
    }

    // inner class to hold a reference to each item of RecyclerView
    class DataViewHolder extends RecyclerView.ViewHolder {

      TextView wordText;

      DataViewHolder(View itemView) {
        super(itemView);
        // The click goes on the word's TextView, and settext receives the row's position in the
        // current layout.
        wordText = itemView.findViewById(R.id.words);
        wordText.setOnClickListener(new View.OnClickListener() {
          private static final String EXTRA_COUNTRY = "Clicked";

          @Override
          public void onClick(View v) {
            Sugession_clicked = true;
            settext(getLayoutPosition());
          }
        });
      }
    }
  }


  /**
   * Receives an ordered broadcast result and keeps the preferred language and the list of
   * supported languages from its result extras.
   */
  public class LanguageDetailsChecker extends BroadcastReceiver {

    private List<String> supportedLanguages;

    private static final String TAG = "Ads_";

    private String languagePreference;

    public LanguageDetailsChecker() {
      supportedLanguages = new ArrayList<String>();
    }

    @Override
    public void onReceive(Context context, Intent intent) {

      // getResultExtras(true) gives an empty Bundle rather than null when no extras were set.
      Bundle results = getResultExtras(true);
      if (results.containsKey(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE)) {
        languagePreference =
                results.getString(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE);
      }
      if (results.containsKey(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES)) {
        supportedLanguages =
                results.getStringArrayList(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES);
      }
    }
  }

  /**
   * Registered on mSpeechRecognizer in onCreate. It sets mIsListening at the start and end of
   * speech, stops the animation and dismisses the popup on error, and commits the top result
   * followed by a space.
   */
  protected class SpeechRecognitionListener implements RecognitionListener {

    @Override
    public void onBeginningOfSpeech() {
      {
        if (lngCode == 0)
          dark_popup.setmessage(false, getResources().getString(R.string.listn_fa));
        else
          dark_popup.setmessage(false, getResources().getString(R.string.listn));
        mIsListening = true;

      }

    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {{
        mIsListening = false;
      }

    }

    @Override
    public void onError(int errorCode) {{
        // recognitionProgressView is assigned in startListning, which is the only place a session
        // is started.
        recognitionProgressView.stop();
          dark_popup.dismiss();
      }


    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
      Log.d("Recognition", "onReadyForSpeech");
    }

    @Override
    public void onResults(Bundle results) {
      String spoken;
      List<String> result;

      result = results
              .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
      spoken = result.get(0);
      // The first of up to three results is committed with a trailing space, e.g. "see you"
      // becomes "see you ".
      getCurrentInputConnection().commitText(spoken + " ", 1);
      mIsListening = false;
    }

    @Override
    public void onRmsChanged(float rmsdB) {

    }
  }


}
