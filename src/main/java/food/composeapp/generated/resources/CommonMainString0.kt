/*
 * Exposes the common strings as StringResource properties of one internal object, each built by
 * its matching init_ call on first read and reused after that, independent of the others.
 */
package food.composeapp.generated.resources

import org.jetbrains.compose.resources.StringResource

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal object CommonMainString0 {
  /**
   * cancel and retry are separate fields, so reading one leaves the other unbuilt.
   */
  public val cancel: StringResource by 
      lazy { init_cancel() }

  public val history_bigger_seven: StringResource by 
      lazy { init_history_bigger_seven() }

  public val history_in_three: StringResource by 
      lazy { init_history_in_three() }

  public val history_three_to_seven: StringResource by 
      lazy { init_history_three_to_seven() }

  public val retry: StringResource by 
      lazy { init_retry() }

  public val webview_restart_required: StringResource by 
      lazy { init_webview_restart_required() }

  public val webview_runtime_downloading: StringResource by 
      lazy { init_webview_runtime_downloading() }
}
