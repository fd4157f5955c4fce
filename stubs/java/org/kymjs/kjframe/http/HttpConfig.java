// Stand-in for KJFrame's HttpConfig (org.kymjs.kjframe.http), not the real library: only the timeout that
// KJHttp uses for connecting and reading.
package org.kymjs.kjframe.http;

public class HttpConfig {

    /** Connect and read timeout of every request, in milliseconds. */
    public static int TIMEOUT = 5000;
}
