/*
 * Draws a vertically scrolling share card from a list of typed items and records everything it
 * draws into a caller-supplied GraphicsLayer, so the same pixels can later be captured as an
 * image. ComponentDetailsShotScreen walks the list in order and picks a block per item type. LOGO
 * draws an image, HEADER_COMPONENT goes to showComponentDetails, COMPONENT_INSTRUCTION_REF draws a
 * divider and then showBeSimilar, and QR_CODE draws a divider and then showQr. Screen order
 * follows list order, and a type with no branch draws nothing. The layer is filled only during a
 * draw pass, so it holds content only after the column has been drawn at least once.
 */
package com.dralalio.food.ui.share

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.dralalio.food.support.proider.bean.FoodBeanShareLocal
import com.dralalio.food.theme.color_2A330F
import com.dralalio.food.theme.color_EDF5EB
import com.dralalio.food.theme.gray_400
import com.dralalio.food.theme.gray_40
import com.dralalio.food.theme.gray_700
import com.dralalio.food.theme.gray_900
import com.dralalio.food.theme.text_primary
import com.dralalio.food.utils.Style_Text_1
import food.composeapp.generated.resources.Res
import food.composeapp.generated.resources.compose_multiplatform
import food.composeapp.generated.resources.share_divide
import food.composeapp.generated.resources.share_logo
import org.jetbrains.compose.resources.painterResource

/**
 * A null list draws only the trailing spacer. The graphicsLayer is re-recorded on every draw pass
 * of this column, so the caller sees whatever was drawn last.
 */
@Composable
fun ComponentDetailsShotScreen(
    list: List<FoodBeanShareLocal.ShareItemBean>?,
    graphicsLayer: GraphicsLayer
) {

    // drawWithContent comes after verticalScroll in the modifier chain, so it wraps the scrolled
    // content rather than the outer viewport.
    Column(
        modifier = androidx.compose.ui.Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .drawWithContent {
                // Record the content into the layer so it can be captured as a screenshot
                graphicsLayer.record {
                    this@drawWithContent.drawContent()
                }
                // drawWithContent replaces the default drawing and drawContent here only writes
                // into the layer, so without this call the column would render blank on screen.
                drawLayer(graphicsLayer)
            },
    ) {
        // Nothing is drawn for a null list, but the bottom spacer below still appears, so the card
        // never has zero height.
        if(list != null) {
            for (itemBean in list) {
                // Each item's type alone picks its block; the else branch silently skips any other
                // ShareType value.
                when (itemBean.type) {
                    FoodBeanShareLocal.ShareType.LOGO -> {
                        Column(modifier = androidx.compose.ui.Modifier.padding(horizontal = 20.dp)) {
                            // The 40dp gap places the logo below the top edge of the captured
                            // image.
                            Spacer(androidx.compose.ui.Modifier.height(40.dp))

                            Image(
                                painter = painterResource(Res.drawable.share_logo),
                                contentDescription = null,
                                modifier = androidx.compose.ui.Modifier
                                    .height(130.dp)
                                    .fillMaxWidth()
                            )
                        }
                    }

                    FoodBeanShareLocal.ShareType.HEADER_COMPONENT -> {
                        val componentHeaderAndAttributeBean = itemBean.componentHeaderAndAttributeBean
                        // A header item with no bean is skipped entirely, leaving no gap or
                        // placeholder.
                        if (componentHeaderAndAttributeBean != null) {
                            showComponentDetails(componentHeaderAndAttributeBean)
                        }
                    }

                    FoodBeanShareLocal.ShareType.COMPONENT_INSTRUCTION_REF -> {
                        val componentInsRefBean = itemBean.componentInsRefBean
                        // The divider is drawn even when componentInsRefBean is null, so such an
                        // item still shows a lone divider.
                        Image(
                            painter = painterResource(Res.drawable.share_divide),
                            contentDescription = null,
                            modifier = androidx.compose.ui.Modifier
                                .fillMaxWidth()
                                .padding(start = 20.dp, end = 20.dp),
                            contentScale = ContentScale.Crop
                        )
                        if (componentInsRefBean != null) {
                            showBeSimilar(componentInsRefBean)
                        }
                    }

                    // The QR block reads no data from itemBean; its content is a fixed QrCodeBean
                    // built here, so every QR_CODE item renders the same block.
                    FoodBeanShareLocal.ShareType.QR_CODE -> {
                        Image(
                            painter = painterResource(Res.drawable.share_divide),
                            contentDescription = null,
                            modifier = androidx.compose.ui.Modifier
                                .fillMaxWidth()
                                .padding(start = 20.dp, end = 20.dp),
                            contentScale = ContentScale.Crop
                        )
                        showQr(
                            FoodBeanShareLocal.QrCodeBean(
                                "https://download.example/#/download",
                                "来自配料狗的成分分析结果",
                                "长按下载配料狗, 查看此结果"
                            )
                        )
                    }

                    else -> {}
                }
            }
        }
        // Bottom spacing is added after all items, whatever the list contained.
        Spacer(modifier = androidx.compose.ui.Modifier.height(20.dp))
    }
}

