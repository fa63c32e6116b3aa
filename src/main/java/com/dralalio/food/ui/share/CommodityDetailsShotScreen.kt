/*
 * Draws a scrolling share image of a product's details and records that drawing into a
 * caller-supplied GraphicsLayer so it can be captured as a bitmap. The main composable walks the
 * share items in list order and picks a section for each item's type: a logo, a product header
 * card, an ingredient table, or a QR footer. The product header and ingredient table are drawn by
 * the helpers below. showQr keeps its QR bitmap in remembered state, starts loading it on the IO
 * dispatcher, and draws a blank placeholder until the state is set.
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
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

import com.dralalio.food.support.proider.bean.FoodBeanShareLocal
import com.dralalio.food.support.proider.bean.FoodBeanShareLocal.ShareType
import com.dralalio.food.theme.brand_1000
import com.dralalio.food.theme.brand_300
import com.dralalio.food.theme.color_EDF5EB
import com.dralalio.food.theme.gray_10
import com.dralalio.food.theme.gray_400
import com.dralalio.food.theme.gray_60
import com.dralalio.food.theme.gray_80
import com.dralalio.food.theme.text_primary
import com.dralalio.food.theme.text_second
import com.dralalio.food.theme.text_third

import food.composeapp.generated.resources.Res
import food.composeapp.generated.resources.icon_default
import food.composeapp.generated.resources.share_divide
import food.composeapp.generated.resources.share_logo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.jetbrains.compose.resources.painterResource

/** 商品详情 */
@Composable
fun CommodityDetailsShotScreen(
  navController: NavController,
  list: List<FoodBeanShareLocal.ShareItemBean>?,
  graphicsLayer: GraphicsLayer
) {
  Column(
    modifier = Modifier.fillMaxWidth()
      .verticalScroll(rememberScrollState())
      .drawWithContent {
        // Record the content into the layer so it can be captured as an image
        graphicsLayer.record {
          this@drawWithContent.drawContent()
        }
        // drawContent above drew only into the layer, so drawing the layer back onto this canvas
        // is what makes the content visible on screen. Without this call the layer would still
        // hold the capture, but the screen would stay empty.
        drawLayer(graphicsLayer)
      }
  ) {
    // A null or empty list draws no sections, but the 20dp bottom spacer below is still added.
    list?.forEach { itemBean ->
      when (itemBean.type) {
        // Items with no type or an unknown type add nothing to the layout.
        null, ShareType.UNKNOWN -> {}
        ShareType.LOGO -> {
          Column(
            modifier = Modifier.padding(horizontal = 20.dp),
          ) {
            Spacer(Modifier.height(40.dp))
            Image(
              painter = painterResource(Res.drawable.share_logo),
              contentDescription = null,
              modifier = Modifier.height(130.dp).fillMaxWidth()
            )
          }
        }
        // HEADER_CAMERA_RESULT, HEADER_COMPONENT and COMPONENT_INSTRUCTION_REF are accepted, but
        // they draw nothing in this screen.
        ShareType.HEADER_CAMERA_RESULT -> {}
        ShareType.HEADER_PRODUCT -> {
          // A product header item without its bean is skipped entirely, leaving no gap.
          itemBean.productHeaderBean?.let {
            showProductHeader(it)
          }
        }
        ShareType.COMPONENT_INTERPRET -> {
          // Both the divider image and the table depend on interpretBean, so an item without it
          // draws no divider either.
          itemBean.interpretBean?.let { bean ->
            Image(
              painter = painterResource(Res.drawable.share_divide),
              contentDescription = null,
              modifier = Modifier.padding(start = 20.dp, end = 20.dp),
              contentScale = ContentScale.Crop
            )
            showComponent(navController, bean)
          }
        }
        ShareType.HEADER_COMPONENT -> {}
        ShareType.COMPONENT_INSTRUCTION_REF -> {}
        // This branch reads no data from the item; the QR target and both text lines are fixed
        // here. Every QR item produces the same divider and footer.
        ShareType.QR_CODE -> {
          Image(
            painter = painterResource(Res.drawable.share_divide),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp),
            contentScale = ContentScale.Crop
          )
          showQr(
            FoodBeanShareLocal.QrCodeBean(
              "https://www.app-download.example/#/download",
              title = "来自配料狗的成分分析结果",
              subTitle = "长按下载配料狗, 查看此结果"
            )
          )
        }
      }
    }
    // This spacer closes the column and is drawn after the last section, whatever the item types
    // are.
    Spacer(Modifier.height(20.dp))
  }
}

