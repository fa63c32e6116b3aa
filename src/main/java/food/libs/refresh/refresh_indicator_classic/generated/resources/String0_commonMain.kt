/*
 * Declares eleven string resources for the classic refresh indicator and exposes each one as a
 * `Res.string` property. Each resource is built on first access through a lazy property in
 * `CommonMainString0`. That property calls a private factory, which describes one byte range in a
 * shared `strings.commonMain.cvr` file. The `Res.string` getters and the collector function both
 * read those same lazy properties, so every caller shares one `StringResource` instance per key.
 */
@file:OptIn(InternalResourceApi::class)

package food.libs.refresh.refresh_indicator_classic.generated.resources

import kotlin.collections.setOf
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Copies all eleven resources into `map` under their `key` strings. Reading each property here
 * runs any factory not yet run. `put` replaces an existing entry with the same key, so calling
 * this twice leaves the map unchanged.
 */
@InternalResourceApi
internal fun _collectCommonMainString0Resources(map: MutableMap<String, StringResource>) {
  // Each map key matches the `key` field its factory sets, so lookups by name and lookups through
  // `Res.string` resolve to the same object.
  map.put("usr_last_load_time", CommonMainString0.usr_last_load_time)
  map.put("usr_last_refresh_time", CommonMainString0.usr_last_refresh_time)
  map.put("usr_load_completed", CommonMainString0.usr_load_completed)
  map.put("usr_loading", CommonMainString0.usr_loading)
  map.put("usr_pull_down_to_refresh", CommonMainString0.usr_pull_down_to_refresh)
  map.put("usr_pull_up_to_load", CommonMainString0.usr_pull_up_to_load)
  map.put("usr_refresh_completed", CommonMainString0.usr_refresh_completed)
  map.put("usr_refreshing", CommonMainString0.usr_refreshing)
  map.put("usr_release_to_load", CommonMainString0.usr_release_to_load)
  map.put("usr_release_to_refresh", CommonMainString0.usr_release_to_refresh)
  map.put("usr_time_format_pattern", CommonMainString0.usr_time_format_pattern)
}

/**
 * Holds one cached `StringResource` per key. `lazy` without a mode is synchronized, so concurrent
 * first reads still run each factory only once.
 */
internal object CommonMainString0 {
  /**
   * The factory runs on first read; later reads return the same cached object.
   */
  public val usr_last_load_time: StringResource by 
      lazy { init_usr_last_load_time() }

  public val usr_last_refresh_time: StringResource by 
      lazy { init_usr_last_refresh_time() }

  public val usr_load_completed: StringResource by 
      lazy { init_usr_load_completed() }

  public val usr_loading: StringResource by 
      lazy { init_usr_loading() }

  public val usr_pull_down_to_refresh: StringResource by 
      lazy { init_usr_pull_down_to_refresh() }

  public val usr_pull_up_to_load: StringResource by 
      lazy { init_usr_pull_up_to_load() }

  public val usr_refresh_completed: StringResource by 
      lazy { init_usr_refresh_completed() }

  public val usr_refreshing: StringResource by 
      lazy { init_usr_refreshing() }

  public val usr_release_to_load: StringResource by 
      lazy { init_usr_release_to_load() }

  public val usr_release_to_refresh: StringResource by 
      lazy { init_usr_release_to_refresh() }

  public val usr_time_format_pattern: StringResource by 
      lazy { init_usr_time_format_pattern() }
}

/**
 * These getters forward to `CommonMainString0` rather than building a new `StringResource`, so
 * identity is kept across callers.
 */
internal val Res.string.usr_last_load_time: StringResource
  get() = CommonMainString0.usr_last_load_time

/**
 * Builds the resource from a single `ResourceItem` with empty qualifiers. That item is the only
 * candidate, so no locale or theme variant can be chosen over it.
 */
private fun init_usr_last_load_time(): StringResource = StringResource(
  id = "string:usr_last_load_time", 
  items = setOf(
    ResourceItem(
      path = "composeResources/food.libs.refresh.refresh_indicator_classic.generated.resources/values/strings.commonMain.cvr", 
      qualifiers = setOf(), 
      offset = 10, 
      size = 46,
    ),
  ),
  key = "usr_last_load_time",
)

internal val Res.string.usr_last_refresh_time: StringResource
  get() = CommonMainString0.usr_last_refresh_time

/**
 * The byte ranges sit back to back in the same file. For example, the previous item ends at 10 +
 * 46 = 56 and this one starts at 57. Then 57 + 49 = 106, and the next item starts at 107. If one
 * size changes, every later offset must shift with it.
 */
private fun init_usr_last_refresh_time(): StringResource = StringResource(
  id = "string:usr_last_refresh_time", 
  items = setOf(
    ResourceItem(
      path = "composeResources/food.libs.refresh.refresh_indicator_classic.generated.resources/values/strings.commonMain.cvr", 
      qualifiers = setOf(), 
      offset = 57, 
      size = 49,
    ),
  ),
  key = "usr_last_refresh_time",
)

