/*
 * Holds this module's two drawable resources, each built by its init function on first access and
 * reused after that.
 */
package food.libs.refresh.refresh_indicator_classic.generated.resources

import org.jetbrains.compose.resources.DrawableResource

internal object CommonMainDrawable0 {
  public val usr_classic_arrow: DrawableResource by 
      lazy { init_usr_classic_arrow() }

  public val usr_classic_refreshing: DrawableResource by 
      lazy { init_usr_classic_refreshing() }
}
