/*
 * Exposes the common drawable images as DrawableResource properties of one internal object, so
 * code in the same module names each image through a typed field instead of a path. Every property
 * delegates to Kotlin's lazy, which on first read calls the init_ function of the same name and
 * keeps the result. No call order is required, and reading one property never initializes another.
 */
package food.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource

/**
 * Opting in to InternalResourceApi lets this object use members the resources library marks as
 * internal; without the annotation the compiler flags those uses.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal object CommonMainDrawable0 {
  /**
   * lazy defaults to the synchronized mode, so if two threads read app_icon at once, init_app_icon
   * runs once and both get the same instance. If the initializer throws, nothing is stored and the
   * next read calls it again.
   */
  public val app_icon: DrawableResource by 
      lazy { init_app_icon() }

  /**
   * These are read-only vals with no setter, so callers cannot replace a resource, and every later
   * read of arrow_circle_left returns the object built on the first read.
   */
  public val arrow_circle_left: DrawableResource by 
      lazy { init_arrow_circle_left() }

  public val arrow_right: DrawableResource by 
      lazy { init_arrow_right() }

  public val camera_header_search_zoom_in: DrawableResource by 
      lazy { init_camera_header_search_zoom_in() }

  public val close_circle: DrawableResource by 
      lazy { init_close_circle() }

  public val compose_multiplatform: DrawableResource by 
      lazy { init_compose_multiplatform() }

  public val correct_check: DrawableResource by 
      lazy { init_correct_check() }

  public val detail_divide: DrawableResource by 
      lazy { init_detail_divide() }

  public val home_bg_bottom: DrawableResource by 
      lazy { init_home_bg_bottom() }

  public val home_clock: DrawableResource by 
      lazy { init_home_clock() }

  public val home_logo: DrawableResource by 
      lazy { init_home_logo() }

  public val home_setting: DrawableResource by 
      lazy { init_home_setting() }

  public val hotspot_head_background: DrawableResource by 
      lazy { init_hotspot_head_background() }

  public val icon__dividing_line: DrawableResource by 
      lazy { init_icon__dividing_line() }

  public val icon_active: DrawableResource by 
      lazy { init_icon_active() }

  public val icon_add: DrawableResource by 
      lazy { init_icon_add() }

  public val icon_album: DrawableResource by 
      lazy { init_icon_album() }

  public val icon_arrow_left: DrawableResource by 
      lazy { init_icon_arrow_left() }

  public val icon_arrow_small_down: DrawableResource by 
      lazy { init_icon_arrow_small_down() }

  public val icon_arrow_small_right: DrawableResource by 
      lazy { init_icon_arrow_small_right() }

  public val icon_back: DrawableResource by 
      lazy { init_icon_back() }

  public val icon_clear: DrawableResource by 
      lazy { init_icon_clear() }

  public val icon_clock: DrawableResource by 
      lazy { init_icon_clock() }

  public val icon_default: DrawableResource by 
      lazy { init_icon_default() }

  public val icon_delet: DrawableResource by 
      lazy { init_icon_delet() }

  public val icon_flashlight: DrawableResource by 
      lazy { init_icon_flashlight() }

  public val icon_flashlight_select: DrawableResource by 
      lazy { init_icon_flashlight_select() }

  public val icon_help: DrawableResource by 
      lazy { init_icon_help() }

  public val icon_history_trash: DrawableResource by 
      lazy { init_icon_history_trash() }

  /**
   * icon_home_bar_code, icon_home_bar_code_tv and icon_home_bar_code_tv2 are three independent
   * fields, each with its own lazy cell, so reading one leaves the other two unbuilt.
   */
  public val icon_home_bar_code: DrawableResource by 
      lazy { init_icon_home_bar_code() }

  public val icon_home_bar_code_tv: DrawableResource by 
      lazy { init_icon_home_bar_code_tv() }

  public val icon_home_bar_code_tv2: DrawableResource by 
      lazy { init_icon_home_bar_code_tv2() }

  public val icon_home_mask: DrawableResource by 
      lazy { init_icon_home_mask() }

  public val icon_home_photograph: DrawableResource by 
      lazy { init_icon_home_photograph() }

  public val icon_home_photograph_tv: DrawableResource by 
      lazy { init_icon_home_photograph_tv() }

  public val icon_home_photograph_tv2: DrawableResource by 
      lazy { init_icon_home_photograph_tv2() }

  public val icon_hotspot: DrawableResource by 
      lazy { init_icon_hotspot() }

  public val icon_img_photograph_result: DrawableResource by 
      lazy { init_icon_img_photograph_result() }

  public val icon_logo_2: DrawableResource by 
      lazy { init_icon_logo_2() }

  public val icon_message_question: DrawableResource by 
      lazy { init_icon_message_question() }

  public val icon_photograph: DrawableResource by 
      lazy { init_icon_photograph() }

  public val icon_photograph_2: DrawableResource by 
      lazy { init_icon_photograph_2() }

  public val icon_photograph_btn: DrawableResource by 
      lazy { init_icon_photograph_btn() }

  public val icon_sac_bg: DrawableResource by 
      lazy { init_icon_sac_bg() }

  public val icon_sac_line: DrawableResource by 
      lazy { init_icon_sac_line() }

  public val icon_save_pic: DrawableResource by 
      lazy { init_icon_save_pic() }

  /**
   * icon_seach and icon_search are separate properties, each with its own lazy cell and its own
   * init call, so they are not aliases in this object and renaming either changes what callers of
   * that name receive.
   */
  public val icon_seach: DrawableResource by 
      lazy { init_icon_seach() }

  public val icon_search: DrawableResource by 
      lazy { init_icon_search() }

  public val icon_search_delete: DrawableResource by 
      lazy { init_icon_search_delete() }

  public val icon_search_tab_active: DrawableResource by 
      lazy { init_icon_search_tab_active() }

  public val icon_share: DrawableResource by 
      lazy { init_icon_share() }

  public val icon_share_line: DrawableResource by 
      lazy { init_icon_share_line() }

  public val icon_wechat: DrawableResource by 
      lazy { init_icon_wechat() }

  public val icon_wechat_friend: DrawableResource by 
      lazy { init_icon_wechat_friend() }

  public val icon_welcome_logo: DrawableResource by 
      lazy { init_icon_welcome_logo() }

  public val img_home: DrawableResource by 
      lazy { init_img_home() }

  public val img_scan_0: DrawableResource by 
      lazy { init_img_scan_0() }

  public val img_wifi: DrawableResource by 
      lazy { init_img_wifi() }

  public val message_question: DrawableResource by 
      lazy { init_message_question() }

  /**
   * num_0 through num_9 are ten separate fields with no list or index here, so a caller that shows
   * the digit 7 must pick num_7 itself, and each digit's initializer runs only when that digit is
   * first read.
   */
  public val num_0: DrawableResource by 
      lazy { init_num_0() }

  public val num_1: DrawableResource by 
      lazy { init_num_1() }

  public val num_2: DrawableResource by 
      lazy { init_num_2() }

  public val num_3: DrawableResource by 
      lazy { init_num_3() }

  public val num_4: DrawableResource by 
      lazy { init_num_4() }

  public val num_5: DrawableResource by 
      lazy { init_num_5() }

  public val num_6: DrawableResource by 
      lazy { init_num_6() }

  public val num_7: DrawableResource by 
      lazy { init_num_7() }

  public val num_8: DrawableResource by 
      lazy { init_num_8() }

  public val num_9: DrawableResource by 
      lazy { init_num_9() }

  /**
   * The three permission_des_ entries are read on demand like the rest, so a screen that never
   * reads them never triggers their init functions.
   */
  public val permission_des_camera: DrawableResource by 
      lazy { init_permission_des_camera() }

  public val permission_des_export_box: DrawableResource by 
      lazy { init_permission_des_export_box() }

  public val permission_des_import_box: DrawableResource by 
      lazy { init_permission_des_import_box() }

  public val product_detail_hot_news_arrow_right: DrawableResource by 
      lazy { init_product_detail_hot_news_arrow_right() }

  public val search_icon: DrawableResource by 
      lazy { init_search_icon() }

  public val search_zoom_in: DrawableResource by 
      lazy { init_search_zoom_in() }

  public val setting_bg_set: DrawableResource by 
      lazy { init_setting_bg_set() }

  public val setting_bottom_line: DrawableResource by 
      lazy { init_setting_bottom_line() }

  public val share_divide: DrawableResource by 
      lazy { init_share_divide() }

  public val share_logo: DrawableResource by 
      lazy { init_share_logo() }

  public val toast_delete: DrawableResource by 
      lazy { init_toast_delete() }

  public val top_close_circle: DrawableResource by 
      lazy { init_top_close_circle() }

  public val top_flash: DrawableResource by 
      lazy { init_top_flash() }

  /**
   * Adding an image means adding a val with a matching init_ function, since each delegate calls
   * its init_ function directly and the object will not compile if that function is missing.
   */
  public val top_text: DrawableResource by 
      lazy { init_top_text() }
}
