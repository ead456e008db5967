/*
 * Registers the grade group's only route, which sends /grade/v1/score to ScoreActivity when
 * ARouter first loads this group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alnevel.library.grade.subject.read.newx.activity.ScoreActivity;

import java.util.Map;

public class ARouter$$Group$$grade implements IRouteGroup {
  public void loadInto(Map<String, RouteMeta> paramMap) {
    // The path's first segment must match the group string here and the root's key grade.
    paramMap.put("/grade/v1/score", RouteMeta.build(RouteType.ACTIVITY, ScoreActivity.class, "/grade/v1/score", "grade", null, -1, -2147483648));
  }
}
