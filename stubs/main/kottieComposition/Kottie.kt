// Stands in for Kottie's composition API (kottieComposition, not served for Android), over the served lottie-compose.
package kottieComposition

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimationState
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

object KottieCompositionSpec {
    fun File(json: String): LottieCompositionSpec = LottieCompositionSpec.JsonString(json)
}

@Composable
fun rememberKottieComposition(spec: LottieCompositionSpec): LottieComposition? =
    rememberLottieComposition(spec).value

@Composable
fun animateKottieCompositionAsState(
    composition: LottieComposition?,
    isPlaying: Boolean,
    iterations: Int,
): State<LottieAnimationState> =
    rememberUpdatedState(animateLottieCompositionAsState(composition, isPlaying, iterations = iterations))
