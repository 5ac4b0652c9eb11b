package com.sollalix.mohism;

/**
 * Resource IDs for the anim resources, as the Android build assigns them. Each is a compile-time
 * constant, so callers have the number copied in when they are compiled. If these IDs change,
 * every class that uses them must be rebuilt along with this one.
 */
public final class R$anim {
	public static final int abc_fade_in = 0x7f050000;
	public static final int abc_fade_out = 0x7f050001;
	public static final int abc_grow_fade_in_from_bottom = 0x7f050002;
	public static final int abc_popup_enter = 0x7f050003;
	public static final int abc_popup_exit = 0x7f050004;
	public static final int abc_shrink_fade_out_from_bottom = 0x7f050005;
	public static final int abc_slide_in_bottom = 0x7f050006;
	public static final int abc_slide_in_top = 0x7f050007;
	public static final int abc_slide_out_bottom = 0x7f050008;
	public static final int abc_slide_out_top = 0x7f050009;
	public static final int activity_open_enter = 0x7f05000a;
	public static final int activity_open_exit = 0x7f05000b;
	public static final int audio_reader_anim_rotate = 0x7f05000c;
	public static final int bottom_slide_scale_in = 0x7f05000d;
	public static final int bottom_slide_scale_out = 0x7f05000e;
	public static final int bs_list_layout_anim_in = 0x7f05000f;
	public static final int dialog_enter = 0x7f050010;
	public static final int dialog_exit = 0x7f050011;
	public static final int dialog_slid_down = 0x7f050012;
	public static final int dialog_slid_up = 0x7f050013;
	public static final int dock_bottom_enter = 0x7f050014;
	public static final int dock_bottom_exit = 0x7f050015;
	public static final int fab_in = 0x7f050016;
	public static final int fab_out = 0x7f050017;
	public static final int fade_in = 0x7f050018;
	public static final int fade_out = 0x7f050019;
	/**
	 * The IDs follow the layout 0xPPTTEEEE. For example, 0x7f05001a has package 0x7f, type 0x05
	 * (shared by every anim entry here) and entry 0x001a, which is 26. Entries run from 0 to 0x3a
	 * in name order with no gaps.
	 */
	public static final int hapy_push_left_in = 0x7f05001a;
	public static final int hpay_push_left_out = 0x7f05001b;
	public static final int hpay_push_right_in = 0x7f05001c;
	public static final int hpay_push_right_out = 0x7f05001d;
	public static final int login_scale = 0x7f05001e;
	public static final int menu_bg_in = 0x7f05001f;
	public static final int menu_bg_out = 0x7f050020;
	public static final int menu_in = 0x7f050021;
	public static final int menu_out = 0x7f050022;
	public static final int mode_list_enter_in = 0x7f050023;
	public static final int mode_list_enter_out = 0x7f050024;
	public static final int mode_list_exit_in = 0x7f050025;
	public static final int mode_list_exit_out = 0x7f050026;
	public static final int new_batch_down = 0x7f050027;
	public static final int new_batch_up = 0x7f050028;
	public static final int reader_new_fade_in = 0x7f050029;
	public static final int reader_new_fade_out = 0x7f05002a;
	public static final int readhistory_item_delete = 0x7f05002b;
	public static final int shade_alpha_in = 0x7f05002c;
	public static final int shade_alpha_out = 0x7f05002d;
	public static final int slide_in_from_bottom = 0x7f05002e;
	public static final int slide_in_from_top = 0x7f05002f;
	public static final int slide_out_to_bottom = 0x7f050030;
	public static final int slide_out_to_top = 0x7f050031;
	public static final int snackbar_in = 0x7f050032;
	public static final int snackbar_out = 0x7f050033;
	public static final int svfade_in_center = 0x7f050034;
	public static final int svfade_out_center = 0x7f050035;
	public static final int svslide_in_bottom = 0x7f050036;
	public static final int svslide_in_top = 0x7f050037;
	public static final int svslide_out_bottom = 0x7f050038;
	public static final int svslide_out_top = 0x7f050039;
	public static final int tip = 0x7f05003a;
}
