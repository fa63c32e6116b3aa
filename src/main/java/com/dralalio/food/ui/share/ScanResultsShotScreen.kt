/*
 * Renders a list of share items as one vertical column and records everything that column draws
 * into a GraphicsLayer supplied by the caller, so the caller can turn it into an image. Each
 * ShareItemBean's type picks a section: camera result card, logo, product header, ingredient table
 * or QR block. An item whose type has no content, or whose matching bean is null, adds nothing.
 * The private composables build the camera result card and the ingredient table from their beans.
 * The layer is filled only inside the draw pass, so it holds content only after the column has
 * been drawn at least once.
 */
package com.dralalio.food.ui.share

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

import coil3.compose.AsyncImage

import com.dralalio.food.support.proider.bean.FoodBeanShareLocal.CameraResultHeaderBean
import com.dralalio.food.support.proider.bean.FoodBeanShareLocal.ComponentInterpretBean
import com.dralalio.food.support.proider.bean.FoodBeanShareLocal.QrCodeBean
import com.dralalio.food.support.proider.bean.FoodBeanShareLocal.ShareItemBean
import com.dralalio.food.support.proider.bean.FoodBeanShareLocal.ShareType
import com.dralalio.food.theme.brand_300
import com.dralalio.food.theme.color_031D30
import com.dralalio.food.theme.color_A4A9AC
import com.dralalio.food.theme.color_EDF5EB
import com.dralalio.food.theme.gray_10
import com.dralalio.food.theme.gray_400
import com.dralalio.food.theme.gray_60
import com.dralalio.food.theme.gray_80
import com.dralalio.food.theme.text_second

import food.composeapp.generated.resources.Res
import food.composeapp.generated.resources.icon_default
import food.composeapp.generated.resources.share_divide
import food.composeapp.generated.resources.share_logo

import org.jetbrains.compose.resources.painterResource

//扫描结果分享
@Composable
fun ScanResultsScreenshotScreen(navController: NavController, list: List<ShareItemBean>?, graphicsLayer: GraphicsLayer) {
    // The draw block first records the content into the layer and then draws that layer onto the
    // visible canvas. Recording alone would leave the screen blank, because drawContent is called
    // only inside record. Every redraw records again, so the layer always matches the latest
    // frame.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .drawWithContent {
                // call record to capture the content in the graphics layer
                graphicsLayer.record {
                    // draw the contents of the composable into the graphics layer
                    this@drawWithContent.drawContent()
                }
                // draw the graphics layer on the visible canvas
                drawLayer(graphicsLayer)
            }
    ) {
        // Sections appear in the same order as the list. A null list draws only the bottom spacer.
        list?.forEach { itemBean ->
            when (itemBean.type) {
                // An item of this type with a null cameraHeaderBean is skipped and leaves no gap.
                ShareType.HEADER_CAMERA_RESULT -> {
                    itemBean.cameraHeaderBean?.let { cameraHeaderBean ->
                        showCommodity(cameraHeaderBean)
                    }
                }

                // The logo gets a 40dp gap above it and a fixed 130dp height, inset 20dp on both
                // sides like the other sections.
                ShareType.LOGO -> {
                    Column(Modifier.padding(horizontal = 20.dp)) {
                        Spacer(Modifier.height(40.dp))
                        Image(painterResource(resource =
                            Res.drawable.share_logo),
                            null,modifier = Modifier.height(130.dp).fillMaxWidth())
                    }
                }

                // As with the camera header, a null productHeaderBean makes this item draw
                // nothing.
                ShareType.HEADER_PRODUCT -> {
                    itemBean.productHeaderBean?.let { productHeaderBean ->
                        showProductHeader(productHeaderBean)
                    }
                }

                ShareType.COMPONENT_INSTRUCTION_REF -> {

                }

                // The divider image sits inside the let, so it appears only when there is an
                // interpretBean. A null bean leaves no stray divider.
                ShareType.COMPONENT_INTERPRET -> {
                    itemBean.interpretBean?.let { interpretBean ->
                        Image(painterResource(Res.drawable.share_divide), null,
                            modifier = Modifier.padding(start = 20.dp, end = 20.dp), contentScale = ContentScale.Crop)
                        showComponent(navController, interpretBean)
                    }
                }

                // This divider fills the full width before its 20dp padding. The interpret divider
                // has no fillMaxWidth and so takes the image's own width.
                ShareType.QR_CODE -> {
                    Image(painterResource(Res.drawable.share_divide), null,
                        modifier = Modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp), contentScale = ContentScale.Crop)
                    // The QR bean is built from fixed strings here, not taken from itemBean, so
                    // every QR_CODE item shows the same content.
                    showQr(QrCodeBean("https://app.example/#/download",
                        "来自配料狗的成分分析结果",
                        "长按下载配料狗, 查看此结果"))
                }

                // The type is nullable, so null is matched explicitly next to UNKNOWN. Both
                // produce no output.
                ShareType.UNKNOWN, null -> {

                }

                ShareType.HEADER_COMPONENT -> {

                }
            }
        }
        // This 20dp bottom margin is added after all sections, even when the list is null or
        // empty.
        Spacer(Modifier.height(20.dp))
    }
}

