// Stand-in for AMap search's WalkRouteResult (com.amap.api.services.route), not the real library: only drive routes are
// answered here.
package com.amap.api.services.route;

public class WalkRouteResult {
}
