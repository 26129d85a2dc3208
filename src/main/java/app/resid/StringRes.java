/*
 * Gives each field name a fixed int value in static final fields of StringRes. Most fields take
 * their number inline and act as compile-time constants; twelve are blank and receive theirs from
 * the static block when the class initializes. Values rise with declaration order without repeats.
 */
package app.resid;

public final class StringRes {
	public static final int abc_action_bar_home_description = 2131689485;
	public static final int abc_action_bar_up_description;
	public static final int abc_action_menu_overflow_description = 2131689487;
	public static final int abc_action_mode_done = 2131689488;
	public static final int abc_activity_chooser_view_see_all = 2131689489;
	public static final int abc_activitychooserview_choose_application = 2131689490;
	public static final int abc_capital_off = 2131689491;
	public static final int abc_capital_on = 2131689492;
	/**
	 * The ten shortcut-label fields from here on take the consecutive values 2131689493 to
	 * 2131689502, all assigned in the static block.
	 */
	public static final int abc_menu_alt_shortcut_label;
	public static final int abc_menu_ctrl_shortcut_label;
	public static final int abc_menu_delete_shortcut_label;
	public static final int abc_menu_enter_shortcut_label;
	public static final int abc_menu_function_shortcut_label;
	public static final int abc_menu_meta_shortcut_label;
	public static final int abc_menu_shift_shortcut_label;
	public static final int abc_menu_space_shortcut_label;
	public static final int abc_menu_sym_shortcut_label;
	public static final int abc_prepend_shortcut_label;
	public static final int abc_search_hint = 2131689503;
	public static final int abc_searchview_description_clear = 2131689504;
	public static final int abc_searchview_description_query = 2131689505;
	public static final int abc_searchview_description_search;
	public static final int abc_searchview_description_submit = 2131689507;
	public static final int abc_searchview_description_voice = 2131689508;
	public static final int abc_shareactionprovider_share_with = 2131689509;
	public static final int abc_shareactionprovider_share_with_application = 2131689510;
	public static final int abc_toolbar_collapse_description = 2131689511;
	/**
	 * Breaks from the run that ended at 2131689511: the 263 numbers 2131689512 to 2131689774 have
	 * no field in this class.
	 */
	public static final int search_menu_title = 2131689775;
	/**
	 * After 2131689775 the 34 numbers up to 2131689809 are skipped, making 2131689810 the largest
	 * value here.
	 */
	public static final int status_bar_notification_info_overflow = 2131689810;

	static {
		// Sets the twelve blank fields, each exactly once, and finishes before any of them can be
		// read.
		abc_action_bar_up_description = 2131689486;
		abc_menu_alt_shortcut_label = 2131689493;
		abc_menu_ctrl_shortcut_label = 2131689494;
		abc_menu_delete_shortcut_label = 2131689495;
		abc_menu_enter_shortcut_label = 2131689496;
		abc_menu_function_shortcut_label = 2131689497;
		abc_menu_meta_shortcut_label = 2131689498;
		abc_menu_shift_shortcut_label = 2131689499;
		abc_menu_space_shortcut_label = 2131689500;
		abc_menu_sym_shortcut_label = 2131689501;
		abc_prepend_shortcut_label = 2131689502;
		abc_searchview_description_search = 2131689506;
	}
}
