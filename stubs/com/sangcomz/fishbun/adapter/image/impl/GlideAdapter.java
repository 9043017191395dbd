/*
 * Stand-in for FishBun (com.sangcomz:FishBun), which the package registry does not serve: the image
 * loader the app hands the picker. The stand-in's picker is the system's, which draws its own
 * thumbnails, so this one has nothing to do.
 */
package com.sangcomz.fishbun.adapter.image.impl;

public class GlideAdapter {
}
