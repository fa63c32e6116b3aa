package food.libs.refresh.refresh_indicator_classic.generated.resources

import org.jetbrains.compose.resources.StringResource

/**
 * Each string resource is built once, on its first read, and then reused. Reading one property
 * does not build the others.
 */
internal object CommonMainString0 {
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
