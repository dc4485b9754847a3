/*
 * Holds an empty final class with no fields or methods.
 */
package com.elrilia.nextlauncher.liverpaper.nexttumbler;

public final class WallpaperConstants
{
}
