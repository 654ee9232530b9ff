package com.eltavo.turboracing3d;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

// Does the Unity engine's part: Android (Robolectric) starts the activity, then the calls given in the
// system property "calls" ("method arg...; restart; ...") are made on it by name, as the game's scripts do.
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        ActivityController<TurboRacingActivity> game = start();
        for (String line : System.getProperty("calls", "").split(";")) {
            String[] words = line.trim().split("\\s+");
            if (words[0].isEmpty()) {
                continue;
            }
            if (words[0].equals("restart")) {
                game = restart(game);
                System.out.println("restart");
                continue;
            }
            Object result = call(game.get(), words[0], Arrays.copyOfRange(words, 1, words.length));
            System.out.println(line.trim() + " -> " + result);
        }
    }

    static ActivityController<TurboRacingActivity> start() {
        return Robolectric.buildActivity(TurboRacingActivity.class).setup();
    }

    // Android ends the activity and makes a new one, as when the game is closed and opened again.
    static ActivityController<TurboRacingActivity> restart(ActivityController<TurboRacingActivity> game) {
        game.pause().stop().destroy();
        return start();
    }

    // Calls the activity's method of that name, private ones too, then lets the main looper run what it posted.
    static Object call(TurboRacingActivity activity, String name, String... args) throws Exception {
        for (Method method : TurboRacingActivity.class.getDeclaredMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (!method.getName().equals(name) || types.length != args.length) {
                continue;
            }
            Object[] values = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                values[i] = types[i] == int.class ? Integer.valueOf(args[i])
                        : types[i] == boolean.class ? Boolean.valueOf(args[i])
                        : types[i] == String.class ? args[i] : null;
            }
            method.setAccessible(true);
            Object result = method.invoke(activity, values);
            shadowOf(Looper.getMainLooper()).idle();
            return result;
        }
        throw new NoSuchMethodException(name + " with " + args.length + " arguments");
    }
}
