/*
 * A mutable paging record holding a page number, the hotspot entries loaded so far and the paging
 * status.
 */
package com.dralalio.food.ui.hotspot

import com.dralalio.food.support.proider.bean.FoodBeanNet
import com.dralalio.food.ui.state.PagingState

data class HotspotRecord(
  var page: Int,
) {
  /**
   * This is declared in the class body, so the generated equals, hashCode and copy only look at
   * page.
   */
  var data: List<FoodBeanNet.HotspotBean> = emptyList<FoodBeanNet.HotspotBean>()

  var pageState: PagingState = PagingState.FREE
}
