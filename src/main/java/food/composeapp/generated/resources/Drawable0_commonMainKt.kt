/*
 * Registers 83 drawable resources for Compose Multiplatform's resource system. Each resource
 * appears in three places that share one name: a map entry added by
 * _collectCommonMainDrawable0Resources, a Res.drawable extension property, and an init_ function.
 * Each init_ function builds a DrawableResource from an id of the form "drawable:<name>" and one
 * unqualified ResourceItem that points at a file under the composeResources drawable folder. The
 * properties do not call the init_ functions themselves. They return the instance held by
 * CommonMainDrawable0, so typed access and name-based lookup through the map resolve to the same
 * stored values. Adding or renaming an image means keeping all three places and the file path in
 * step.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package food.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Fills the caller's map with every drawable in this file, keyed by the bare name without the
 * "drawable:" prefix. For example, "app_icon" maps to the resource whose id is
 * "drawable:app_icon". MutableMap.put replaces any value already stored under a key, so calling
 * this twice, or on a map that already holds these names, leaves one entry per name. Nothing is
 * ever removed. The annotation forces callers to opt in to InternalResourceApi as well.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  // Each key must match the property name on CommonMainDrawable0 character for character, because
  // a lookup by string only finds what was put here. For example, asking for "App_icon" returns
  // null.
  map.put("app_icon", CommonMainDrawable0.app_icon)
  map.put("arrow_circle_left", CommonMainDrawable0.arrow_circle_left)
  map.put("arrow_right", CommonMainDrawable0.arrow_right)
  map.put("camera_header_search_zoom_in", CommonMainDrawable0.camera_header_search_zoom_in)
  map.put("close_circle", CommonMainDrawable0.close_circle)
  // The key and the property use an underscore, but the file on disk is named
  // compose-multiplatform.xml with a hyphen (see init_compose_multiplatform). The map name and the
  // file name are therefore not always identical.
  map.put("compose_multiplatform", CommonMainDrawable0.compose_multiplatform)
  map.put("correct_check", CommonMainDrawable0.correct_check)
  map.put("detail_divide", CommonMainDrawable0.detail_divide)
  map.put("home_bg_bottom", CommonMainDrawable0.home_bg_bottom)
  map.put("home_clock", CommonMainDrawable0.home_clock)
  map.put("home_logo", CommonMainDrawable0.home_logo)
  map.put("home_setting", CommonMainDrawable0.home_setting)
  map.put("hotspot_head_background", CommonMainDrawable0.hotspot_head_background)
  // This key has a double underscore and sorts before icon_active because '_' comes before
  // letters. A lookup with a single underscore finds nothing.
  map.put("icon__dividing_line", CommonMainDrawable0.icon__dividing_line)
  map.put("icon_active", CommonMainDrawable0.icon_active)
  map.put("icon_add", CommonMainDrawable0.icon_add)
  map.put("icon_album", CommonMainDrawable0.icon_album)
  map.put("icon_arrow_left", CommonMainDrawable0.icon_arrow_left)
  map.put("icon_arrow_small_down", CommonMainDrawable0.icon_arrow_small_down)
  map.put("icon_arrow_small_right", CommonMainDrawable0.icon_arrow_small_right)
  map.put("icon_back", CommonMainDrawable0.icon_back)
  map.put("icon_clear", CommonMainDrawable0.icon_clear)
  map.put("icon_clock", CommonMainDrawable0.icon_clock)
  map.put("icon_default", CommonMainDrawable0.icon_default)
  // The key is spelled icon_delet and is looked up exactly as written. It is unrelated to
  // icon_search_delete and toast_delete further down.
  map.put("icon_delet", CommonMainDrawable0.icon_delet)
  map.put("icon_flashlight", CommonMainDrawable0.icon_flashlight)
  map.put("icon_flashlight_select", CommonMainDrawable0.icon_flashlight_select)
  map.put("icon_help", CommonMainDrawable0.icon_help)
  map.put("icon_history_trash", CommonMainDrawable0.icon_history_trash)
  map.put("icon_home_bar_code", CommonMainDrawable0.icon_home_bar_code)
  map.put("icon_home_bar_code_tv", CommonMainDrawable0.icon_home_bar_code_tv)
  map.put("icon_home_bar_code_tv2", CommonMainDrawable0.icon_home_bar_code_tv2)
  map.put("icon_home_mask", CommonMainDrawable0.icon_home_mask)
  map.put("icon_home_photograph", CommonMainDrawable0.icon_home_photograph)
  map.put("icon_home_photograph_tv", CommonMainDrawable0.icon_home_photograph_tv)
  map.put("icon_home_photograph_tv2", CommonMainDrawable0.icon_home_photograph_tv2)
  map.put("icon_hotspot", CommonMainDrawable0.icon_hotspot)
  map.put("icon_img_photograph_result", CommonMainDrawable0.icon_img_photograph_result)
  map.put("icon_logo_2", CommonMainDrawable0.icon_logo_2)
  map.put("icon_message_question", CommonMainDrawable0.icon_message_question)
  map.put("icon_photograph", CommonMainDrawable0.icon_photograph)
  map.put("icon_photograph_2", CommonMainDrawable0.icon_photograph_2)
  map.put("icon_photograph_btn", CommonMainDrawable0.icon_photograph_btn)
  map.put("icon_sac_bg", CommonMainDrawable0.icon_sac_bg)
  map.put("icon_sac_line", CommonMainDrawable0.icon_sac_line)
  map.put("icon_save_pic", CommonMainDrawable0.icon_save_pic)
  // icon_seach and the next entry, icon_search, are two distinct keys backed by two different XML
  // files. Merging or renaming either one changes which image a name lookup returns.
  map.put("icon_seach", CommonMainDrawable0.icon_seach)
  map.put("icon_search", CommonMainDrawable0.icon_search)
  map.put("icon_search_delete", CommonMainDrawable0.icon_search_delete)
  map.put("icon_search_tab_active", CommonMainDrawable0.icon_search_tab_active)
  map.put("icon_share", CommonMainDrawable0.icon_share)
  map.put("icon_share_line", CommonMainDrawable0.icon_share_line)
  map.put("icon_wechat", CommonMainDrawable0.icon_wechat)
  map.put("icon_wechat_friend", CommonMainDrawable0.icon_wechat_friend)
  map.put("icon_welcome_logo", CommonMainDrawable0.icon_welcome_logo)
  map.put("img_home", CommonMainDrawable0.img_home)
  map.put("img_scan_0", CommonMainDrawable0.img_scan_0)
  map.put("img_wifi", CommonMainDrawable0.img_wifi)
  map.put("message_question", CommonMainDrawable0.message_question)
  // The ten entries num_0 to num_9 let a single decimal digit be turned into a name. For example,
  // digit 7 gives "num_7", which resolves to CommonMainDrawable0.num_7. A value such as 10 would
  // build "num_10", which has no entry, so the map returns null.
  map.put("num_0", CommonMainDrawable0.num_0)
  map.put("num_1", CommonMainDrawable0.num_1)
  map.put("num_2", CommonMainDrawable0.num_2)
  map.put("num_3", CommonMainDrawable0.num_3)
  map.put("num_4", CommonMainDrawable0.num_4)
  map.put("num_5", CommonMainDrawable0.num_5)
  map.put("num_6", CommonMainDrawable0.num_6)
  map.put("num_7", CommonMainDrawable0.num_7)
  map.put("num_8", CommonMainDrawable0.num_8)
  map.put("num_9", CommonMainDrawable0.num_9)
  // The three permission_des_ keys are independent resources, each backed by its own XML file.
  map.put("permission_des_camera", CommonMainDrawable0.permission_des_camera)
  map.put("permission_des_export_box", CommonMainDrawable0.permission_des_export_box)
  map.put("permission_des_import_box", CommonMainDrawable0.permission_des_import_box)
  map.put("product_detail_hot_news_arrow_right", CommonMainDrawable0.product_detail_hot_news_arrow_right)
  map.put("search_icon", CommonMainDrawable0.search_icon)
  map.put("search_zoom_in", CommonMainDrawable0.search_zoom_in)
  map.put("setting_bg_set", CommonMainDrawable0.setting_bg_set)
  map.put("setting_bottom_line", CommonMainDrawable0.setting_bottom_line)
  map.put("share_divide", CommonMainDrawable0.share_divide)
  map.put("share_logo", CommonMainDrawable0.share_logo)
  map.put("toast_delete", CommonMainDrawable0.toast_delete)
  map.put("top_close_circle", CommonMainDrawable0.top_close_circle)
  map.put("top_flash", CommonMainDrawable0.top_flash)
  // This is the last entry. The keys are listed in ascending order with underscore sorting before
  // letters. The order does not affect lookup, but keeping it makes it easy to check this list
  // against the declarations below, one pair per key.
  map.put("top_text", CommonMainDrawable0.top_text)
}

/**
 * The getter ignores its Res.drawable receiver and returns the value held by CommonMainDrawable0.
 * The property works only as a typed name under Res.drawable, and it reads the same stored value
 * the map entry for "app_icon" holds.
 */