/**
 * Builds the camera result card. A row holds the 72dp product photo and a 64x72dp level image, and
 * a wide grade image sits below them. The Box lets the caption Text be placed over the white card.
 * Because the Text comes last it is drawn on top.
 */
@Composable
private fun showCommodity(bean: CameraResultHeaderBean) {
    Box(Modifier.padding(horizontal = 20.dp)) {
        Column(
            Modifier
                .background(Color.White)
                .fillMaxWidth()
                .padding(8.dp)
        ) {
            Row() {
                // An Int passed to RoundedCornerShape is a percent of the size, so a 72dp image
                // gets corners of about 5.8dp. The gray background shows while the image loads. If
                // loading fails, icon_default is shown instead.
                AsyncImage(
                    model = bean.img,
                    contentDescription = null,
                    modifier = Modifier
                        .size(72.dp)
                        .clip(RoundedCornerShape(8))
                        .background(Color.Gray),
                    error = painterResource(Res.drawable.icon_default),
                    contentScale = ContentScale.Crop
                )
                Spacer(Modifier.width(8.dp))
                AsyncImage(
                    model = bean.levelImg,
                    contentDescription = null,
                    modifier = Modifier
                        .width(64.dp)
                        .height(72.dp)
                        .clip(RoundedCornerShape(8)),
                    error = painterResource(Res.drawable.icon_default),
                    contentScale = ContentScale.FillWidth
                )
            }
            Spacer(Modifier.height(8.dp))
            // The grade image has a fixed 319dp width and is centred in the column. FillWidth
            // scales the picture to that width, and the 68dp height then crops whatever overflows.
            AsyncImage(
                model = bean.gradeLargeImageUrl,
                contentDescription = null,
                modifier = Modifier
                    .width(319.dp)
                    .align(Alignment.CenterHorizontally)
                    .height(68.dp)
                    .clip(RoundedCornerShape(8)),
                error = painterResource(Res.drawable.icon_default),
                contentScale = ContentScale.FillWidth
            )
        }
        // TopEnd alignment with offsets of -10dp and +8dp pulls the caption in from the card's
        // top-right corner, so it sits inside the white area above the images.
        Text(
            "*基于图片配料解析",
            modifier = Modifier.align(Alignment.TopEnd).offset(x = -10.dp, y = 8.dp),
            color = color_A4A9AC,
            fontSize = 10.sp,
        )
    }

}

/**
 * Draws the ingredient table. A title row shows the total count, a grey header row names three
 * columns, and then one striped row appears for each levelList entry, all on a white card with
 * rounded 16dp corners.
 */
