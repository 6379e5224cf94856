// Stand-in for the Tuia "Fox" ad SDK's video listener type (not served); MagicUtil only holds one.
package com.selbevia.midunovel.view.video;

public interface FoxVideoListener {
}