internal val Res.drawable.app_icon: DrawableResource
  get() = CommonMainDrawable0.app_icon

/**
 * Builds the app_icon resource. Its id is "drawable:app_icon", and its single ResourceItem has an
 * empty qualifier set, so it is the only candidate for every locale, theme and density. The offset
 * and size of -1 mean the whole file is read rather than a slice of it. The .webp file is not
 * .xml, so painterResource decodes it as a bitmap.
 */
internal fun init_app_icon(): DrawableResource = DrawableResource(
  "drawable:app_icon",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/app_icon.webp", -1, -1),
    )
)

/**
 * The property has the same shape as app_icon, but this path points at an .xml file.
 */
internal val Res.drawable.arrow_circle_left: DrawableResource
  get() = CommonMainDrawable0.arrow_circle_left

/**
 * The file ends in .xml, so painterResource loads it as a vector image rather than a bitmap. As in
 * every init_ function here, the -1 offset and -1 size select the whole file.
 */
internal fun init_arrow_circle_left(): DrawableResource = DrawableResource(
  "drawable:arrow_circle_left",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/arrow_circle_left.xml", -1, -1),
    )
)

internal val Res.drawable.arrow_right: DrawableResource
  get() = CommonMainDrawable0.arrow_right

/**
 * Unlike the vector arrows, arrow_right is a .png, so it is decoded as a bitmap at a fixed pixel
 * size. The empty qualifier set means no density-specific variant is offered.
 */
