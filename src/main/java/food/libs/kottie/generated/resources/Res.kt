/*
 * Holds the root object for this module's resources, with empty nested objects for each resource
 * kind, and resolves raw paths inside its resource folder.
 */
@file:OptIn(InternalResourceApi::class)

package food.libs.kottie.generated.resources

import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.InternalResourceApi

public object Res {
  public object drawable

  public object font

  public object string

  public object array

  public object plurals

  /**
   * A path such as "a/b.json" becomes
   * composeResources/food.libs.kottie.generated.resources/a/b.json before it is read.
   */
  @ExperimentalResourceApi
  public suspend fun readBytes(path: String): ByteArray =
      org.jetbrains.compose.resources.readResourceBytes("composeResources/food.libs.kottie.generated.resources/$path")

  @ExperimentalResourceApi
  public fun getUri(path: String): String =
      org.jetbrains.compose.resources.getResourceUri("composeResources/food.libs.kottie.generated.resources/$path")
}
