package com.sollalix.mohism;

/**
 * Resource IDs for the array resources, with the same layout as the anim IDs but type byte 0x0c.
 * For example, 0x7f0c0013 is entry 19. These are compile-time constants too, so a changed value
 * reaches a caller only once that caller is recompiled.
 */
public final class R$array {
	public static final int audio_book_cate_chuban_string = 0x7f0c0000;

	public static final int audio_book_cate_city_string = 0x7f0c0001;

	public static final int audio_book_cate_huan_string = 0x7f0c0002;

	public static final int audio_book_cate_kehuan_string = 0x7f0c0003;

	public static final int audio_book_cate_old_string = 0x7f0c0004;

	public static final int audiobook_category_tab_titles = 0x7f0c0005;

	public static final int book_category_list = 0x7f0c0006;

	public static final int book_category_tabs = 0x7f0c0007;

	public static final int chapter_error = 0x7f0c0008;

	public static final int feed_chapter_count = 0x7f0c0009;

	public static final int game_center_tabs = 0x7f0c000a;

	public static final int home_tabs = 0x7f0c000b;

	public static final int my_msg_tabs = 0x7f0c000c;

	public static final int pay_bean_empty_texts = 0x7f0c000d;

	public static final int pay_voucher_empty_texts = 0x7f0c000e;

	public static final int pay_voucher_params = 0x7f0c000f;

	public static final int pay_voucher_tabs = 0x7f0c0010;

	public static final int post_detail_report = 0x7f0c0011;

	public static final int reader_screen_off_time_tags = 0x7f0c0012;

	public static final int reader_screen_off_time_values = 0x7f0c0013;

	public static final int reader_scroll_page_tags = 0x7f0c0014;

	public static final int reader_scroll_page_values = 0x7f0c0015;

	public static final int settings_shelf_sort = 0x7f0c0016;

	public static final int splash_baidu_event = 0x7f0c0017;

	public static final int splash_gdt_event = 0x7f0c0018;

	public static final int splash_own_event = 0x7f0c0019;

	public static final int tweet_tab = 0x7f0c001a;

	public static final int ucg_book_tabs = 0x7f0c001b;
}
