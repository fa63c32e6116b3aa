/*
 * Holds the root object whose nested drawable, font, string, array and plurals objects carry
 * resource accessors as extension properties, and resolves raw paths inside this module's resource
 * folder.
 */
@file:OptIn(InternalResourceApi::class)

package food.composeapp.generated.resources

import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.InternalResourceApi

public object Res {
  public object drawable

  public object font

  public object string

  public object array

  public object plurals

  /**
   * The path is appended unchanged, so "values/strings.commonMain.cvr" resolves to
   * composeResources/food.composeapp.generated.resources/values/strings.commonMain.cvr.
   */
  @ExperimentalResourceApi
  public suspend fun readBytes(path: String): ByteArray =
      org.jetbrains.compose.resources.readResourceBytes("composeResources/food.composeapp.generated.resources/$path")

  @ExperimentalResourceApi
  public fun getUri(path: String): String =
      org.jetbrains.compose.resources.getResourceUri("composeResources/food.composeapp.generated.resources/$path")
}
