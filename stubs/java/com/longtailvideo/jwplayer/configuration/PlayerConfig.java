// Stand-in for the JW Player configuration: the stand-in player has no settings, so this only
// carries the type the playback classes hand around. Not the real SDK.
package com.longtailvideo.jwplayer.configuration;

public class PlayerConfig {
}