/**
 * Draws the product card: an 80dp thumbnail beside the title and barcode, with a wide banner image
 * below. Null title or code values show as empty text. If either image fails to load, icon_default
 * is shown in its place.
 */
@Composable
fun showProductHeader(mData: FoodBeanShareLocal.ProductHeaderBean) {
  Column(
    modifier = Modifier
      .padding(horizontal = 20.dp)
      .background(Color.White)
      .fillMaxWidth()
      .padding(start = 16.dp, top = 16.dp, end = 16.dp)
  ) {
    Row {
      AsyncImage(
        model = mData.img,
        contentDescription = null,
        modifier = Modifier.size(80.dp).clip(RoundedCornerShape(8)),
        error = painterResource(Res.drawable.icon_default),
        contentScale = ContentScale.Crop
      )
      Spacer(Modifier.width(8.dp))
      Column {
        // The fixed 48dp height holds up to two lines of 16sp bold text. Because of this, the
        // barcode lines below stay in the same place whether the title has one line or two.
        Text(
          text = mData.title ?: "",
          modifier = Modifier.height(48.dp),
          color = text_primary,
          fontSize = 16.sp,
          fontWeight = FontWeight.Bold,
          maxLines = 2
        )
        Spacer(Modifier.height(4.dp))
        Text(
          text = "条形编码:",
          color = text_third,
          fontSize = 10.sp,
          maxLines = 1,
        )
        Spacer(Modifier.height(4.dp))
        Text(
          text = mData.code ?: "",
          color = text_third,
          fontSize = 10.sp,
          maxLines = 1,
        )
      }
    }
    Spacer(Modifier.height(16.dp))
    // The banner has a fixed 303x68dp size and is centered in the card. FillWidth scales the image
    // to that width, and the 8% rounded clip trims anything taller than 68dp.
    AsyncImage(
      model = mData.largeImgUrl,
      contentDescription = null,
      modifier = Modifier.width(303.dp).align(Alignment.CenterHorizontally)
        .height(68.dp).clip(RoundedCornerShape(8)),
      error = painterResource(Res.drawable.icon_default),
      contentScale = ContentScale.FillWidth
    )
  }
}

/**
 * Draws the rounded footer with the QR image on the left and two single-line texts on the right.
 */
@Composable
fun showQr(mData: FoodBeanShareLocal.QrCodeBean) {
  // The value stays null until QrBitmapLoader fills it, and a blank 200x200 bitmap is drawn
  // meanwhile. A capture taken before loading finishes shows that blank square.
  val qrBitmap = remember { mutableStateOf<ImageBitmap?>(null) }
  // Keyed on Unit, the effect starts once when showQr enters composition and is not restarted if
  // mData changes. The loader gets this IO-dispatched coroutine scope together with the state it
  // should set.
  LaunchedEffect(Unit) {
    launch(Dispatchers.IO) {
      QrBitmapLoader(mData, qrBitmap).invoke(this)
    }
  }
  // The white background has rounded bottom corners only, so its square top edge joins the divider
  // image drawn just above it. The later 16dp clip applies only to what is drawn inside the
  // column.
  Column(
    modifier = Modifier
      .padding(horizontal = 20.dp)
      .background(
        color = Color.White,
        shape = RoundedCornerShape(bottomEnd = 16.dp, bottomStart = 16.dp)
      )
      .clip(RoundedCornerShape(16.dp))
      .fillMaxWidth()
      .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
  ) {
    Row {
      // The image is shown at 60dp and cropped to fill that square, whether it is the loaded
      // bitmap or the placeholder.
      Image(
        bitmap = qrBitmap.value ?: ImageBitmap(200, 200),
        contentDescription = "QR Code",
        modifier = Modifier.size(60.dp).clip(RoundedCornerShape(8)),
        contentScale = ContentScale.Crop
      )
      Spacer(Modifier.width(8.dp))
      Column {
        Spacer(Modifier.height(14.dp))
        Text(
          text = mData.title ?: "",
          color = brand_1000,
          fontSize = 12.sp,
          maxLines = 1,
        )
        Spacer(Modifier.width(2.dp))
        Text(
          text = mData.subTitle ?: "",
          color = brand_1000,
          fontSize = 12.sp,
          maxLines = 1,
        )
      }
    }
  }
}

