/*
 * Exposes lookup-by-name maps for every resource kind of this module through Res extension
 * properties. The drawable and string maps are filled once, on first read, by their collector
 * functions. The string-array, plural and font maps stay empty.
 */
@file:JvmName("ActualResourceCollectorsKt")
@file:OptIn(InternalResourceApi::class)

package food.libs.refresh.refresh_indicator_classic.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

/**
 * The collector must run inside the lazy block, before the map is returned, so the first reader
 * already sees both drawables keyed by "usr_classic_arrow" and "usr_classic_refreshing".
 */
private val allDrawableResourceMap: Map<String, DrawableResource> by lazy {
  val map = mutableMapOf<String, DrawableResource>()
  _collectCommonMainDrawable0Resources(map)
  map
}

@ExperimentalResourceApi
public val Res.allDrawableResources: Map<String, DrawableResource>
  get() = allDrawableResourceMap

/**
 * Filled from _collectCommonMainString0Resources on first read, then reused unchanged.
 */
private val allStringResourceMap: Map<String, StringResource> by lazy {
  val map = mutableMapOf<String, StringResource>()
  _collectCommonMainString0Resources(map)
  map
}

@ExperimentalResourceApi
public val Res.allStringResources: Map<String, StringResource>
  get() = allStringResourceMap

/**
 * No collector runs here, so this map stays empty.
 */
private val allStringArrayResourceMap: Map<String, StringArrayResource> by lazy {
  mutableMapOf<String, StringArrayResource>()
}

@ExperimentalResourceApi
public val Res.allStringArrayResources: Map<String, StringArrayResource>
  get() = allStringArrayResourceMap

private val allPluralStringResourceMap: Map<String, PluralStringResource> by lazy {
  mutableMapOf<String, PluralStringResource>()
}

@ExperimentalResourceApi
public val Res.allPluralStringResources: Map<String, PluralStringResource>
  get() = allPluralStringResourceMap

private val allFontResourceMap: Map<String, FontResource> by lazy {
  mutableMapOf<String, FontResource>()
}

@ExperimentalResourceApi
public val Res.allFontResources: Map<String, FontResource>
  get() = allFontResourceMap
