package com.example.hcrpoints;

import host.HostExample;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;

/**
 * Starts the host example as its main does, with the operator Op (the local player, at 0 64 0) and a
 * clean state: the mod keeps singletons, so each test begins with /hcr clear.
 */
abstract class HostTest {
    protected HostExample host;

    @BeforeEach
    void startHost() throws Exception {
        host = HostExample.start();
        // Clearing drops the points, note and scores left by earlier tests.
        run("join Op 4", "chat Op /hcr clear");
    }

    protected String run(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) {
            // Returns the joined output of every line.
            out.append(host.run(line));
        }
        return out.toString();
    }

    protected String list() {
        return run("chat Op /hcr list");
    }

    /** The strings one frame drew: the HUD, then the open screen. */
    protected List<String> frame() {
        run("screenshot target/frame.png");
        // The screenshot draws the frame whose strings are read here.
        return host.lastFrame.strings;
    }

    /** Op captures A (0 63 0 to 4 66 4), where Op stands: 100 points. */
    protected void captureA() {
        run("chat Op /hcr create A 0 63 0 4 66 4", "tick 100");
    }
}