internal fun init_arrow_right(): DrawableResource = DrawableResource(
  "drawable:arrow_right",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/arrow_right.png", -1, -1),
    )
)

internal val Res.drawable.camera_header_search_zoom_in: DrawableResource
  get() = CommonMainDrawable0.camera_header_search_zoom_in

/**
 * The id string and the path both repeat the full name camera_header_search_zoom_in. Renaming the
 * resource means changing the id, the path, the map key and the property together.
 */
internal fun init_camera_header_search_zoom_in(): DrawableResource = DrawableResource(
  "drawable:camera_header_search_zoom_in",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/camera_header_search_zoom_in.xml", -1, -1),
    )
)

internal val Res.drawable.close_circle: DrawableResource
  get() = CommonMainDrawable0.close_circle

/**
 * close_circle is a separate resource from top_close_circle at the end of this file. Each has its
 * own file.
 */
internal fun init_close_circle(): DrawableResource = DrawableResource(
  "drawable:close_circle",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/close_circle.xml", -1, -1),
    )
)

internal val Res.drawable.compose_multiplatform: DrawableResource
  get() = CommonMainDrawable0.compose_multiplatform

/**
 * The id uses the underscore form, "drawable:compose_multiplatform", while the path keeps the
 * hyphenated file name. Renaming the file on disk therefore requires changing only this path
 * string, not the key or the id.
 */
internal fun init_compose_multiplatform(): DrawableResource = DrawableResource(
  "drawable:compose_multiplatform",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/compose-multiplatform.xml", -1, -1),
    )
)

internal val Res.drawable.correct_check: DrawableResource
  get() = CommonMainDrawable0.correct_check

/**
 * A single unqualified .xml item, so the same vector is used in every environment.
 */
internal fun init_correct_check(): DrawableResource = DrawableResource(
  "drawable:correct_check",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/correct_check.xml", -1, -1),
    )
)

internal val Res.drawable.detail_divide: DrawableResource
  get() = CommonMainDrawable0.detail_divide

/**
 * detail_divide and share_divide are two different XML files, even though their names differ in
 * only one word.
 */
internal fun init_detail_divide(): DrawableResource = DrawableResource(
  "drawable:detail_divide",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/detail_divide.xml", -1, -1),
    )
)

internal val Res.drawable.home_bg_bottom: DrawableResource
  get() = CommonMainDrawable0.home_bg_bottom

/**
 * home_bg_bottom is a .png bitmap, one of the few non-vector images in the home_ group.
 */
internal fun init_home_bg_bottom(): DrawableResource = DrawableResource(
  "drawable:home_bg_bottom",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/home_bg_bottom.png", -1, -1),
    )
)

internal val Res.drawable.home_clock: DrawableResource
  get() = CommonMainDrawable0.home_clock

/**
 * home_clock and icon_clock are separate resources with separate XML files.
 */
internal fun init_home_clock(): DrawableResource = DrawableResource(
  "drawable:home_clock",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/home_clock.xml", -1, -1),
    )
)

internal val Res.drawable.home_logo: DrawableResource
  get() = CommonMainDrawable0.home_logo

/**
 * home_logo is a vector. It is distinct from icon_logo_2, icon_welcome_logo and share_logo.
 */
internal fun init_home_logo(): DrawableResource = DrawableResource(
  "drawable:home_logo",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/home_logo.xml", -1, -1),
    )
)

internal val Res.drawable.home_setting: DrawableResource
  get() = CommonMainDrawable0.home_setting

internal fun init_home_setting(): DrawableResource = DrawableResource(
  "drawable:home_setting",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/home_setting.xml", -1, -1),
    )
)

internal val Res.drawable.hotspot_head_background: DrawableResource
  get() = CommonMainDrawable0.hotspot_head_background

/**
 * The .png extension means this background is decoded as a bitmap. There is no second
 * ResourceItem, so no higher-density copy can be chosen.
 */
internal fun init_hotspot_head_background(): DrawableResource = DrawableResource(
  "drawable:hotspot_head_background",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/hotspot_head_background.png", -1, -1),
    )
)

