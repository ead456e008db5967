package com.dratalio.xbkc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alnevel.library.bridge.core.AgentWebActivity;
import com.alnevel.library.bridge.core.WebViewActivity;
import com.alnevel.library.bridge.entity.BannerEntity;
import com.alnevel.library.bridge.entity.ConfigListEntity;
import com.alnevel.library.bridge.entity.TabNavEntity;
import com.alnevel.library.net.entity.EventBusEntity;
import com.alnevel.library.user.activity.LiveCourseAnalysisActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.bridge.JumpDispatcherKt;

/** Job C2: opening what a banner or a tile of the home screen points to. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private Application app;
    private final List<Integer> tags = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.storeLogin("T1001");
        app = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        AppTestSupport.stopServer();
    }

    @Subscribe
    public void onEvent(EventBusEntity<?> event) {
        tags.add(event.getTag());
    }

    private static BannerEntity banner(int type, String value, String parameter) {
        ArrayList<ConfigListEntity> configs = new ArrayList<>();
        configs.add(new ConfigListEntity(type, value, parameter));
        return new BannerEntity("pic.png", configs);
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void bannersAndTilesOpenTheirTargets() {
        JumpDispatcherKt.onBannerClick(banner(0, "http://127.0.0.1:18765/h5/privacy-policy?from=banner", null));
        Intent web = next();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").contains("&token="));

        JumpDispatcherKt.onBannerClick(banner(10, "{\"surveyId\":7,\"url\":\"http://127.0.0.1:18765/h5/survey\",\"title\":\"教学调查\"}", null));
        Intent survey = next();
        assertEquals(AgentWebActivity.class.getName(), survey.getComponent().getClassName());
        assertTrue(survey.getStringExtra("url").contains("openid=T1001&account=13800000001&name=王老师"));

        JumpDispatcherKt.onBannerClick(banner(1, "1", "{\"jumpType\":2}"));
        assertEquals(List.of(4), tags);

        JumpDispatcherKt.onBannerClick(banner(1, LiveCourseAnalysisActivity.class.getName(),
                "{\"jumpType\":5,\"value\":[{\"key\":\"courseId\",\"value\":\"L1\",\"valueType\":\"String\"},{\"key\":\"liveType\",\"value\":\"1\",\"valueType\":\"Int\"}]}"));
        Intent page = next();
        assertEquals(LiveCourseAnalysisActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("L1", page.getStringExtra("courseId"));
        assertEquals(1, page.getIntExtra("liveType", 0));

        ArrayList<ConfigListEntity> configs = new ArrayList<>();
        configs.add(new ConfigListEntity(1, "/app/login", "{\"jumpType\":3,\"eventId\":\"tile_write\"}"));
        List<Integer> clicked = new ArrayList<>();
        JumpDispatcherKt.onTabNavClick(new TabNavEntity("写作模版", null, 0, configs), type -> {
            clicked.add(type);
            return kotlin.Unit.INSTANCE;
        });
        assertEquals(List.of(3), clicked);
    }
}
