// Stand-in for AndEngine, which no registry serves: the surface is filled, so nothing is computed.
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy {
}