internal val Res.drawable.icon__dividing_line: DrawableResource
  get() = CommonMainDrawable0.icon__dividing_line

internal fun init_icon__dividing_line(): DrawableResource = DrawableResource(
  "drawable:icon__dividing_line",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/icon__dividing_line.xml", -1, -1),
    )
)

/**
 * Same pattern as the other accessors: a typed name that returns CommonMainDrawable0.icon_active.
 */
internal val Res.drawable.icon_active: DrawableResource
  get() = CommonMainDrawable0.icon_active

internal fun init_icon_active(): DrawableResource = DrawableResource(
  "drawable:icon_active",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/icon_active.xml", -1, -1),
    )
)

internal val Res.drawable.icon_add: DrawableResource
  get() = CommonMainDrawable0.icon_add

internal fun init_icon_add(): DrawableResource = DrawableResource(
  "drawable:icon_add",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/icon_add.xml", -1, -1),
    )
)

internal val Res.drawable.icon_album: DrawableResource
  get() = CommonMainDrawable0.icon_album

/**
 * icon_album is a single vector file with no qualifiers.
 */
internal fun init_icon_album(): DrawableResource = DrawableResource(
  "drawable:icon_album",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/icon_album.xml", -1, -1),
    )
)

internal val Res.drawable.icon_arrow_left: DrawableResource
  get() = CommonMainDrawable0.icon_arrow_left

internal fun init_icon_arrow_left(): DrawableResource = DrawableResource(
  "drawable:icon_arrow_left",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/icon_arrow_left.xml", -1, -1),
    )
)

internal val Res.drawable.icon_arrow_small_down: DrawableResource
  get() = CommonMainDrawable0.icon_arrow_small_down

/**
 * icon_arrow_small_down and icon_arrow_small_right are separate vectors rather than one image
 * rotated.
 */
internal fun init_icon_arrow_small_down(): DrawableResource = DrawableResource(
  "drawable:icon_arrow_small_down",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/icon_arrow_small_down.xml", -1, -1),
    )
)

internal val Res.drawable.icon_arrow_small_right: DrawableResource
  get() = CommonMainDrawable0.icon_arrow_small_right

internal fun init_icon_arrow_small_right(): DrawableResource = DrawableResource(
  "drawable:icon_arrow_small_right",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/icon_arrow_small_right.xml", -1, -1),
    )
)

internal val Res.drawable.icon_back: DrawableResource
  get() = CommonMainDrawable0.icon_back

/**
 * Among the icon_ resources here, icon_back is one of the few backed by a .png rather than an .xml
 * vector, so it is decoded as a bitmap.
 */
internal fun init_icon_back(): DrawableResource = DrawableResource(
  "drawable:icon_back",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/icon_back.png", -1, -1),
    )
)

internal val Res.drawable.icon_clear: DrawableResource
  get() = CommonMainDrawable0.icon_clear

/**
 * icon_clear points at its own XML file, distinct from icon_search_delete.
 */
internal fun init_icon_clear(): DrawableResource = DrawableResource(
  "drawable:icon_clear",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/icon_clear.xml", -1, -1),
    )
)

internal val Res.drawable.icon_clock: DrawableResource
  get() = CommonMainDrawable0.icon_clock

internal fun init_icon_clock(): DrawableResource = DrawableResource(
  "drawable:icon_clock",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/icon_clock.xml", -1, -1),
    )
)

internal val Res.drawable.icon_default: DrawableResource
  get() = CommonMainDrawable0.icon_default

/**
 * icon_default is a .webp bitmap. Its path ends in .webp, so it takes the bitmap path in
 * painterResource, like app_icon.
 */
internal fun init_icon_default(): DrawableResource = DrawableResource(
  "drawable:icon_default",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/icon_default.webp", -1, -1),
    )
)

internal val Res.drawable.icon_delet: DrawableResource
  get() = CommonMainDrawable0.icon_delet

/**
 * The id, the path and the key all use the same spelling, icon_delet. The file must exist under
 * exactly that name for loading to succeed.
 */
internal fun init_icon_delet(): DrawableResource = DrawableResource(
  "drawable:icon_delet",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/icon_delet.xml", -1, -1),
    )
)

internal val Res.drawable.icon_flashlight: DrawableResource
  get() = CommonMainDrawable0.icon_flashlight

internal fun init_icon_flashlight(): DrawableResource = DrawableResource(
  "drawable:icon_flashlight",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/icon_flashlight.xml", -1, -1),
    )
)

internal val Res.drawable.icon_flashlight_select: DrawableResource
  get() = CommonMainDrawable0.icon_flashlight_select

/**
 * This is the second image of the flashlight pair, and it has its own file.
 */
internal fun init_icon_flashlight_select(): DrawableResource = DrawableResource(
  "drawable:icon_flashlight_select",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/icon_flashlight_select.xml", -1, -1),
    )
)

