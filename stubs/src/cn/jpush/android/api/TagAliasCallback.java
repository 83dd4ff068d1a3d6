/* Stand-in for the JPush client (push service; no registry serves it): only the members the app calls. */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
