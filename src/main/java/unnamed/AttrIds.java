/*
 * Holds integer attribute ids as public static fields for other code to read by name. The numeric
 * fields form two blocks, each in strictly ascending order, and no value appears in both blocks.
 * Three more fields between the blocks take their values from R.attr when the class is
 * initialized. No field is final, so none is a compile-time constant. Each is therefore read at
 * run time instead of being inlined into callers, cannot serve as a switch case label, and can be
 * reassigned by any code.
 */
package unnamed;

/**
 * Final and made only of static fields, so callers use it by name and never need an instance.
 */
public final class AttrIds {
  /**
   * The first block runs from 2130903099 to 2130904499 in ascending order, and its values fall
   * between those of the second block. For example, font (2130903640) and fontProviderAuthority
   * (2130903642) bracket fontFamily (2130903641) in the second block.
   */
  public static int alpha = 2130903099;
  public static int font = 2130903640;
  /**
   * These eleven fields, from fontProviderAuthority to fontWeight, hold the consecutive values
   * 2130903642 through 2130903652 with no gaps.
   */
  public static int fontProviderAuthority = 2130903642;
  public static int fontProviderCerts = 2130903643;
  public static int fontProviderFallbackQuery = 2130903644;
  public static int fontProviderFetchStrategy = 2130903645;
  public static int fontProviderFetchTimeout = 2130903646;
  public static int fontProviderPackage = 2130903647;
  public static int fontProviderQuery = 2130903648;
  public static int fontProviderSystemFontFamily = 2130903649;
  public static int fontStyle = 2130903650;
  public static int fontVariationSettings = 2130903651;
  public static int fontWeight = 2130903652;
  public static int lStar = 2130903765;
  public static int nestedScrollViewStyle = 2130904072;
  public static int queryPatterns = 2130904155;
  public static int shortcutMatchRequired = 2130904215;
  public static int ttcIndex = 2130904499;

  // Theme attributes that the code reads from this class beside the numeric ones above, copied from R.attr.
  public static int colorOnPrimary = R.attr.colorOnPrimary;
  /**
   * Because int is a primitive, each field gets a copy of the R.attr value when the class is
   * initialized. Reassigning either side later is not reflected in the other.
   */
  public static int colorOutline = R.attr.colorOutline;
  public static int colorNegative = R.attr.colorNegative;

