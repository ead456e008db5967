/*
 * Fills the caller's route map with two activity routes in the "math" group, each keyed by the
 * same path string that is passed to RouteMeta.build along with the group name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alnevel.library.home.ui.activity.HomeClazzMathDifficultyActivity;
import com.alnevel.library.home.ui.activity.HomeMathAnalysisActivity;

import java.util.Map;

public class ARouter$$Group$$math implements IRouteGroup {
  public void loadInto(Map<String, RouteMeta> paramMap) {
    // routeType1 and routeType2 are equal, both ACTIVITY, so swapping them changes nothing.
    RouteType routeType2 = RouteType.ACTIVITY;
    RouteType routeType1 = RouteType.ACTIVITY;
    paramMap.put("/math/analysis", RouteMeta.build(routeType1, HomeMathAnalysisActivity.class, "/math/analysis", "math", null, -1, -2147483648));
    paramMap.put("/math/clazz_analysis", RouteMeta.build(routeType2, HomeClazzMathDifficultyActivity.class, "/math/clazz_analysis", "math", null, -1, -2147483648));
  }
}