/**
 * The opt-in is needed for FlowRow, which lays out the attribute chips below.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun showComponentDetails(mData: FoodBeanShareLocal.ComponentHeaderAndAttributeBean) {
    // The 20dp horizontal padding insets the white card by the same margin as the logo and the
    // dividers.
    Box(
        modifier = androidx.compose.ui.Modifier
            .padding(horizontal = 20.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = androidx.compose.ui.Modifier.background(Color.White).fillMaxWidth(),
        ) {
            Spacer(androidx.compose.ui.Modifier.height(12.dp))
            // A null title renders as empty text, but the text still takes up its line in the
            // layout.
            Text(
                text = mData.title ?: "",
                color = gray_900,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                modifier = androidx.compose.ui.Modifier.padding(horizontal = 16.dp)
            )
            Spacer(androidx.compose.ui.Modifier.height(8.dp))
            Row(modifier = androidx.compose.ui.Modifier.padding(horizontal = 16.dp)) {
                // The error painter is shown when levelImg fails to load. The image is fixed at
                // 80x24dp with FillWidth scaling, so tall images are cropped or letterboxed
                // vertically.
                AsyncImage(
                    error = painterResource(Res.drawable.compose_multiplatform),
                    model = mData.levelImg,
                    contentDescription = null,
                    modifier = androidx.compose.ui.Modifier
                        .width(80.dp)
                        .height(24.dp)
                        .clip(RoundedCornerShape(6)),
                    contentScale = ContentScale.FillWidth,
                )
            }
            val attribute = mData.attribute
            // The category section, with its divider, label and chips, appears only when attribute
            // is non-null and non-empty.
            if (attribute != null && attribute.isNotEmpty()) {
                Spacer(androidx.compose.ui.Modifier.height(8.dp))
                // The 32dp insets make this divider narrower than the 16dp text margins around it.
                Divider(
                    modifier = androidx.compose.ui.Modifier.padding(start = 32.dp, end = 32.dp),
                    color = color_EDF5EB, thickness = 1.dp
                )
                Spacer(androidx.compose.ui.Modifier.height(8.dp))
                Text(
                    text = "分类",
                    color = color_2A330F,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = androidx.compose.ui.Modifier.padding(horizontal = 16.dp)
                )
                Spacer(androidx.compose.ui.Modifier.height(8.dp))
                // Chips wrap to new lines when a row is full, with 8dp between chips and 12dp
                // between rows.
                FlowRow(
                    modifier = androidx.compose.ui.Modifier.padding(start = 16.dp, end = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    content = {
                        mData.attribute?.split("，")
                            ?.forEach { item ->
                                Style_Text_1(
                                    msg = item,
                                    modifier = androidx.compose.ui.Modifier.padding(
                                        start = 8.dp,
                                        top = 4.dp,
                                        end = 8.dp,
                                        bottom = 4.dp,
                                    )
                                )
                            }
                    },
                )
            }
            Spacer(androidx.compose.ui.Modifier.height(12.dp))
        }
    }
}

/**
 * Draws a white card with an instruction block and, only when ref is present, a references section
 * followed by a centered footer note.
 */
@Composable
fun showBeSimilar(bean: FoodBeanShareLocal.ComponentInsRefBean) {
    Box(
        modifier = androidx.compose.ui.Modifier
            .padding(horizontal = 20.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Bottom padding sits inside the white background, so the card ends 16dp below its last
        // child.
        Column(
            modifier = androidx.compose.ui.Modifier.background(Color.White).fillMaxWidth()
                .padding(bottom = 16.dp),
        ) {
            Text(
                text = "说明",
                color = text_primary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                modifier = androidx.compose.ui.Modifier.padding(horizontal = 16.dp)
            )
            Spacer(androidx.compose.ui.Modifier.height(8.dp))
            // Padding comes before background, so the gray rounded panel is inset 16dp from the
            // card edges rather than filling its full width.
            Box(
                modifier = androidx.compose.ui.Modifier.padding(horizontal = 16.dp)
                    .background(gray_40, RoundedCornerShape(8))
                    .clip(RoundedCornerShape(8)),
                contentAlignment = Alignment.TopStart
            ) {
                // A null ins renders an empty gray panel whose size is just the 16dp padding
                // around blank text.
                Text(
                    text = bean.ins ?: "",
                    modifier = androidx.compose.ui.Modifier.padding(16.dp),
                    color = gray_700,
                    fontSize = 12.sp,
                )
            }
            // isNullOrEmpty gates the whole references section, so the footer note below appears
            // only when references exist.
            if (!bean.ref.isNullOrEmpty()) {
                Spacer(androidx.compose.ui.Modifier.height(26.dp))
                // The fixed 24dp height keeps this heading on one 24dp line; taller text is
                // clipped.
                Text(
                    text = "参考资料",
                    color = gray_900,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = androidx.compose.ui.Modifier.padding(horizontal = 16.dp)
                        .height(24.dp)
                )
                Spacer(androidx.compose.ui.Modifier.height(8.dp))
                Text(
                    text = bean.ref ?: "",
                    modifier = androidx.compose.ui.Modifier.padding(horizontal = 16.dp),
                    color = gray_400,
                    fontSize = 10.sp,
                )
                Spacer(androidx.compose.ui.Modifier.height(8.dp))
                // The footer note is centered within the column, while the other texts in this
                // card are start-aligned.
                Text(
                    text = "—— AI识别 或有错漏 ——",
                    color = gray_400,
                    fontSize = 10.sp,
                    modifier = androidx.compose.ui.Modifier.align(Alignment.CenterHorizontally)
                )
            }
        }
    }
}
