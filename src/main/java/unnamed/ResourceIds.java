/*
 * Exposes resource ids as public static int fields that other code reads by name. The first group
 * holds literal values; the second copies its values from R.id when this class is initialized.
 * None of the fields is final, so they are not compile-time constants: they can't serve as switch
 * case labels, and assigning to one changes the value that every later reader sees.
 */
package unnamed;

// IDs of some of the resources.
public final class ResourceIds {
  /**
   * Literal values do not follow the resource build, so if the ids it assigns change, these fields
   * must be updated by hand to match.
   */
  public static int design_appbar_state_list_animator = 2130837504;
  public static int design_fab_hide_motion_spec = 2130837505;
  public static int design_fab_show_motion_spec = 2130837506;
  /**
   * Values in this group rise steadily in declaration order with no duplicates, which makes a
   * mistyped or repeated value easy to spot when adding entries.
   */
  public static int fragment_close_enter = 2130837513;
  public static int fragment_close_exit = 2130837514;
  public static int fragment_fade_enter = 2130837515;
  public static int fragment_fade_exit = 2130837516;
  public static int fragment_open_enter = 2130837517;
  public static int fragment_open_exit = 2130837518;
  public static int m3_appbar_state_list_animator = 2130837519;
  public static int m3_btn_elevated_btn_state_list_anim = 2130837520;
  public static int m3_btn_state_list_anim = 2130837521;
  public static int m3_card_elevated_state_list_anim = 2130837522;
  public static int m3_card_state_list_anim = 2130837523;
  public static int m3_chip_state_list_anim = 2130837524;
  public static int m3_elevated_chip_state_list_anim = 2130837525;
  public static int m3_extended_fab_change_size_collapse_motion_spec = 2130837526;
  public static int m3_extended_fab_change_size_expand_motion_spec = 2130837527;
  public static int m3_extended_fab_hide_motion_spec = 2130837528;
  public static int m3_extended_fab_show_motion_spec = 2130837529;
  public static int m3_extended_fab_state_list_animator = 2130837530;
  public static int mtrl_btn_state_list_anim = 2130837531;
  public static int mtrl_btn_unelevated_state_list_anim = 2130837532;
  public static int mtrl_card_state_list_anim = 2130837533;
  public static int mtrl_chip_state_list_anim = 2130837534;
  public static int mtrl_extended_fab_change_size_collapse_motion_spec = 2130837535;
  public static int mtrl_extended_fab_change_size_expand_motion_spec = 2130837536;
  public static int mtrl_extended_fab_hide_motion_spec = 2130837537;
  public static int mtrl_extended_fab_show_motion_spec = 2130837538;
  public static int mtrl_extended_fab_state_list_animator = 2130837539;
  public static int mtrl_fab_hide_motion_spec = 2130837540;
  public static int mtrl_fab_show_motion_spec = 2130837541;
  public static int mtrl_fab_transformation_sheet_collapse_spec = 2130837542;
  public static int mtrl_fab_transformation_sheet_expand_spec = 2130837543;

  // View and navigation ids that the code reads from this class, copied from R.id.
  public static int action_SsoPreviewFragment_to_ssoWebViewFragment = R.id.action_SsoPreviewFragment_to_ssoWebViewFragment;
  /**
   * R resolves to the class R in this package because none is imported; each value is read once at
   * class initialization, so these fields follow the generated ids without being hard-coded.
   */
  public static int action_resetPasswordFragment_to_resetPasswordInvalidEmailActivity = R.id.action_resetPasswordFragment_to_resetPasswordInvalidEmailActivity;
  public static int action_ssoWebViewFragment_to_studentCourseLobbyActivity = R.id.action_ssoWebViewFragment_to_studentCourseLobbyActivity;
  public static int action_ssoWebViewFragment_to_studentsOnlyFragment = R.id.action_ssoWebViewFragment_to_studentsOnlyFragment;
  public static int bold_button = R.id.bold_button;
  public static int italics_button = R.id.italics_button;
  public static int matching_question_feedback_image = R.id.matching_question_feedback_image;
  public static int matching_question_your_answer_text = R.id.matching_question_your_answer_text;
  public static int matching_recycler = R.id.matching_recycler;
  public static int signInFragment = R.id.signInFragment;
  public static int subscript_button = R.id.subscript_button;
  public static int superscript_button = R.id.superscript_button;
  public static int symbols_button = R.id.symbols_button;
  public static int your_answer_container = R.id.your_answer_container;
}
