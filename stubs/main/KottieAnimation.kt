// Stands in for Kottie's KottieAnimation (default package, not served for Android), over the served lottie-compose.

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation

@Composable
fun KottieAnimation(modifier: Modifier, composition: LottieComposition?, progress: () -> Float) =
    LottieAnimation(composition, progress, modifier)
