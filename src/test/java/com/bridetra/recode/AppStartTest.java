package com.bridetra.recode;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import channelserver.ChannelServer;
import testsupport.App;

/** The start: the app comes up from its manifest against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppStartTest {
    private ChannelServer server;

    @Before
    public void setUp() throws Exception {
        server = App.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void appComesUp() {
        App.launch(server);
        assertTrue(App.callbacks().contains("1:"));
        assertTrue(App.logs("Unity").contains("PluginManager.onResume(from android)"));
    }
}
