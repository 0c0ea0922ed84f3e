/*
 * Holds one publicly assignable QueryHandler reference and has no behavior of its own.
 */
package com.dallatia.smartcam.util;

import com.dallatia.smartcam.functions.QueryHandler;

public final class SessionManager {

    public QueryHandler queryHandler;

}
