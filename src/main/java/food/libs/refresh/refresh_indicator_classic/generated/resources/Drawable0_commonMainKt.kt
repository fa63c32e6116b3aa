/*
 * Declares the two drawables of the classic refresh indicator. Public Res.drawable properties read
 * them from CommonMainDrawable0, whose lazy fields call the init functions here, and the collector
 * copies both into a caller's map. Each entry points to its own XML file with no qualifiers.
 */
@file:JvmName("Drawable0_commonMainKt")
@file:OptIn(InternalResourceApi::class)

package food.libs.refresh.refresh_indicator_classic.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Reading the CommonMainDrawable0 fields here triggers their lazy init if it has not run yet.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  map.put("usr_classic_arrow", CommonMainDrawable0.usr_classic_arrow)
  map.put("usr_classic_refreshing", CommonMainDrawable0.usr_classic_refreshing)
}

public val Res.drawable.usr_classic_arrow: DrawableResource
  get() = CommonMainDrawable0.usr_classic_arrow

/**
 * The -1, -1 pair marks no byte range, so the whole XML file is the resource, unlike the string
 * entries, which share one .cvr file.
 */
internal fun init_usr_classic_arrow(): DrawableResource =
    DrawableResource(
  "drawable:usr_classic_arrow",
    setOf(
      ResourceItem(setOf(),
    "composeResources/food.libs.refresh.refresh_indicator_classic.generated.resources/drawable/usr_classic_arrow.xml", -1, -1),
    )
)

public val Res.drawable.usr_classic_refreshing: DrawableResource
  get() = CommonMainDrawable0.usr_classic_refreshing

internal fun init_usr_classic_refreshing(): DrawableResource =
    DrawableResource(
  "drawable:usr_classic_refreshing",
    setOf(
      ResourceItem(setOf(),
    "composeResources/food.libs.refresh.refresh_indicator_classic.generated.resources/drawable/usr_classic_refreshing.xml", -1, -1),
    )
)
