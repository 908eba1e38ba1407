// Stand-in for the Sobot customer-service SDK's ZCSobotApi (com.sobot.chat): keeps what it is handed, opens nothing.
package com.sobot.chat;

import android.content.Context;

import com.sobot.chat.api.model.Information;

/**
 * There is no chat service here: opening the chat only keeps the Information it was given, and
 * logging the user out forgets it.
 */
public class ZCSobotApi {
    private static Information currentInformation;

    public static void openZCChat(Context context, Information information) {
        currentInformation = information;
    }

    /** Forgets the current chat user. */
    public static void outCurrentUserZCLibInfo(Context context) {
        currentInformation = null;
    }

    /** Stand-in only: what the last openZCChat was handed, null after logout. */
    public static Information getCurrentInformation() {
        return currentInformation;
    }
}
