/*
 * Wraps an ExoPlayer and forwards each ExoPlayer interface call to it through Kotlin class
 * delegation.
 */
package com.xh.library.media

import com.google.android.exoplayer2.ExoPlayer

class ExoPlayerProxy(exoplayer: ExoPlayer) : ExoPlayer by exoplayer {
}
