/*
 * Writes each message under the tag "GameSDK" at the level chosen by the switch constant.
 */
package com.games.net;

import android.util.Log;

public class Logger {
    public static void log(String message) {
        // Log level is fixed at 1 (debug)
        switch (1) {
            // Levels 0 and 3 both write warnings; any value outside 0 to 4 drops the message.
            case 0:
                Log.w("GameSDK", message);
                break;
            case 1:
                Log.d("GameSDK", message);
                break;
            case 2:
                Log.i("GameSDK", message);
                break;
            case 3:
                Log.w("GameSDK", message);
                break;
            case 4:
                Log.e("GameSDK", message);
                break;
            default:
                break;
        }
    }
}
