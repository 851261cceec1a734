package com.jalletia.textscanner.start;

import android.app.Activity;

import com.jalletia.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

/**
 * The program's start under Robolectric (README, "Start the program"): App from the manifest, the
 * launcher's MAIN/LAUNCHER intent, then the app runs by itself; the first-run consent dialog and the
 * permission requests are answered as -Dstart.consent=agree|refuse says. Screens go to target/screens/.
 * Not a test: surefire runs it only when named with -Dtest=StartProgram.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @Test
    public void start() throws Exception {
        boolean agree = !"refuse".equals(System.getProperty("start.consent", "agree"));
        StandInServer server = StandInServer.start(0);
        try {
            AppHost host = new AppHost(agree, new File("target/screens"));
            host.launch();
            boolean answered = false;
            Activity seen = null;
            long stableSince = System.currentTimeMillis();
            long end = System.currentTimeMillis() + Long.getLong("start.seconds", 40) * 1000;
            while (System.currentTimeMillis() < end) {
                host.run(Duration.ofMillis(300));
                if (!answered && host.dialog() != null
                        && host.click(agree ? "同意并继续" : "不同意")) {
                    answered = true;
                    System.out.println("start: consent " + (agree ? "agreed" : "refused"));
                }
                Activity front = host.front();
                if (front != seen) {
                    seen = front;
                    stableSince = System.currentTimeMillis();
                } else if (answered && front != null && System.currentTimeMillis() - stableSince > 5000) {
                    break;
                }
            }
            System.out.println("start: in front: " + (seen == null ? "nothing" : seen.getClass().getName()));
        } finally {
            server.stop();
        }
    }
}
