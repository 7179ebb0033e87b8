/*
 * Builds the app's main menu screen in code and plays a looping background sound while it is in
 * the foreground. onCreate sizes a central square from the display and derives a pixel unit from
 * it. It then creates the seventeen image views, lays them out through buildLayout into a top
 * band, a middle square and a bottom toolbar, and attaches a click listener to every view except
 * the central icon. The order matters: squareSize and sizeUnit must be set and createButtons must
 * run before buildLayout, which reads those numbers and adds the view fields to layouts. The
 * lifecycle hooks drive one shared MediaPlayer, gated by musicEnabled and playable.
 */
package ir.telbelio.yasemohammadi;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

public class DashboardActivity extends Activity
{
  /**
   * Display width in pixels, read once in onCreate and compared with the height there.
   */
  int                    screenWidth;
  /**
   * Pixel unit for all sizes, squareSize / 74 with integer division, so 74 units never exceed the
   * square and squareSize - 72 * sizeUnit is always at least two units; 720 gives 9 with 72 pixels
   * to spare.
   */
  int                    sizeUnit;

  LinearLayout           rootLayout;
  /**
   * Side of the middle square in pixels, the smaller of the screen width and about 59.6% of the
   * screen height.
   */
  int                    squareSize        = 0;
  public static int      firstMode         = 1;
  public static int      secondMode        = 2;
  public static int      defaultMode       = 0;

  ImageView              soundOnButton;
  ImageView              dashboardIcon;
  ImageView              biographyButton;
  ImageView              sermonButton;
  ImageView              ziyaratButton;
  ImageView              virtuesButton;
  ImageView              kesaHadithButton;
  ImageView              diariesButton;
  ImageView              hadithButton;
  ImageView              womenButton;
  ImageView              aboutButton;
  ImageView              galleryButton;
  ImageView              commentButton;
  ImageView              soundPlayerButton;
  ImageView              searchButton;
  ImageView              notesButton;
  ImageView              favoritesButton;
  MediaPlayer            player;
  /**
   * Cleared when start throws IllegalStateException, after which onResume pauses instead of
   * starting; this class never sets it back to true.
   */
  boolean                playable          = true;
  /**
   * Every player call in the lifecycle hooks is skipped while this is false; this class itself
   * never changes it.
   */
  boolean                musicEnabled      = true;
  String                 pendingText       = "";
  SharedPreferences      prefs;

