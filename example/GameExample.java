/*
 * The game's part, for trying the program: starts MainActivity in Robolectric as the host starts
 * the game, then calls AndroidClass.CallMethod for each line of the calls file, "Method param"
 * (param: the rest of the line, may be empty), and prints "Method -> answer". The logs, the
 * SDK's and the game's messages among them, go to standard output.
 * Run: mvn -q test -Dtest=GameExample [-Dcalls=FILE]; the default file is example/calls.txt.
 */
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elledex.a8.sdk.AndroidClass;
import com.elledex.a8.sdk.MainActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameExample {
    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(MainActivity.class).setup();
        String calls = System.getProperty("calls", "example/calls.txt");
        for (String line : Files.readAllLines(Paths.get(calls), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty()) {
                continue;
            }
            int space = line.indexOf(' ');
            String method = space < 0 ? line : line.substring(0, space);
            String param = space < 0 ? "" : line.substring(space + 1);
            System.out.println(method + " -> " + AndroidClass.CallMethod(method, param));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The background sender posts one queued item a second.
        Thread.sleep(5000);
    }
}