internal val Res.drawable.icon_help: DrawableResource
  get() = CommonMainDrawable0.icon_help

internal fun init_icon_help(): DrawableResource = DrawableResource(
  "drawable:icon_help",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/icon_help.xml", -1, -1),
    )
)

internal val Res.drawable.icon_history_trash: DrawableResource
  get() = CommonMainDrawable0.icon_history_trash

internal fun init_icon_history_trash(): DrawableResource = DrawableResource(
  "drawable:icon_history_trash",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/icon_history_trash.xml", -1, -1),
    )
)

internal val Res.drawable.icon_home_bar_code: DrawableResource
  get() = CommonMainDrawable0.icon_home_bar_code

/**
 * icon_home_bar_code and its _tv and _tv2 variants below are three independent resources, each
 * with one .xml file.
 */
internal fun init_icon_home_bar_code(): DrawableResource = DrawableResource(
  "drawable:icon_home_bar_code",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/icon_home_bar_code.xml", -1, -1),
    )
)

internal val Res.drawable.icon_home_bar_code_tv: DrawableResource
  get() = CommonMainDrawable0.icon_home_bar_code_tv

internal fun init_icon_home_bar_code_tv(): DrawableResource = DrawableResource(
  "drawable:icon_home_bar_code_tv",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/icon_home_bar_code_tv.xml", -1, -1),
    )
)

internal val Res.drawable.icon_home_bar_code_tv2: DrawableResource
  get() = CommonMainDrawable0.icon_home_bar_code_tv2

/**
 * The _tv2 suffix is part of the name. The id "drawable:icon_home_bar_code_tv2" and the file
 * icon_home_bar_code_tv2.xml must both carry it.
 */
internal fun init_icon_home_bar_code_tv2(): DrawableResource = DrawableResource(
  "drawable:icon_home_bar_code_tv2",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/icon_home_bar_code_tv2.xml", -1, -1),
    )
)

internal val Res.drawable.icon_home_mask: DrawableResource
  get() = CommonMainDrawable0.icon_home_mask

/**
 * icon_home_mask is a single vector resource like the others in the icon_home_ group.
 */
internal fun init_icon_home_mask(): DrawableResource = DrawableResource(
  "drawable:icon_home_mask",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/icon_home_mask.xml", -1, -1),
    )
)

internal val Res.drawable.icon_home_photograph: DrawableResource
  get() = CommonMainDrawable0.icon_home_photograph

internal fun init_icon_home_photograph(): DrawableResource = DrawableResource(
  "drawable:icon_home_photograph",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/icon_home_photograph.xml", -1, -1),
    )
)

internal val Res.drawable.icon_home_photograph_tv: DrawableResource
  get() = CommonMainDrawable0.icon_home_photograph_tv

/**
 * icon_home_photograph_tv is a separate file from icon_home_photograph and
 * icon_home_photograph_tv2.
 */
internal fun init_icon_home_photograph_tv(): DrawableResource = DrawableResource(
  "drawable:icon_home_photograph_tv",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/icon_home_photograph_tv.xml", -1, -1),
    )
)

internal val Res.drawable.icon_home_photograph_tv2: DrawableResource
  get() = CommonMainDrawable0.icon_home_photograph_tv2

internal fun init_icon_home_photograph_tv2(): DrawableResource = DrawableResource(
  "drawable:icon_home_photograph_tv2",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/icon_home_photograph_tv2.xml", -1, -1),
    )
)

internal val Res.drawable.icon_hotspot: DrawableResource
  get() = CommonMainDrawable0.icon_hotspot

/**
 * icon_hotspot is a .png, while the related hotspot_head_background is also a .png. Both are
 * bitmaps.
 */
internal fun init_icon_hotspot(): DrawableResource = DrawableResource(
  "drawable:icon_hotspot",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/icon_hotspot.png", -1, -1),
    )
)

internal val Res.drawable.icon_img_photograph_result: DrawableResource
  get() = CommonMainDrawable0.icon_img_photograph_result

internal fun init_icon_img_photograph_result(): DrawableResource = DrawableResource(
  "drawable:icon_img_photograph_result",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/icon_img_photograph_result.xml", -1, -1),
    )
)

internal val Res.drawable.icon_logo_2: DrawableResource
  get() = CommonMainDrawable0.icon_logo_2

/**
 * The trailing _2 is part of the name, and no icon_logo or icon_logo_1 is declared in this file.
 */
internal fun init_icon_logo_2(): DrawableResource = DrawableResource(
  "drawable:icon_logo_2",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/icon_logo_2.xml", -1, -1),
    )
)

internal val Res.drawable.icon_message_question: DrawableResource
  get() = CommonMainDrawable0.icon_message_question

internal fun init_icon_message_question(): DrawableResource = DrawableResource(
  "drawable:icon_message_question",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/icon_message_question.xml", -1, -1),
    )
)

