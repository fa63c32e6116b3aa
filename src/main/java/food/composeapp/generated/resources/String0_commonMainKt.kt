/*
 * Declares this module's seven plain strings. Each public Res.string property reads its value from
 * CommonMainString0, each init function builds the StringResource for one key, and the collector
 * copies all seven into a caller's map. Every entry is read from the same strings.commonMain.cvr
 * file with an empty qualifier set.
 */
@file:JvmName("String0_commonMainKt")
@file:OptIn(InternalResourceApi::class)

package food.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Keys are the bare names without the "string:" prefix, matching the second StringResource
 * argument; put replaces any value already under a key, so filling one map twice still leaves
 * seven entries.
 */
@InternalResourceApi
internal fun _collectCommonMainString0Resources(map: MutableMap<String, StringResource>) {
  map.put("cancel", CommonMainString0.cancel)
  map.put("history_bigger_seven", CommonMainString0.history_bigger_seven)
  map.put("history_in_three", CommonMainString0.history_in_three)
  map.put("history_three_to_seven", CommonMainString0.history_three_to_seven)
  map.put("retry", CommonMainString0.retry)
  map.put("webview_restart_required", CommonMainString0.webview_restart_required)
  map.put("webview_runtime_downloading", CommonMainString0.webview_runtime_downloading)
}

public val Res.string.cancel: StringResource
  get() = CommonMainString0.cancel

/**
 * The two numbers are the entry's byte offset and length in the .cvr file. Entries follow in key
 * order with one byte between them: cancel covers 10 to 31, and history_bigger_seven starts at 10
 * + 22 + 1 = 33. Changing one length shifts every later offset.
 */
internal fun init_cancel(): StringResource =
    StringResource(
  "string:cancel", "cancel",
    setOf(
      ResourceItem(setOf(),
    "composeResources/food.composeapp.generated.resources/values/strings.commonMain.cvr", 10, 22),
    )
)

public val Res.string.retry: StringResource
  get() = CommonMainString0.retry

internal fun init_retry(): StringResource =
    StringResource(
  "string:retry", "retry",
    setOf(
      ResourceItem(setOf(),
    "composeResources/food.composeapp.generated.resources/values/strings.commonMain.cvr", 150, 21),
    )
)

public val Res.string.webview_runtime_downloading: StringResource
  get() = CommonMainString0.webview_runtime_downloading

internal fun init_webview_runtime_downloading(): StringResource =
    StringResource(
  "string:webview_runtime_downloading", "webview_runtime_downloading",
    setOf(
      ResourceItem(setOf(),
    "composeResources/food.composeapp.generated.resources/values/strings.commonMain.cvr", 261, 75),
    )
)

public val Res.string.webview_restart_required: StringResource
  get() = CommonMainString0.webview_restart_required

/**
 * webview_restart_required comes before webview_runtime_downloading in the file although it is
 * declared later here, since 172 + 88 + 1 = 261 is where the next entry starts.
 */
internal fun init_webview_restart_required(): StringResource =
    StringResource(
  "string:webview_restart_required", "webview_restart_required",
    setOf(
      ResourceItem(setOf(),
    "composeResources/food.composeapp.generated.resources/values/strings.commonMain.cvr", 172, 88),
    )
)

public val Res.string.history_in_three: StringResource
  get() = CommonMainString0.history_in_three

internal fun init_history_in_three(): StringResource =
    StringResource(
  "string:history_in_three", "history_in_three",
    setOf(
      ResourceItem(setOf(),
    "composeResources/food.composeapp.generated.resources/values/strings.commonMain.cvr", 70, 36),
    )
)

public val Res.string.history_three_to_seven: StringResource
  get() = CommonMainString0.history_three_to_seven

internal fun init_history_three_to_seven(): StringResource =
    StringResource(
  "string:history_three_to_seven", "history_three_to_seven",
    setOf(
      ResourceItem(setOf(),
    "composeResources/food.composeapp.generated.resources/values/strings.commonMain.cvr", 107, 42),
    )
)

public val Res.string.history_bigger_seven: StringResource
  get() = CommonMainString0.history_bigger_seven

/**
 * history_bigger_seven covers bytes 33 to 68, ending one byte before history_in_three at 70.
 */
internal fun init_history_bigger_seven(): StringResource =
    StringResource(
  "string:history_bigger_seven", "history_bigger_seven",
    setOf(
      ResourceItem(setOf(),
    "composeResources/food.composeapp.generated.resources/values/strings.commonMain.cvr", 33, 36),
    )
)
