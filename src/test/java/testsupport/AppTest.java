package testsupport;

import org.junit.After;
import org.junit.Before;

import java.io.IOException;

import channelserver.ChannelServer;

/**
 * A fresh server stand-in for each test, which the app is pointed at before it starts (subclasses
 * run with a lazily created Application).
 */
public abstract class AppTest {
    protected ChannelServer server;

    @Before
    public void startServer() throws IOException {
        server = App.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
