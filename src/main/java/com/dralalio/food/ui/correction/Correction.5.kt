package com.dralalio.food.ui.correction

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dralalio.food.theme.brand_300
import com.dralalio.food.theme.color_000000_a02
import com.dralalio.food.theme.color_000000_a05
import com.dralalio.food.theme.gray_5
import com.dralalio.food.theme.text_primary
import com.dralalio.food.theme.text_second
import com.dralalio.food.theme.text_third
import com.dralalio.food.utils.CustomShade
import food.composeapp.generated.resources.Res
import food.composeapp.generated.resources.setting_bottom_line
import org.jetbrains.compose.resources.painterResource

/**
 * The caller owns the input state, and every edit is written back through it, so the caller's
 * value is the only copy of the text.
 */
@Composable
fun inputCorrectView(
    input: MutableState<String>
) {
    // Total height 188dp is the 48dp header row plus the 140dp input box below it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(188.dp)
            .padding(horizontal = 20.dp)
    ) {
        Card(
            modifier = Modifier.CustomShade()
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                // The 14dp top and bottom padding leave 20dp for the title and counter inside the
                // 48dp row.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .padding(start = 16.dp, top = 14.dp, end = 12.dp, bottom = 14.dp)
                ) {
                    //正文标题
                    Box(
                        modifier = Modifier
                            .width(64.dp)
                            .fillMaxHeight()
                    ) {
                        Box(modifier = Modifier.fillMaxSize()
                            .padding(bottom = 1.dp)) {
                            // The 6dp underline sits at the bottom of the 64dp title area, raised
                            // 1dp by the padding above.
                            Image(
                                painter = painterResource(resource = Res.drawable.setting_bottom_line),
                                contentDescription = null,
                                modifier = Modifier
                                    .width(64.dp)
                                    .height(6.dp)
                                    .align(Alignment.BottomCenter)
                            )

                        }

                        // This box is declared after the underline, so the title text is drawn on
                        // top of it.
                        Box(modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center) {
                            Text(
                                text = "纠错内容",
                                color = text_primary,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }

                    }

                    // Takes all leftover width, pushing the counter to the right edge.
                    Spacer(modifier = Modifier.weight(1f))

                    //纠错内容计数
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .wrapContentWidth(),
                        contentAlignment = Alignment.Center
                    ) {
                        // Uses the same length as the 500 cap (UTF-16 chars), so the counter tops
                        // out at exactly 500/500.
                        Text(
                            text = "${input.value.length}/500",
                            color = text_third,
                            fontSize = 14.sp
                        )
                    }
                }

                //输入框
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(140.dp)
                        .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp)
                        .background(color = gray_5)
                        .clip(shape = RoundedCornerShape(8.dp)),
                ) {
                    //添加背景两段渐变
                    Box(
                        modifier = Modifier
                            .matchParentSize()
                            .background(
                                brush = Brush.verticalGradient(
                                    colors = listOf(
                                        color_000000_a05,
                                        color_000000_a02
                                    )
                                )
                            )
                    )

                    // The box's 16dp bottom padding leaves 124dp, and this column's 16dp top and
                    // bottom padding leave 92dp. The 108dp field is taller than that, so the
                    // scroll lets the last 16dp be reached.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(start = 16.dp, top = 16.dp, end = 8.dp, bottom = 16.dp)
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The controller can be null when no software keyboard is available, and
                        // Done then does nothing.
                        val controller = LocalSoftwareKeyboardController.current

                        BasicTextField(
                            value = input.value,
                            onValueChange = {
                                // 超过 500 字时截断
                                if (it.length > 500) {
                                    // Pasted or typed text longer than 500 chars is cut to its
                                    // first 500, so the stored value never exceeds the limit shown
                                    // in the counter.
                                    input.value = it.subSequence(0, 500).toString()
                                } else {
                                    input.value = it
                                }
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(
                                    108.dp
                                ),
                            textStyle = TextStyle(
                                color = text_second,
                                fontSize = 12.sp,
                                lineHeight = 18.sp
                            ),
                            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
                            keyboardActions = KeyboardActions(onDone = {
                                controller?.hide()
                            }),
                            cursorBrush = SolidColor(brand_300)
                        )
                    }
                }
            }
        }
    }
}
