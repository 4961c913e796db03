/*
 * A manual runner with no assertions. It launches AppActivity through Host, waits three seconds
 * for the launch's background work, then runs each -Dcalls entry by reflection with a two-second
 * wait after each. The log streams as it goes, and the server is stopped after its requests are
 * printed.
 */
package org.cocos2dx.javascript;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.StudioServer;

/**
 * Starts the game's activity under Robolectric, its host here, and prints its log. Then, for each
 * call in -Dcalls (";" between calls, spaces between a method's name and its String arguments), it
 * calls that public method of AppActivity as the game's scripts do through the bridge. The stand-in
 * server answers /getVal with -Dlevel, and its requests are printed at the end. Run with
 * `mvn -B -q test -Dtest=Start -Dlevel=250 -Dcalls="facebookLogEvent Pass_level_3;showMopubRewardVideo"`.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        // Sends every Log line to stdout as it happens, so each call's output lands after its ===
        // line.
        ShadowLog.stream = System.out;
        StudioServer server = Host.prepare(System.getProperty("level", "0"));
        AppActivity activity = Host.launch(true).get();
        Host.settle(() -> false, 3000);
        for (String call : System.getProperty("calls", "").split(";")) {
            String[] words = call.trim().split("\\s+");
            // An empty -Dcalls, or a stray ";", gives an entry whose first word is empty, and that
            // entry is skipped.
            if (words[0].isEmpty()) {
                continue;
            }
            Object[] args = Arrays.copyOfRange(words, 1, words.length);
            System.out.println("=== call " + call.trim());
            // invoke ignores the receiver for static methods, so static bridge calls work too; all
            // arguments are Strings, so a method with other parameter types fails here.
            find(words[0], args.length).invoke(activity, args);
            Host.settle(() -> false, 2000);
        }
        System.out.println("=== requests the stand-in server got");
        server.requests.forEach(System.out::println);
        server.stop();
    }

    private static Method find(String name, int arity) throws NoSuchMethodException {
        for (Method method : AppActivity.class.getMethods()) {
            // Matches by name and parameter count only; when overloads share a count, the first
            // one getMethods returns wins.
            if (method.getName().equals(name) && method.getParameterCount() == arity) {
                return method;
            }
        }
        throw new NoSuchMethodException(name + " with " + arity + " String arguments");
    }
}
