// Stand-in for the scale modes of the ScalableVideoView library (com.yqritc.scalablevideoview);
// only the modes the app sets.
package com.yqritc.scalablevideoview;

public enum ScalableType {
    NONE,
    FIT_CENTER,
    CENTER_CROP
}
