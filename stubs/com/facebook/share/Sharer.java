// Stand-in for the Facebook share result.
package com.facebook.share;

public interface Sharer {

    class Result {
        private final String mPostId;

        public Result(String postId) {
            mPostId = postId;
        }
    }
}
