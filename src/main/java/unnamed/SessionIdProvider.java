/*
 * The UUID is made once when the class loads, so every call in a process returns it.
 */
package unnamed;

import java.util.UUID;

/**
 * 本次运行的会话ID，只生成一次
 */
public class SessionIdProvider {

    private static final String SESSION_ID = UUID.randomUUID().toString();

    public static String get() {
        return SESSION_ID;
    }
}
