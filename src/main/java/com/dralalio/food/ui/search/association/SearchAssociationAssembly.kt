/*
 * Shows search suggestions for the current input. Each change of the input key launches a request
 * through the view model, and the list redraws from the mSearchAssociation state it collects. Each
 * suggestion is one ellipsized line whose throttled click passes its text to onClick. One spacer
 * item comes before the first suggestion and another after each suggestion.
 */
package com.dralalio.food.ui.search.association

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dralalio.food.theme.text_primary
import com.dralalio.food.ui.search.SearchEditState
import com.dralalio.food.ui.search.SearchKey
import com.dralalio.food.ui.search.SearchPage
import com.dralalio.food.ui.search.SearchViewModel
import com.dralalio.food.utils.throttleClicks

@Composable
fun searchAssociationAssembly(
    mSearchPage: State<SearchPage>,
    editState: MutableState<SearchEditState>,
    viewModel: SearchViewModel,
    userInput: MutableState<SearchKey>,
    onClick: (key: String) -> Unit
) {
    val association = viewModel.mSearchAssociation.collectAsState()
    // The effect is keyed on the key text. A new key cancels the running request coroutine and
    // starts another, while recomposing with the same key does not request again.
    LaunchedEffect(userInput.value.key) {
        viewModel.requestSearchAssociation(userInput.value.key)
    }
    LazyColumn(Modifier.fillMaxSize()) {
        item(content = SearchAssociationComposables.itemSpacer)
        // Items have no keys, so they are identified by position. An empty list shows only the
        // leading spacer.
        association.value.forEach {
            item {
                Text(
                    it,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp).throttleClicks { onClick(it) },
                    color = text_primary,
                    fontSize = 14.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
            item(content = SearchAssociationComposables.itemSpacer)
        }
    }
}
