package com.zenbeno.lvka.ui.activity.Routeplanning;

/**
 * 行程路线项. The trip fragments keep a field of this type; nothing reads or sets it.
 */
public class RouteItem {
}