  /**
   * The recurring term squareSize - 72 * sizeUnit is the space left over beside a 72-unit row of
   * the square (button 18, icon 36, button 18), and a quarter of it serves as each margin, so a
   * row reads margin, button, margin, icon, margin, button, margin. With squareSize 720 and
   * sizeUnit 9 the spare space is 72 and each margin is 18: 18 + 162 + 18 + 324 + 18 + 162 + 18 =
   * 720. Sections are added to rootLayout top to bottom in the order given at the end.
   */
  public void buildLayout() {
    rootLayout.setOrientation(LinearLayout.VERTICAL);

    RelativeLayout topLayout = new RelativeLayout(this);
    topLayout.setLayoutParams(new RelativeLayout.LayoutParams(
        LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

    // upper part
    LinearLayout upperPart = new LinearLayout(this);
    // Fixed height of 12 units for the sound button plus 10/14 of the spare space, for example 108
    // + 72 * 10 / 14 = 108 + 51 = 159; because this band has no weight, the middle and bottom
    // sections share whatever height remains.
    upperPart
        .setLayoutParams(new LinearLayout.LayoutParams(
            LayoutParams.FILL_PARENT,
            ((12 * sizeUnit)
                + ((squareSize - (72 * sizeUnit)) * 10 / 14))));
    upperPart.setBackgroundResource(R.drawable.background_top);

    topLayout.addView(upperPart);

    // pause /play sound
    RelativeLayout.LayoutParams btnSoundOnParam = new RelativeLayout.LayoutParams(
        12 * sizeUnit, 12 * sizeUnit);
    // ALIGN_PARENT_TOP fixes the vertical position, so CENTER_IN_PARENT only centres horizontally;
    // with the gap/4 top margin of 18 the 108-pixel button spans 18 to 126 inside the 159-pixel
    // band.
    btnSoundOnParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    btnSoundOnParam.addRule(RelativeLayout.CENTER_IN_PARENT);
    btnSoundOnParam.setMargins(0, ((squareSize - (72 * sizeUnit)) / 4), 0,
        0);

    topLayout.addView(soundOnButton, btnSoundOnParam);

    // middle part
    LinearLayout linearMiddleLayout = new LinearLayout(this);
    // Height 0 with weight 0.596 against the bottom section's 0.14 gives this band about 81% of
    // the leftover height; 0.596 matches the 596/998 factor used for squareSize in onCreate.
    linearMiddleLayout.setLayoutParams(new LinearLayout.LayoutParams(
        LayoutParams.FILL_PARENT, 0, 0.596F));
    // Gravity, not the RelativeLayout rule added later, centres the square inside this
    // LinearLayout in both directions.
    linearMiddleLayout.setGravity(Gravity.CENTER);

    // square size
    RelativeLayout squareLayout = new RelativeLayout(this);
    squareLayout.setLayoutParams(new RelativeLayout.LayoutParams(
        squareSize, squareSize));

    RelativeLayout.LayoutParams dashboardIconParam = new RelativeLayout.LayoutParams(
        36 * sizeUnit, 36 * sizeUnit);
    dashboardIconParam.addRule(RelativeLayout.CENTER_IN_PARENT);

    // The 36-unit icon sits in the exact centre, and the eight 18-unit buttons below ring it using
    // only parent-alignment rules and margins.
    squareLayout.addView(dashboardIcon, dashboardIconParam);

    RelativeLayout.LayoutParams btnKesaHadithParam = new RelativeLayout.LayoutParams(
        18 * sizeUnit, 18 * sizeUnit);
    btnKesaHadithParam.addRule(RelativeLayout.CENTER_IN_PARENT);
    // RelativeLayout only tests the ALIGN_PARENT_* values for being nonzero, so dashboardIcon's id
    // 1, set in createButtons, acts as a plain on flag. The parent alignment takes over the
    // horizontal position, so CENTER_IN_PARENT still centres vertically: this is the right arm of
    // a cross, gap/4 in from the edge.
    btnKesaHadithParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, dashboardIcon.getId());
    btnKesaHadithParam.setMargins(0, 0, (squareSize - (72 * sizeUnit)) / 4, 0);
    squareLayout.addView(kesaHadithButton, btnKesaHadithParam);

    RelativeLayout.LayoutParams btnHadithParam = new RelativeLayout.LayoutParams(
        18 * sizeUnit, 18 * sizeUnit);
    btnHadithParam.addRule(RelativeLayout.CENTER_IN_PARENT);
    // Left arm of the cross, mirroring the right one.
    btnHadithParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, dashboardIcon.getId());
    btnHadithParam.setMargins(((squareSize - (72 * sizeUnit)) / 4), 0, 0, 0);

    squareLayout.addView(hadithButton, btnHadithParam);

    RelativeLayout.LayoutParams btnBiographyParam = new RelativeLayout.LayoutParams(
        18 * sizeUnit, 18 * sizeUnit);
    btnBiographyParam.addRule(RelativeLayout.CENTER_IN_PARENT);
    // Top arm: aligned to the top and centred horizontally.
    btnBiographyParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, dashboardIcon.getId());
    btnBiographyParam.setMargins(0, (squareSize - (72 * sizeUnit)) / 4, 0, 0);

    squareLayout.addView(biographyButton, btnBiographyParam);

