package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * What the circle's tests read back from the stand-in: the photos of a user's newest post.
 */
public final class CirclePosts {

    private CirclePosts() {
    }

    /** The photo urls of the user's newest post (by id), or null when the user has none. */
    public static List<String> newestPhotos(BackendServer s, long uid) {
        FeedRoutes.FeedState state = FeedRoutes.feedState(s);
        synchronized (state) {
            FeedRoutes.Feed newest = null;
            for (FeedRoutes.Feed feed : state.feeds) {
                // The highest id counts as newest, whatever the feed's place in the list.
                if (feed.uid == uid && (newest == null || feed.id > newest.id)) {
                    newest = feed;
                }
            }
            if (newest == null) {
                return null;
            }
            List<String> urls = new ArrayList<>();
            // A newest post without "imgList" throws NullPointerException here.
            for (Object img : (List<?>) newest.data.get("imgList")) {
                // String.valueOf turns a missing imgUrl into the text "null".
                urls.add(String.valueOf(((Map<?, ?>) img).get("imgUrl")));
            }
            return urls;
        }
    }
}
