package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** Group "topic" of the paper root: none of the app's code opens a route of this group. */
public class ARouter$$Group$$topic implements IRouteGroup {
  /**
   * Registers nothing, so any path in this group finds no route.
   */
  public void loadInto(Map<String, RouteMeta> paramMap) {
  }
}