  /**
   * The second block starts at 2130903043 and ends with windowNoTitle at 2130904554, and every
   * value is larger than the one above it. Keeping that order makes a misplaced or repeated id
   * easy to spot. The first eighteen fields, up to actionModeBackground, take the unbroken run
   * 2130903043 to 2130903060.
   */
  public static int actionBarDivider = 2130903043;
  public static int actionBarItemBackground = 2130903044;
  public static int actionBarPopupTheme = 2130903045;
  public static int actionBarSize = 2130903046;
  public static int actionBarSplitStyle = 2130903047;
  public static int actionBarStyle = 2130903048;
  public static int actionBarTabBarStyle = 2130903049;
  public static int actionBarTabStyle = 2130903050;
  public static int actionBarTabTextStyle = 2130903051;
  public static int actionBarTheme = 2130903052;
  public static int actionBarWidgetTheme = 2130903053;
  public static int actionButtonStyle = 2130903054;
  public static int actionDropDownStyle = 2130903055;
  public static int actionLayout = 2130903056;
  public static int actionMenuTextAppearance = 2130903057;
  public static int actionMenuTextColor = 2130903058;
  public static int actionModeBackground = 2130903059;
  public static int actionModeCloseButtonStyle = 2130903060;
  public static int actionModeCloseDrawable = 2130903062;
  public static int actionModeCopyDrawable = 2130903063;
  public static int actionModeCutDrawable = 2130903064;
  public static int actionModeFindDrawable = 2130903065;
  public static int actionModePasteDrawable = 2130903066;
  public static int actionModePopupWindowStyle = 2130903067;
  public static int actionModeSelectAllDrawable = 2130903068;
  public static int actionModeShareDrawable = 2130903069;
  public static int actionModeSplitBackground = 2130903070;
  public static int actionModeStyle = 2130903071;
  public static int actionModeWebSearchDrawable = 2130903073;
  public static int actionOverflowButtonStyle = 2130903074;
  public static int actionOverflowMenuStyle = 2130903075;
  public static int actionProviderClass = 2130903076;
  public static int actionViewClass = 2130903078;
  public static int activityChooserViewStyle = 2130903081;
  public static int alertDialogButtonGroupStyle = 2130903089;
  public static int alertDialogCenterButtons = 2130903090;
  public static int alertDialogStyle = 2130903091;
  public static int alertDialogTheme = 2130903092;
  public static int allowStacking = 2130903098;
  public static int alphabeticModifiers = 2130903100;
  public static int arrowHeadLength = 2130903113;
  public static int arrowShaftLength = 2130903114;
  public static int autoCompleteTextViewStyle = 2130903118;
  public static int autoSizeMaxTextSize = 2130903120;
  public static int autoSizeMinTextSize = 2130903121;
  public static int autoSizePresetSizes = 2130903122;
  public static int autoSizeStepGranularity = 2130903123;
  public static int autoSizeTextType = 2130903124;
  public static int background = 2130903127;
  public static int backgroundSplit = 2130903134;
  public static int backgroundStacked = 2130903135;
  public static int backgroundTint = 2130903136;
  public static int backgroundTintMode = 2130903137;
  public static int barLength = 2130903164;
  public static int borderlessButtonStyle = 2130903184;
  public static int buttonBarButtonStyle = 2130903203;
  public static int buttonBarNegativeButtonStyle = 2130903204;
  public static int buttonBarNeutralButtonStyle = 2130903205;
  public static int buttonBarPositiveButtonStyle = 2130903206;
  public static int buttonBarStyle = 2130903207;
  public static int buttonGravity = 2130903209;
  public static int buttonPanelSideLayout = 2130903214;
  public static int buttonStyle = 2130903216;
  public static int buttonStyleSmall = 2130903217;
  public static int buttonTint = 2130903218;
  public static int buttonTintMode = 2130903219;
  public static int checkboxStyle = 2130903251;
  public static int checkedTextViewStyle = 2130903262;
  public static int closeIcon = 2130903298;
  public static int closeItemLayout = 2130903305;
  public static int collapseContentDescription = 2130903306;
  public static int collapseIcon = 2130903307;
  public static int color = 2130903317;
  public static int colorAccent = 2130903318;
  public static int colorBackgroundFloating = 2130903325;
  public static int colorButtonNormal = 2130903326;
  public static int colorControlActivated = 2130903328;
  public static int colorControlHighlight = 2130903329;
  public static int colorControlNormal = 2130903330;
  public static int colorError = 2130903331;
  public static int colorPrimary = 2130903372;
  public static int colorPrimaryDark = 2130903374;
  public static int colorSwitchThumbNormal = 2130903396;
  public static int commitIcon = 2130903403;
  public static int contentDescription = 2130903413;
  public static int contentInsetEnd = 2130903414;
  public static int contentInsetEndWithActions = 2130903415;
  public static int contentInsetLeft = 2130903416;
  public static int contentInsetRight = 2130903417;
  public static int contentInsetStart = 2130903418;
  public static int contentInsetStartWithNavigation = 2130903419;
  public static int controlBackground = 2130903429;
  public static int customNavigationLayout = 2130903461;
  public static int defaultQueryHint = 2130903478;
  public static int dialogPreferredPadding = 2130903492;
  public static int dialogTheme = 2130903493;
  public static int displayOptions = 2130903496;
  public static int divider = 2130903497;
  public static int dividerHorizontal = 2130903502;
  public static int dividerPadding = 2130903505;
  public static int dividerVertical = 2130903507;
  public static int drawableSize = 2130903516;
  public static int drawerArrowStyle = 2130903521;
  public static int dropDownListViewStyle = 2130903525;
  public static int dropdownListPreferredItemHeight = 2130903526;
  public static int editTextBackground = 2130903530;
  public static int editTextColor = 2130903531;
  public static int editTextStyle = 2130903533;
  public static int elevation = 2130903534;
  public static int expandActivityOverflowButtonDrawable = 2130903567;
  public static int fastScrollEnabled = 2130903595;
  public static int fastScrollHorizontalThumbDrawable = 2130903596;
  public static int fastScrollHorizontalTrackDrawable = 2130903597;
  public static int fastScrollVerticalThumbDrawable = 2130903598;
  public static int fastScrollVerticalTrackDrawable = 2130903599;
  public static int fontFamily = 2130903641;
  public static int gapBetweenBars = 2130903659;
  public static int goIcon = 2130903661;
  public static int height = 2130903673;
  public static int hideOnContentScroll = 2130903681;
  public static int homeAsUpIndicator = 2130903688;
  public static int homeLayout = 2130903689;
  public static int icon = 2130903693;
  public static int iconTint = 2130903700;
  public static int iconTintMode = 2130903701;
  public static int iconifiedByDefault = 2130903702;
  public static int imageButtonStyle = 2130903707;
  public static int indeterminateProgressStyle = 2130903714;
  public static int initialActivityCount = 2130903721;
  public static int isLightTheme = 2130903725;
  public static int itemPadding = 2130903740;
  public static int layout = 2130903773;
  public static int layoutManager = 2130903777;
  public static int listChoiceBackgroundIndicator = 2130903866;
  public static int listDividerAlertDialog = 2130903869;
  public static int listItemLayout = 2130903870;
  public static int listLayout = 2130903871;
  public static int listMenuViewStyle = 2130903872;
  public static int listPopupWindowStyle = 2130903873;
  public static int listPreferredItemHeight = 2130903874;
  public static int listPreferredItemHeightLarge = 2130903875;
  public static int listPreferredItemHeightSmall = 2130903876;
  public static int listPreferredItemPaddingLeft = 2130903878;
  public static int listPreferredItemPaddingRight = 2130903879;
  public static int logo = 2130903881;
  public static int logoDescription = 2130903883;
  public static int maxButtonHeight = 2130903938;
  /**
   * The 29 fields that start with md_ hold the 29 consecutive values 2130903949 to 2130903977, one
   * per name in declaration order.
   */
  public static int md_background_color = 2130903949;
  public static int md_btn_negative_selector = 2130903950;
  public static int md_btn_neutral_selector = 2130903951;
  public static int md_btn_positive_selector = 2130903952;
  public static int md_btn_ripple_color = 2130903953;
  public static int md_btn_stacked_selector = 2130903954;
  public static int md_btnstacked_gravity = 2130903955;
  public static int md_buttons_gravity = 2130903956;
  public static int md_content_color = 2130903957;
  public static int md_content_gravity = 2130903958;
  public static int md_dark_theme = 2130903959;
  public static int md_divider = 2130903960;
  public static int md_divider_color = 2130903961;
  public static int md_icon = 2130903962;
  public static int md_icon_limit_icon_to_default_size = 2130903963;
  public static int md_icon_max_size = 2130903964;
  public static int md_item_color = 2130903965;
  public static int md_items_gravity = 2130903966;
  public static int md_link_color = 2130903967;
  public static int md_list_selector = 2130903968;
  public static int md_medium_font = 2130903969;
  public static int md_negative_color = 2130903970;
  public static int md_neutral_color = 2130903971;
  public static int md_positive_color = 2130903972;
  public static int md_reduce_padding_no_title_no_buttons = 2130903973;
  public static int md_regular_font = 2130903974;
  public static int md_title_color = 2130903975;
  public static int md_title_gravity = 2130903976;
  public static int md_widget_color = 2130903977;
  public static int measureWithLargestChild = 2130903978;
  /**
   * The 13 fields that start with mpb_ hold the consecutive values 2130904049 to 2130904061. The
   * run continues without a gap into multiChoiceItemLayout at 2130904062.
   */
  public static int mpb_determinateCircularProgressStyle = 2130904049;
  public static int mpb_indeterminateTint = 2130904050;
  public static int mpb_indeterminateTintMode = 2130904051;
  public static int mpb_progressBackgroundTint = 2130904052;
  public static int mpb_progressBackgroundTintMode = 2130904053;
  public static int mpb_progressStyle = 2130904054;
  public static int mpb_progressTint = 2130904055;
  public static int mpb_progressTintMode = 2130904056;
  public static int mpb_secondaryProgressTint = 2130904057;
  public static int mpb_secondaryProgressTintMode = 2130904058;
  public static int mpb_setBothDrawables = 2130904059;
  public static int mpb_showProgressBackground = 2130904060;
  public static int mpb_useIntrinsicPadding = 2130904061;
  public static int multiChoiceItemLayout = 2130904062;
  public static int navigationContentDescription = 2130904064;
  public static int navigationIcon = 2130904065;
  public static int navigationMode = 2130904067;
  public static int numericModifiers = 2130904076;
  public static int overlapAnchor = 2130904088;
  public static int paddingBottomNoButtons = 2130904090;
  public static int paddingEnd = 2130904092;
  public static int paddingStart = 2130904095;
  public static int paddingTopNoTitle = 2130904097;
  public static int panelBackground = 2130904099;
  public static int panelMenuListTheme = 2130904100;
  public static int panelMenuListWidth = 2130904101;
  public static int popupMenuStyle = 2130904128;
  public static int popupTheme = 2130904129;
  public static int popupWindowStyle = 2130904130;
  public static int preserveIconSpacing = 2130904145;
  public static int progressBarPadding = 2130904148;
  public static int progressBarStyle = 2130904149;
  public static int queryBackground = 2130904153;
  public static int queryHint = 2130904154;
  public static int radioButtonStyle = 2130904156;
  public static int ratingBarStyle = 2130904158;
  public static int ratingBarStyleIndicator = 2130904159;
  public static int ratingBarStyleSmall = 2130904160;
  public static int reverseLayout = 2130904172;
  public static int searchHintIcon = 2130904189;
  public static int searchIcon = 2130904190;
  public static int searchViewStyle = 2130904192;
  public static int seekBarStyle = 2130904197;
  public static int selectableItemBackground = 2130904199;
  public static int selectableItemBackgroundBorderless = 2130904200;
  public static int showAsAction = 2130904219;
  public static int showDividers = 2130904224;
  public static int showText = 2130904229;
  public static int showTitle = 2130904230;
  public static int singleChoiceItemLayout = 2130904238;
  public static int spanCount = 2130904247;
  public static int spinBars = 2130904248;
  public static int spinnerDropDownItemStyle = 2130904249;
  public static int spinnerStyle = 2130904250;
  public static int splitTrack = 2130904258;
  public static int srcCompat = 2130904264;
  public static int stackFromEnd = 2130904265;
  public static int state_above_anchor = 2130904275;
  public static int subMenuArrow = 2130904290;
  public static int submitBackground = 2130904295;
  public static int subtitle = 2130904296;
  public static int subtitleTextAppearance = 2130904298;
  public static int subtitleTextColor = 2130904299;
  public static int subtitleTextStyle = 2130904300;
  public static int suggestionRowLayout = 2130904304;
  public static int switchMinWidth = 2130904310;
  public static int switchPadding = 2130904311;
  public static int switchStyle = 2130904314;
  public static int switchTextAppearance = 2130904315;
  public static int textAllCaps = 2130904354;
  public static int textAppearanceLargePopupMenu = 2130904377;
  public static int textAppearanceListItem = 2130904379;
  public static int textAppearanceListItemSecondary = 2130904380;
  public static int textAppearanceListItemSmall = 2130904381;
  public static int textAppearancePopupMenuHeader = 2130904383;
  public static int textAppearanceSearchResultSubtitle = 2130904384;
  public static int textAppearanceSearchResultTitle = 2130904385;
  public static int textAppearanceSmallPopupMenu = 2130904386;
  public static int textColorAlertDialogListItem = 2130904397;
  public static int textColorSearchUrl = 2130904398;
  public static int theme = 2130904419;
  public static int thickness = 2130904420;
  public static int thumbTextPadding = 2130904431;
  public static int thumbTint = 2130904432;
  public static int thumbTintMode = 2130904433;
  public static int tickMark = 2130904439;
  public static int tickMarkTint = 2130904440;
  public static int tickMarkTintMode = 2130904441;
  public static int tint = 2130904445;
  public static int tintMode = 2130904446;
  public static int title = 2130904448;
  public static int titleMargin = 2130904452;
  public static int titleMarginBottom = 2130904453;
  public static int titleMarginEnd = 2130904454;
  public static int titleMarginStart = 2130904455;
  public static int titleMarginTop = 2130904456;
  public static int titleMargins = 2130904457;
  public static int titleTextAppearance = 2130904459;
  public static int titleTextColor = 2130904460;
  public static int titleTextStyle = 2130904462;
  public static int toolbarNavigationButtonStyle = 2130904465;
  public static int toolbarStyle = 2130904466;
  public static int tooltipForegroundColor = 2130904468;
  public static int tooltipFrameBackground = 2130904469;
  public static int tooltipText = 2130904471;
  public static int track = 2130904476;
  public static int trackTint = 2130904488;
  public static int trackTintMode = 2130904489;
  public static int voiceIcon = 2130904535;
  /**
   * These ten window fields hold the block's highest values, 2130904545 through 2130904554, with
   * no gaps.
   */
  public static int windowActionBar = 2130904545;
  public static int windowActionBarOverlay = 2130904546;
  public static int windowActionModeOverlay = 2130904547;
  public static int windowFixedHeightMajor = 2130904548;
  public static int windowFixedHeightMinor = 2130904549;
  public static int windowFixedWidthMajor = 2130904550;
  public static int windowFixedWidthMinor = 2130904551;
  public static int windowMinWidthMajor = 2130904552;
  public static int windowMinWidthMinor = 2130904553;
  public static int windowNoTitle = 2130904554;
}
