// Stand-in for the game engine's activity: a plain Activity; the engine and the game's scripts
// are not rebuilt.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
