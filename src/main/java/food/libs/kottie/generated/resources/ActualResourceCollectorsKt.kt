/*
 * Exposes lookup-by-name maps for every resource kind of this module through Res extension
 * properties. Each map is built lazily on first read and then reused for later reads. No collector
 * fills any of them, so every lookup in these maps finds nothing.
 */
@file:JvmName("ActualResourceCollectorsKt")

package food.libs.kottie.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

/**
 * The lazy block returns a fresh mutable map and nothing adds to it, so the map stays empty; the
 * declared type is the read-only Map.
 */
private val allDrawableResourceMap: Map<String, DrawableResource> by lazy { 
  mutableMapOf<String, DrawableResource>()
}

/**
 * Callers reach the shared lazy map through this getter, so the first read of the property creates
 * it.
 */
@ExperimentalResourceApi
public val Res.allDrawableResources: Map<String, DrawableResource>
  get() = allDrawableResourceMap

private val allStringResourceMap: Map<String, StringResource> by lazy { 
  mutableMapOf<String, StringResource>()
}

@ExperimentalResourceApi
public val Res.allStringResources: Map<String, StringResource>
  get() = allStringResourceMap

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
