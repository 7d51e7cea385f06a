/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.elsatia.carcam.screenshotstools;

class MakeScreenShots {}
