package unnamed;

/**
 * Dimension resource ids. Each field copies its id from R.dimen when the class is first initialized.
 */
public final class DimenIds2 {
    public static int cot_target_inner_radius = R.dimen.cot_target_inner_radius;
    public static int cot_target_outer_stroke_width = R.dimen.cot_target_outer_stroke_width;
    public static int default_dash_stroke_width = R.dimen.default_dash_stroke_width;
    public static int fitb_cell_margin_right = R.dimen.fitb_cell_margin_right;
    public static int fitb_cell_padding_horizontal = R.dimen.fitb_cell_padding_horizontal;
    public static int fitb_cell_padding_left_icon = R.dimen.fitb_cell_padding_left_icon;
    public static int fitb_cell_padding_vertical = R.dimen.fitb_cell_padding_vertical;
    public static int fitb_cell_width = R.dimen.fitb_cell_width;
    public static int matching_text_left_padding = R.dimen.matching_text_left_padding;
    public static int multiple_choice_answer_section_side_padding = R.dimen.multiple_choice_answer_section_side_padding;
    public static int multiple_choice_option_bottom_margin = R.dimen.multiple_choice_option_bottom_margin;
    public static int multiple_choice_option_height = R.dimen.multiple_choice_option_height;
    public static int pages_default_line_spacing_extra = R.dimen.pages_default_line_spacing_extra;
    public static int pages_h1_line_spacing_extra = R.dimen.pages_h1_line_spacing_extra;
    public static int pages_h2_line_spacing_extra = R.dimen.pages_h2_line_spacing_extra;
    public static int pages_h3_line_spacing_extra = R.dimen.pages_h3_line_spacing_extra;
    public static int pages_table_cell_padding = R.dimen.pages_table_cell_padding;
    public static int pages_table_row_margin = R.dimen.pages_table_row_margin;
    public static int pages_view_margin = R.dimen.pages_view_margin;
    public static int question_image_height = R.dimen.question_image_height;
    public static int recycler_drag_handle_width = R.dimen.recycler_drag_handle_width;
    public static int recycler_max_item_height = R.dimen.recycler_max_item_height;
    public static int text_answer_section_side_margin = R.dimen.text_answer_section_side_margin;
    public static int text_answer_section_text_bottom_margin = R.dimen.text_answer_section_text_bottom_margin;
    public static int thick_dash_stroke_width = R.dimen.thick_dash_stroke_width;
}