/**
 * Draws the ingredient table: a title row with the total count, a grey header row of three column
 * labels, a divider, and then one row per level entry.
 */
@Composable
private fun showComponent(
  controller: NavController,
  bean: FoodBeanShareLocal.ComponentInterpretBean,
) {
  Box(
    modifier = Modifier.padding(horizontal = 20.dp)
  ) {
    Column(
      modifier = Modifier
        .background(Color.White)
        .clip(RoundedCornerShape(16.dp))
        .padding(horizontal = 16.dp)
        .fillMaxWidth()
    ) {
      Row(
        modifier = Modifier.height(24.dp),
        verticalAlignment = Alignment.CenterVertically
      ) {
        Text(
          text = "成分解读",
          color = text_primary,
          fontSize = 16.sp,
          fontWeight = FontWeight.Bold,
        )
        Spacer(Modifier.weight(1f))
        // A null total is shown as 0.
        Text(
          text = "共 ${bean.total ?: 0} 种成分",
          color = gray_400,
          fontSize = 10.sp,
        )
      }
      Spacer(Modifier.height(4.dp))
      Row(
        modifier = Modifier.height(24.dp).background(gray_60),
        verticalAlignment = Alignment.CenterVertically
      ) {
        Text(
          text = "成分名称",
          modifier = Modifier.weight(1f),
          color = gray_400,
          fontSize = 10.sp,
          textAlign = TextAlign.Center
        )
        Text(
          text = "安全评估",
          modifier = Modifier.weight(1f),
          color = gray_400,
          fontSize = 10.sp,
          textAlign = TextAlign.Center
        )
        Text(
          text = "功能",
          modifier = Modifier.weight(1f),
          color = gray_400,
          fontSize = 10.sp,
          textAlign = TextAlign.Center
        )
      }
      // The 32dp side insets make this divider shorter than the header row above it.
      androidx.compose.material.Divider(
        modifier = Modifier.padding(start = 32.dp, end = 32.dp),
        color = color_EDF5EB,
        thickness = 1.dp
      )
      // Rows alternate colors by index: 0 is white, 1 is gray_10, 2 is white again. A null or
      // empty levelList produces no rows, and the header stays in place.
      bean.levelList?.takeIf { it.isNotEmpty() }?.forEachIndexed { index, level ->
        val backgroundColor =
          if (index % 2 == 0) {
            Color.White
          } else {
            gray_10
          }
        Row(
          modifier = Modifier.background(backgroundColor).heightIn(min = 24.dp),
          verticalAlignment = Alignment.CenterVertically
        ) {
          // The underline span runs from 0 to the full appended length. A null title becomes an
          // empty string, so the span covers nothing.
          val textContent = buildAnnotatedString {
            append(level.title ?: "")
            addStyle(
              style = SpanStyle(textDecoration = TextDecoration.Underline),
              start = 0,
              end = length
            )
          }
          // Each of the three cells carries weight(1f), which lines the name, image and attribute
          // cells up under the three header labels.
          Text(
            text = textContent,
            modifier = Modifier.weight(1f),
            color = brand_300,
            fontSize = 10.sp,
            textAlign = TextAlign.Center,
            maxLines = 1
          )
          // The 8dp-tall, 1dp-wide dividers act as short vertical separators between the cells,
          // centered by the row's vertical alignment.
          androidx.compose.material.Divider(
            modifier = Modifier.height(8.dp).width(1.dp),
            color = gray_80,
            thickness = 1.dp
          )
          // FillHeight scales the level image to the 16dp cell height. A failed load shows
          // icon_default instead.
          AsyncImage(
            model = level.levelImg,
            contentDescription = null,
            modifier = Modifier.width(64.dp).height(16.dp).weight(1f).clip(RoundedCornerShape(8)),
            error = painterResource(Res.drawable.icon_default),
            contentScale = ContentScale.FillHeight
          )
          androidx.compose.material.Divider(
            modifier = Modifier.height(8.dp).width(1.dp),
            color = gray_80,
            thickness = 1.dp
          )
          // This cell has no maxLines, unlike the title, so a long attribute can wrap. The row
          // then grows beyond its 24dp minimum height.
          Text(
            text = level.attribute ?: "",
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