internal val Res.drawable.icon_photograph: DrawableResource
  get() = CommonMainDrawable0.icon_photograph

/**
 * icon_photograph, icon_photograph_2 and icon_photograph_btn are three different vector files.
 */
internal fun init_icon_photograph(): DrawableResource = DrawableResource(
  "drawable:icon_photograph",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/icon_photograph.xml", -1, -1),
    )
)

internal val Res.drawable.icon_photograph_2: DrawableResource
  get() = CommonMainDrawable0.icon_photograph_2

internal fun init_icon_photograph_2(): DrawableResource = DrawableResource(
  "drawable:icon_photograph_2",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/icon_photograph_2.xml", -1, -1),
    )
)

internal val Res.drawable.icon_photograph_btn: DrawableResource
  get() = CommonMainDrawable0.icon_photograph_btn

internal fun init_icon_photograph_btn(): DrawableResource = DrawableResource(
  "drawable:icon_photograph_btn",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/icon_photograph_btn.xml", -1, -1),
    )
)

internal val Res.drawable.icon_sac_bg: DrawableResource
  get() = CommonMainDrawable0.icon_sac_bg

internal fun init_icon_sac_bg(): DrawableResource = DrawableResource(
  "drawable:icon_sac_bg",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/icon_sac_bg.xml", -1, -1),
    )
)

internal val Res.drawable.icon_sac_line: DrawableResource
  get() = CommonMainDrawable0.icon_sac_line

/**
 * Because this path ends in .png, the image is decoded as a bitmap even though icon_sac_bg beside
 * it is a vector.
 */
internal fun init_icon_sac_line(): DrawableResource = DrawableResource(
  "drawable:icon_sac_line",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/icon_sac_line.png", -1, -1),
    )
)

internal val Res.drawable.icon_save_pic: DrawableResource
  get() = CommonMainDrawable0.icon_save_pic

internal fun init_icon_save_pic(): DrawableResource = DrawableResource(
  "drawable:icon_save_pic",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/icon_save_pic.xml", -1, -1),
    )
)

internal val Res.drawable.icon_seach: DrawableResource
  get() = CommonMainDrawable0.icon_seach

/**
 * The resource id is "drawable:icon_seach", which is not the same as "drawable:icon_search" below.
 * Code asking for one never receives the other.
 */
internal fun init_icon_seach(): DrawableResource = DrawableResource(
  "drawable:icon_seach",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/icon_seach.xml", -1, -1),
    )
)

internal val Res.drawable.icon_search: DrawableResource
  get() = CommonMainDrawable0.icon_search

internal fun init_icon_search(): DrawableResource = DrawableResource(
  "drawable:icon_search",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/icon_search.xml", -1, -1),
    )
)

internal val Res.drawable.icon_search_delete: DrawableResource
  get() = CommonMainDrawable0.icon_search_delete

internal fun init_icon_search_delete(): DrawableResource = DrawableResource(
  "drawable:icon_search_delete",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/icon_search_delete.xml", -1, -1),
    )
)

internal val Res.drawable.icon_search_tab_active: DrawableResource
  get() = CommonMainDrawable0.icon_search_tab_active

/**
 * icon_search_tab_active is a single vector with no qualifiers.
 */
internal fun init_icon_search_tab_active(): DrawableResource = DrawableResource(
  "drawable:icon_search_tab_active",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/icon_search_tab_active.xml", -1, -1),
    )
)

internal val Res.drawable.icon_share: DrawableResource
  get() = CommonMainDrawable0.icon_share

internal fun init_icon_share(): DrawableResource = DrawableResource(
  "drawable:icon_share",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/icon_share.xml", -1, -1),
    )
)

internal val Res.drawable.icon_share_line: DrawableResource
  get() = CommonMainDrawable0.icon_share_line

/**
 * The .png path means this image is drawn as a bitmap at its stored pixel size.
 */
internal fun init_icon_share_line(): DrawableResource = DrawableResource(
  "drawable:icon_share_line",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/icon_share_line.png", -1, -1),
    )
)

internal val Res.drawable.icon_wechat: DrawableResource
  get() = CommonMainDrawable0.icon_wechat

/**
 * icon_wechat and icon_wechat_friend are both .png files, so both take the bitmap decoding path.
 */
internal fun init_icon_wechat(): DrawableResource = DrawableResource(
  "drawable:icon_wechat",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/icon_wechat.png", -1, -1),
    )
)

internal val Res.drawable.icon_wechat_friend: DrawableResource
  get() = CommonMainDrawable0.icon_wechat_friend

internal fun init_icon_wechat_friend(): DrawableResource = DrawableResource(
  "drawable:icon_wechat_friend",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/icon_wechat_friend.png", -1, -1),
    )
)

internal val Res.drawable.icon_welcome_logo: DrawableResource
  get() = CommonMainDrawable0.icon_welcome_logo

