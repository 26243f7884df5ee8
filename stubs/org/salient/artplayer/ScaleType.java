/* Stand-in for ArtPlayer (org.salient.artplayer): the screen scale the app asks for. Written from the
   app's calls. */
package org.salient.artplayer;

public enum ScaleType {
    SCALE_MATCH_PARENT
}
