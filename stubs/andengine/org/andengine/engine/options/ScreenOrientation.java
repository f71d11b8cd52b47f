// Stand-in for AndEngine, which no registry serves: the orientation named in EngineOptions.
package org.andengine.engine.options;

public enum ScreenOrientation {
	PORTRAIT_FIXED
}
