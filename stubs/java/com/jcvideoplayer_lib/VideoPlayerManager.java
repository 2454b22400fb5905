// Stand-in for the JieCao video player's manager: holds the one player that plays and stops it.
package com.jcvideoplayer_lib;

public class VideoPlayerManager {

    private static JCVideoPlayerStandard current;

    static void setCurrent(JCVideoPlayerStandard player) {
        current = player;
    }

    public static void releaseAllVideos() {
        if (current != null) {
            JCVideoPlayerStandard player = current;
            current = null;
            player.release();
        }
    }
}
