/* Stand-in for DataFixerUpper's K1: the marker of a type constructor. */
package com.mojang.datafixers.kinds;

public interface K1 {
}
