/*
 * Fills the caller's route map with the two activity routes of the "clazz" group;
 * ARouter$$Root$$paper maps "clazz" to this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alnevel.library.paper.selection.clazz.activity.SelectionSubjectTopicsDetailsActivity;
import com.alnevel.library.paper.selection.clazz.activity.SelectionTopicsDetailsActivity;

import java.util.Map;

public class ARouter$$Group$$clazz implements IRouteGroup {
  public void loadInto(Map<String, RouteMeta> paramMap) {
    // Both locals hold RouteType.ACTIVITY, so the two entries below get the same route type even
    // though they use separate variables.
    RouteType routeType2 = RouteType.ACTIVITY;
    RouteType routeType1 = RouteType.ACTIVITY;
    paramMap.put("/clazz/topic/detail", RouteMeta.build(routeType1, SelectionTopicsDetailsActivity.class, "/clazz/topic/detail", "clazz", null, -1, -2147483648));
    paramMap.put("/clazz/topic/subject_detail", RouteMeta.build(routeType2, SelectionSubjectTopicsDetailsActivity.class, "/clazz/topic/subject_detail", "clazz", null, -1, -2147483648));
  }
}
