package com.ace.gshell;

import android.app.Application;

/**
 * Stand-in for the game shell's Application base, which the shell SDK ships outside this project.
 * It adds nothing to android.app.Application.
 */
public class AceApplication extends Application {
}
