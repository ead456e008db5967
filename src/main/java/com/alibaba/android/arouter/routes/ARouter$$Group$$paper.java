/*
 * Registers the paper group's two activity routes. ARouter loads them into its route table the
 * first time a path in group paper is used, because the root maps the name paper to this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alnevel.library.paper.collect.activity.CollectJumpActivity;
import com.alnevel.library.paper.definition.activity.DefinitionSettingExamPaperAttributeActivity;

import java.util.Map;

public class ARouter$$Group$$paper implements IRouteGroup {
  public void loadInto(Map<String, RouteMeta> paramMap) {
    // The paper module's routes in group "paper", each keyed by its own path.
    paramMap.put("/paper/collect", RouteMeta.build(RouteType.ACTIVITY, CollectJumpActivity.class, "/paper/collect", "paper", null, -1, -2147483648));
    // Another route needs one more put that repeats the path as key and argument, with the same
    // group string.
    paramMap.put("/paper/examPaperAttribute", RouteMeta.build(RouteType.ACTIVITY, DefinitionSettingExamPaperAttributeActivity.class, "/paper/examPaperAttribute", "paper", null, -1, -2147483648));
  }
}
