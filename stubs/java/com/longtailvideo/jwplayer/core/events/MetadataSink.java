// Stand-in for the JW Player sink of ID3 metadata events. Not the real SDK.
package com.longtailvideo.jwplayer.core.events;

import com.longtailvideo.jwplayer.media.meta.Metadata;

public interface MetadataSink {
    void onMetadata(Metadata metadata);
}
