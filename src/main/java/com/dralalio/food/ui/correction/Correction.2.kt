package com.dralalio.food.ui.correction

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.dralalio.food.support.proider.bean.FoodBeanLocal
import com.dralalio.food.support.proider.bean.FoodBeanProductLocal
import com.dralalio.food.ui.FoodViewModel

@Destination(style = DestinationStyle.Dialog::class)
@Composable
fun correctionScreen(
    viewModel: CorrectionViewModel,
    navigator: DestinationsNavigator,
    foodViewModel: FoodViewModel,
    bean: FoodBeanProductLocal.ProductDetailHeaderBean
) {
    // Only whether this is null matters here: while it stays null, submit sends no picture bytes,
    // even if the view model already holds a taken picture.
    val picture = remember {
        mutableStateOf<Boolean?>(null)
    }
    // Starts at SAME, so a submit without a choice reports that type.
    var type by remember {
        mutableStateOf(FoodBeanLocal.CorrectType.SAME)
    }
    var loading by remember {
        mutableStateOf<Boolean>(false)
    }
    // Starts empty and is sent unchanged, so an untouched remark goes out as an empty string.
    val remark = remember {
        mutableStateOf<String>("")
    }
    // Sends the correction; the taken picture is only attached when one was chosen
    val submit = {
        viewModel.requestCorrect(
            if (picture.value == null) null else foodViewModel.mTakePicture.value as ByteArray?,
            type,
            remark.value,
            bean.scanCode
        )
    }

}