/**
 * icon_welcome_logo is a vector file with no environment-specific variants.
 */
internal fun init_icon_welcome_logo(): DrawableResource = DrawableResource(
  "drawable:icon_welcome_logo",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/icon_welcome_logo.xml", -1, -1),
    )
)

internal val Res.drawable.img_home: DrawableResource
  get() = CommonMainDrawable0.img_home

/**
 * img_home is a .webp bitmap. It is the only img_ resource in this file that is not a .png or
 * .xml.
 */
internal fun init_img_home(): DrawableResource = DrawableResource(
  "drawable:img_home",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/img_home.webp", -1, -1),
    )
)

internal val Res.drawable.img_scan_0: DrawableResource
  get() = CommonMainDrawable0.img_scan_0

/**
 * img_scan_0 is the only img_scan_ resource declared in this file. A name such as img_scan_1 would
 * not be found in the map.
 */
internal fun init_img_scan_0(): DrawableResource = DrawableResource(
  "drawable:img_scan_0",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/img_scan_0.png", -1, -1),
    )
)

internal val Res.drawable.img_wifi: DrawableResource
  get() = CommonMainDrawable0.img_wifi

/**
 * img_wifi is an .xml vector despite its img_ prefix, so the prefix does not indicate the format.
 */
internal fun init_img_wifi(): DrawableResource = DrawableResource(
  "drawable:img_wifi",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/img_wifi.xml", -1, -1),
    )
)

internal val Res.drawable.message_question: DrawableResource
  get() = CommonMainDrawable0.message_question

internal fun init_message_question(): DrawableResource = DrawableResource(
  "drawable:message_question",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/message_question.xml", -1, -1),
    )
)

/**
 * A typed accessor for the digit-zero image. It returns the same value the map holds under
 * "num_0".
 */
internal val Res.drawable.num_0: DrawableResource
  get() = CommonMainDrawable0.num_0

/**
 * The digit images num_0 to num_9 each come from their own .xml file. For example, this one reads
 * num_0.xml as a vector.
 */
internal fun init_num_0(): DrawableResource = DrawableResource(
  "drawable:num_0",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/num_0.xml", -1, -1),
    )
)

internal val Res.drawable.num_1: DrawableResource
  get() = CommonMainDrawable0.num_1

internal fun init_num_1(): DrawableResource = DrawableResource(
  "drawable:num_1",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/num_1.xml", -1, -1),
    )
)

internal val Res.drawable.num_2: DrawableResource
  get() = CommonMainDrawable0.num_2

internal fun init_num_2(): DrawableResource = DrawableResource(
  "drawable:num_2",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/num_2.xml", -1, -1),
    )
)

internal val Res.drawable.num_3: DrawableResource
  get() = CommonMainDrawable0.num_3

/**
 * Same layout as num_0: the id "drawable:num_3" and the file num_3.xml.
 */
internal fun init_num_3(): DrawableResource = DrawableResource(
  "drawable:num_3",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/num_3.xml", -1, -1),
    )
)

internal val Res.drawable.num_4: DrawableResource
  get() = CommonMainDrawable0.num_4

internal fun init_num_4(): DrawableResource = DrawableResource(
  "drawable:num_4",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/num_4.xml", -1, -1),
    )
)

internal val Res.drawable.num_5: DrawableResource
  get() = CommonMainDrawable0.num_5

internal fun init_num_5(): DrawableResource = DrawableResource(
  "drawable:num_5",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/num_5.xml", -1, -1),
    )
)

internal val Res.drawable.num_6: DrawableResource
  get() = CommonMainDrawable0.num_6

/**
 * The id "drawable:num_6" and the file num_6.xml follow the same pattern as the other digits.
 */
internal fun init_num_6(): DrawableResource = DrawableResource(
  "drawable:num_6",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/num_6.xml", -1, -1),
    )
)

internal val Res.drawable.num_7: DrawableResource
  get() = CommonMainDrawable0.num_7

internal fun init_num_7(): DrawableResource = DrawableResource(
  "drawable:num_7",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/num_7.xml", -1, -1),
    )
)

internal val Res.drawable.num_8: DrawableResource
  get() = CommonMainDrawable0.num_8

internal fun init_num_8(): DrawableResource = DrawableResource(
  "drawable:num_8",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/num_8.xml", -1, -1),
    )
)

internal val Res.drawable.num_9: DrawableResource
  get() = CommonMainDrawable0.num_9

/**
 * This is the last digit image, num_9.xml. No resource exists for any value above 9.
 */
internal fun init_num_9(): DrawableResource = DrawableResource(
  "drawable:num_9",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/num_9.xml", -1, -1),
    )
)

internal val Res.drawable.permission_des_camera: DrawableResource
  get() = CommonMainDrawable0.permission_des_camera

/**
 * permission_des_camera is a vector, one of three permission_des_ resources with separate files.
 */
