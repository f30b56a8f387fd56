// Stand-in for Glide's SimpleTarget: a target that only receives the resource, for code that uses
// the image itself.
package com.bumptech.glide.request.target;

public abstract class SimpleTarget<Z> extends BaseTarget<Z> {
}
