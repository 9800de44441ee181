/*
 * Runs the app under Robolectric as an interactive session and is started through JUnit. Each
 * input line is one command for Host. After any command that acts on the app, the loop waits 1500
 * ms, then prints the screen and any toasts and saves a numbered screenshot. A failing command
 * prints its message and the loop continues. The session ends on quit, at the end of input, or
 * once no activity is left.
 */
package com.telrevex.k12.run;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: the app's start. Launches it as a phone does, prints the screen, saves a screenshot,
 * then takes commands from standard input, one a line:
 * show | click ID-OR-TEXT | type ID TEXT | item LIST-ID POSITION | pull LIST-ID up|down | back | shot NAME | wait MS | quit
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppRun {

    @Test
    public void run() throws Exception {
        Host host = new Host();
        // verbose must be set before launch() to apply from the start.
        host.verbose = true;
        host.launch();
        // The app gets 3 seconds to start before the first screen is printed.
        host.settle(3000);
        show(host, "start");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        int n = 0;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            // Blank lines and lines starting with # are skipped, so scripts can carry comments.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // The limit of 3 keeps spaces in type's text: "type et_remarks a b" gives the id and
            // "a b".
            String[] w = line.split("\\s+", 3);
            try {
                switch (w[0]) {
                    case "quit":
                        return;
                    case "show":
                        break;
                    case "click":
                        // 6 is the length of "click ", so texts with spaces such as a full button
                        // label survive. A bare "click" throws, and the catch below prints the
                        // message.
                        host.click(line.substring(6).trim());
                        break;
                    case "type":
                        // type with no text enters an empty string.
                        host.type(w[1], w.length > 2 ? w[2] : "");
                        break;
                    case "item":
                        host.item(w[1], Integer.parseInt(w[2]));
                        break;
                    case "pull":
                        // Any word but "up" pulls down.
                        host.pull(w[1], "up".equals(w[2]));
                        break;
                    case "back":
                        host.back();
                        break;
                    case "wait":
                        host.settle(Long.parseLong(w[1]));
                        break;
                    case "shot":
                        System.out.println("[app] screenshot " + host.shot(w[1]));
                        // shot and the usage line continue straight to the next command, with no
                        // settle and no printout.
                        continue;
                    default:
                        System.out.println("[app] commands: show, click ID-OR-TEXT, type ID TEXT, item LIST-ID POSITION, pull LIST-ID up|down, back, shot NAME, wait MS, quit");
                        continue;
                }
                host.settle(1500);
            } catch (AssertionError | RuntimeException e) {
                System.out.println("[app] " + e.getMessage());
                continue;
            }
            if (!host.hasActivities()) {
                System.out.println("[app] the app has closed");
                return;
            }
            show(host, "step-" + (++n));
        }
    }

    private static void show(Host host, String shot) throws Exception {
        System.out.print(host.screen());
        String toasts = host.toasts();
        if (!toasts.isEmpty()) {
            // Every toast line is prefixed. The replaceAll drops the bare "[toast] " left after a
            // final newline: "A\nB\n" becomes "[toast] A\n[toast] B\n".
            System.out.print("[toast] " + toasts.replace("\n", "\n[toast] ").replaceAll("\\[toast\\] $", ""));
        }
        System.out.println("[app] screenshot " + host.shot(shot));
    }
}
