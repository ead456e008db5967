package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alnevel.library.paper.collect.activity.CollectJumpActivity;

import java.util.Map;

public class ARouter$$Group$$paper implements IRouteGroup {
  public void loadInto(Map<String, RouteMeta> paramMap) {
    // The paper module's routes in group "paper", each keyed by its own path.
    paramMap.put("/paper/collect", RouteMeta.build(RouteType.ACTIVITY, CollectJumpActivity.class, "/paper/collect", "paper", null, -1, -2147483648));
  }
}
