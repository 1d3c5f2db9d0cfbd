// Stand-in for the Facebook sign-in token. Facebook sign-in is not rebuilt here, so nobody is
// signed in and there is no current token.
package com.facebook;

import java.util.Collections;
import java.util.Set;

public final class AccessToken {
    private final Set<String> mPermissions = Collections.emptySet();

    private AccessToken() {
    }

    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public Set<String> getPermissions() {
        return mPermissions;
    }
}
