/*
 * Tells ARouter which class holds each route group by mapping group name to class; the routes
 * themselves enter a map only when that class's loadInto runs.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$paper implements IRouteRoot {
  public void loadInto(Map<String, Class<? extends IRouteGroup>> paramMap) {
    paramMap.put("clazz", ARouter$$Group$$clazz.class);
    paramMap.put("journal", ARouter$$Group$$journal.class);
    paramMap.put("paper", ARouter$$Group$$paper.class);
    paramMap.put("topic", ARouter$$Group$$topic.class);
    paramMap.put("web", ARouter$$Group$$web.class);
  }
}
