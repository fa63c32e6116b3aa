/*
 * Holds the root object for the classic refresh indicator's resources, with nested objects where
 * the drawable accessors attach, and resolves raw paths inside its resource folder.
 */
@file:OptIn(InternalResourceApi::class)

package food.libs.refresh.refresh_indicator_classic.generated.resources

import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.InternalResourceApi

public object Res {
  public object drawable

  public object font

  public object string

  public object array

  public object plurals

  /**
   * The drawable paths above use the same prefix, so "drawable/usr_classic_arrow.xml" reads the
   * file that backs usr_classic_arrow.
   */
  @ExperimentalResourceApi
  public suspend fun readBytes(path: String): ByteArray =
      org.jetbrains.compose.resources.readResourceBytes("composeResources/food.libs.refresh.refresh_indicator_classic.generated.resources/$path")

  @ExperimentalResourceApi
  public fun getUri(path: String): String =
      org.jetbrains.compose.resources.getResourceUri("composeResources/food.libs.refresh.refresh_indicator_classic.generated.resources/$path")
}
