// Stand-in for the JW Player FreeWheel ad controller; ad services are not rebuilt and the
// stand-in player never sets one. Not the real SDK.
package com.longtailvideo.jwplayer.freewheel;

import com.longtailvideo.jwplayer.player.MediaContent;

public interface FwController {
    void onContentPlay(MediaContent content);

    void onContentPause();
}
