/*
 * Renders the search screen's top bar as a 48 dp row holding a back arrow, a SearchEditView that
 * takes the remaining width, and fixed spacers. The edit view writes typed keys into the shared
 * userInput state. This function reads that state for the search action and watches it to report
 * text changes. A non-empty key reaches onTextChangeListener only after 500 ms with no further
 * change, while clearing the field is reported at once.
 */
package com.dralalio.food.ui.search

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.dralalio.food.utils.throttleClicks
import com.dralalio.food.view.SearchEditView
import food.composeapp.generated.resources.Res
import food.composeapp.generated.resources.icon_arrow_left
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.painterResource

@Composable
fun SearchHeaderView(
    selectModel: String,
    viewModel: SearchViewModel,
    editState: MutableState<SearchEditState>,
    userInput: MutableState<SearchKey>,
    modifier: Modifier  = Modifier,
    onBackCallback : () -> Unit,
    onTextChangeListener:  (key: SearchKey) -> Unit,
    searchClick: (key: SearchKey) -> Unit,
    photographCallback: () -> Unit
) {

    Row (
        modifier = modifier.fillMaxWidth().height(48.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(12.dp))
        Image(
            painter = painterResource(Res.drawable.icon_arrow_left),
            contentDescription = null,
            modifier = Modifier.width(24.dp).height(24.dp)
                .throttleClicks {
                    onBackCallback()
                }
        )
        Spacer(modifier = Modifier.width(12.dp))
        SearchEditView(
            viewModel,
            Modifier.weight(1f),
            editState = editState,
            userInput = userInput,
            hint = "输入关键词查询商品成分信息",
            searchKeyChange = {
                if (userInput.value != it) {
                    // The lambda returns the stored key in either case, so the edit view always
                    // gets userInput's current value back.
                    userInput.value = it
                }
                userInput.value
            },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
            keyboardActions = null,
            searchClick = {
                if(userInput.value.key.length > 0) {
                    // Empty keys are dropped here, so the searchClick callback only ever receives
                    // a key with at least one character.
                    searchClick(userInput.value)
                }
            },
            photographCallback)
        Spacer(modifier = Modifier.width(20.dp))
    }

    // Keeps the pending debounce job across recompositions so that the next key change can cancel
    // it.
    val debounceJob = remember { mutableStateOf<Job?>(null) }
    val coroutineScope = rememberCoroutineScope()

    // Debounce input changes; an empty key is reported immediately
    LaunchedEffect(userInput.value) {
        debounceJob.value?.cancel()
        // Clearing the field skips the delay, so an empty key is reported without the 500 ms wait;
        // any pending report was already cancelled above.
        if(userInput.value.key.length == 0) {
            onTextChangeListener(userInput.value)
        } else {
            // The job runs in the composition's scope, not the effect's, so a restart of the
            // effect does not stop it; only the explicit cancel does. Example: typing "a" and then
            // "ab" 300 ms later cancels the first job, and the listener fires once, 500 ms after
            // "ab".
            debounceJob.value = coroutineScope.launch {
                delay(500)
                onTextChangeListener(userInput.value)
            }
        }
    }
}
