/*
 * Mutable holder for one native session id, starting at zero.
 */
package com.dallatia.smartcam.functions;

public final class SessionHolder {
    public long sessionId = 0;
}