internal fun init_permission_des_camera(): DrawableResource = DrawableResource(
  "drawable:permission_des_camera",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/permission_des_camera.xml", -1, -1),
    )
)

internal val Res.drawable.permission_des_export_box: DrawableResource
  get() = CommonMainDrawable0.permission_des_export_box

internal fun init_permission_des_export_box(): DrawableResource = DrawableResource(
  "drawable:permission_des_export_box",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/permission_des_export_box.xml", -1, -1),
    )
)

internal val Res.drawable.permission_des_import_box: DrawableResource
  get() = CommonMainDrawable0.permission_des_import_box

/**
 * permission_des_import_box mirrors permission_des_export_box above, but reads its own file.
 */
internal fun init_permission_des_import_box(): DrawableResource = DrawableResource(
  "drawable:permission_des_import_box",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/permission_des_import_box.xml", -1, -1),
    )
)

internal val Res.drawable.product_detail_hot_news_arrow_right: DrawableResource
  get() = CommonMainDrawable0.product_detail_hot_news_arrow_right

internal fun init_product_detail_hot_news_arrow_right(): DrawableResource = DrawableResource(
  "drawable:product_detail_hot_news_arrow_right",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/product_detail_hot_news_arrow_right.xml", -1, -1),
    )
)

internal val Res.drawable.search_icon: DrawableResource
  get() = CommonMainDrawable0.search_icon

internal fun init_search_icon(): DrawableResource = DrawableResource(
  "drawable:search_icon",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/search_icon.xml", -1, -1),
    )
)

internal val Res.drawable.search_zoom_in: DrawableResource
  get() = CommonMainDrawable0.search_zoom_in

/**
 * search_zoom_in is a separate resource from camera_header_search_zoom_in and has its own XML
 * file.
 */
internal fun init_search_zoom_in(): DrawableResource = DrawableResource(
  "drawable:search_zoom_in",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/search_zoom_in.xml", -1, -1),
    )
)

internal val Res.drawable.setting_bg_set: DrawableResource
  get() = CommonMainDrawable0.setting_bg_set

/**
 * setting_bg_set is an .xml vector with a single unqualified item.
 */
internal fun init_setting_bg_set(): DrawableResource = DrawableResource(
  "drawable:setting_bg_set",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/setting_bg_set.xml", -1, -1),
    )
)

internal val Res.drawable.setting_bottom_line: DrawableResource
  get() = CommonMainDrawable0.setting_bottom_line

internal fun init_setting_bottom_line(): DrawableResource = DrawableResource(
  "drawable:setting_bottom_line",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/setting_bottom_line.xml", -1, -1),
    )
)

internal val Res.drawable.share_divide: DrawableResource
  get() = CommonMainDrawable0.share_divide

internal fun init_share_divide(): DrawableResource = DrawableResource(
  "drawable:share_divide",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/share_divide.xml", -1, -1),
    )
)

internal val Res.drawable.share_logo: DrawableResource
  get() = CommonMainDrawable0.share_logo

/**
 * share_logo is a .webp bitmap, one of three .webp files here along with app_icon and
 * icon_default, plus img_home.
 */
internal fun init_share_logo(): DrawableResource = DrawableResource(
  "drawable:share_logo",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/share_logo.webp", -1, -1),
    )
)

internal val Res.drawable.toast_delete: DrawableResource
  get() = CommonMainDrawable0.toast_delete

/**
 * toast_delete is one more separate delete-related vector, distinct from icon_delet and
 * icon_search_delete.
 */
internal fun init_toast_delete(): DrawableResource = DrawableResource(
  "drawable:toast_delete",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/toast_delete.xml", -1, -1),
    )
)

internal val Res.drawable.top_close_circle: DrawableResource
  get() = CommonMainDrawable0.top_close_circle

internal fun init_top_close_circle(): DrawableResource = DrawableResource(
  "drawable:top_close_circle",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/top_close_circle.xml", -1, -1),
    )
)

internal val Res.drawable.top_flash: DrawableResource
  get() = CommonMainDrawable0.top_flash

/**
 * top_flash is a single vector, with no selected-state companion like the icon_flashlight pair
 * has.
 */
internal fun init_top_flash(): DrawableResource = DrawableResource(
  "drawable:top_flash",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/top_flash.xml", -1, -1),
    )
)

internal val Res.drawable.top_text: DrawableResource
  get() = CommonMainDrawable0.top_text

/**
 * This is the last resource. Like every init_ function above, it returns a DrawableResource
 * holding exactly one ResourceItem with no qualifiers and a -1 offset and size, so the whole of
 * top_text.xml is loaded in every environment.
 */
internal fun init_top_text(): DrawableResource = DrawableResource(
  "drawable:top_text",
    setOf(
      ResourceItem(setOf(), "composeResources/food.composeapp.generated.resources/drawable/top_text.xml", -1, -1),
    )
)
