/*
 * A rounded search bar whose focus is kept in step with a shared editState. An effect moves the
 * focus when the state changes, and focus gained by a tap writes INPUTABLE back. The field shows
 * userInput.value.key and only reports edits through searchKeyChange. Typed text therefore appears
 * only once the caller writes it into userInput.
 */
package com.dralalio.food.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dralalio.food.theme.gray_0
import com.dralalio.food.theme.text_primary
import com.dralalio.food.theme.text_third
import com.dralalio.food.ui.search.SearchEditState
import com.dralalio.food.ui.search.SearchEditType
import com.dralalio.food.ui.search.SearchKey
import com.dralalio.food.ui.search.SearchViewModel
import com.dralalio.food.utils.throttleClicks
import food.composeapp.generated.resources.Res
import food.composeapp.generated.resources.icon_photograph
import food.composeapp.generated.resources.icon_search
import org.jetbrains.compose.resources.painterResource

/**
 * Search box: INPUTABLE focuses it, INIT and RESULT drop the focus, and focusing it by a tap sets
 * INPUTABLE. The keyboard's search action calls searchClick unless keyboardActions is given; the
 * camera icon calls photographCallback.
 */
@Composable
fun SearchEditView(
    viewModel: SearchViewModel,
    modifier: Modifier = Modifier,
    editState: MutableState<SearchEditState>,
    userInput: MutableState<SearchKey>,
    hint: String,
    searchKeyChange: (SearchKey) -> SearchKey,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions? = null,
    searchClick: () -> Unit,
    photographCallback: () -> Unit
) {
    // Remembered, so the same requester stays attached to the field across recompositions.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    // Keyed on editState.value, so the effect runs again each time a state that is not equal to
    // the old one is assigned.
    LaunchedEffect(editState.value) {
        when (editState.value.type) {
            // LaunchedEffect runs after composition, so the focusRequester modifier is already
            // attached when focus is requested.
            SearchEditType.INPUTABLE -> focusRequester.requestFocus()
            SearchEditType.INIT, SearchEditType.RESULT -> focusManager.clearFocus()
            else -> {}
        }
    }
    // The bar is 36dp tall with a corner radius of 18dp, half its height, so both ends are fully
    // round.
    Row(
        modifier.height(36.dp).background(gray_0, RoundedCornerShape(18.dp)).padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painterResource(Res.drawable.icon_search), null, Modifier.size(20.dp))
        Spacer(Modifier.width(8.dp))
        // weight(1f) gives the text area all the width left after the icons (20dp and 24dp), the
        // two 8dp spacers and 24dp of padding.
        Box(Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
            // The hint sits in the same Box beneath the field, and only while the key is empty.
            if (userInput.value.key.isEmpty()) {
                Text(hint, color = text_third, fontSize = 14.sp, maxLines = 1)
            }
            BasicTextField(
                value = userInput.value.key,
                onValueChange = { searchKeyChange(SearchKey(it)) },
                modifier = Modifier.focusRequester(focusRequester).onFocusChanged {
                    // The type check means no new state is written when focus came from the
                    // INPUTABLE effect itself, which would otherwise run that effect again.
                    if (it.isFocused && editState.value.type != SearchEditType.INPUTABLE) {
                        editState.value = SearchEditState(SearchEditType.INPUTABLE)
                    }
                },
                textStyle = TextStyle(color = text_primary, fontSize = 14.sp),
                keyboardOptions = keyboardOptions.copy(imeAction = ImeAction.Search),
                keyboardActions = keyboardActions ?: KeyboardActions(onSearch = { searchClick() }),
                singleLine = true
            )
        }
        Spacer(Modifier.width(8.dp))
        // throttleClicks adds no ripple and drops taps that come within 500ms of the last accepted
        // one.
        Image(
            painterResource(Res.drawable.icon_photograph),
            null,
            Modifier.size(24.dp).throttleClicks { photographCallback() }
        )
    }
}
