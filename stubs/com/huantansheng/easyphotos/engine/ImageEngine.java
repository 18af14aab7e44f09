// Stand-in for EasyPhotos' image loading engine interface (com.huantansheng.easyphotos.engine.ImageEngine).
// The real album draws its thumbnails through it; this stand-in hands picking to Android's own picker,
// which draws its own, so no member of the engine is called and none is declared.
package com.huantansheng.easyphotos.engine;

public interface ImageEngine {
}
