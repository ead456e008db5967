/*
 * Registers the "app" group's activity routes into the map ARouter passes in, keyed by path, so a
 * navigation request for one of these paths resolves to its activity class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dratalio.xbkc.activity.LoginActivity;
import com.dratalio.xbkc.activity.MainActivity;
import com.dratalio.xbkc.activity.ScanActivity;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  public void loadInto(Map<String, RouteMeta> paramMap) {
    RouteType routeType = RouteType.ACTIVITY;
    // Each key equals the path given to RouteMeta.build; under Map rules, a later put with the
    // same key replaces the earlier entry.
    paramMap.put("/app/login", RouteMeta.build(routeType, LoginActivity.class, "/app/login", "app", null, -1, -2147483648));
    paramMap.put("/app/main", RouteMeta.build(routeType, MainActivity.class, "/app/main", "app", null, -1, -2147483648));
    paramMap.put("/app/scan", RouteMeta.build(routeType, ScanActivity.class, "/app/scan", "app", null, -1, -2147483648));
  }
}
