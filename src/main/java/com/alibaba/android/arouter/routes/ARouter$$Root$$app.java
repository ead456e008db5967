/*
 * Tells ARouter which class loads each route group, so a group's routes are registered only when
 * that group is first used.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
  public void loadInto(Map<String, Class<? extends IRouteGroup>> paramMap) {
    // The app module's groups; each name matches the group its class registers.
    paramMap.put("app", ARouter$$Group$$app.class);
    paramMap.put("math", ARouter$$Group$$math.class);
    paramMap.put("clazz", ARouter$$Group$$clazz.class);
    paramMap.put("grade", ARouter$$Group$$grade.class);
    // This class registers /paper/collect and /paper/examPaperAttribute.
    paramMap.put("paper", ARouter$$Group$$paper.class);
  }
}