    RelativeLayout.LayoutParams btnWomenParam = new RelativeLayout.LayoutParams(
        18 * sizeUnit, 18 * sizeUnit);
    btnWomenParam.addRule(RelativeLayout.CENTER_IN_PARENT);
    // Bottom arm, mirroring the top one.
    btnWomenParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, dashboardIcon.getId());
    btnWomenParam.setMargins(0, 0, 0, (squareSize - (72 * sizeUnit)) / 4);

    squareLayout.addView(womenButton, btnWomenParam);

    RelativeLayout.LayoutParams btnZiyaratParam = new RelativeLayout.LayoutParams(
        18 * sizeUnit, 18 * sizeUnit);
    // With no centring rule this button starts in the top-right corner. The margins pull it in by
    // half a button plus gap/4 sideways and by (18 units + gap/2) / 2 downwards, both 99 pixels in
    // the 720 example, so it sits diagonally between the top and right arms.
    btnZiyaratParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, dashboardIcon.getId());
    btnZiyaratParam.setMargins(0, ((18 * sizeUnit + (squareSize - (72 * sizeUnit)) / 2)) / 2,
        (18 * sizeUnit) / 2 + (squareSize - (72 * sizeUnit)) / 4, 0);

    squareLayout.addView(ziyaratButton, btnZiyaratParam);

    RelativeLayout.LayoutParams btnSermonParam = new RelativeLayout.LayoutParams(
        18 * sizeUnit, 18 * sizeUnit);
    // Top-left diagonal, the mirror of the top-right one.
    btnSermonParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, dashboardIcon.getId());
    btnSermonParam.setMargins((18 * sizeUnit) / 2 + (squareSize - (72 * sizeUnit)) / 4,
        ((18 * sizeUnit + (squareSize - (72 * sizeUnit)) / 2)) / 2, 0, 0);

    squareLayout.addView(sermonButton, btnSermonParam);

    RelativeLayout.LayoutParams btnDiariesParam = new RelativeLayout.LayoutParams(
        18 * sizeUnit, 18 * sizeUnit);
    // Bottom-left diagonal: the bottom rule replaces the default top placement, and the bottom
    // margin lifts it by the same 99 pixels.
    btnDiariesParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, dashboardIcon.getId());
    btnDiariesParam.setMargins((18 * sizeUnit) / 2 + (squareSize - (72 * sizeUnit)) / 4,
        0, 0, ((18 * sizeUnit + (squareSize - (72 * sizeUnit)) / 2)) / 2);

    squareLayout.addView(diariesButton, btnDiariesParam);

    RelativeLayout.LayoutParams btnVirtuesParam = new RelativeLayout.LayoutParams(
        18 * sizeUnit, 18 * sizeUnit);
    // Bottom-right diagonal, combining both parent rules so it starts in the bottom-right corner.
    btnVirtuesParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, dashboardIcon.getId());
    btnVirtuesParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, dashboardIcon.getId());
    btnVirtuesParam.setMargins(0, 0,
        (18 * sizeUnit) / 2 + (squareSize - (72 * sizeUnit)) / 4,
        ((18 * sizeUnit + (squareSize - (72 * sizeUnit)) / 2)) / 2);

    squareLayout.addView(virtuesButton, btnVirtuesParam);

    RelativeLayout.LayoutParams squareParam = new RelativeLayout.LayoutParams(
        squareSize, squareSize);

    squareParam.addRule(RelativeLayout.CENTER_IN_PARENT);

    linearMiddleLayout.addView(squareLayout, squareParam);

    // bottom part
    LinearLayout linearBottomLayout = new LinearLayout(this);

    // Height 0 with weight 0.14 gives this band the remaining share, about 19%, of the leftover
    // height.
    linearBottomLayout.setLayoutParams(new LinearLayout.LayoutParams(
        LayoutParams.FILL_PARENT, 0, 0.14F));
    linearBottomLayout.setOrientation(LinearLayout.VERTICAL);

    linearBottomLayout.setBackgroundResource(R.drawable.background_bottom);

    LinearLayout linearBottomTopLayout = new LinearLayout(this);

    // With both children at height 0, the weights 0.1 and 0.4 split the bottom band exactly: one
    // fifth for this empty spacer and four fifths for the toolbar row.
    linearBottomTopLayout.setLayoutParams(new LinearLayout.LayoutParams(
        LayoutParams.FILL_PARENT, 0, 0.1F));

    LinearLayout linearDashboardLayout = new LinearLayout(this);

    linearDashboardLayout.setLayoutParams(new LinearLayout.LayoutParams(
        LayoutParams.FILL_PARENT, 0, 0.4F));

    RelativeLayout dashboardOuterLayout = new RelativeLayout(this);
    dashboardOuterLayout.setLayoutParams(new RelativeLayout.LayoutParams(
        LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

    // search
    RelativeLayout.LayoutParams btnSearchParam = new RelativeLayout.LayoutParams(
        9 * sizeUnit, 9 * sizeUnit);
    // Toolbar buttons are 9 units square with a 10-unit top margin. On the right side, right
    // margins of 10, 18 and 27 units place search, gallery and sound player leftward from the
    // edge.
    btnSearchParam.addRule(RelativeLayout.CENTER_IN_PARENT);
    btnSearchParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    btnSearchParam.setMargins(0, 10 * sizeUnit, 10 * sizeUnit, 0);

    dashboardOuterLayout.addView(searchButton, btnSearchParam);

    // gallery
    RelativeLayout.LayoutParams btnGalleryParam = new RelativeLayout.LayoutParams(
        9 * sizeUnit, 9 * sizeUnit);
    btnGalleryParam.addRule(RelativeLayout.CENTER_IN_PARENT);
    btnGalleryParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    btnGalleryParam.setMargins(0, 10 * sizeUnit, 18 * sizeUnit, 0);

    dashboardOuterLayout.addView(galleryButton, btnGalleryParam);

    RelativeLayout.LayoutParams btnSoundPlayerParam = new RelativeLayout.LayoutParams(
        9 * sizeUnit, 9 * sizeUnit);
    btnSoundPlayerParam.addRule(RelativeLayout.CENTER_IN_PARENT);
    btnSoundPlayerParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    btnSoundPlayerParam.setMargins(0, 10 * sizeUnit, 27 * sizeUnit, 0);

    dashboardOuterLayout.addView(soundPlayerButton, btnSoundPlayerParam);

    RelativeLayout.LayoutParams btnFavoritesParam = new RelativeLayout.LayoutParams(
        9 * sizeUnit, 9 * sizeUnit);
    btnFavoritesParam.addRule(RelativeLayout.CENTER_IN_PARENT);
    // With no parent-side rule, favorites stays horizontally centred between the right and left
    // groups.
    btnFavoritesParam.setMargins(0, 10 * sizeUnit, 0, 0);

    dashboardOuterLayout.addView(favoritesButton, btnFavoritesParam);

    RelativeLayout.LayoutParams btnNotesParam = new RelativeLayout.LayoutParams(
        9 * sizeUnit, 9 * sizeUnit);
    btnNotesParam.addRule(RelativeLayout.CENTER_IN_PARENT);
    // The left group mirrors the right one: left margins of 12, 18 and 27 units for about, comment
    // and notes.
    btnNotesParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    btnNotesParam.setMargins(27 * sizeUnit, 10 * sizeUnit, 0, 0);

    dashboardOuterLayout.addView(notesButton, btnNotesParam);

    RelativeLayout.LayoutParams btnCommentParam = new RelativeLayout.LayoutParams(
        9 * sizeUnit, 9 * sizeUnit);
    btnCommentParam.addRule(RelativeLayout.CENTER_IN_PARENT);
    btnCommentParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    btnCommentParam.setMargins(18 * sizeUnit, 10 * sizeUnit, 0, 0);

    dashboardOuterLayout.addView(commentButton, btnCommentParam);

    RelativeLayout.LayoutParams btnInfoParam = new RelativeLayout.LayoutParams(
        9 * sizeUnit, 9 * sizeUnit);
    btnInfoParam.addRule(RelativeLayout.CENTER_IN_PARENT);
    btnInfoParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    btnInfoParam.setMargins(12 * sizeUnit, 10 * sizeUnit, 0, 0);

    dashboardOuterLayout.addView(aboutButton, btnInfoParam);

    linearDashboardLayout.addView(dashboardOuterLayout);

    linearBottomLayout.addView(linearBottomTopLayout);
    linearBottomLayout.addView(linearDashboardLayout);

    // The order of these three calls sets the vertical order on screen.
    rootLayout.addView(topLayout);
    rootLayout.addView(linearMiddleLayout);
    rootLayout.addView(linearBottomLayout);

  }

  /**
   * Creates the seventeen image views that buildLayout positions and onCreate wires to listeners,
   * so it must run before both. buildLayout adds each of these views with its own params, and
   * those replace the WRAP_CONTENT params set here.
   */
  public void createButtons() {
    soundOnButton = new ImageView(this);
    dashboardIcon = new ImageView(this);
    biographyButton = new ImageView(this);
    sermonButton = new ImageView(this);
    ziyaratButton = new ImageView(this);
    virtuesButton = new ImageView(this);
    kesaHadithButton = new ImageView(this);
    diariesButton = new ImageView(this);
    hadithButton = new ImageView(this);
    womenButton = new ImageView(this);
    soundPlayerButton = new ImageView(this);
    galleryButton = new ImageView(this);
    searchButton = new ImageView(this);
    commentButton = new ImageView(this);
    aboutButton = new ImageView(this);
    notesButton = new ImageView(this);
    favoritesButton = new ImageView(this);
    dashboardIcon.setLayoutParams(new RelativeLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    biographyButton.setLayoutParams(new RelativeLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    sermonButton.setLayoutParams(new RelativeLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    ziyaratButton.setLayoutParams(new RelativeLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    virtuesButton.setLayoutParams(new RelativeLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    kesaHadithButton.setLayoutParams(new RelativeLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    diariesButton.setLayoutParams(new RelativeLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    hadithButton.setLayoutParams(new RelativeLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    womenButton.setLayoutParams(new RelativeLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    soundOnButton.setLayoutParams(new RelativeLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    soundPlayerButton.setLayoutParams(new RelativeLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    galleryButton.setLayoutParams(new RelativeLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    searchButton.setLayoutParams(new RelativeLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    commentButton.setLayoutParams(new RelativeLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    notesButton.setLayoutParams(new RelativeLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    aboutButton.setLayoutParams(new RelativeLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    favoritesButton.setLayoutParams(new RelativeLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

    // FIT_CENTER scales each drawable to fit its square view while keeping its aspect ratio.
    dashboardIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
    biographyButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
    sermonButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
    ziyaratButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
    virtuesButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
    kesaHadithButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
    diariesButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
    hadithButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
    womenButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
    soundOnButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
    soundPlayerButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
    galleryButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
    searchButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
    commentButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
    aboutButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
    notesButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
    favoritesButton.setScaleType(ImageView.ScaleType.FIT_CENTER);

    // Ids 1 to 17 are distinct and nonzero, and buildLayout passes dashboardIcon's id into
    // RelativeLayout rules.
    dashboardIcon.setId(1);
    biographyButton.setId(2);
    sermonButton.setId(3);
    ziyaratButton.setId(4);
    virtuesButton.setId(5);
    kesaHadithButton.setId(6);
    diariesButton.setId(7);
    hadithButton.setId(8);
    womenButton.setId(9);
    soundPlayerButton.setId(10);
    soundOnButton.setId(11);
    searchButton.setId(12);
    notesButton.setId(13);
    favoritesButton.setId(14);
    aboutButton.setId(15);
    commentButton.setId(16);
    galleryButton.setId(17);

    dashboardIcon.setImageResource(R.drawable.icon_dashboard);
    biographyButton.setImageResource(R.drawable.btn_zendeginame);
    sermonButton.setImageResource(R.drawable.btn_khotbe_fadakiye);
    ziyaratButton.setImageResource(R.drawable.btn_ziyaratname);
    virtuesButton.setImageResource(R.drawable.btn_fazael);
    kesaHadithButton.setImageResource(R.drawable.btn_hadith_kesa);
    diariesButton.setImageResource(R.drawable.btn_delneveshteha);
    hadithButton.setImageResource(R.drawable.btn_ahadith);
    womenButton.setImageResource(R.drawable.btn_vizhe_banovan);
    soundOnButton.setImageResource(R.drawable.btn_sound_on);
    aboutButton.setImageResource(R.drawable.btn_about);
    galleryButton.setImageResource(R.drawable.btn_gallery);
    searchButton.setImageResource(R.drawable.btn_search);
    commentButton.setImageResource(R.drawable.btn_send_comment);
    soundPlayerButton.setImageResource(R.drawable.btn_sound);
    notesButton.setImageResource(R.drawable.btn_notes);
    favoritesButton.setImageResource(R.drawable.btn_favorites);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Window features have to be requested before setContentView adds any content.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    WindowManager wm = (WindowManager) this
        .getSystemService(Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();
    // Both sizes are in pixels for the current rotation, read before the portrait request takes
    // effect.
    screenWidth = display.getWidth();
    int height = display.getHeight();
    // side of the middle square, limited by the screen width
    int squareFromHeight = ((height * 100 / 998) * 596) / 100;
    // Example: a height of 1280 gives 1280 * 100 / 998 = 128, then 128 * 596 / 100 = 762; with a
    // width of 720 the square is 720. Each integer division truncates.
    if (screenWidth < squareFromHeight) {
      squareSize = screenWidth;
    } else {
      squareSize = squareFromHeight;
    }

    // A square narrower than 74 pixels gives sizeUnit 0, and every button would then be sized 0 by
    // 0.
    sizeUnit = squareSize / 74;

    rootLayout = new LinearLayout(this);
    rootLayout.setBackgroundResource(R.drawable.background);

    createButtons();

    // Looping background sound. The onPause, onResume and onStart hooks call this player directly
    // whenever musicEnabled is true, and onDestroy releases it.
    player = MediaPlayer.create(this, R.raw.sound);
    player.setLooping(true);

    // The toggle listener gets the activity itself, so it can reach the player and the flags.
    soundOnButton.setOnClickListener(new SoundToggleClickListener(this));

    // Both unequal cases build the same layout. Only an exactly square display skips buildLayout
    // and shows a short toast, leaving rootLayout with just its background.
    if (screenWidth > height) {

      buildLayout();

    } else if (screenWidth < height) {

      buildLayout();

    } else {

      Toast.makeText(getApplicationContext(), "sequare", Toast.LENGTH_SHORT)
          .show();
    }

    // rootLayout already holds its children here, so the whole view tree is attached at once.
    setContentView(rootLayout);

    // The screen stays on while this window is visible.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    prefs = PreferenceManager.getDefaultSharedPreferences(this);

    // Each listener is given the activity; dashboardIcon gets no listener.
    biographyButton.setOnClickListener(new OpenTextSection2ClickListener(this));
    sermonButton.setOnClickListener(new OpenIndex4ClickListener(this));
    ziyaratButton.setOnClickListener(new OpenTextSection3ClickListener(this));
    virtuesButton.setOnClickListener(new OpenIndex12ClickListener(this));
    kesaHadithButton.setOnClickListener(new DashboardShowTextListener(this));
    diariesButton.setOnClickListener(new DashboardFehrestListener(this));
    hadithButton.setOnClickListener(new DashboardFehrestNineListener(this));
    womenButton.setOnClickListener(new DashboardFehrestFortyThreeListener(this));
    soundPlayerButton.setOnClickListener(new OpenSoundClickListener(this));

    galleryButton.setOnClickListener(new OpenGalleryClickListener(this));

    commentButton.setOnClickListener(new SmsClickListener(this));
    searchButton.setOnClickListener(new OpenSearchClickListener(this));
    aboutButton.setOnClickListener(new AboutClickListener(this));

    notesButton.setOnClickListener(new OpenNotesClickListener(this));
    favoritesButton.setOnClickListener(new OpenFavoritesClickListener(this));

  }

  @Override
  public void onPause() {
    super.onPause();
    // Pausing depends only on musicEnabled, not on playable.
    if (musicEnabled) {
      player.pause();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (musicEnabled) {
      // Android calls onResume after onStart, so start can be issued twice in a row, which a
      // started player accepts. If start fails, the player is paused and playable is cleared, so
      // later resumes only pause.
      if (playable) {
        try {
          player.start();
        } catch (IllegalStateException e) {
          player.pause();
          playable = false;
        }
      } else {
        player.pause();
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Frees the player's resources; no hook in this class uses it after onDestroy.
    player.release();
  }

  @Override
  protected void onStart() {
    super.onStart();
    if (musicEnabled) {
      // Unlike onResume, this does not check playable, so it retries start on every onStart and
      // clears playable again if the retry throws.
      try {
        player.start();
      } catch (IllegalStateException e) {
        player.pause();
        playable = false;
      }
    }
  }

}