@Composable
private fun showComponent(controller: NavController, bean: ComponentInterpretBean) {
    Box(Modifier.padding(horizontal = 20.dp)) {
        Column(
            Modifier
                .clip(RoundedCornerShape(16.dp))
                .background(Color.White)
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
        ) {
            // The weighted Spacer pushes the count text to the right edge. A null total is shown
            // as 0.
            Row(Modifier.height(24.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    "拍照成分解读",
                    color = color_031D30,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(Modifier.weight(1f))
                Text(
                    "共 ${bean.total ?: 0} 种成分",
                    color = color_A4A9AC,
                    fontSize = 10.sp
                )
            }
            Spacer(Modifier.height(4.dp))
            // The three header cells each take weight 1f and so split the row into equal thirds,
            // the same split the data rows use for their cells.
            Row(
                Modifier
                    .height(24.dp)
                    .background(gray_60),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    "成分名称",
                    modifier = Modifier.weight(1f),
                    color = gray_400,
                    fontSize = 10.sp,
                    textAlign = TextAlign.Center
                )
                Text(
                    "安全评估",
                    modifier = Modifier.weight(1f),
                    color = gray_400,
                    fontSize = 10.sp,
                    textAlign = TextAlign.Center
                )
                Text(
                    "功能",
                    modifier = Modifier.weight(1f),
                    color = gray_400,
                    fontSize = 10.sp,
                    textAlign = TextAlign.Center
                )
            }
            // The divider under the header row is inset 32dp from each side and does not reach the
            // card edges.
            Divider(modifier = Modifier.padding(start = 32.dp, end = 32.dp),
                thickness = 1.dp,
                color = color_EDF5EB)

            // A null or empty levelList draws no data rows, but the title and header rows are
            // still shown.
            bean.levelList?.let {
                if (it.isNotEmpty()) {
                    // Even indices get a white background and odd ones gray_10, so rows 0, 1, 2
                    // come out white, grey, white. heightIn lets a row grow past 24dp when a cell
                    // wraps.
                    it.forEachIndexed { index, componentInfoItemBean ->
                        Row(
                            Modifier
                                .background(
                                    if (index % 2 == 0) Color.White else gray_10
                                )
                                .heightIn(min = 24.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                buildAnnotatedString {
                                    // Here length is the builder's length after the append, so the
                                    // underline covers the whole title. For "abc" the span is 0 to
                                    // 3, and a null title gives an empty 0 to 0 span. maxLines
                                    // keeps the name on one line.
                                    append(componentInfoItemBean.title ?: "")
                                    //设置下划线
                                    addStyle(
                                        style = SpanStyle(textDecoration = TextDecoration.Underline),
                                        start = 0,
                                        end = length
                                    )

                                },
                                modifier = Modifier.weight(1f),
                                color = brand_300,
                                fontSize = 10.sp,
                                textAlign = TextAlign.Center,
                                maxLines = 1
                            )
                            // These 8dp-tall, 1dp-wide dividers act as short vertical separators
                            // between the three cells.
                            Divider(
                                modifier = Modifier.height(8.dp).width(1.dp),
                                thickness = 1.dp,
                                color = gray_80
                            )
                            // The level image shares the row equally with the two text cells
                            // through weight. FillHeight scales the picture to the 16dp height.
                            AsyncImage(
                                model = componentInfoItemBean.levelImg,
                                contentDescription = null,
                                modifier = Modifier
                                    .width(64.dp)
                                    .height(16.dp)
                                    .weight(1f)
                                    .clip(RoundedCornerShape(8)),
                                error = painterResource(Res.drawable.icon_default),
                                contentScale = ContentScale.FillHeight
                            )
                            Divider(
                                modifier = Modifier.height(8.dp).width(1.dp),
                                thickness = 1.dp,
                                color = gray_80
                            )
                            // A null attribute is shown as an empty string. This cell has no
                            // maxLines, so long text can wrap and make the row taller.
                            Text(
                                componentInfoItemBean.attribute ?: "",
                                modifier = Modifier.weight(1f),
                                color = text_second,
                                fontSize = 10.sp,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
            }


        }
    }
}
