package com.dratalio.xbkc;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * Starts the app as a teacher would, under Robolectric with the stand-in server running: prints
 * what each screen shows and writes screenshots under target/screens. Run through the README's
 * start command; pass "logged-in" to start with a stored login.
 */
public final class StartApp {
    private StartApp() {
    }

    public static void main(String[] args) {
        // Set before the run so the launched tests can read it. With no argument the start is
        // "new".
        System.setProperty("xbkc.start", args.length > 0 ? args[0] : "new");
        Result result = new JUnitCore().run(AppLauncher.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // Exits 1 when any test failed, so a calling script sees the failure.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
