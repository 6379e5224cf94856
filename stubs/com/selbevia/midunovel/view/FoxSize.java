// Stand-in for the Tuia "Fox" ad SDK's banner sizes (not served).
package com.selbevia.midunovel.view;

public enum FoxSize {
    TMNa_750_180
}
