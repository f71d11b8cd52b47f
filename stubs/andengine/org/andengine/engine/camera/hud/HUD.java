// Stand-in for AndEngine, which no registry serves: a scene of texts kept at the screen.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

public class HUD extends Scene {
}
