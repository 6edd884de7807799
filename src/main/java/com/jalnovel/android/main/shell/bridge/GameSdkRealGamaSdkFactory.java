/*
 * Reflection bridge used by the extension factories. Each factory passes a fixed class name to
 * newRealSdk, which loads that class and calls its no-argument constructor. getRealGameSdk does
 * the same for the main SDK class named by REAL_GAME_SDK.
 */
package com.jalnovel.android.main.shell.bridge;

import android.util.Log;

import com.jalnovel.android.main.shell.base.IJalnoVel;

/**
 * Finds the real SDK that the game packs beside the shell. Without one, JalnoVel calls do nothing.
 */
public class GameSdkRealGamaSdkFactory {

    private static final String REAL_GAME_SDK = "com.jalnovel.android.sdk.RealGameSdk";

    private static final GameSdkRealGamaSdkFactory instance = new GameSdkRealGamaSdkFactory();

    public static GameSdkRealGamaSdkFactory getInstance() {
        return instance;
    }

    public IJalnoVel getRealGameSdk() {
        return newRealSdk(REAL_GAME_SDK);
    }

    /**
     * Builds the named implementation with its no-argument constructor, or gives null when the
     * class is not packed.
     */
    @SuppressWarnings("unchecked")
    public static <T> T newRealSdk(String className) {
        try {
            // T is inferred from the caller's target type, and the cast to it is unchecked here.
            return (T) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            // A missing class is expected and only logged as a warning. Other reflective failures,
            // such as an absent or throwing constructor, are logged as errors, and both cases end
            // in null.
            Log.w("JalnoVel", "no real SDK: " + className);
        } catch (ReflectiveOperationException e) {
            Log.e("JalnoVel", "cannot create " + className, e);
        }
        return null;
    }
}
