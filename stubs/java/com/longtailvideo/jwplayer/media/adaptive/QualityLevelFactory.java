// Stand-in for the JW Player quality level factory: a level labelled by its height ("720p"), or
// by its bitrate when the height is unknown. Not the real SDK.
package com.longtailvideo.jwplayer.media.adaptive;

public final class QualityLevelFactory {
    private QualityLevelFactory() {
    }

    public static QualityLevel constructSimpleQualityLevel(int width, int height, int bitrate) {
        String label = height > 0 ? height + "p" : (bitrate / 1000) + " kbps";
        return new QualityLevel(label, width, height, bitrate);
    }
}
