package com.dralalio.food.ui.correction

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dralalio.food.support.proider.bean.FoodBeanLocal
import com.dralalio.food.theme.text_primary
import com.dralalio.food.utils.throttleClicks
import food.composeapp.generated.resources.Res
import food.composeapp.generated.resources.correct_check
import org.jetbrains.compose.resources.painterResource

// One selectable correction type row; shows a check mark when selected.
@Composable
fun correctionTypeItemView(
    type: FoodBeanLocal.CorrectType,
    selected: Boolean? = false,
    onItemClick: (FoodBeanLocal.CorrectType) -> Unit,
) {
    // Keyed on type and onItemClick, so the click lambda is only rebuilt when either changes, not
    // on every recomposition.
    val onItemClickLocal = remember(type, onItemClick) {
        { onItemClick(type) }
    }

    // Height 48dp minus 14dp top and 14dp bottom padding leaves 20dp of content height, the same
    // as the check icon's size.
    Row(
        modifier = Modifier.fillMaxWidth().height(48.dp)
            .padding(start = 16.dp, top = 14.dp, end = 12.dp, bottom = 14.dp).throttleClicks {
                onItemClickLocal()
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The Row aligns to Top, so this full-height Box is what centers the text vertically.
        Box(
            modifier = Modifier.fillMaxHeight(), contentAlignment = Alignment.Center
        ) {
            androidx.compose.material.Text(
                text = type.s,
                color = text_primary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        }
        Spacer(Modifier.weight(1f))


        // Null is treated like false, so no check mark is drawn.
        if (selected == true) {
            Image(
                painterResource(Res.drawable.correct_check), null, modifier = Modifier.size(20.dp)
            )
        }
    }

}

private fun selectCorrectType(
    correctType: MutableState<FoodBeanLocal.CorrectType?>,
    type: FoodBeanLocal.CorrectType?
) {
    correctType.value = type
}

private fun confirmCorrection(
    onConfirmClick: (correct: Boolean, type: FoodBeanLocal.CorrectType?) -> Unit,
    correctType: MutableState<FoodBeanLocal.CorrectType?>
) {
    // The first argument is always true; the type is null if nothing was selected.
    onConfirmClick(true, correctType.value)
}
