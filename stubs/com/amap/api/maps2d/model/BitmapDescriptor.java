// Stand-in for com.amap.api.maps2d.model.BitmapDescriptor (AMap 2D map SDK, not served by Maven
// Central): a marker image; the stand-in map draws no images.
package com.amap.api.maps2d.model;

public final class BitmapDescriptor {
}
