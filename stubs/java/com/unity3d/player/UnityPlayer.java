// Stand-in for the Unity engine's UnityPlayer: it carries the SDK's answers to the game. It logs
// each one and hands it to whoever plays Unity's part (the start, the tests).
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    /** Receives what the SDK sends to the game's C# side. */
    public interface Game {
        void onMessage(String obj, String method, String msg);
    }

    public static volatile Game game;

    public static void UnitySendMessage(String obj, String method, String msg) {
        Log.i("UnityPlayer", "UnitySendMessage " + obj + "." + method + " " + msg);
        Game g = game;
        if (g != null) {
            g.onMessage(obj, method, msg);
        }
    }
}