internal val Res.string.usr_load_completed: StringResource
  get() = CommonMainString0.usr_load_completed

private fun init_usr_load_completed(): StringResource = StringResource(
  id = "string:usr_load_completed", 
  items = setOf(
    ResourceItem(
      path = "composeResources/food.libs.refresh.refresh_indicator_classic.generated.resources/values/strings.commonMain.cvr", 
      qualifiers = setOf(), 
      offset = 107, 
      size = 42,
    ),
  ),
  key = "usr_load_completed",
)

internal val Res.string.usr_loading: StringResource
  get() = CommonMainString0.usr_loading

private fun init_usr_loading(): StringResource = StringResource(
  id = "string:usr_loading", 
  items = setOf(
    ResourceItem(
      path = "composeResources/food.libs.refresh.refresh_indicator_classic.generated.resources/values/strings.commonMain.cvr", 
      qualifiers = setOf(), 
      offset = 150, 
      size = 39,
    ),
  ),
  key = "usr_loading",
)

internal val Res.string.usr_pull_down_to_refresh: StringResource
  get() = CommonMainString0.usr_pull_down_to_refresh

private fun init_usr_pull_down_to_refresh(): StringResource = StringResource(
  id = "string:usr_pull_down_to_refresh", 
  items = setOf(
    ResourceItem(
      path = "composeResources/food.libs.refresh.refresh_indicator_classic.generated.resources/values/strings.commonMain.cvr", 
      qualifiers = setOf(), 
      offset = 190, 
      size = 56,
    ),
  ),
  key = "usr_pull_down_to_refresh",
)

internal val Res.string.usr_pull_up_to_load: StringResource
  get() = CommonMainString0.usr_pull_up_to_load

private fun init_usr_pull_up_to_load(): StringResource = StringResource(
  id = "string:usr_pull_up_to_load", 
  items = setOf(
    ResourceItem(
      path = "composeResources/food.libs.refresh.refresh_indicator_classic.generated.resources/values/strings.commonMain.cvr", 
      qualifiers = setOf(), 
      offset = 247, 
      size = 51,
    ),
  ),
  key = "usr_pull_up_to_load",
)

internal val Res.string.usr_refresh_completed: StringResource
  get() = CommonMainString0.usr_refresh_completed

private fun init_usr_refresh_completed(): StringResource = StringResource(
  id = "string:usr_refresh_completed", 
  items = setOf(
    ResourceItem(
      path = "composeResources/food.libs.refresh.refresh_indicator_classic.generated.resources/values/strings.commonMain.cvr", 
      qualifiers = setOf(), 
      offset = 299, 
      size = 45,
    ),
  ),
  key = "usr_refresh_completed",
)

internal val Res.string.usr_refreshing: StringResource
  get() = CommonMainString0.usr_refreshing

private fun init_usr_refreshing(): StringResource = StringResource(
  id = "string:usr_refreshing", 
  items = setOf(
    ResourceItem(
      path = "composeResources/food.libs.refresh.refresh_indicator_classic.generated.resources/values/strings.commonMain.cvr", 
      qualifiers = setOf(), 
      offset = 345, 
      size = 42,
    ),
  ),
  key = "usr_refreshing",
)

internal val Res.string.usr_release_to_load: StringResource
  get() = CommonMainString0.usr_release_to_load

private fun init_usr_release_to_load(): StringResource = StringResource(
  id = "string:usr_release_to_load", 
  items = setOf(
    ResourceItem(
      path = "composeResources/food.libs.refresh.refresh_indicator_classic.generated.resources/values/strings.commonMain.cvr", 
      qualifiers = setOf(), 
      offset = 388, 
      size = 51,
    ),
  ),
  key = "usr_release_to_load",
)

internal val Res.string.usr_release_to_refresh: StringResource
  get() = CommonMainString0.usr_release_to_refresh

private fun init_usr_release_to_refresh(): StringResource = StringResource(
  id = "string:usr_release_to_refresh", 
  items = setOf(
    ResourceItem(
      path = "composeResources/food.libs.refresh.refresh_indicator_classic.generated.resources/values/strings.commonMain.cvr", 
      qualifiers = setOf(), 
      offset = 440, 
      size = 54,
    ),
  ),
  key = "usr_release_to_refresh",
)

internal val Res.string.usr_time_format_pattern: StringResource
  get() = CommonMainString0.usr_time_format_pattern

/**
 * This item is the last range listed, running from offset 495 through byte 541 (495 + 47 − 1).
 */
private fun init_usr_time_format_pattern(): StringResource = StringResource(
  id = "string:usr_time_format_pattern", 
  items = setOf(
    ResourceItem(
      path = "composeResources/food.libs.refresh.refresh_indicator_classic.generated.resources/values/strings.commonMain.cvr", 
      qualifiers = setOf(), 
      offset = 495, 
      size = 47,
    ),
  ),
  key = "usr_time_format_pattern",
)
